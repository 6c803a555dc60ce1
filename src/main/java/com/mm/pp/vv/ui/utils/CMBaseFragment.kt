/*
 * Drives lazy initialization and visibility callbacks from both setUserVisibleHint and
 * onHiddenChanged. resetState runs in onCreate and onDestroyView and sets needsInit, so onLazyInit
 * fires once per created view, at the first visible moment after that view exists. hasLoaded
 * records that a visible callback was sent, so a hidden callback follows only after a visible one.
 * The class also pads an app_bar view by the status bar height and takes the router from a hosting
 * CMBaseActivity. It hides the keyboard on hide or view destruction and offers a three-second
 * click throttle and toast helpers.
 */
package com.mm.pp.vv.ui.utils

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter

abstract class CMBaseFragment : Fragment() {

    companion object {
        @Volatile
        private var sGlobalFlag = false

        fun setGlobalFlag(flag: Boolean) {
            sGlobalFlag = flag
        }

        fun getGlobalFlag(): Boolean = sGlobalFlag
    }

    private var rootView: View? = null
    val viewCache: MutableMap<Int, View> = mutableMapOf()

    private var lastClickTime: Long = 0
    private var needsInit: Boolean = false
    private var hasLoaded: Boolean = false
    private var useCachedView: Boolean = false

    /**
     * Assigned in onCreate only when the host is a CMBaseActivity with a non-null navigator.
     * Otherwise reading it throws UninitializedPropertyAccessException.
     */
    protected lateinit var router: RouteNavigator

    private fun resetState() {
        needsInit = true
        hasLoaded = false
        rootView = null
        useCachedView = true
    }

    open fun shouldApplyStatusBarPadding(): Boolean = true

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (!shouldApplyStatusBarPadding()) return

        // The id is resolved by resource name at runtime, and getIdentifier returns 0 when no
        // app_bar id exists. When a header is found, its top padding is replaced by the status bar
        // height rather than added to it.
        val appBarId = resources.getIdentifier("app_bar", "id", context?.packageName)
        val appBarView = view?.findViewById<View>(appBarId)
        appBarView?.let { header ->
            val statusHeight = StatusBarHelper.getStatusBarHeight()
            if (statusHeight > 0) {
                header.setPadding(
                    header.paddingLeft,
                    statusHeight,
                    header.paddingRight,
                    header.paddingBottom
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (context is CMBaseActivity<*>) {
            val activity = context as CMBaseActivity<*>
            if (activity.getRouteNavigator() != null) {
                router = activity.getRouteNavigator()!!
            }
        }
        ARouter.getInstance().inject(this)
        resetState()
    }

    override fun onDestroyView() {
        hideKeyboard()
        super.onDestroyView()
        resetState()
        clearViewCache()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            onHidden()
        } else {
            onVisible()
            onShow()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Before onViewCreated there is no view, so the hint is only stored here. onViewCreated
        // then acts on the stored hint.
        if (rootView == null) return
        if (needsInit && isVisibleToUser) {
            onLazyInit()
            needsInit = false
        }
        if (isVisibleToUser) {
            onVisibilityChanged(true)
            hasLoaded = true
        } else if (hasLoaded) {
            hasLoaded = false
            onVisibilityChanged(false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // resetState nulls rootView, so this branch runs once for each view creation.
        if (rootView == null) {
            rootView = view
            if (userVisibleHint) {
                if (needsInit) {
                    onLazyInit()
                    needsInit = false
                }
                onVisibilityChanged(true)
                hasLoaded = true
            }
        }
        val target = if (useCachedView) rootView else view
        super.onViewCreated(target ?: view, savedInstanceState)
    }

    open fun onVisibilityChanged(isVisible: Boolean) {
        if (isVisible) onVisible() else onHidden()
    }

    protected open fun onHidden() {
        hideKeyboard()
    }

    open fun onVisible() {}
    open fun onShow() {}
    open fun onLazyInit() {}
    open fun onLeave() {}
    open fun shouldInterceptBack(): Boolean = false
    open fun onKeyEvent(keyCode: Int, event: KeyEvent?): Boolean = false

    // Allows one click per 3 seconds
    protected fun checkClickThrottle(): Boolean {
        // Example: clicks at 0 ms and 2999 ms give true then false, and a click at 3000 ms passes
        // and restarts the window. Rejected clicks do not move lastClickTime.
        if (System.currentTimeMillis() - lastClickTime < 3000L) return false
        lastClickTime = System.currentTimeMillis()
        return true
    }

    protected open fun hideKeyboard() {
        ContextCompat.getSystemService(
            ApplicationHolder.getAppContext(),
            InputMethodManager::class.java
        )?.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    open fun clearViewCache() {
        viewCache.clear()
    }

    fun showToast(message: String?, duration: Int = Toast.LENGTH_SHORT) {
        // Null messages are ignored, and the toast uses the host activity as its context.
        message?.let { Toast.makeText(activity, it, duration).show() }
    }

    fun showToast(@StringRes resId: Int) {
        showToast(resources.getString(resId))
    }
}
