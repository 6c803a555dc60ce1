package com.elsaria.chanmxw.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.elsaria.chanmxw.data.CmxwMealEntity
import com.elsaria.chanmxw.meal.MealDayProvider

/**
 * Home page state: today's date header and today's meals, or the empty view when there are none.
 */
class CmxwHomeViewModel : ViewModel() {
    private val provider = MealDayProvider()
    val dateInfo = MutableLiveData<DateInfo>()
    val meals = MutableLiveData<List<CmxwMealEntity>>()
    val showEmpty = MutableLiveData<Boolean>()

    fun load() = refresh()

    /** Reads the date and the meals stored for it again, e.g. after a meal changed. */
    fun refresh() {
        // The date is read once and used for both the header and the query, so they show the same
        // day.
        val info = provider.currentDateInfo
        dateInfo.value = info
        val list = provider.getMealsByDate(info.date)
        meals.value = list
        // Derived from the same list as meals, so the empty view and the list agree.
        showEmpty.value = list.isEmpty()
    }

    /** date "yyyy年MM月dd日", weekday "周X", and the third line of the header (the day of month). */
    data class DateInfo(val date: String, val weekday: String, val lunarDate: String)
}
