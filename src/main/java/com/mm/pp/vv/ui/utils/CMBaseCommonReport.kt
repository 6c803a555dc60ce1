/*
 * Sends analytics events as JSON in an HTTP POST to the report URL. reportCommon merges device
 * fields, process fields and the event names with the caller's extras. It serializes them on the
 * calling thread, then posts from a coroutine on the IO dispatcher and only logs the outcome, so
 * callers get no result. The tab and on/off helpers fill in fixed event names and a single p1
 * value. Every report shares one lazily built OkHttpClient with 60-second timeouts.
 */
package com.mm.pp.vv.ui.utils

import android.util.Log
import app.common.core.web.h5.config.UrlConfig
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import java.util.concurrent.TimeUnit

object CMBaseCommonReport {

    private val gson = Gson()

    // 延迟初始化OkHttpClient
    private val clientLazy = lazy {
        OkHttpClient.Builder().apply {
            connectTimeout(60, TimeUnit.SECONDS)
            readTimeout(60, TimeUnit.SECONDS)
            writeTimeout(60, TimeUnit.SECONDS)
        }.build()
    }

    private fun getClient(): OkHttpClient = clientLazy.value

    // 公共上报入口
    fun reportCommon(en: String?, subEn: String?, p: Map<String, String>?) {
        if (en.isNullOrEmpty()) {
            Log.w(StatsTracker.tag, "日志上报失败：主事件 en 为空")
            return
        }

        // 公共参数
        val commonParams = mutableMapOf(
            "qid" to QidHelper.getQid(),
            "md" to DeviceInfo.getModel(),
            "ba" to DeviceInfo.getBrand(),
            "ct" to System.currentTimeMillis(),
            "pid" to android.os.Process.myPid(),
            "en" to en,
            "subEn" to subEn
        )
        // Caller entries are added last, so a key such as "en" or "ct" in p replaces the common
        // value.
        p?.let { commonParams.putAll(it) }

        val baseUrl = UrlConfig.getReportUrl()
        // The map is serialized before launching, so the coroutine posts a fixed snapshot of it.
        val jsonParams = gson.toJson(commonParams)

        // 协程异步上报（不阻塞主线程）
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val requestBuilder = Request
                    .Builder()
                    .url(baseUrl)
                    .addHeader("app-id", "YOUR_APP_ID")
                    .post(
                        RequestBody.create(
                            MediaType.parse("application/json;charset=utf-8"),
                            jsonParams
                        )
                    )

                // 发送请求
                val request = requestBuilder.build()
                val response = getClient().newCall(request).execute()

                // 简单合格性检查
                if (response.isSuccessful) {
                    Log.d(StatsTracker.tag, "日志上报成功：$jsonParams")
                } else {
                    Log.e(StatsTracker.tag, "日志上报失败：响应码=${response.code()}, 消息=${response.message()}")
                }
                // The body is closed for both successful and error responses, and its content is
                // never read.
                response.body()?.close()
            } catch (e: Exception) {
                Log.e(StatsTracker.tag, "日志上报异常：en=$en", e)
            }
        }
    }

    // Tab 上报（按需调用）
    fun reportTabClick(position: Int) {
        // position is zero-based and p1 is one-based: position 0 sends p1 = "1".
        reportCommon("tab", "c", mapOf("p1" to (position + 1).toString()))
    }

    // 通用开关上报（按需调用）
    fun reportOnOff(isOn: Boolean) {
        reportCommon("on", "o", mapOf("p1" to if (isOn) "1" else "0"))
    }

}
