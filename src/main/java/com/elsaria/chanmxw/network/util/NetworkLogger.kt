package com.elsaria.chanmxw.network.util

import android.util.Log

/**
 * Logcat output of the request layer, under one tag.
 */
object NetworkLogger {
    /**
     * All three levels share this tag, so one logcat filter shows them.
     */
    private const val TAG = "Network"

    fun logDebug(message: String) {
        Log.d(TAG, message)
    }

    fun logWarn(message: String) {
        Log.w(TAG, message)
    }

    fun logError(message: String, throwable: Throwable) {
        Log.e(TAG, message, throwable)
    }
}
