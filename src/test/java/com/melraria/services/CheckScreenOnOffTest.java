/*
 * Drives CheckScreenOnOff under Robolectric: it starts the service, sends fake screen-off and
 * screen-on broadcasts, and checks that it starts or stops TwistService and posts its
 * notifications. Before each broadcast, the screen helper sets which services the ActivityManager
 * reports as running. It then drains the main looper so the receiver has run before any assertion.
 * Started and stopped service intents are read in order from the shared ShadowApplication queues,
 * so each poll consumes one entry.
 */
package com.melraria.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CheckScreenOnOffTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Lists TwistService as running only when asked, so the service under test can choose between
     * starting and stopping it. An empty list means nothing runs.
     */
    private void screen(String action, boolean twistServiceRunning) {
        List<ActivityManager.RunningServiceInfo> services = new ArrayList<ActivityManager.RunningServiceInfo>();
        if (twistServiceRunning) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(app, TwistService.class);
            services.add(info);
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(services);
        app.sendBroadcast(new Intent(action));
        // Idling the main looper runs the queued broadcast delivery now, so the assertions that
        // follow see its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Collects the ticker text of every posted notification. String.valueOf turns a missing ticker
     * into the text "null" rather than failing.
     */
    private List<String> tickers() {
        List<String> tickers = new ArrayList<String>();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification note : shadowOf(manager).getAllNotifications()) {
            tickers.add(String.valueOf(note.tickerText));
        }
        return tickers;
    }

    @Test
    public void screenTurnsTwistServiceOnAndOff() {
        // A single start command is expected to put the service in the foreground with id 42 and
        // to post a "Service Started" notification.
        ServiceController<CheckScreenOnOff> controller = Robolectric.buildService(CheckScreenOnOff.class).create().startCommand(0, 1);
        assertEquals(42, shadowOf(controller.get()).getLastForegroundNotificationId());
        assertTrue(tickers().contains("Service Started"));
        ShadowApplication host = shadowOf(app);

        // Screen off while TwistService is not running must start it. Screen on while it runs must
        // stop it.
        screen(Intent.ACTION_SCREEN_OFF, false);
        assertEquals(TwistService.class.getName(), host.getNextStartedService().getComponent().getClassName());
        screen(Intent.ACTION_SCREEN_ON, true);
        assertEquals(TwistService.class.getName(), host.getNextStoppedService().getComponent().getClassName());

        // Destroying is expected to post "Service Stopped" and to stop TwistService once more,
        // which is the next entry in the stopped queue.
        controller.destroy();
        assertTrue(tickers().contains("Service Stopped"));
        assertEquals(TwistService.class.getName(), host.getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void oneReceiverWhileRunningAndNoneAfterDestroy() {
        // Two start commands in a row. If each one registered a receiver, one screen-off would
        // start TwistService twice, so the second poll must return null.
        ServiceController<CheckScreenOnOff> controller = Robolectric.buildService(CheckScreenOnOff.class).create().startCommand(0, 1).startCommand(0, 2);
        ShadowApplication host = shadowOf(app);
        screen(Intent.ACTION_SCREEN_OFF, false);
        // Consumes the single expected start.
        host.getNextStartedService();
        assertNull(host.getNextStartedService());

        // After destroy no receiver is left, so a screen-off starts nothing.
        controller.destroy();
        screen(Intent.ACTION_SCREEN_OFF, false);
        assertNull(host.getNextStartedService());
    }
}
