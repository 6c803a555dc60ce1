/*
 * Builds the shared Retrofit instance on top of the business client, pointing it at the configured
 * base URL and decoding bodies with Gson.
 */
package com.elsaria.chanmxw.network.core;

import retrofit2.Retrofit;

import kotlin.jvm.internal.Lambda;

import com.elsaria.chanmxw.network.config.AppConfig;

final class RetrofitFactory extends Lambda<Retrofit> implements kotlin.jvm.functions.Function0<Retrofit> {
    public static final RetrofitFactory INSTANCE = new RetrofitFactory();

    RetrofitFactory() {
        super(0);
    }

    @Override
    public final Retrofit invoke() {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.client(ApiClient.businessOkHttpClientOf(ApiClient.INSTANCE));
        // Retrofit throws from this call if the base URL is malformed or its path does not end in
        // a slash.
        builder.baseUrl(AppConfig.INSTANCE.getBaseUrl());
        builder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());

        return builder.build();
    }
}
