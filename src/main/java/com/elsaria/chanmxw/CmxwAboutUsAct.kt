package com.elsaria.chanmxw

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.model.CollectionItem
import com.app.model.DetailItem
import com.mm.pp.vv.ui.utils.CMBaseActivity
import com.mm.pp.vv.ui.utils.RouteNavigator

/**
 * The personal-information list that ships with the app, opened from the About page.
 */
val informationCollectionList = arrayListOf(
    CollectionItem("设备信息", false, arrayListOf(
        DetailItem("设备型号和品牌", "用于统计应用的使用情况"),
        DetailItem("网络状态", "用于判断能否加载网页和提交反馈")
    ), "暂无收集记录"),
    CollectionItem("饮食记录", false, arrayListOf(
        DetailItem("餐食时间、类型、评分和文字", "仅保存在本机，用于展示饮食日记"),
        DetailItem("餐食照片", "仅保存在本机，用于展示饮食日记")
    ), "暂无收集记录"),
    CollectionItem("位置信息", false, arrayListOf(), "本应用不收集位置信息"),
    CollectionItem("账号信息", true, arrayListOf(
        DetailItem("手机号", "用于登录和找回账号")
    ), "暂无收集记录")
)

/**
 * About page: app name and version, and the entries to feedback and the personal-information
 * list. It hosts those pages itself, over the about content, with its own navigator.
 */
@Route(path = "/module_mine/index/about")
class CmxwAboutUsAct : CMBaseActivity<Any>() {
    // Stays null until onCreate finishes, so getRouteNavigator returns null before then.
    private var navigator: RouteNavigator? = null

    override fun getRouteNavigator(): RouteNavigator? = navigator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cmxw_activity_about_us)
        // The about content is the navigator's root, so back from a page it opened returns here.
        if (savedInstanceState == null) {
            // commitNow adds the root at once, so it is already in the container when the
            // navigator is created below.
            supportFragmentManager.beginTransaction().add(R.id.about_container, AboutFragment()).commitNow()
        }
        // Built again on every creation; after recreation the restored about fragment is still the
        // container's root.
        navigator = RouteNavigator(this, R.id.about_container)
    }

    // A nested class with no arguments, so the fragment manager can recreate it after the process
    // is restored.
    class AboutFragment : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.cmxw_fragment_about_us, container, false)

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            val context = requireContext()
            // versionName can be null, and string concatenation then shows "版本 null".
            view.findViewById<TextView>(R.id.about_version).text =
                "版本 " + context.packageManager.getPackageInfo(context.packageName, 0).versionName
            // The host makes its navigator only after this root page is shown, so it is read on tap.
            val host = requireActivity() as CmxwAboutUsAct
            view.findViewById<View>(R.id.about_feedback).setOnClickListener {
                host.getRouteNavigator()?.navigate("/module_king/feedback")
            }
            view.findViewById<View>(R.id.about_information).setOnClickListener {
                // The list is an ArrayList of Serializable items, so it can be stored as a
                // Serializable argument.
                host.getRouteNavigator()?.navigate("/module_king/information_collection",
                    mapOf("informationCollectionList" to informationCollectionList))
            }
        }
    }
}
