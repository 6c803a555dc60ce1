package com.mm.pp.vv.ui.utils

/**
 * Uses the application context, so no activity is needed to call this.
 */
object ScreenUtils {
    /** Width of the display in pixels. */
    fun getScreenWidth(): Int = ApplicationHolder.getAppContext().resources.displayMetrics.widthPixels
}
