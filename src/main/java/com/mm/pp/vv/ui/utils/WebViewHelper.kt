package com.mm.pp.vv.ui.utils

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment

/**
 * Web view plumbing shared by the H5 pages. Each job has two names, one per caller's vocabulary:
 * setWebViewClient/setClient, attachChromeClient/attach, loadPage/loadUrl, reloadPage/show,
 * handleActivityResult/onActivityResult.
 */
object WebViewHelper {

    /**
     * Only results carrying this request code reach the page. Keep it distinct from the host's
     * other request codes.
     */
    private const val FILE_CHOOSER_REQUEST = 0x5746

    // The page's pending file-chooser answer, until the picker result arrives.
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    @JvmStatic
    fun setWebViewClient(webView: WebView, client: WebViewClient) {
        webView.webViewClient = client
    }

    @JvmStatic
    fun setClient(webView: WebView, client: WebViewClient) = setWebViewClient(webView, client)

    /**
     * Installs client's progress handling plus a file chooser: the page's file input opens the
     * system picker from fragment, and the result goes back through [handleActivityResult].
     */
    @JvmStatic
    fun attachChromeClient(fragment: Fragment, webView: WebView, client: WebChromeClient) {
        // This replaces any earlier chrome client. Only progress reaches the caller's client; its
        // other callbacks are not forwarded.
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                client.onProgressChanged(view, newProgress)
            }

            override fun onShowFileChooser(
                view: WebView,
                callback: ValueCallback<Array<Uri>>,
                params: FileChooserParams
            ): Boolean {
                // A chooser still waiting is answered with null first, so the page is not left
                // waiting on it once its callback is replaced.
                filePathCallback?.onReceiveValue(null)
                filePathCallback = callback
                // Returning true tells WebView that this code owns callback and will answer it
                // later.
                fragment.startActivityForResult(params.createIntent(), FILE_CHOOSER_REQUEST)
                return true
            }
        }
    }

    @JvmStatic
    fun attach(fragment: Fragment, webView: WebView, client: WebChromeClient) =
        attachChromeClient(fragment, webView, client)

    /** Loads url; the page arguments travel with the fragment, the address is url itself. */
    @JvmStatic
    fun loadPage(webView: WebView, url: String?, arguments: Bundle?) {
        // A null url loads nothing. arguments is not read here.
        url?.let { webView.loadUrl(it) }
    }

    @JvmStatic
    fun loadUrl(webView: WebView, url: String?, arguments: Bundle?) = loadPage(webView, url, arguments)

    @JvmStatic
    fun reloadPage(webView: WebView?) {
        // A null webView does nothing, so callers may pass a view that is already gone.
        webView?.reload()
    }

    @JvmStatic
    fun show(webView: WebView?) = reloadPage(webView)

    /** Hands the picker's result to the page's pending file chooser. */
    @JvmStatic
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Other request codes belong to the host and are left untouched.
        if (requestCode != FILE_CHOOSER_REQUEST) return
        // parseResult gives null for a cancelled pick, which the page receives as no file.
        filePathCallback?.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data))
        // Cleared so that a repeated result cannot answer the same chooser twice.
        filePathCallback = null
    }

    @JvmStatic
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) =
        handleActivityResult(requestCode, resultCode, data)
}
