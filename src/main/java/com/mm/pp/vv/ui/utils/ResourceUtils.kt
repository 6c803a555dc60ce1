package com.mm.pp.vv.ui.utils

import android.content.Context

object ResourceUtils {
    /** Id of the string resource called name in the context's package, 0 if there is none. */
    fun getStringId(context: Context?, name: String): Int =
        context?.resources?.getIdentifier(name, "string", context.packageName) ?: 0
}
