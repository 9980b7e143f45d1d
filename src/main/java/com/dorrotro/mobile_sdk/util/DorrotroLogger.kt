package com.dorrotro.mobile_sdk.util

import android.util.Log

object DorrotroLogger {
    private const val TAG = "Dorrotro"

    fun d(message: String) = debug(message)
    fun w(message: String) = warn(message)
    fun e(message: String, error: Throwable? = null) = error(message, error)

    fun debug(message: String) {
        Log.d(TAG, message)
    }

    fun info(message: String) {
        Log.i(TAG, message)
    }

    fun warn(message: String) {
        Log.w(TAG, message)
    }

    fun error(message: String, error: Throwable? = null) {
        Log.e(TAG, message, error)
    }

    fun metric(name: String, durationMs: Long) {
        Log.i(TAG, "metric $name: $durationMs ms")
    }
}
