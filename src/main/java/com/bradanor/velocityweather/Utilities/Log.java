/*
 * Writes verbose messages to Android's log, all under one fixed tag.
 */
package com.bradanor.velocityweather.Utilities;

/**
 * The SDK's log.
 */
public final class Log {
    private static final String TAG = "VelocityWeather";

    private Log() {
    }

    public static void v(String message) {
        android.util.Log.v(TAG, message);
    }
}
