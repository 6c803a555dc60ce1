package com.elsaria.chanmxw.network.interceptor

import com.android.utils.CMLoginInfo
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Tells the backend whether the user is signed in ("1") or not ("0").
 */
class AuthInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val login = if (CMLoginInfo.instance.isLogin) "1" else "0"
        // header() replaces any earlier is-login value. The flag is read again on every call.
        return chain.proceed(chain.request().newBuilder().header("is-login", login).build())
    }
}
