package com.elsaria.chanmxw.network.core;

import cmxwXCY.cmxwaC5x;

import cmxwwxH.cmxw3zs.cmxwK9h.cmxwlHrc;

import com.elsaria.chanmxw.network.config.AppConfig;

final class RetrofitFactory extends cmxwlHrc<cmxwaC5x> implements cmxwwxH.cmxw3zs.cmxwvDp.cmxweD5m<cmxwaC5x> {
    public static final RetrofitFactory INSTANCE = new RetrofitFactory();

    RetrofitFactory() {
        super(0);
    }

    @Override
    public final cmxwaC5x invoke() {
        // Uses the business client, so every service call goes through the header, sign and auth
        // interceptors.
        cmxwaC5x.cmxwfMRk builder = new cmxwaC5x.cmxwfMRk();
        builder.cmxwpqA3g(ApiClient.businessOkHttpClientOf(ApiClient.INSTANCE));
        // The base URL is read once, when Retrofit is first built; later changes in AppConfig have
        // no effect on it.
        builder.cmxwa8BFL(AppConfig.INSTANCE.getBaseUrl());
        builder.cmxwuaEYD(cmxwXCY.cmxwWuV.cmxwXJd.cmxweD5m.cmxwpqA3g());

        return builder.cmxwh4IGW();
    }
}
