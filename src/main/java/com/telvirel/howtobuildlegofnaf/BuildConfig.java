package com.telvirel.howtobuildlegofnaf;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
