package com.elsaria.chanmxw.datetime;

import okhttp3.OkHttpClient;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.concurrent.TimeUnit;

final class HttpClientHolder extends Lambda<OkHttpClient>
    implements Function0<OkHttpClient> {

			public static final HttpClientHolder instance = new HttpClientHolder();

            HttpClientHolder() {
				super(0);}

            @Override
            public final OkHttpClient invoke() {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                TimeUnit timeUnit = TimeUnit.SECONDS;
                builder.cmxwZTXHT(30L, timeUnit);
                builder.cmxwCQuTc(30L, timeUnit);
                builder.cmxwXB64E(30L, timeUnit);
                builder.cmxwpqA3g(true);
                builder.dns(new ImageUploader.DnsResolver());
				builder.cmxwuaEYD(new ImageUploader.RetryInterceptor(3, 0L, 2, null));
                return builder.build();
            }

}
