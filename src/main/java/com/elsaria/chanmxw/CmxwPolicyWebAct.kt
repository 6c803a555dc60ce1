/*
 * An activity that fills the screen with a WebView and loads the url extra that ARouter injects
 * into it.
 */
package com.elsaria.chanmxw

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter

/**
 * The activity form of the policy page: the web page of the `url` extra.
 */
@Route(path = "/module_mine/index/secrets_hw")
class CmxwPolicyWebAct : AppCompatActivity() {
    @JvmField
    @Autowired
    var url: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Has to run before url is read; without it url stays null and nothing loads.
        ARouter.getInstance().inject(this)
        // With a WebViewClient set, links tapped on the page load inside this WebView.
        val webView = WebView(this).apply { webViewClient = WebViewClient() }
        setContentView(webView)
        // With no url the page stays blank.
        url?.let { webView.loadUrl(it) }
    }
}
