/*
 * Checks MainActivity's start button, video link and back handling under Robolectric. startButton
 * fakes the list of running services before building the activity, so the button's text,
 * background and click action can be checked for both states. Clicks are read back as recorded
 * service starts and stops, not carried out. The back test depends on two presses in a row.
 */
package com.melraria.twisttounlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;

import com.melraria.services.TwistService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Sets whether TwistService appears running, then builds a fresh activity and checks that the
     * button background came from the given drawable. The service list is set before the activity
     * is built so the new screen sees it.
     */
    private Button startButton(boolean twistServiceRunning, int drawable) {
        Context app = RuntimeEnvironment.getApplication();
        List<ActivityManager.RunningServiceInfo> services = new ArrayList<ActivityManager.RunningServiceInfo>();
        if (twistServiceRunning) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(app, TwistService.class);
            services.add(info);
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(services);
        Button button = (Button) Robolectric.setupActivity(MainActivity.class).findViewById(R.id.btnStart);
        // getCreatedFromResId tells which drawable resource the background was loaded from.
        assertEquals(drawable, shadowOf(button.getBackground()).getCreatedFromResId());
        return button;
    }

    @Test
    public void startButtonFollowsTwistService() {
        Button start = startButton(false, R.drawable.blue_button);
        assertEquals("START", start.getText().toString());
        // With no service running the button reads START, and its click should start TwistService.
        start.performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(TwistService.class.getName(), started.getComponent().getClassName());

        Button stop = startButton(true, R.drawable.red_button);
        assertEquals("STOP", stop.getText().toString());
        // With the service running the button reads STOP, and its click should stop TwistService.
        stop.performClick();
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(TwistService.class.getName(), stopped.getComponent().getClassName());
    }

    @Test
    public void videoLinkOpensVideoAddress() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.txtVideo).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Only the path is checked, so the host of the video address may change.
        assertEquals("/watch", intent.getData().getPath());
    }

    @Test
    public void secondBackQuits() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The first back press only shows a toast and leaves the activity open. The second press
        // finishes it.
        activity.onBackPressed();
        assertEquals("Press Back again to quit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
