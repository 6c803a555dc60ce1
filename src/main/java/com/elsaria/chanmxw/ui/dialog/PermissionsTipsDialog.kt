/*
 * Shows a dialog without a title, pinned to the top of the screen, with two headed paragraphs
 * explaining permissions that setTexts fills in. All window setup runs in init, so the content
 * views exist before any setTexts call.
 */
package com.elsaria.chanmxw.ui.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.elsaria.chanmxw.R

/**
 * 权限申请说明弹窗
 * 系统权限弹框显示期间，在屏幕顶部说明相册、存储与相机权限的用途；权限结果返回后由调用方关闭。
 */
class PermissionsTipsDialog(activity: FragmentActivity) : Dialog(activity) {

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.cmxw_dialog_permissions_tips)
        // Full width and wrap height at top gravity make a banner; the transparent background lets
        // the layout's own background show in place of the dialog's default one.
        window?.apply {
            setGravity(Gravity.TOP)
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    // region 设置说明文字（两段：标题 + 内容）
    fun setTexts(title1: String, content1: String, title2: String, content2: String) {
        findViewById<TextView>(R.id.tv_title1)?.text = title1
        findViewById<TextView>(R.id.tv_content1)?.text = content1
        findViewById<TextView>(R.id.tv_title2)?.text = title2
        findViewById<TextView>(R.id.tv_content2)?.text = content2
    }
    // endregion
}
