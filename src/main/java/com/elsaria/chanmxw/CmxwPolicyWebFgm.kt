/*
 * A fragment whose whole view is a WebView. It loads the "url" argument once, in onLazyInit.
 */
package com.elsaria.chanmxw

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import com.alibaba.android.arouter.facade.annotation.Route
import com.mm.pp.vv.ui.utils.CMBaseFragment

/**
 * A policy page (user agreement, privacy policy): the web page of the `url` argument.
 */
@Route(path = "/module_mine/index/secrets")
class CmxwPolicyWebFgm : CMBaseFragment() {
    /**
     * The WebView is the root view, which is what lets onLazyInit cast view directly.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(inflater.context).apply { webViewClient = WebViewClient() }

    override fun onLazyInit() {
        super.onLazyInit()
        // When there are no arguments or no "url" entry, nothing loads and the page stays blank.
        arguments?.getString("url")?.let { (view as WebView).loadUrl(it) }
    }
}
