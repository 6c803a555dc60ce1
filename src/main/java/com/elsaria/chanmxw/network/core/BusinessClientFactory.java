package com.elsaria.chanmxw.network.core;

import cmxwiCZ.cmxwlN8Y;

import cmxwwxH.cmxw3zs.cmxwK9h.cmxwlHrc;

import com.elsaria.chanmxw.network.interceptor.AuthInterceptor;
import com.elsaria.chanmxw.network.interceptor.HeaderInterceptor;
import com.elsaria.chanmxw.network.interceptor.SignInterceptor;

final class BusinessClientFactory extends cmxwlHrc<cmxwlN8Y> implements cmxwwxH.cmxw3zs.cmxwvDp.cmxweD5m<cmxwlN8Y> {
    public static final BusinessClientFactory INSTANCE = new BusinessClientFactory();

    BusinessClientFactory() {
        super(0);
    }

    /**
     * Starts from the base client, so its 60-second timeouts carry over; the base client itself is
     * left without interceptors.
     */
    @Override
    public final cmxwlN8Y invoke() {
        cmxwlN8Y baseClient = ApiClient.baseOkHttpClientOf(ApiClient.INSTANCE);
        cmxwlN8Y.cmxwfMRk builder = baseClient.cmxwy8Hzs();
        // Interceptors run in the order they are added: headers first, then signing, then auth.
        builder.cmxwuaEYD(new HeaderInterceptor());
        builder.cmxwuaEYD(new SignInterceptor());
        builder.cmxwuaEYD(new AuthInterceptor());

        return builder.cmxwa8BFL();
    }
}
