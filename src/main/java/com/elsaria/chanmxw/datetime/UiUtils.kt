/*
 * Small UI helpers: a bottom toast shown on the application's base context, a network check, and
 * sp/dp to pixel conversions. The conversions add 0.5 so a later toInt() rounds to nearest; for
 * example, 70dp at density 2.75 gives 192.5 + 0.5 = 193.0, which becomes 193.
 */
package com.elsaria.chanmxw.datetime

import android.content.Context
import android.net.ConnectivityManager
import android.view.Gravity
import android.widget.Toast
import com.mm.pp.vv.ui.utils.ApplicationHolder

object UiUtils {
    fun showToast(message: String){
        val toast = Toast.makeText(
            ApplicationHolder.application.baseContext,
            message,
            Toast.LENGTH_SHORT
        )
        toast.setGravity(Gravity.BOTTOM,0,300)
        toast.show()
    }

    fun isNetworkAvailable(context: Context?): Boolean {
        val connectivityManager =
            context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        return activeNetworkInfo != null && activeNetworkInfo.isAvailable
    }

    fun spToPx(context: Context, sp: Int): Float {
        return sp * context.resources.displayMetrics.scaledDensity + 0.5f
    }

    fun dpToPx(context: Context, dp: Int): Float {
        return dp * context.resources.displayMetrics.density + 0.5f
    }
}
