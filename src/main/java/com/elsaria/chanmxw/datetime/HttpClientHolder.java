/*
 * Builds the OkHttp client used for uploads. It is a zero-argument Kotlin function object, and the
 * lazy holder in ImageUploader calls its invoke once. The client gets 30-second timeouts,
 * connection retry, the fallback DNS resolver and the retry interceptor.
 */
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
                builder.connectTimeout(30L, timeUnit);
                builder.readTimeout(30L, timeUnit);
                builder.writeTimeout(30L, timeUnit);
                builder.retryOnConnectionFailure(true);
                builder.dns(new ImageUploader.DnsResolver());
				// With these arguments each call gets up to four attempts, with sleeps of 1000,
				// 2000 and then 3000 ms after network errors.
				builder.addInterceptor(new ImageUploader.RetryInterceptor(3, 1000L));
                return builder.build();
            }

}
