/*
 * Builds the base OkHttp client with 60-second connect, read and write timeouts. ApiClient runs it
 * once through a lazy holder, and the business client is derived from the result.
 */
package com.elsaria.chanmxw.network.core;

import okhttp3.OkHttpClient;

import kotlin.jvm.internal.Lambda;

import java.util.concurrent.TimeUnit;

final class BaseClientFactory extends Lambda<OkHttpClient> implements kotlin.jvm.functions.Function0<OkHttpClient> {
    public static final BaseClientFactory INSTANCE = new BaseClientFactory();

    BaseClientFactory() {
        super(0);
    }

    @Override
    public final OkHttpClient invoke() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.connectTimeout(60L, TimeUnit.SECONDS);
        builder.readTimeout(60L, TimeUnit.SECONDS);
        builder.writeTimeout(60L, TimeUnit.SECONDS);

        return builder.build();
    }
}
