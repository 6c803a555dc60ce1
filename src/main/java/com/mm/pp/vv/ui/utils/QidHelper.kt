package com.mm.pp.vv.ui.utils

import android.content.Context
import java.util.UUID

object QidHelper {
    /** The install id sent with every report: made once, then kept in the app's preferences. */
    fun getQid(): String {
        val prefs = ApplicationHolder.getAppContext().getSharedPreferences("qid", Context.MODE_PRIVATE)
        return prefs.getString("qid", null) ?: UUID.randomUUID().toString().also {
            // apply saves in the background, but the in-memory preferences already hold the id, so
            // the next call returns it.
            prefs.edit().putString("qid", it).apply()
        }
    }
}
