package com.melraria.util;

public class Global {
    /**
     * Names of the stored settings that SettingActivity writes and TwistService reads.
     */
    public static String KEY_SENSITIVE = "KEY_SENSITIVE";
    public static String KEY_ON_SCREEN_TIME_OUT = "KEY_ON_SCREEN_TIME_OUT";
}
