package com.elsaria.chanmxw.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import java.security.MessageDigest

/**
 * Signs each request: "sign" is the MD5 hex of the timestamp followed by the request body.
 */
class SignInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val timestamp = System.currentTimeMillis().toString()
        // A request without a body signs the timestamp alone. The body is read as UTF-8.
        val body = Buffer().also { request.body()?.writeTo(it) }.readUtf8()
        // MD5 gives 16 bytes, so 32 lowercase hex digits. A negative byte prints unsigned, e.g. -1
        // as ff.
        val sign = MessageDigest.getInstance("MD5").digest((timestamp + body).toByteArray())
            .joinToString("") { "%02x".format(it) }
        return chain.proceed(
            request.newBuilder().header("timestamp", timestamp).header("sign", sign).build()
        )
    }
}
