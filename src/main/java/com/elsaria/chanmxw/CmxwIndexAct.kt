/*
 * The launcher activity. On first creation it pushes the main page as the root of its
 * RouteNavigator, then shows the consent dialog unless the "agreed" flag in the "policy"
 * preferences is already true. Agree stores that flag. The two links open the policy route with
 * the matching URL. Dismissing the dialog finishes the activity.
 */
package com.elsaria.chanmxw

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import app.privacy.dialog.PolicyListener
import app.privacy.dialog.PolicyManager
import app.privacy.dialog.PrivacyPolicyDialog
import com.alibaba.android.arouter.facade.annotation.Route
import com.mm.pp.vv.ui.utils.CMBaseActivity
import com.mm.pp.vv.ui.utils.RouteNavigator
import com.policy.sdk.common.config.agreement.AgreementUrls

/**
 * Launcher: hosts the app's fragment stack with the main page `/module_king/index` as root, and
 * asks for the privacy-policy consent until the user agrees.
 */
@Route(path = "/main/mainActivity")
class CmxwIndexAct : CMBaseActivity<Any>() {

    /**
     * Created with the activity and bound to fragment_container.
     */
    private val navigator = RouteNavigator(this, R.id.fragment_container)

    override fun getRouteNavigator(): RouteNavigator? = navigator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cmxw_activity_index)
        // Navigates only on first creation; after recreation the restored fragment state is kept.
        if (savedInstanceState == null) {
            navigator.navigate("/module_king/index")
        }
        // Runs on every creation, recreation included, so the dialog comes back until the flag is
        // stored.
        showPolicyDialog()
    }

    /** Disagree leaves the app; the links open the policy pages over the dialog. */
    private fun showPolicyDialog() {
        val prefs = getSharedPreferences("policy", Context.MODE_PRIVATE)
        // Once the flag is true, the method returns before it sets a listener or builds the
        // dialog.
        if (prefs.getBoolean("agreed", false)) return
        // PolicyManager is a shared object, so this listener replaces any listener that was set
        // earlier.
        PolicyManager.listener = object : PolicyListener {
            override fun onAgree() = prefs.edit().putBoolean("agreed", true).apply()
            override fun onDismiss() {}
            override fun onUserClick() = navigator.navigate("/module_mine/index/secrets_hw", mapOf("url" to AgreementUrls.userAgreementUrl()))
            override fun onPrivateClick() = navigator.navigate("/module_mine/index/secrets_hw", mapOf("url" to AgreementUrls.privacyPolicyUrl()))
        }
        // The caller's body view, which PolicyView places above the links and buttons.
        val body = TextView(this).apply { setText(R.string.policy_body) }
        PrivacyPolicyDialog(this, body, PolicyManager.agreeDialogId, false).apply {
            setDismissAction { finish() }
            setCancelable(false)
            show()
        }
    }
}
