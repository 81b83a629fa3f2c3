package com.BelreDor.Iosscreenlock;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
