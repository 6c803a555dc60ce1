package com.mm.pp.vv.ui.utils

/**
 * Consent-dialog reports: whether the user opened the user agreement or the privacy policy before
 * agreeing, and disagree taps.
 */
object PolicyStats {
    var userClicked = false
    var privateClicked = false

    /**
     * p1 is the user agreement, p2 the privacy policy; "1" means opened.
     */
    fun report() {
        CMBaseCommonReport.reportCommon(
            "policy", "agree",
            mapOf("p1" to if (userClicked) "1" else "0", "p2" to if (privateClicked) "1" else "0")
        )
    }

    fun reportDisagree(type: Int) {
        // type is sent unchanged as p1.
        CMBaseCommonReport.reportCommon("policy", "disagree", mapOf("p1" to type.toString()))
    }
}
