/*
 * Lets the user pick a day, hour and minute from three wheel pickers and hands the result back as
 * one string. show creates the dialog, stores the initial text and callback on it and adds it at
 * once. onViewCreated then parses that text into date, hour and minute, seeds the three selected
 * fields, builds the day lists and sets up the pickers. Each picker's listener overwrites its
 * matching selected field as the user scrolls. The confirm button joins the three fields, passes
 * the string to the callback and dismisses; close and cancel only dismiss.
 */
package com.elsaria.chanmxw.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.RequiresApi
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.elsaria.chanmxw.datetime.DateTimeFormatHelper
import com.elsaria.chanmxw.databinding.CmxwTimeSelectedDialogBinding
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import org.jaaksi.pickerview.widget.PickerView
import org.jaaksi.pickerview.widget.BasePickerView
import org.jaaksi.pickerview.widget.DefaultCenterDecoration

/**
 * 时间选择对话框
 * 功能：显示日期、小时、分钟选择器
 * 1.关闭/取消：点击关闭对话框
 * 2.确定：返回 日期 + 小时:分钟 拼接的时间文本
 */
// region 时间选择对话框实现
@RequiresApi(Build.VERSION_CODES.O)
class CmxwTimeSelectedDialog : DialogFragment() {
    // region 字段声明
    private lateinit var binding: CmxwTimeSelectedDialogBinding
    /**
     * Must be non-null and parseable by DateTimeFormatHelper before onViewCreated, since both the
     * value and the parse result are force-unwrapped there.
     */
    private var timeText: String? = null // 初始时间文本
    private var onTimeSelected: ((String) -> Unit)? = null

    // 存储日期列表
    private var dates: MutableList<String> = ArrayList()
    /**
     * Kept parallel to dates: index i in both lists is the same day, so a picker position taken
     * from dayLabels can be looked up in dates.
     */
    private var dayLabels: MutableList<String> = ArrayList() // 用于显示的日期标签（"今天"或MM月dd日）

    // 当前选择的值 日期 小时 分钟
    private var selectedDate = ""
    /**
     * After a scroll, hour and minute hold two-digit strings, e.g. 7 becomes "07", so they can be
     * joined directly into the result.
     */
    private var selectedHour = ""
    private var selectedMinute = ""
    // endregion

    companion object {
        // region 显示
        fun show(
            activity: FragmentActivity,
            timeText: String?,
            onTimeSelected: ((String) -> Unit)?
        ) {
            val dialog = CmxwTimeSelectedDialog()
            dialog.timeText = timeText
            dialog.onTimeSelected = onTimeSelected
            // Fields are set before the transaction, and commitNowAllowingStateLoss adds the
            // dialog synchronously with the class's simple name as tag.
            activity.supportFragmentManager
                .beginTransaction()
                .add(dialog, CmxwTimeSelectedDialog::class.java.simpleName)
                .commitNowAllowingStateLoss()
        }
        // endregion

        @JvmStatic
        fun formatPickerText(picker: BasePickerView<*>?, position: Int, text: CharSequence?): CharSequence? = text
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CmxwTimeSelectedDialogBinding.inflate(inflater, container, false)
        return binding.root
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun onStart() {
        super.onStart()

        // 横向像素
        val horizontal: Int = resources.displayMetrics.widthPixels

        // 设置对话框尺寸和位置
        dialog?.window?.apply {
            attributes = attributes.apply {
                width = horizontal
                gravity = Gravity.CENTER
                height = WindowManager.LayoutParams.WRAP_CONTENT
            }
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        // 设置对话框行为
        dialog?.apply {
            setCancelable(true)
            setCanceledOnTouchOutside(true)
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ){
        super.onViewCreated(view, savedInstanceState)

        // 解析初始时间
        val (initDate, initHour, initMinute) = DateTimeFormatHelper.INSTANCE.parseDateTime(timeText!!)!!
        selectedDate = initDate
        selectedHour = initHour
        selectedMinute = initMinute

        // 初始化日期列表
        populateDates()

        // 设置关闭按钮
        binding.closeButton.setOnClickListener { onCloseClicked(it) }

        // 设置取消按钮
        binding.cancelButton.setOnClickListener { onCancelClicked(it) }

        // 设置确定按钮
        binding.confirmButton.setOnClickListener { onConfirmClicked(it) }

        // 设置时间选择器（小时、分钟）
        setupPicker(binding.pvHour, 0, 23, initHour.toInt(), 101)
        // Both adapters start at 0, so a parsed hour or minute doubles as the picker position,
        // e.g. hour "08" gives position 8; codes 101 and 102 tell onTimeValueSelected which field
        // to update.
        setupPicker(binding.pvMin, 0, 59, initMinute.toInt(), 102)

        // 设置日期选择器
        binding.datePicker.apply {
            // The wheel shows dayLabels while selection maps back through dates, so populateDates
            // must have filled both lists before this point.
            setAdapter(org.jaaksi.pickerview.adapter.ArrayWheelAdapter(dayLabels))
            setHorizontal(false)
            // The date wheel does not wrap around, unlike the hour and minute wheels, so the first
            // day and today stay at the two ends.
            setIsCirculation(false)
            setCanTap(false)
            setDisallowInterceptTouch(false)
            setVisibleItemCount(5)
            setTextSize(20, 20)
            // indexOf matches the full yyyy年MM月dd日 string; a parsed date in another form or
            // outside the generated range gives -1.
            setSelectedPosition(dates.indexOf(initDate))
            setCenterDecoration(DefaultCenterDecoration(requireContext()).apply {
                setLineColor(Color.TRANSPARENT)
            })
            setColor(Color.parseColor("#333333"), Color.parseColor("#999999"))
            setShadowsColors(intArrayOf(Color.TRANSPARENT, Color.TRANSPARENT, Color.TRANSPARENT))
            setOnSelectedListener { picker: BasePickerView<*>, position: Int ->
                onDateSelected(picker, position)
            }
        }
    }

    // region 关闭按钮点击事件
    private fun onCloseClicked(view: View) {
        dismiss()
    }
    // endregion

    // region 取消按钮点击事件
    private fun onCancelClicked(view: View) {
        dismiss()
    }
    // endregion

    // region 确定按钮点击事件
    private fun onConfirmClicked(view: View) {
        // Joins the fields with no separator between date and hour, e.g. a yyyy年MM月dd日 string
        // followed by "07:30"; if no picker moved, it is built from the parsed initial parts.
        val updatedTime = "$selectedDate$selectedHour:$selectedMinute"
        onTimeSelected?.invoke(updatedTime)
        dismiss()
    }
    // endregion

    // region 生成日期列表（从2020年1月1日到现在）
    private fun populateDates() {
        // The long format is the value stored in dates and returned; the short format is only used
        // for labels.
        val formatterLong = DateTimeFormatter.ofPattern("yyyy年MM月dd日")
        val formatterShort = DateTimeFormatter.ofPattern("MM月dd日")
        var currentDate = LocalDate.of(2020, 1, 1)
        val today = LocalDate.now()

        // Loops inclusively from the first day through today, one entry per day, so the last item
        // is always today and is labelled 今天.
        while (!currentDate.isAfter(today)) {
            dates.add(currentDate.format(formatterLong))
            val label = if (currentDate == today) {
                "今天"
            } else {
                currentDate.format(formatterShort)
            }
            dayLabels.add(label)
            currentDate = currentDate.plusDays(1)
        }
    }
    // endregion

    // region 时间选择器选中事件处理（小时/分钟）
    private fun onTimeValueSelected(
        code: Int,
        picker: BasePickerView<*>,
        position: Int,
    ) {
        // NumericWheelAdapter items are read back as Int, then zero-padded to two digits.
        val value = picker.getAdapter().getItem(position) as Int
        val paddedValue = "%02d".format(value)

        // Codes other than 101 and 102 change nothing.
        when (code) {
            101 -> selectedHour = paddedValue
            102 -> selectedMinute = paddedValue
        }
    }
    // endregion

    // region 日期选择器选中事件处理
    private fun onDateSelected(picker: BasePickerView<*>, position: Int) {
        selectedDate = dates[position]
    }
    // endregion


    // region 初始化时间选择器（小时/分钟）
    private fun setupPicker(
        picker: PickerView<Any>,
        start: Int,
        end: Int,
        selected: Int,
        code: Int
    ) {
        // A negative start value skips the whole setup, leaving the picker with no adapter or
        // listener.
        if (selected < 0) return
        // 滚动时禁止父布局拦截触摸事件
        picker.setOnTouchListener { v, event ->
            when (event.action) {
                // While a finger is down or moving, the parent is asked not to intercept, so a
                // vertical drag on the wheel is not taken by an enclosing scroll; UP and CANCEL
                // hand interception back.
                MotionEvent.ACTION_DOWN -> v.parent.requestDisallowInterceptTouchEvent(true)
                MotionEvent.ACTION_MOVE -> v.parent.requestDisallowInterceptTouchEvent(true)
                MotionEvent.ACTION_UP -> v.parent.requestDisallowInterceptTouchEvent(false)
                MotionEvent.ACTION_CANCEL -> v.parent.requestDisallowInterceptTouchEvent(false)
            }
            false // 事件需要继续传递给 PickerView 以处理滚动，因此返回 false
        }
        picker.setAdapter(org.jaaksi.pickerview.adapter.NumericWheelAdapter(start, end))
        picker.apply {
            setHorizontal(false)
            setTextSize(20, 20)
            // Hour and minute wheels wrap around, so scrolling past 23 or 59 continues at 0.
            setIsCirculation(true)
            setCanTap(false)
            setDisallowInterceptTouch(false)
            setVisibleItemCount(5)
            // 原样显示选项文本
            setFormatter { _, _, item -> item }
            setCenterDecoration(DefaultCenterDecoration(requireContext()).apply { setLineColor(Color.TRANSPARENT) })
            setColor(Color.parseColor("#333333"), Color.parseColor("#999999"))
            setSelectedPosition(selected)
            setShadowsColors(intArrayOf(Color.TRANSPARENT, Color.TRANSPARENT, Color.TRANSPARENT))
            setOnSelectedListener { picker: BasePickerView<*>, position: Int ->
                onTimeValueSelected(code, picker, position)
            }
        }
    }
    // endregion


}
// endregion
