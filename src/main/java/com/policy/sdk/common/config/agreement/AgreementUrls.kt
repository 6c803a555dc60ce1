package com.policy.sdk.common.config.agreement

/**
 * Addresses of the user agreement and privacy policy pages; the system properties
 * chanmxw.userAgreementUrl and chanmxw.privacyPolicyUrl replace them at run time.
 */
object AgreementUrls {
    /**
     * The property is read on every call, so a value set later takes effect on the next call.
     */
    @JvmStatic
    fun userAgreementUrl(): String = System.getProperty("chanmxw.userAgreementUrl", "https://policy.example/user_agreement.html")

    @JvmStatic
    fun privacyPolicyUrl(): String = System.getProperty("chanmxw.privacyPolicyUrl", "https://policy.example/privacy_policy.html")
}
