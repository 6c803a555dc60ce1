/*
 * Shows a full-width dialog with one contact email that the user can tap to copy. onCreateView
 * inflates the view binding, and onStart sizes the window once the dialog exists. onViewCreated
 * writes the email into the text view and wires the email and close clicks. A tap on the email
 * goes through onEmailClicked to copyToClipboard, which puts the text on the system clipboard and
 * shows a short toast.
 */
package com.elsaria.chanmxw.ui.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.elsaria.chanmxw.databinding.CmxwContactDialogBinding

/**
 * 联系我们对话框
 * 功能：显示联系邮箱，支持复制功能
 */
class CmxwContactDialog : DialogFragment() {

    /**
     * Set in onCreateView, so it is only usable from onViewCreated onward; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: CmxwContactDialogBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CmxwContactDialogBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onStart() {
        super.onStart()

        // 横向像素
        val horizontal: Int = resources.displayMetrics.widthPixels

        dialog?.window?.apply {
            // 宽度占满屏幕，高度自适应
            attributes = attributes.apply {
                width = horizontal
                gravity = Gravity.CENTER
                height = WindowManager.LayoutParams.WRAP_CONTENT
            }
            // The transparent window background lets the layout's own background show instead of
            // the default dialog frame.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        dialog?.apply {
            setCancelable(true)
            setCanceledOnTouchOutside(true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val email = "contact@mail.example"

        binding.emailText.text = email
        binding.emailText.setOnClickListener { onEmailClicked(email, it) }
        binding.closeButton.setOnClickListener { onCloseClicked(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // region 邮箱点击事件（复制到剪贴板）
    private fun onEmailClicked(email: String, view: View) {
        copyToClipboard(email)
    }
    // endregion

    // region 关闭按钮点击事件
    private fun onCloseClicked(view: View) {
        // dismissAllowingStateLoss closes the dialog even after the host's state has been saved,
        // where a plain dismiss would throw.
        dismissAllowingStateLoss()
    }
    // endregion

    // region 复制文本到剪贴板
    private fun copyToClipboard(text: String) {
        val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The label "email" only describes the clip; the copied content is the text parameter.
        val clip = ClipData.newPlainText("email", text)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show()
    }
    // endregion
}
