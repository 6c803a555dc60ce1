package com.elsaria.chanmxw.network.core;

import cmxwiCZ.cmxwlN8Y;

import cmxwwxH.cmxw3zs.cmxwK9h.cmxwlHrc;

import java.util.concurrent.TimeUnit;

/**
 * The base client is built once through the lazy field in ApiClient and is then reused as the
 * template for the business client.
 */
final class BaseClientFactory extends cmxwlHrc<cmxwlN8Y> implements cmxwwxH.cmxw3zs.cmxwvDp.cmxweD5m<cmxwlN8Y> {
    public static final BaseClientFactory INSTANCE = new BaseClientFactory();

    BaseClientFactory() {
        super(0);
    }

    @Override
    public final cmxwlN8Y invoke() {
        cmxwlN8Y.cmxwfMRk builder = new cmxwlN8Y.cmxwfMRk();

        // All three timeouts are set to 60 seconds.
        builder.cmxwZTXHT(60L, TimeUnit.SECONDS);
        builder.cmxwCQuTc(60L, TimeUnit.SECONDS);
        builder.cmxwXB64E(60L, TimeUnit.SECONDS);

        return builder.cmxwa8BFL();
    }
}
