/*
 * Watches the accelerometer while started and wakes the screen after the device has been turned
 * face down a set number of times. onStartCommand registers for sensor events and prepares a
 * screen-waking wake lock. onSensorChanged counts moves into the face-down position in wave, and
 * when wave reaches a multiple of the sensitivity divisor it holds the wake lock for the
 * configured seconds. The counters and the last wake time are static, so they outlive a single
 * service instance within the process.
 */
package com.melraria.services;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;
import android.os.PowerManager;

import com.melraria.util.CF;
import com.melraria.util.Global;

public class TwistService extends Service implements SensorEventListener {

    private static long lastWakeTime = 0;
    private static int wave = 1;
    private static int sensitive = 1;
    private SensorManager mSensorManager = null;
    private Sensor mSensor = null;
    private PowerManager pm = null;
    private PowerManager.WakeLock wakeLock = null;
    /**
     * True while the device was last seen not face down. A face-down reading counts only while
     * this is true, so lying still face down adds just one count.
     */
    private boolean isUpdown = true;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);

        pm = (PowerManager) getApplicationContext().getSystemService(Context.POWER_SERVICE);
        // FULL_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired,
        // rather than only keeping an already lit screen on.
        wakeLock = pm.newWakeLock((PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP), "TAG");

        Notification note = new Notification(0, null, System.currentTimeMillis());
        note.flags |= Notification.FLAG_NO_CLEAR;
        startForeground(45, note);
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onDestroy() {
        mSensorManager.unregisterListener(this);
        super.onDestroy();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        // Events within one second of the last wake reset the count, so the motion that woke the
        // screen cannot trigger again. lastWakeTime starts at 0, so the first event always passes.
        long timeInterval = System.currentTimeMillis() - lastWakeTime;
        if (!(timeInterval > 1000)) {
            wave = 1;
            return;
        }
        if (event.sensor.getType() != mSensor.getType()) {
            wave = 1;
            return;
        }
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        // Device lies face down: gravity mostly along negative z
        if ((-z - 3) > Math.abs(x) && (-z - 3) > Math.abs(y)) {

            if (isUpdown) {
                try {
                    // A setting of 9 gives 11 - 9 = 2. Settings of 10 and above give 1 or less and
                    // are raised to 2 below, and a setting of 0 gives 11.
                    sensitive = 11 - CF.readDataInt(getApplicationContext(), Global.KEY_SENSITIVE, 9);
                    wave++;

                    if (sensitive <= 1) {
                        sensitive = 2;
                    }

                    // With sensitive 3, the first flip takes wave from 1 to 2 and does not wake.
                    // The second flip makes it 3, and 3 % 3 == 0 wakes the screen. With sensitive
                    // 2, the first flip already wakes it.
                    if (wave != 1 && sensitive != 1 && wave % sensitive == 0) {
                        wakeLock.acquire();

                        int sleepTime = CF.readDataInt(getApplicationContext(), Global.KEY_ON_SCREEN_TIME_OUT, 2);
                        // The value is in seconds: 2 holds the wake lock for 2000 ms, and this
                        // callback is blocked for that whole time.
                        Thread.sleep(sleepTime * 1000);

                        wakeLock.release();
                        lastWakeTime = System.currentTimeMillis();
                    }
                } catch (Exception ex) {
                    wave = 1;
                }
            }
            isUpdown = false;
        } else {
            isUpdown = true;
        }
    }
}
