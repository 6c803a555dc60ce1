/*
 * Returns the device model and brand straight from android.os.Build.
 */
package com.mm.pp.vv.ui.utils

import android.os.Build

object DeviceInfo {
    fun getModel(): String = Build.MODEL

    fun getBrand(): String = Build.BRAND
}
