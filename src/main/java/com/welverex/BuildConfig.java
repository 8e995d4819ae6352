package com.welverex;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
