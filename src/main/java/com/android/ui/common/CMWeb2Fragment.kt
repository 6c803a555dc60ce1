package com.android.ui.common

import com.alibaba.android.arouter.facade.annotation.Route

/**
 * The second H5 tab: the same page and behaviour as CMWeb1Fragment, under its own route.
 */
@Route(path = "/module_king/webview2")
class CMWeb2Fragment : CMWeb1Fragment()
