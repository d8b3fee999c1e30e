/*
 * Runs as a sticky foreground service that listens for screen on and off broadcasts. It starts
 * TwistService when the screen goes off and stops it when the screen comes back on, so the
 * accelerometer is watched only while the screen is dark. The inner receiver asks ActivityManager
 * whether TwistService is already running before acting. Destroying or unbinding this service also
 * stops TwistService.
 */
package com.melraria.services;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

import com.melraria.util.CF;

public class CheckScreenOnOff extends Service {

    /**
     * Stays null until the first onStartCommand; onDestroy unregisters whatever it holds.
     */
    CheckScreen checkScreen;
    private final String logTag = "CheckScreenOnOff";

    @SuppressWarnings("deprecation")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        // Screen on and off broadcasts reach only receivers registered at runtime, so this cannot
        // be declared in the manifest. A repeated start keeps the one receiver already registered.
        if (checkScreen == null) {
            checkScreen = new CheckScreen();
            registerReceiver(checkScreen, filter);
        }

        CF.showNotification(this, "Service Started", "Wave to unlock", "Service Started");

        Log.d(logTag, "onStartCommand");
        // The notification is built with the deprecated constructor, hence the suppression.
        // FLAG_NO_CLEAR keeps the user from clearing it, and startForeground ties it to the
        // service so the system treats the service as foreground and is less ready to kill it.
        Notification note = new Notification(0, null, System.currentTimeMillis());
        note.flags |= Notification.FLAG_NO_CLEAR;
        startForeground(42, note);
        // START_STICKY asks the system to recreate the service after killing it. The intent is
        // never read here, so the null intent passed on such a restart is not used.
        return START_STICKY;
    }

    class CheckScreen extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                // Starting only when TwistService is not running avoids a second onStartCommand
                // there, which would register its sensor listener and build a wake lock again.
                if (!isTwistServiceRunning()) {
                    Intent serviceIntent = new Intent(CheckScreenOnOff.this, TwistService.class);
                    startService(serviceIntent);
                }
            } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                Log.i("Check", "Screen went ON");
                if (isTwistServiceRunning()) {
                    Intent serviceIntent = new Intent(CheckScreenOnOff.this, TwistService.class);
                    stopService(serviceIntent);
                }
            }
        }

        private boolean isTwistServiceRunning() {
            ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            // Matches by fully qualified class name against the services ActivityManager reports;
            // Integer.MAX_VALUE lifts the cap on how many are returned.
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (TwistService.class.getName().equals(service.service.getClassName())) {
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d(logTag, "onBind");
        return null;
    }

    @Override
    public void onDestroy() {
        // Stopping this service also stops TwistService so the sensor does not outlive it, and
        // releases the screen receiver. Exceptions are swallowed so teardown always completes.
        try {
            CF.showNotification(this, "Service Stopped", "Wave to unlock", "Service Stopped");
            Intent serviceIntent = new Intent(this, TwistService.class);
            stopService(serviceIntent);
            unregisterReceiver(checkScreen);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        try {
            CF.showNotification(this, "Service Stopped", "Wave to unlock", "Service Stopped");
            Intent serviceIntent = new Intent(this, TwistService.class);
            stopService(serviceIntent);
        } catch (Exception e) {
        }
        return super.onUnbind(intent);
    }

}
