package app.common.core.web.h5.config

/**
 * Addresses of the H5 page, the event report endpoint and the feedback API. Each can be replaced at
 * run time by the system property chanmxw.<name> (e.g. chanmxw.reportUrl).
 */
object UrlConfig {
    /**
     * Each getter reads the system property on every call, so a value set later applies to the
     * next caller.
     */
    @JvmStatic
    fun getH5Url(): String = System.getProperty("chanmxw.h5Url", "https://h5.app.example/")

    @JvmStatic
    fun getReportUrl(): String = System.getProperty("chanmxw.reportUrl", "https://report.example/video/app/log")

    @JvmStatic
    fun getFeedbackBaseUrl(): String = System.getProperty("chanmxw.feedbackBaseUrl", "https://api.service.example/")
}
