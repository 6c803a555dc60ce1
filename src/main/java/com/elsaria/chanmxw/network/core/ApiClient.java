/*
 * Holds one shared Retrofit instance and the two OkHttp clients beneath it, each built lazily on
 * first use through Kotlin lazy holders. The first createService call reads the Retrofit value,
 * whose factory reads the business client, whose factory reads the base client, so all three are
 * built in that order.
 */
package com.elsaria.chanmxw.network.core;

import retrofit2.Retrofit;

import okhttp3.OkHttpClient;

import kotlin.LazyKt;
import kotlin.Lazy;

public final class ApiClient {

    /** 全局实例 */
    public static final ApiClient INSTANCE = new ApiClient();


    /** ① 基础 OkHttpClient（单例，60 秒超时） */
    private static final Lazy baseOkHttpClient = LazyKt.lazy(BaseClientFactory.INSTANCE);

    /** ② Retrofit（单例） */
    private static final Lazy retrofit = LazyKt.lazy(RetrofitFactory.INSTANCE);

    /** ③ 带拦截器的 OkHttpClient（单例） */
    private static final Lazy businessOkHttpClient = LazyKt.lazy(BusinessClientFactory.INSTANCE);

    private ApiClient() {}

    private final OkHttpClient getBaseOkHttpClient() {
        return (OkHttpClient) baseOkHttpClient.getValue();
    }

    private final OkHttpClient getBusinessOkHttpClient() {
        return (OkHttpClient) businessOkHttpClient.getValue();
    }

    private final Retrofit getRetrofit() {
        return (Retrofit) retrofit.getValue();
    }

    /** 供同包的工厂读取私有的基础客户端 */
    public static final OkHttpClient baseOkHttpClientOf(ApiClient client) {
        // Static bridge that lets the factory classes reach the private getters; passing INSTANCE
        // returns the same cached client every time.
        return client.getBaseOkHttpClient();
    }

    /** 供同包的工厂读取私有的业务客户端 */
    public static final OkHttpClient businessOkHttpClientOf(ApiClient client) {
        return client.getBusinessOkHttpClient();
    }

    /**
     * 通用服务构建
     *
     * @param serviceClass Retrofit 接口
     */
    public final <T> T createService(Class<T> serviceClass) {
        // Each call asks the single cached Retrofit for an implementation of the given interface.
        return getRetrofit().create(serviceClass);
    }

}
