package com.mm.pp.vv.ui.utils

import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import androidx.appcompat.app.AppCompatActivity
import java.lang.ref.WeakReference

/**
 * Base activity of the app's screens. A host that owns a [RouteNavigator] returns it from
 * [getRouteNavigator]; its fragments take it as their router, and the back key goes to the top
 * fragment first.
 */
abstract class CMBaseActivity<T> : AppCompatActivity() {

    companion object {
        /**
         * Weak, so a finished activity can be collected; getCurrentActivity then returns null.
         */
        private var current: WeakReference<Activity>? = null

        /** The last created or resumed activity of the app, while it exists. */
        @JvmStatic
        fun getCurrentActivity(): Activity? = current?.get()
    }

    open fun getRouteNavigator(): RouteNavigator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        current = WeakReference(this)
    }

    override fun onResume() {
        super.onResume()
        // Also set on resume, so returning to an older activity makes it current again.
        current = WeakReference(this)
    }

    /**
     * Back goes to the top fragment's onKeyEvent, then its shouldInterceptBack, then the
     * navigator's back; without a navigator the activity handles it as usual.
     */
    override fun onBackPressed() {
        // A host without a navigator keeps the default back handling.
        val navigator = getRouteNavigator() ?: return super.onBackPressed()
        val top = navigator.getTopFragment() as? CMBaseFragment
        // shouldInterceptBack is asked only when onKeyEvent returns false; either true consumes
        // back.
        if (top != null && (top.onKeyEvent(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)) || top.shouldInterceptBack())) {
            return
        }
        navigator.goBack()
    }
}
