/*
 * Hosts a bridged web page as a fragment and handles two calls from the page: picking or shooting
 * one image and uploading it, and forwarding analytics events. Image picking runs through several
 * steps: chooseImage, a choice dialog, openPictureSelector (or a permission request whose code
 * carries the choice), PictureResultListener, the view model upload request, and finally the
 * observer that uploads the file and answers the saved bridge callback. bridgeCallback and
 * compressPath are the state shared across those asynchronous steps. Load failures swap the page
 * for a retry layout, and page progress reaching 100 swaps it back.
 */
package com.elsaria.chanmxw.ui

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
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
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider

import com.jeremyliao.liveeventbus.LiveEventBus

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.dialog.PictureCustomDialog
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.luck.picture.lib.permissions.PermissionChecker
import com.luck.picture.lib.thread.PictureThreadUtils
import com.mm.pp.vv.ui.utils.CMBaseCommonReport
import com.mm.pp.vv.ui.utils.CMBaseFragment
import com.mm.pp.vv.ui.utils.StatsTracker
import com.mm.pp.vv.ui.utils.WebViewHelper
import com.mm.sdk.CMProgressView
import com.elsaria.chanmxw.R
import com.elsaria.chanmxw.data.CmxwBottomSelectedEntity
import com.elsaria.chanmxw.databinding.CmxwFragmentWebViewBinding
import com.elsaria.chanmxw.datetime.ImageUploader
import com.elsaria.chanmxw.datetime.PictureImageLoader
import com.elsaria.chanmxw.datetime.UiUtils
import com.elsaria.chanmxw.ui.dialog.CmxwBottomSelectedDialog
import com.elsaria.chanmxw.ui.dialog.PermissionsTipsDialog
import com.elsaria.chanmxw.viewmodel.CmxwRecipeViewModel

import java.io.File

import org.json.JSONObject

import wendu.webviewjavascriptbridge.WVJBWebView

/**
 * Registered under this route path; the generated injector fills url from the route arguments.
 */
@Route(path = "/module_flavors/webview1")
class AxjlWebviewFragment : CMBaseFragment() {

    private var webView: WVJBWebView? = null
    /**
     * Reply handle of the latest chooseImage call; each new call replaces it, and a successful
     * upload consumes and clears it.
     */
    private var bridgeCallback: WVJBWebView.WVJBResponseCallback<Any>? = null
    private var permissionDialog: PermissionsTipsDialog? = null
    private var progressView: CMProgressView? = null
    private var netErrorLayout: ConstraintLayout? = null
    /**
     * Set after the first permission result, so later missing permissions open the settings dialog
     * instead of asking again.
     */
    private var permissionRequested  = false
    @JvmField
    @Autowired(required = false)
    var url: String? = "https://h5.webapp.example/sh008/tab1"
    /**
     * Compressed image path set by PictureResultListener and read by the upload observer; it is
     * reset to empty only after a successful reply.
     */
    var compressPath = ""

    private val viewModel: CmxwRecipeViewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[CmxwRecipeViewModel::class.java]
    }

    /**
     * Once a page from the app's web host is loaded and the error layout is hidden, it returns
     * true at once and leaves the decision to the page: router.back() runs only if the page's
     * clickBack handler replies "0". Otherwise it returns false.
     */
    override fun shouldInterceptBack(): Boolean {
        // Not before the page is loaded, nor when it failed to load and can't answer.
        if (webView?.url?.startsWith("https://h5.webapp.example") == true && netErrorLayout?.visibility != View.VISIBLE) {
            webView!!.callHandler("clickBack", null) { rsp ->
                if (rsp == "0") {
                    router.back()
                }
            }
            return true
        }
        return false
    }

    /**
     * Views are looked up here rather than in onCreateView, so every view field stays null until
     * this runs; the view-model observer is attached before the page starts loading.
     */
    override fun onLazyInit() {
        super.onLazyInit()
        webView = view?.findViewById(R.id.webview)
        netErrorLayout = view?.findViewById(R.id.cl_neterror)
        progressView = view?.findViewById(R.id.progress_view)
        observeRecipePicUpdates()
        initWebView()
        bindClickListeners()
    }

    private fun bindClickListeners() {
        netErrorLayout?.setOnClickListener {
            // Retry reloads only when the network is available; otherwise the error layout stays
            // and a toast is shown.
            if (UiUtils.isNetworkAvailable(context)) showWebView()
            else showToast(R.string.check_net_error)
        }
        view?.findViewById<AppCompatImageView>(R.id.iv_back)?.setOnClickListener {
            router.back()
        }
    }

    /**
     * Hides the error layout and shows the progress bar; the web view itself becomes visible again
     * in WebChromeProgressClient when progress reaches 100.
     */
    fun showWebView() {
        netErrorLayout?.visibility = View.GONE
        progressView?.visibility = View.VISIBLE
        WebViewHelper.show(webView)
    }

    /**
     * The web view stays hidden until a later showWebView followed by a full-progress callback.
     */
    private fun showErrorView() {
        netErrorLayout?.visibility = View.VISIBLE
        webView?.visibility = View.GONE
    }

    private fun initWebView() {
        // Skips all setup, including the event-bus observers below, when the fragment has no
        // context.
        if (context == null) return
        webView?.let { wv ->
            WebViewHelper.attach(this, wv, WebChromeProgressClient())
            WebViewHelper.setClient(wv, object : WebViewClient() {
                // Legacy error callback: any reported error shows the error layout.
                override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                    showErrorView()
                }
                override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                    // Only main-frame failures swap in the error layout; failed subresources such
                    // as images leave the page visible.
                    if (request.isForMainFrame) showErrorView()
                }
            })
            with(wv.settings) {
                allowFileAccess = true
                cacheMode = WebSettings.LOAD_DEFAULT
            }
            // The injector assigns getString("url"), which is null when the key is absent,
            // overwriting the field default; this restores it.
            if (url == null) {
                url = "https://h5.webapp.example/sh008/tab1"
            }
            // 加载url
            WebViewHelper.loadUrl(wv, url, arguments)
            // h5获取相册图片或拍照给h5回调
            wv.registerHandler("chooseImage") { data, callback ->
                val picData = arrayListOf(
                    CmxwBottomSelectedEntity(0, "拍摄"),
                    CmxwBottomSelectedEntity(1, "从相册选择")
                )
                // The selected entity's id, 0 for taking a photo and 1 for the album, chooses the
                // selector mode downstream.
                CmxwBottomSelectedDialog.launcher.show(requireActivity(), picData) {
                    openPictureSelector(it.selectedId)
                }
                // Saved so the upload observer can answer this call later; a second chooseImage
                // before the upload ends replaces the first callback.
                bridgeCallback = callback
            }
            //h5上报数据
            wv.registerHandler("bigDataOnEvent") { data, callback ->
                try {
                    StatsTracker.log("bigDataOnEvent data=$data")
                    // data is parsed as JSON text; an event is reported only when both en and
                    // en_sub are present, and a non-string value fails the cast and lands in the
                    // catch block.
                    val jsonObject = JSONObject(data.toString())
                    if (jsonObject.has("en")){
                        val en = jsonObject.get("en") as String
                        if (jsonObject.has("en_sub")) {
                            val enSub = jsonObject.get("en_sub") as String
                            CMBaseCommonReport.reportCommon(en, enSub, null)
                        }
                    }
                }catch (e: Throwable){
                    e.printStackTrace()
                    // Only this failure path replies to the page, with "0".
                    callback.onResult("0")
                }

            }
        }

        // Login or role changes reload the page through showWebView, observed with the fragment as
        // lifecycle owner.
        LiveEventBus.get<Boolean>("loginSuccess").observe(
            this,
            { it ->
               showWebView()
            }
        )
        LiveEventBus.get<Boolean>("roleChange").observe(
            this,
            { it ->
                showWebView()
            }
        )
    }


    /**
     * Mirrors page load progress into progressView and restores the web view after an error once a
     * reload completes.
     */
    private inner class WebChromeProgressClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            progressView?.also { it ->
                if (newProgress == 100) {
                    it.visibility = View.GONE
                } else {
                    it.progress = newProgress
                }
            }

            // Example: after showErrorView hid the web view, a retry's showWebView hides the error
            // layout, so reaching 100 shows the web view again; while the error layout is showing,
            // the web view stays hidden.
            if (webView?.visibility == View.GONE && netErrorLayout?.visibility == View.GONE && newProgress == 100) {
                webView?.visibility = View.VISIBLE
            }

            super.onProgressChanged(view, newProgress)
        }
    }

    /**
     * Needs all three of read storage, write storage and camera. With them, it opens the album for
     * id 1 and the camera for any other id, limited to one compressed image returned directly.
     */
    private fun openPictureSelector(selectedId : Int) {
        if (PermissionChecker.checkSelfPermission(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
            && PermissionChecker.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
            && PermissionChecker.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA)
        ) {
            val pictureSelector = PictureSelector.create(this)
            val chooseMode = PictureMimeType.ofImage()
            if (selectedId == 1) {
                //从相册选择图片
                pictureSelector.openGallery(chooseMode)
                    .imageEngine(PictureImageLoader.getInstance())
                    .maxSelectNum(1)
                    .isCamera(false)
                    .isCompress(true)
                    .isSingleDirectReturn(true)
                    .forResult(PictureResultListener(selectedId))
            } else {
                //拍照
                pictureSelector.openCamera(chooseMode)
                    .imageEngine(PictureImageLoader.getInstance())
                    .maxSelectNum(1)
                    .isCamera(false)
                    .isCompress(true)
                    .isSingleDirectReturn(true)
                    .forResult(PictureResultListener(selectedId))
            }
        } else {
            // The first time, the system request is made; after any earlier result, a message
            // dialog points the user to the app settings instead.
            if (permissionRequested){
                showMessageDialog("使用此功能前需要您先授相机、相册、存储权限。")
            }else{
                requestMediaPermissions(selectedId)
            }
        }
    }
    /**
     * Shows the explanation dialog alongside the system prompt and passes selectedId as the
     * request code, so onRequestPermissionsResult can resume in the same mode; the dialog is
     * dismissed when the result arrives.
     */
    fun requestMediaPermissions(selectedId : Int) {
        permissionDialog = PermissionsTipsDialog(requireActivity()).also {
            it.show()
            it.setTexts(
                title1 = "相册、存储权限申请说明：",
                content1 = "使用当前添加物品功能，需要您授权相册、存储权限，用于相册图片的读取、写入。",
                title2 = "相机权限申请说明：",
                content2 = "使用当前添加物品功能，需要您授权相机权限，用于拍照上传。"
            )
        }
        requestPermissions(
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ),
            selectedId
        )
    }

    /**
     * Each result from recipePicLiveData uploads the file at compressPath to its presigned_url. On
     * success the page gets a JSON string with relative_url and presigned_url; on failure a toast
     * is posted to the UI thread and the callback is kept.
     */
    private fun observeRecipePicUpdates() {
        viewModel.recipePicLiveData.observe(this) { entity ->
            StatsTracker.log("updateRecipePicData  ${entity.presigned_url}" + " ----- " +entity.relative_url)
            ImageUploader.instance.upload(File(compressPath), entity.presigned_url, {
                val response = JSONObject()
                response.put("relative_url", entity.relative_url)
                response.put("presigned_url", entity.presigned_url)
                // Replying and clearing together mean one chooseImage call gets at most one
                // response.
                if (bridgeCallback != null) {
                    bridgeCallback?.onResult(response.toString())
                    bridgeCallback = null
                    compressPath = ""
                }
            }, {
                PictureThreadUtils.runOnUiThread {
                    Toast.makeText(
                        requireContext(), "上传失败重新选择图片上传", Toast.LENGTH_SHORT
                    ).show()
                }
            })
        }
    }

    private inner class PictureResultListener(selectedId: Int) : OnResultCallbackListener<LocalMedia> {
        @SuppressLint("LogNotTimber")
        override fun onResult(result: MutableList<LocalMedia>) {
            // Uses only the first result; an empty list does nothing.
            result.takeIf { it.isNotEmpty() }?.let {
                compressPath = it[0].compressPath
                val supportedFormats = mapOf(
                    "png" to "image/png",
                    "jpg" to "image/jpeg",
                    "jpeg" to "image/jpeg"
                )
                // 提取文件扩展名
                val fileExtension = compressPath.substringAfterLast('.', "").lowercase()
                // 检查格式支持
                if (fileExtension.isBlank() || fileExtension !in supportedFormats.keys) {
                    Toast.makeText(requireContext(), "图片格式不支持", Toast.LENGTH_SHORT).show()
                    return
                }
                // Hands the extension and a fixed tag to the view model; the upload itself happens
                // in the recipePicLiveData observer.
                viewModel.uploadRecipePic(fileExtension, "love")
            }
        }

        override fun onCancel() {

        }
    }


    /**
     * The web view belongs to the view hierarchy being destroyed, so it is torn down here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        webView?.destroy()
    }

    /**
     * onPause and onResume forward the fragment lifecycle to the web view.
     */
    override fun onPause() {
        super.onPause()
        webView?.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // runCatching swallows any exception thrown by dismiss.
        runCatching { permissionDialog?.dismiss() }
        permissionRequested = true
        // Only the first entry, camera in the requested order, is checked before opening the
        // selector.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            val pictureSelector = PictureSelector.create(this)
            val chooseMode = PictureMimeType.ofImage()
            // requestCode is the selectedId from requestMediaPermissions, so 1 reopens the album
            // flow and anything else opens the camera.
            if (requestCode == 1) {
                //从相册选择图片
                pictureSelector.openGallery(chooseMode)
                    .imageEngine(PictureImageLoader.getInstance())
                    .maxSelectNum(1)
                    .isCamera(false)
                    .isCompress(true)
                    .isSingleDirectReturn(true)
                    .forResult(PictureResultListener(requestCode))
            } else {
                //拍照
                pictureSelector.openCamera(chooseMode)
                    .imageEngine(PictureImageLoader.getInstance())
                    .maxSelectNum(1)
                    .isCamera(false)
                    .isCompress(true)
                    .isSingleDirectReturn(true)
                    .forResult(PictureResultListener(requestCode))
            }
        } else {
            Toast.makeText(requireActivity(), "请打开权限", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onResume() {
        super.onResume()
        StatsTracker.log("自定义web tab1 onResume")
        webView?.onResume()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results to WebViewHelper, which was attached to this fragment in initWebView.
        WebViewHelper.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Non-cancelable dialog with two buttons: confirm dismisses it and opens the app's system
     * settings page, while cancel only dismisses; nothing is shown once the activity is finishing.
     */
    protected fun showMessageDialog(message: String?) {
        if (requireActivity().isFinishing) return
        val dialog = PictureCustomDialog(context, R.layout.cmxw_picture_wind_base_dialog).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
        val btnCancel = dialog.findViewById<Button>(R.id.btn_cancel)
        val btnCommit = dialog.findViewById<Button>(R.id.btn_commit)
        dialog.findViewById<TextView>(R.id.tv_content).text = message

        btnCancel.setOnClickListener {
            if (!requireActivity().isFinishing) dialog.dismiss()
        }
        btnCommit.setOnClickListener {
            if (!requireActivity().isFinishing) dialog.dismiss()
            PermissionChecker.launchAppDetailsSettings(context)
        }
        dialog.show()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates without attaching; child views are found by id later in onLazyInit.
        val binding = CmxwFragmentWebViewBinding.inflate(inflater, container, false)
        return binding.root
    }
}
