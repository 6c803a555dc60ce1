/*
 * Derives the business OkHttp client from the base client, so it inherits the 60-second timeouts,
 * and then adds header, signing and auth interceptors.
 */
package com.elsaria.chanmxw.network.core;

import okhttp3.OkHttpClient;

import kotlin.jvm.internal.Lambda;

import com.elsaria.chanmxw.network.interceptor.AuthInterceptor;
import com.elsaria.chanmxw.network.interceptor.HeaderInterceptor;
import com.elsaria.chanmxw.network.interceptor.SignInterceptor;

final class BusinessClientFactory extends Lambda<OkHttpClient> implements kotlin.jvm.functions.Function0<OkHttpClient> {
    public static final BusinessClientFactory INSTANCE = new BusinessClientFactory();

    BusinessClientFactory() {
        super(0);
    }

    @Override
    public final OkHttpClient invoke() {
        OkHttpClient baseClient = ApiClient.baseOkHttpClientOf(ApiClient.INSTANCE);
        // newBuilder shares the base client's connection pool and dispatcher. Interceptors run in
        // the order they are added: header first, then sign, then auth.
        OkHttpClient.Builder builder = baseClient.newBuilder();
        builder.addInterceptor(new HeaderInterceptor());
        builder.addInterceptor(new SignInterceptor());
        builder.addInterceptor(new AuthInterceptor());

        return builder.build();
    }
}
