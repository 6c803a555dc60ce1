package com.elsaria.chanmxw.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the app's identity header that every backend call carries.
 */
class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // header() replaces rather than appends, so a request carries one app-id.
        val request = chain.request().newBuilder()
            .header("app-id", "YOUR_APP_ID")
            .build()
        return chain.proceed(request)
    }
}
