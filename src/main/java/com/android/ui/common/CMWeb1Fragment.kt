/*
 * Hosts an H5 page in a WVJBWebView. On lazy init it sets up the web view with a progress client,
 * file access and default caching, installs an error-handling WebViewClient, registers the
 * bigDataOnEvent bridge handler and loads url with the fragment arguments. A failed load hides the
 * web view and shows an error layout. Tapping that layout retries only when a network is
 * available, and WebProgressClient shows the web view again once a load reaches 100 with the error
 * layout hidden. Back presses on H5 pages go to the page through the clickBack bridge call.
 */
package com.android.ui.common

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.core.web.h5.config.UrlConfig
import app.module.king.res.LayoutIds
import app.module.king.res.ViewIds
import com.alibaba.android.arouter.facade.annotation.Route
import com.mm.pp.vv.ui.utils.ApplicationHolder
import com.mm.pp.vv.ui.utils.CMBaseCommonReport
import com.mm.pp.vv.ui.utils.CMBaseFragment
import com.mm.pp.vv.ui.utils.StatsTracker
import com.mm.pp.vv.ui.utils.WebViewHelper
import com.mm.sdk.CMProgressView
import org.json.JSONObject
import wendu.webviewjavascriptbridge.WVJBWebView

@Route(path = "/module_king/webview1")
open class CMWeb1Fragment : CMBaseFragment() {
    /**
     * Set once from UrlConfig and never reassigned here, so loadPage always receives this URL;
     * retries call reloadPage instead.
     */
    private var url: String = UrlConfig.getH5Url()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(LayoutIds.fragmentWeb1, container, false)
    }

    override fun onLazyInit() {
        super.onLazyInit()
        val arg = arguments
        initWebView()
        // Both onReceivedError overloads are overridden. The deprecated four-argument one shows
        // the error state for every error, and the request-based one filters by frame.
        WebViewHelper.setWebViewClient((findCachedView(ViewIds.webView) as WVJBWebView), object :
            WebViewClient() {
            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                showErrorState(this@CMWeb1Fragment)
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                // Only the page itself failing shows the error layout, not one of its images or scripts.
                if (request?.isForMainFrame != false) showErrorState(this@CMWeb1Fragment)
            }
        })
        // Forwards tracking events from the page; answers "0" only when the event can't be handled.
        (findCachedView(ViewIds.webView) as WVJBWebView).registerHandler("bigDataOnEvent") { data, response ->
            try {
                StatsTracker.track("bigDataOnEvent data=" + data)
                // A null payload becomes the text "null", which JSONObject rejects, so it lands in
                // the catch. A non-string en or en_sub fails its cast in the same way.
                val dataJson = JSONObject(data.toString())
                // Reports only when both keys are present; with en alone nothing is reported.
                if (dataJson.has("en")) {
                    val en: String = dataJson.get("en") as String
                    if (dataJson.has("en_sub")) {
                        val en_sub: String = dataJson.get("en_sub") as String
                        CMBaseCommonReport.reportCommon(en, en_sub, null)
                    }
                }
            } catch (t: Throwable) {
                t.printStackTrace()
                response.onResult("0")
            }
        }
        // Logged before loadPage, so the URL is tracked even if the load then fails.
        StatsTracker.track("h5-urlTrack" + url)
        WebViewHelper.loadPage((findCachedView(ViewIds.webView) as WVJBWebView), url, arg)
        arg?.getBoolean("no_bar", false)
        bindRetryButton()
    }

    // On the H5 site the page handles back itself and answers "0" when the native side should go back.
    override fun shouldInterceptBack(): Boolean {
        // Null until the web view has committed a page; such a back is not intercepted.
        val url = (findCachedView(ViewIds.webView) as WVJBWebView).url ?: return false
        // Only loaded pages under this prefix are intercepted; a page that failed to load can't
        // answer. Returning true consumes the back press at once, and router.goBack runs later,
        // only if the page answers "0".
        if (url.startsWith("https://h5.app.example") && (findCachedView(ViewIds.layoutError) as ConstraintLayout).visibility != View.VISIBLE) {
            (findCachedView(ViewIds.webView) as WVJBWebView).callHandler(
                "clickBack", null
            ) { answer ->
                if (answer == "0") {
                    router.goBack()
                }
            }
            return true
        }
        return false
    }

    companion object {
        /**
         * Toggles the two views together, so after a failure only the error layout is shown. The
         * fragment is passed in because companion functions have no instance.
         */
        private fun showErrorState(fragment: CMWeb1Fragment) {
            (fragment.findCachedView(ViewIds.layoutError) as ConstraintLayout).visibility = View.VISIBLE
            (fragment.findCachedView(ViewIds.webView) as WVJBWebView).visibility = View.GONE
        }

        /**
         * Without a network the error layout stays up and only a toast is shown.
         */
        private fun onRetryClick(fragment: CMWeb1Fragment, view: View) {
            if (fragment.isNetworkAvailable()) {
                fragment.retryLoad()
            } else {
                fragment.showToast("网络已断开，请检查网络设置后重试~")
            }
        }
    }

    private fun initWebView() {
        // With no context the web view keeps its default settings and gets no progress client, so
        // the progress bar is never updated or hidden.
        if (context == null) {
            return
        }
        WebViewHelper.attachChromeClient(this, (findCachedView(ViewIds.webView) as WVJBWebView), WebProgressClient())

        val settings = (findCachedView(ViewIds.webView) as WVJBWebView).settings
        settings.allowFileAccess = true
        settings.cacheMode = WebSettings.LOAD_DEFAULT
    }

    private fun bindRetryButton() {
        (findCachedView(ViewIds.layoutError) as ConstraintLayout).setOnClickListener { onRetryClick(this@CMWeb1Fragment, it) }
    }

    /**
     * Leaves the web view GONE. WebProgressClient makes it visible again only when the reload
     * reaches 100 and the error layout is still hidden.
     */
    fun retryLoad() {
        (findCachedView(ViewIds.layoutError) as ConstraintLayout).visibility = View.GONE
        findCachedView(ViewIds.progressView)?.visibility = View.VISIBLE
        WebViewHelper.reloadPage(findCachedView(ViewIds.webView) as WVJBWebView)
    }

    /**
     * The web view is paused and resumed with the fragment, so its page timers follow the
     * fragment's lifecycle.
     */
    override fun onPause() {
        super.onPause()
        (findCachedView(ViewIds.webView) as WVJBWebView).onPause()
    }

    override fun onResume() {
        super.onResume()
        (findCachedView(ViewIds.webView) as WVJBWebView).onResume()
    }

    fun isNetworkAvailable(): Boolean {
        val connectivityManager =
            ApplicationHolder.getApplication()?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetworkInfo is null when no network is active, which gives false.
        val networkInfo = connectivityManager.activeNetworkInfo
        return networkInfo?.isAvailable ?: false
    }

    private inner class WebProgressClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            // The nullable cast skips a missing progress view instead of throwing.
            val progressBar = findCachedView(ViewIds.progressView) as CMProgressView?
            if (newProgress == 100) {
                progressBar?.visibility = View.GONE
            } else {
                progressBar?.setProgress(newProgress)
            }

            // Re-shows the web view only after a complete load when both it and the error layout
            // are hidden. For example, after retryLoad the error layout is GONE, the web view is
            // GONE and progress reaches 100, so the web view becomes VISIBLE. An error during that
            // load makes the error layout VISIBLE, so the web view stays hidden.
            if (findCachedView(ViewIds.webView) != null && (findCachedView(ViewIds.webView) as WVJBWebView).visibility == View.GONE && (findCachedView(
                    ViewIds.layoutError
                ) as ConstraintLayout).visibility == View.GONE && newProgress == 100
            ) {
                (findCachedView(ViewIds.webView) as WVJBWebView).visibility = View.VISIBLE
            }
            super.onProgressChanged(view, newProgress)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result goes to WebViewHelper after the base handling.
        WebViewHelper.handleActivityResult(requestCode, resultCode, data)
    }

    // Views already looked up, by id.
    val cachedViews = mutableMapOf<Int, View>()

    // Looks up a view by id in the fragment's view, caching every hit.
    fun findCachedView(id: Int): View? {
        // Only non-null results are cached. The non-local return exits before getOrPut stores
        // anything, so a missing id is searched again.
        return cachedViews.getOrPut(id) {
            view?.findViewById(id) ?: return null
        }
    }

    // Release fragment-level view cache with the view hierarchy during cleanup.
    override fun clearViewCache() {
        cachedViews.clear()
    }

    /**
     * The web view is destroyed after super and before the cache is cleared, because it is reached
     * through that cache.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        (findCachedView(ViewIds.webView) as WVJBWebView).destroy()
        clearViewCache()
    }
}
