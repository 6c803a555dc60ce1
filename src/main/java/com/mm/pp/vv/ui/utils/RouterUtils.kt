package com.mm.pp.vv.ui.utils

/** Java-side helper: the same navigation as [RouteNavigator]'s default-arguments form. */
object RouterUtils {
    @JvmStatic
    fun navigate(router: RouteNavigator, path: String, arguments: Map<String, *>?, p3: Any?, p4: Boolean, p5: Boolean, mask: Int, marker: Any?) =
        RouteNavigator.navigate(router, path, arguments, p3, p4, p5, mask, marker)
}
