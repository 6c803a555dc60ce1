/*
 * Shows the user-center screen, whose views are bound only when the base fragment calls
 * onLazyInit. bindViews fills the app-name and logo text from string resources looked up by name,
 * sets the contact text, and wires three rows to copy that text, open a clear-cache dialog and
 * open the about page. Every lookup goes through findCachedView, and onDestroyView empties its
 * cache so a new view hierarchy is looked up again.
 */
package com.android.ui.common

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import app.module.king.res.LayoutIds
import app.module.king.res.ViewIds
import com.alibaba.android.arouter.facade.annotation.Route
import com.mm.pp.vv.ui.utils.CMBaseActivity
import com.mm.pp.vv.ui.utils.CMBaseFragment
import com.mm.pp.vv.ui.utils.ResourceUtils
import com.mm.pp.vv.ui.utils.navigate

@Route(path = "/module_king/mine")
class CMUserCenterFragment : CMBaseFragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(LayoutIds.fragmentUserCenter, container, false)
    }

    /**
     * Runs after onCreateView has inflated the layout. The name and logo use safe casts and are
     * skipped when missing, while the three rows and the contact TextView use hard casts and throw
     * when the lookup returns null.
     */
    private fun bindViews() {
        val tvAppName = findCachedView(ViewIds.tvAppName) as TextView?
        tvAppName?.text = context?.getText(ResourceUtils.getStringId(activity, "app_name"))

        val tvLogo = findCachedView(ViewIds.tvLogo) as TextView?
        tvLogo?.text = context?.getText(ResourceUtils.getStringId(activity, "splash_logo_txt"))

        val layoutQqNumber = findCachedView(ViewIds.layoutQqNumber) as ConstraintLayout
        val tvQqNumber = findCachedView(ViewIds.tvQqNumber) as TextView
        // Method references fit the (View) -> Unit listener type, so each handler receives the
        // clicked view even though it does not use it.
        layoutQqNumber.setOnClickListener(::copyQqNumber)
        tvQqNumber.text = "contact@mail.example"

        val layoutClearCache = findCachedView(ViewIds.layoutClearCache) as ConstraintLayout
        layoutClearCache.setOnClickListener(::showClearCacheDialog)

        val layoutAbout = findCachedView(ViewIds.layoutAbout) as ConstraintLayout
        layoutAbout.setOnClickListener(::openAboutPage)
    }

    override fun onLazyInit() {
        super.onLazyInit()
        bindViews()
    }

    /**
     * requireContext throws if the fragment is detached. The negative button's null listener only
     * dismisses the dialog.
     */
    private fun showClearCacheDialog(view: View) {
        val builder = AlertDialog.Builder(requireContext())
        builder.setPositiveButton("确认") { dialog, which ->
            showToast("缓存清理完成")
        }
        builder.setNegativeButton("取消", null)
        builder.setTitle("确定要删除所有缓存？")
        builder.show()
    }

    /**
     * Reads the text back from the TextView rather than using a constant, so the copy always
     * matches what is shown.
     */
    private fun copyQqNumber(view: View) {
        val cm =
            CMBaseActivity.getCurrentActivity()?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData.newPlainText(
            "qq_number", (findCachedView(ViewIds.tvQqNumber) as TextView).text
        )
        cm.setPrimaryClip(clipData)
        showToast("复制QQ号成功")
    }

    private fun openAboutPage(view: View) {
        router.navigate("/module_mine/index/about")
    }

    // Views already looked up, by id.
    val cachedViews = mutableMapOf<Int, View>()

    // Looks up a view by id in the fragment's view, caching every hit.
    fun findCachedView(id: Int): View? {
        // getOrPut stores only non-null results: the non-local return exits with null before
        // anything is put, so a missing id is searched again on the next call.
        return cachedViews.getOrPut(id) {
            view?.findViewById(id) ?: return null
        }
    }

    // Release fragment-level view cache with the view hierarchy during cleanup.
    override fun clearViewCache() {
        cachedViews.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
