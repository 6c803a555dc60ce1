package com.mm.pp.vv.ui.utils

object StatusBarHelper {
    /** Height of the system status bar in pixels, 0 if the system does not say. */
    fun getStatusBarHeight(): Int {
        val resources = ApplicationHolder.getAppContext().resources
        // getIdentifier returns 0 when the platform has no such resource, and 0 is never a valid
        // id.
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }
}
