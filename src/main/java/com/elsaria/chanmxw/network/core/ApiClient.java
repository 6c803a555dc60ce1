package com.elsaria.chanmxw.network.core;

import cmxwXCY.cmxwaC5x;

import cmxwiCZ.cmxwlN8Y;

import cmxwwxH.cmxweePd;
import cmxwwxH.cmxwvUOQ;

/**
 * The three fields below are each created once on first getValue(); retrofit depends on
 * businessOkHttpClient, which in turn depends on baseOkHttpClient.
 */
public final class ApiClient {

    /** 全局实例 */
    public static final ApiClient INSTANCE = new ApiClient();


    /** ① 基础 OkHttpClient（单例，60 秒超时） */
    private static final cmxwvUOQ baseOkHttpClient = cmxweePd.cmxwa8BFL(BaseClientFactory.INSTANCE);

    /** ② Retrofit（单例） */
    private static final cmxwvUOQ retrofit = cmxweePd.cmxwa8BFL(RetrofitFactory.INSTANCE);

    /** ③ 带拦截器的 OkHttpClient（单例） */
    private static final cmxwvUOQ businessOkHttpClient = cmxweePd.cmxwa8BFL(BusinessClientFactory.INSTANCE);

    private ApiClient() {}

    private final cmxwlN8Y getBaseOkHttpClient() {
        return (cmxwlN8Y) baseOkHttpClient.getValue();
    }

    private final cmxwlN8Y getBusinessOkHttpClient() {
        return (cmxwlN8Y) businessOkHttpClient.getValue();
    }

    private final cmxwaC5x getRetrofit() {
        return (cmxwaC5x) retrofit.getValue();
    }

    /** 供同包的工厂读取私有的基础客户端 */
    public static final cmxwlN8Y baseOkHttpClientOf(ApiClient client) {
        return client.getBaseOkHttpClient();
    }

    /** 供同包的工厂读取私有的业务客户端 */
    public static final cmxwlN8Y businessOkHttpClientOf(ApiClient client) {
        return client.getBusinessOkHttpClient();
    }

    /**
     * 通用服务构建
     *
     * @param serviceClass Retrofit 接口
     */
    public final <T> T createService(Class<T> serviceClass) {
        cmxwaC5x retrofitValue = getRetrofit();
        return retrofitValue.cmxwa8BFL(serviceClass);
    }

}
