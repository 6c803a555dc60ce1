/*
 * Builds the profile screen as tappable rows: collection, copy-email, user agreement, privacy
 * policy and about. Listeners are attached on lazy init using the binding from onCreateView. Every
 * row except copy-email logs an event through EventReporter before routing. Both agreement rows
 * use one route and pass the page address as the url parameter.
 */
package com.elsaria.chanmxw.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.annotation.Route
import com.mm.pp.vv.ui.utils.CMBaseFragment
import com.mm.pp.vv.ui.utils.RouteNavigator
import com.elsaria.chanmxw.datetime.EventReporter
import com.elsaria.chanmxw.databinding.CmxwFragmentMeBinding
import com.policy.sdk.common.config.agreement.AgreementUrls

/**
 * 我的页面
 */
@Route(path = "/module_pure/me")
class HymtMeFragment : CMBaseFragment() {

    private lateinit var binding: CmxwFragmentMeBinding

    override fun onLazyInit() {
        super.onLazyInit()
        setupClickListeners()
    }

    private fun setupClickListeners() {
        // 独家收藏
        binding.collectionLayout.setOnClickListener {
            // Logged through reportSearchClick, whereas the rows below use reportMeEntryClick with
            // an index.
            EventReporter.reportSearchClick()
            RouteNavigator.navigate(router, "/module_flavors/collection")
        }

        // 邮箱（复制）
        binding.emailCopyLayout.setOnClickListener {
            val clipboard = context?.getSystemService(android.content.Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
            // The clip's label is qq_number; its text matches the address set on emailText below.
            val clip = android.content.ClipData.newPlainText("qq_number", "contact@mail.example")
            clipboard.setPrimaryClip(clip)
            showToast("复制成功")
        }

        // Set on lazy init, so the shown text and the copied text stay identical.
        binding.emailText.text = "contact@mail.example"

        // 用户协议
        binding.termsLayout.setOnClickListener {
            // Indices used here: 4 for terms, 3 for privacy, 2 for about.
            EventReporter.reportMeEntryClick(4)
            RouteNavigator.navigate(
                router,
                "/module_mine/index/secrets",
                mapOf("url" to AgreementUrls.userAgreementUrl())
            )
        }

        // 隐私政策
        binding.privacyLayout.setOnClickListener {
            EventReporter.reportMeEntryClick(3)
            RouteNavigator.navigate(
                router,
                "/module_mine/index/secrets",
                mapOf("url" to AgreementUrls.privacyPolicyUrl())
            )
        }

        // 关于我们
        binding.aboutLayout.setOnClickListener {
            EventReporter.reportMeEntryClick(2)
            RouteNavigator.navigate(router, "/module_mine/index/about")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CmxwFragmentMeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
