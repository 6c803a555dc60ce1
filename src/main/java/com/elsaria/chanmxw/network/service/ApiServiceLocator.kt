package com.elsaria.chanmxw.network.service

import com.elsaria.chanmxw.network.core.ApiClient

/**
 * Hands out the Retrofit service, built once on first use.
 */
object ApiServiceLocator {
    /**
     * lazy is synchronized, so concurrent first callers share one instance.
     */
    val apiService: ApiService by lazy { ApiClient.INSTANCE.createService(ApiService::class.java) }
}
