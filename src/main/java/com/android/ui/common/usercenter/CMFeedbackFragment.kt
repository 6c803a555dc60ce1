/*
 * Presents a feedback form where typing in the suggestion field updates a live character counter
 * and the submit button posts the suggestion and mobile number as JSON to a report endpoint. All
 * wiring happens in onLazyInit, which must run after the view exists because every lookup goes
 * through requireView(). submitFeedBack reads the fields on the main thread, sends the request on
 * an IO coroutine through the lazily built client, then returns to the main thread to toast the
 * outcome. The screen closes only when the HTTP status is 2xx and the body carries error_code 0.
 */
package com.android.ui.common.usercenter

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.google.gson.Gson

import shared.ui.res.ids.LayoutIds
import shared.ui.res.ids.ViewIds

import okhttp3.OkHttpClient
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

import app.common.core.web.h5.config.UrlConfig
import com.alibaba.android.arouter.facade.annotation.Route
import com.mm.pp.vv.ui.utils.CMBaseFragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.json.JSONObject

import java.util.concurrent.TimeUnit

@Route(path = "/module_king/feedback")
class CMFeedbackFragment : CMBaseFragment() {
    private val gson = Gson()
    private val reportPath="video/ai/report"
    /**
     * Only sets the counter's denominator and its colour threshold; the input itself is never
     * truncated here.
     */
    private val maxContentLength = 300

    // 懒初始化OkHttpClient（仅创建1次）
    private val clientLazy: Lazy<OkHttpClient> = lazy {
        // Each of the three phases may wait up to 60 seconds before the call throws, which then
        // reaches the outer catch in submitFeedBack.
        OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build()
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return inflater.inflate(LayoutIds.feedbackLayout, container, false)
    }
    /**
     * 绑定点击事件和输入监听
     */
    private fun bindListeners() {
        // 关闭按钮点击事件
        requireView().findViewById<ImageView>(ViewIds.closeIcon).setOnClickListener { view ->
            router.navigateBack()
        }
        // 提交按钮点击事件
        requireView().findViewById<TextView>(ViewIds.submitButton).setOnClickListener { view ->
            val suggestContent = requireView().findViewById<EditText>(ViewIds.edit_suggest).text
            // Checks raw length, so text made only of spaces passes and is submitted.
            if (suggestContent.isEmpty()) {
                Toast.makeText(requireContext(), "请填写反馈内容", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            submitFeedBack()
        }
        requireView().findViewById<EditText>(ViewIds.edit_suggest)
            .addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Runs on every edit, so the counter stays in step with pasted or deleted text as
                // well as typing.
                updateCounter()
            }
            override fun afterTextChanged(s: Editable?) {}
        })
    }
    // 初始化UI组件
    private fun initViews() {}
    // 更新计数器
    private fun updateCounter() {

        val currentLength = requireView().findViewById<EditText>(ViewIds.edit_suggest).text.length
        val counterText = requireView().findViewById<TextView>(ViewIds.counterText)
        "$currentLength/$maxContentLength".also { counterText.text = it }
        // 字数超限提示
        if (currentLength < maxContentLength) {
            // Grey only while strictly below the limit: 299 characters shows "299/300" in grey,
            // while 300 shows "300/300" in red.
            counterText.setTextColor(android.graphics.Color.parseColor("#333333"))
        } else {
            counterText.setTextColor(android.graphics.Color.RED)
        }
    }
    // 懒加载client实例（仅第一次调用时创建，后续复用）
    private val httpClient: OkHttpClient
        get() = clientLazy.value
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onLazyInit() {
        super.onLazyInit()
        // 初始化UI组件
        initViews()
        // 绑定按钮点击事件
        bindListeners()
    }
    /**
     * 提交反馈
     */
    fun submitFeedBack() {
        // 1. 拼接JSON参数
        val reqData = mapOf(
            "content_illegal" to "",
            "content_effect" to "",
            "content_other" to requireView().findViewById<EditText>(ViewIds.edit_suggest).text.toString(),
            "content_type" to 2,
            "mobile" to requireView().findViewById<EditText>(ViewIds.mobileInput).text.toString()
        )
        // content_type serializes as the JSON number 2, and the two unused categories are sent as
        // empty strings.
        val jsonData = gson.toJson(reqData)
        // 2. 异步请求（IO线程执行网络操作）
        GlobalScope.launch(Dispatchers.IO) {
            try {
                // 构建请求
                val request = Request.Builder()
                    .url(UrlConfig.getFeedbackBaseUrl()+reportPath)
                    .addHeader("app-id", "YOUR_APP_ID")
                    .post(RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonData))
                    .build()
                // 执行请求
                val response: Response = httpClient.newCall(request).execute()
                // Read before the body is consumed so it is still available for the error message.
                val statusCode = response.code()
                // These defaults survive a null body, so a 2xx reply without a body still counts
                // as failure.
                var businessCode = -1
                var businessMsg = "未知错误"
                // 解析响应
                try {
                    val resStr: String? = response.body()?.string()
                    resStr?.let {
                        val jsonObj = JSONObject(it)
                        // optInt also yields -1 when the key is missing or its value cannot be
                        // read as an int, which again means failure.
                        businessCode = jsonObj.optInt("error_code", -1)
                        businessMsg = jsonObj.optString("error_message", "未知错误")
                    }
                } catch (e: Throwable) {
                    // A malformed body leaves businessCode at -1, so this message is what the
                    // failure toast shows.
                    businessMsg = "响应数据解析失败：${e.message}"
                }
                // 关键：手动关闭ResponseBody（避免资源泄漏）
                response.body()?.close()
                // 主线程处理结果（UI更新必须切主线程）
                launch(Dispatchers.Main) {
                    // Nothing is shown once the user has left the screen.
                    val context = context ?: return@launch
                    // Both checks are needed: a 2xx reply whose body has a nonzero error_code is
                    // still reported as failure.
                    if (response.isSuccessful && businessCode == 0) {
                        Toast.makeText(
                            context,
                            "感谢您的反馈，我们会尽快处理~",
                            Toast.LENGTH_SHORT
                        ).show()
                        router.navigateBack()
                    } else {
                        val errorMsg = when {
                            // For example, a 500 reply with an unparsable body yields
                            // "反馈失败（状态码：500）：" followed by the parse error text.
                            !response.isSuccessful -> "反馈失败（状态码：$statusCode）：$businessMsg"
                            else -> "反馈失败：$businessMsg"
                        }
                        Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show()
                    }
                }
            } catch (e: Exception) {
                // 主线程提示异常
                launch(Dispatchers.Main) {
                    // Reached when building or executing the request throws, such as on a timeout;
                    // if the fragment is detached, context is null and no toast is shown.
                    Toast.makeText(context ?: return@launch, "反馈失败，请重试", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
