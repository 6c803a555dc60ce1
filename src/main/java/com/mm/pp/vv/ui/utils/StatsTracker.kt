package com.mm.pp.vv.ui.utils

import android.util.Log

/** The app's one logger: track and log write the same debug line under [tag]. */
object StatsTracker {
    /**
     * Every caller logs under this one tag, so changing it changes what Logcat filters on.
     */
    val tag = "StatsTracker"

    fun track(message: String) = log(message)

    fun log(message: String) {
        Log.d(tag, message)
    }
}
