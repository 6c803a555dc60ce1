package com.elsaria.chanmxw.network.config

/**
 * Settings of the recipe API. Each value can be replaced at run time by the system property
 * "chanmxw.<name>", e.g. to point the app at a local server.
 */
object AppConfig {
    /** Base address of the recipe API; it must end in "/". */
    val baseUrl: String
        get() = System.getProperty("chanmxw.baseUrl", "https://api.service.example/")
}
