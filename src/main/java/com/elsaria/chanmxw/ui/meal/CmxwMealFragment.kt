/*
 * Shows one Monday-to-Sunday week of meals as seven rows and lets the user page between weeks and
 * open the add-meal screen. onLazyInit wires the toolbar, list and buttons, then refreshMeals
 * builds the rows from MealStorage for the week held in currentWeekStart. The previous and next
 * buttons shift currentWeekStart by one week and rebuild the rows, and any "mealChange" bus event
 * rebuilds them too. Tapping a meal slot opens the add screen with the existing entry for editing,
 * or with the date and meal type for a new entry.
 */
package com.elsaria.chanmxw.ui.meal

import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.RequiresApi
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager

import com.jeremyliao.liveeventbus.LiveEventBus
import com.alibaba.android.arouter.facade.annotation.Route
import com.mm.pp.vv.ui.utils.CMBaseFragment
import com.elsaria.chanmxw.adapter.CmxwMealAdapter
import com.elsaria.chanmxw.adapter.WeekDayData
import com.elsaria.chanmxw.datetime.MealStorage
import com.elsaria.chanmxw.datetime.EventReporter
import com.elsaria.chanmxw.databinding.CmxwMealFragmentBinding

import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAdjusters

@Route(path = "/module_flavors/meal")
@RequiresApi(Build.VERSION_CODES.O)
class CmxwMealFragment : CMBaseFragment() {

    private lateinit var binding: CmxwMealFragmentBinding
    private val adapter by lazy { CmxwMealAdapter() }
    /**
     * Always a Monday: previousOrSame keeps today if it is Monday and otherwise steps back, e.g.
     * three days on a Thursday. Whole-week shifts keep it on Monday.
     */
    private var currentWeekStart: LocalDate = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CmxwMealFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onLazyInit() {
        super.onLazyInit()

        // setupToolbar attaches the adapter and layout manager, so it must run before refreshMeals
        // assigns items.
        setupToolbar()
        setupClickListeners()
        refreshMeals()
    }

    private fun setupToolbar() {
        binding.toolbar.setTitle("一日三餐")
        binding.toolbar.setBackListener {
            EventReporter.reportMealBack()
            router.goBack()
        }

        // 设置RecyclerView
        binding.recyclerView.apply {
            adapter = this@CmxwMealFragment.adapter
            layoutManager = LinearLayoutManager(requireContext())
        }

        // 设置CmxwMealAdapter的点击监听
        adapter.setOnItemClickListener { position, mealType ->
            val weekDay = adapter.items[position]

            // 根据mealType获取对应餐的数据
            val mealEntity = when (mealType) {
                // These codes match the meal values that refreshMeals assigns. Any other value
                // yields null and falls through to the new-entry branch.
                1 -> weekDay.breakfast
                2 -> weekDay.lunch
                3 -> weekDay.dinner
                4 -> weekDay.snack
                else -> null
            }

            // Passes a copy rather than the object held in the adapter's list.
            if (mealEntity != null) {
                // 已有数据，带参数进入编辑状态
                router.navigate(
                    path = "/module_pure/addmeal",
                    arguments = mapOf(
                        "mealEntity" to mealEntity.copy()
                    )
                )
            } else {
                // 没有数据，带参数进入新建状态
                router.navigate(
                    path = "/module_pure/addmeal",
                    arguments = mapOf(
                        "date" to weekDay.date,
                        "mealType" to mealType
                    )
                )
            }
        }
    }

    private fun setupClickListeners() {
        binding.apply {
            addButton.setOnClickListener {
                EventReporter.reportAddMealClick() // 报表内容
                // Opens the add screen with no arguments, so unlike a slot tap no date or meal
                // type is preset.
                router.navigate("/module_pure/addmeal")
            }

            emptyView.setOnClickListener {
                EventReporter.reportAddMealClick() // 报表内容
                router.navigate("/module_pure/addmeal")
            }

            previousButton.setOnClickListener {
                currentWeekStart = currentWeekStart.minusWeeks(1)
                refreshMeals()
            }

            nextButton.setOnClickListener {
                currentWeekStart = currentWeekStart.plusWeeks(1)
                refreshMeals()
            }
        }

        // The observer is bound to the fragment's lifecycle, and the payload is ignored. Any post
        // rebuilds the week currently shown.
        LiveEventBus
            .get<Any>("mealChange")
            .observe(this) {
                refreshMeals()
            }
    }

    private fun refreshMeals() {
        // The week is inclusive: Monday plus 6 days is Sunday.
        val weekEnd = currentWeekStart.plusDays(6)
        val formatter = DateTimeFormatter.ofPattern("yyyy.MM.dd")
        binding.dateText.text = "${currentWeekStart.format(formatter)}——${weekEnd.format(formatter)}"

        val allMeals = MealStorage.getRecipes()
        val weekDays = mutableListOf<WeekDayData>()
        val weekDayNames = arrayOf("周一", "周二", "周三", "周四", "周五", "周六", "周日")
        val dateFormatter = DateTimeFormatter.ofPattern("yyyy年MM月dd日")

        // 首先创建7天的数据结构
        for (i in 0..6) {
            val currentDate = currentWeekStart.plusDays(i.toLong())
            // Meals are matched only by this text being a prefix of mealEntity.time, so the stored
            // time must start with the same yyyy年MM月dd日 form.
            val dateStr = currentDate.format(dateFormatter)
            val weekData = WeekDayData(
                dateStr,
                currentDate.dayOfMonth.toString(),
                weekDayNames[i], null, null, null, null
            )

            // Every stored meal is scanned for each of the seven days. If two meals share a day
            // and a type, the later one in the list overwrites the earlier.
            allMeals.forEach { mealEntity ->
                if (mealEntity.time.startsWith(dateStr)) {
                    // Meal values outside 1 to 4 are dropped without an error.
                    when (mealEntity.meal) {
                        1 -> weekData.breakfast = mealEntity
                        2 -> weekData.lunch = mealEntity
                        3 -> weekData.dinner = mealEntity
                        4 -> weekData.snack = mealEntity
                    }
                }
            }

            weekDays.add(weekData)
        }

        // 检查是否处于空状态：遍历所有天数，看是否每一天都完全没有吃的
        val hasData = weekDays.any { day ->
            day.breakfast != null || day.lunch != null || day.dinner != null || day.snack != null
        }

        // The empty view shows only when none of the 28 slots across the seven days holds a meal.
        binding.emptyView.isVisible = !hasData
        adapter.setTransparentBackground(!hasData)

        // Items are assigned last, after the empty view and background state for this week are
        // set.
        adapter.items = weekDays
    }

    override fun onKeyEvent(keyCode: Int, keyEvent: KeyEvent?): Boolean {
        // Back is reported and handled here as the toolbar back action does; returning true stops
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventReporter.reportMealBack()
            router.goBack()
            return true
        }
        return super.onKeyEvent(keyCode, keyEvent)
    }

    override fun onDestroyView() {
        // Adds nothing beyond the base class teardown.
        super.onDestroyView()
    }
}
