/*
 * Feeds fake accelerometer readings to TwistService and counts how often its wake lock is
 * acquired, to check when a run of flips wakes the screen. Settings are written through CF, and
 * the accelerometer is added to the shadow SensorManager, before the service is built. The wake
 * lock checked is the latest one the shadow PowerManager created, and getTimesHeld counts each
 * acquire.
 */
package com.melraria.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.PowerManager;

import com.melraria.util.CF;
import com.melraria.util.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;

/**
 * The service keeps its flip count in static fields, so the whole sequence runs in one test.
 */
@RunWith(RobolectricTestRunner.class)
public class TwistServiceTest {

    private SensorManager sensorManager;
    private Sensor accelerometer;

    /**
     * Sends one reading with only the z axis set: positive means face up, negative means face
     * down. It is stamped with the current time.
     */
    private void tilt(float z) {
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[]{0f, 0f, z}).setTimestamp(System.nanoTime()).build());
    }

    /**
     * One flip is a face-up reading followed by a face-down one.
     */
    private void flip() {
        tilt(9.8f);
        tilt(-9.8f);
    }

    @Test
    public void everyThirdCountWakesTheScreen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer is created and added by hand so the service finds one when it
        // registers.
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensorManager).addSensor(accelerometer);
        // Stored as SettingActivity stores them: every 3rd count, that is the 2nd flip, wakes.
        CF.writeData(app, Global.KEY_SENSITIVE, 8);
        CF.writeData(app, Global.KEY_ON_SCREEN_TIME_OUT, "0");

        ServiceController<TwistService> controller = Robolectric.buildService(TwistService.class).create().startCommand(0, 1);
        TwistService service = controller.get();
        // Starting should put the service in the foreground with id 45 and register it for
        // accelerometer readings.
        assertEquals(45, shadowOf(service).getLastForegroundNotificationId());
        assertTrue(shadowOf(sensorManager).hasListener(service, accelerometer));
        PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();

        flip();
        // A second face-down reading in a row is not a new flip, so no wake has happened yet.
        tilt(-9.8f);
        assertEquals(0, shadowOf(wakeLock).getTimesHeld());
        flip();
        assertEquals(1, shadowOf(wakeLock).getTimesHeld());
        // The lock must be let go again after the wake, not kept held.
        assertFalse(wakeLock.isHeld());

        // Within a second of the wake (timed by the real clock) the count starts again, so two
        // more flips are needed.
        flip();
        // Waits past that one second, so the flips after this count toward a new wake.
        Thread.sleep(1100);
        flip();
        // The flip made inside the second did not count, so one flip after the wait is not yet
        // enough.
        assertEquals(1, shadowOf(wakeLock).getTimesHeld());
        flip();
        assertEquals(2, shadowOf(wakeLock).getTimesHeld());

        // Destroying must unregister the service from every sensor.
        controller.destroy();
        assertFalse(shadowOf(sensorManager).hasListener(service));
    }
}
