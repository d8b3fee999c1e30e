package com.melraria.twisttounlock;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
