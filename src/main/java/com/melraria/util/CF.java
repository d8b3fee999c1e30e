package com.melraria.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.melraria.twisttounlock.R;

/**
 * Stored settings and notifications shared by the screens and the services.
 */
public class CF {

    private static final String PREFS_NAME = "twisttounlock";
    private static final int NOTIFICATION_ID = 1;

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Every value is kept as text, so a number and the same number typed in a field read alike.
     */
    public static void writeData(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).commit();
    }

    public static void writeData(Context context, String key, int value) {
        writeData(context, key, String.valueOf(value));
    }

    /**
     * Gives defaultValue when nothing is stored or the stored text is no number, such as an
     * emptied field.
     */
    public static int readDataInt(Context context, String key, int defaultValue) {
        try {
            return Integer.parseInt(getPrefs(context).getString(key, ""));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    @SuppressWarnings("deprecation")
    public static void showNotification(Context context, String ticker, String title, String text) {
        Notification note = new Notification.Builder(context)
                .setSmallIcon(R.drawable.ic_launcher)
                .setTicker(ticker)
                .setContentTitle(title)
                .setContentText(text)
                .getNotification();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(NOTIFICATION_ID, note);
    }
}
