/*
 * The main page keeps three tab fragments as children in tab_container and shows one at a time by
 * hiding the rest. onLazyInit makes each tab-bar child report its click and call showTab, then
 * shows tab 0. A tab's fragment is built through RouteNavigator the first time it is shown and is
 * found again later by its route path, which serves as its fragment tag. Key and back events go to
 * whichever child is not hidden.
 */
package com.android.ui.common

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.elsaria.chanmxw.R
import com.mm.pp.vv.ui.utils.CMBaseCommonReport
import com.mm.pp.vv.ui.utils.CMBaseFragment
import com.mm.pp.vv.ui.utils.RouteNavigator

/**
 * Main page: a tab bar over home, the recipe H5 page and me. Each tab's fragment is made from the
 * route table on its first show; the back key goes to the shown tab.
 */
@Route(path = "/module_king/index")
class CMZyMainFragment : CMBaseFragment() {

    /**
     * The array index is the tab position: child i of tab_bar opens tabPaths[i]. tab_bar needs at
     * least three children, because getChildAt returns null past its count.
     */
    private val tabPaths = arrayOf("/module_flavors/home", "/module_flavors/webview1", "/module_pure/me")

    /**
     * Looked up again on each read. requireView throws if this runs before onCreateView or after
     * the view is destroyed.
     */
    private val tabBar get() = requireView().findViewById<LinearLayout>(R.id.tab_bar)!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.cm_fragment_zy_main, container, false)

    override fun onLazyInit() {
        super.onLazyInit()
        for (position in tabPaths.indices) {
            tabBar.getChildAt(position).setOnClickListener {
                CMBaseCommonReport.reportTabClick(position)
                showTab(position)
            }
        }
        showTab(0)
    }

    private fun showTab(position: Int) {
        val path = tabPaths[position]
        val transaction = childFragmentManager.beginTransaction()
        // Every child whose tag is not the chosen path is hidden, so after the commit the chosen
        // tab is the child that shownTab finds.
        childFragmentManager.fragments.filter { it.tag != path }.forEach { transaction.hide(it) }
        val fragment = childFragmentManager.findFragmentByTag(path)
        // The first show builds the fragment. For example, the first tap on position 2 adds
        // /module_pure/me under that tag, and later taps only show it again.
        if (fragment == null) {
            transaction.add(R.id.tab_container, RouteNavigator.createFragment(path), path)
        } else {
            transaction.show(fragment)
        }
        transaction.commit()
        // Marks only the chosen tab as selected, so the tab bar can style it.
        for (i in tabPaths.indices) tabBar.getChildAt(i).isSelected = i == position
    }

    /**
     * Returns the first child that is not hidden. The result is null when no child is visible or
     * the visible one is not a CMBaseFragment, and the callers below then return false.
     */
    private fun shownTab(): CMBaseFragment? =
        childFragmentManager.fragments.firstOrNull { !it.isHidden } as? CMBaseFragment

    override fun onKeyEvent(keyCode: Int, event: KeyEvent?): Boolean = shownTab()?.onKeyEvent(keyCode, event) ?: false

    override fun shouldInterceptBack(): Boolean = shownTab()?.shouldInterceptBack() ?: false
}
