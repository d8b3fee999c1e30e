/*
 * Row indexes that SettingActivity's list order must match, plus the ids MainActivity passes to
 * the ad SDK.
 */
package com.melraria.constants;

public class SysConstants {
    public static int POSITION_SENSITIVE = 0;
    public static int POSITION_SCREEN_TIME_OUT = 1;
    public static String STARTAPP_DEV_ID = "YOUR_STARTAPP_DEV_ID";
    public static String STARTAPP_APP_ID = "YOUR_STARTAPP_APP_ID";
}
