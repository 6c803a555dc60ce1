package com.mm.pp.vv.ui.utils

import android.content.Intent
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.launcher.ARouter

/**
 * The app's navigator: resolves a path through the registered ARouter tables, shows a FRAGMENT route
 * in the host's container over the one below (kept hidden on a back stack) and starts an ACTIVITY
 * route with the arguments as extras. The first fragment shown is the root.
 */
class RouteNavigator(private val activity: FragmentActivity, private val containerId: Int) {

    // Fragments of the container, root first; read on first use, so after a recreation they are
    // the ones the fragment manager restored.
    private val stack by lazy { activity.supportFragmentManager.fragments.filter { it.id == containerId }.toMutableList() }

    /**
     * null while the container holds no fragment.
     */
    fun getTopFragment(): Fragment? = stack.lastOrNull()

    fun navigate(path: String, arguments: Map<String, Any?>? = null) {
        val postcard = resolve(path, arguments)
        if (postcard.type == RouteType.ACTIVITY) {
            // Activity routes never enter the stack; back from them belongs to the new activity.
            activity.startActivity(Intent(activity, postcard.destination).putExtras(postcard.extras))
            return
        }
        val fragment = newFragment(postcard)
        val transaction = activity.supportFragmentManager.beginTransaction()
        // The old top is hidden, not removed, so its state and view survive until back.
        getTopFragment()?.let { transaction.hide(it) }
        transaction.add(containerId, fragment).commit()
        // commit runs later, but the stack is updated now, so getTopFragment sees the new fragment
        // at once.
        stack.add(fragment)
    }

    /** Pops the top fragment and shows the one below; with only the root left, finishes the host. */
    fun goBack() {
        // The root is never popped; back at the root finishes the host.
        if (stack.size <= 1) {
            activity.finish()
            return
        }
        val top = stack.removeAt(stack.size - 1)
        // The popped fragment is removed, so it is destroyed, and the one below is shown in the
        // same transaction.
        activity.supportFragmentManager.beginTransaction().remove(top).show(stack.last()).commit()
    }

    /**
     * Alias of goBack.
     */
    fun navigateBack() = goBack()

    /**
     * Alias of goBack.
     */
    fun back() = goBack()

    companion object {
        @JvmStatic
        fun navigate(router: RouteNavigator, path: String, arguments: Map<String, Any?>? = null) {
            router.navigate(path, arguments)
        }

        /** A new instance of the FRAGMENT route at path. */
        @JvmStatic
        fun createFragment(path: String): Fragment = newFragment(resolve(path, null))

        private fun newFragment(postcard: Postcard): Fragment =
            (postcard.destination.newInstance() as Fragment).apply { this.arguments = postcard.extras }

        private fun resolve(path: String, arguments: Map<String, Any?>?): Postcard {
            // Entries become extras through bundleOf, which throws for types a Bundle cannot hold.
            // null arguments give an empty bundle.
            val postcard = ARouter.getInstance().build(path).with(bundleOf(*arguments.orEmpty().toList().toTypedArray()))
            // Fills destination and type from the registered groups. An unknown path throws
            // NoRouteFoundException.
            LogisticsCenter.completion(postcard)
            return postcard
        }
    }
}

/** Extension form of [RouteNavigator.navigate]. */
@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
fun RouteNavigator.navigate(path: String, arguments: Map<String, Any?>? = null) = navigate(path, arguments)
