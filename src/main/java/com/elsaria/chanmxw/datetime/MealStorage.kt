/*
 * Keeps three kinds of local data: the saved recipe list as one object in CacheUtils under
 * "add_recipe", and the collected titles and clock-in dates as colon-joined strings in the "cmxw"
 * SharedPreferences. Recipe writes rewrite the whole list and then post an empty string on the
 * "mealChange" LiveEventBus channel, so observers must reload through getRecipes. Collected titles
 * are turned into pictures through FoodRepository.findPictureByName.
 */
package com.elsaria.chanmxw.datetime

import android.content.Context
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.mm.pp.vv.ui.utils.CacheUtils
import com.elsaria.chanmxw.data.CmxwFoodPictureInfo
import com.elsaria.chanmxw.data.CmxwMealEntity

object MealStorage {

    init {
        Gson()
    }

    /**
     * Replaces by mealId: the old entry is removed and the new one appended, so an edited recipe
     * moves to the end; for [A(1), B(2)], saving B'(2) gives [A, B'].
     */
    fun saveRecipe(entity: CmxwMealEntity) {
        val list = getRecipes().toMutableList()
        val find = list.find { it.mealId == entity.mealId }
        find?.let {
            list.remove(it)
        }
        list.add(entity)
        CacheUtils.getCache().putObject("add_recipe", list)
        LiveEventBus.get<String>("mealChange")
            .post("")
    }
    /**
     * Writes the list and posts the change event even when no entry matched.
     */
    fun removeRecipe(entity: CmxwMealEntity) {
        val list = getRecipes().toMutableList()
        val find = list.find { it.mealId == entity.mealId }
        find?.let {
            list.remove(it)
        }
        CacheUtils.getCache().putObject("add_recipe", list)
        LiveEventBus.get<String>("mealChange")
            .post("")
    }

    fun getRecipes(): List<CmxwMealEntity> {
        if (CacheUtils.getCache().getObject("add_recipe") == null) {
            return mutableListOf()
        }
        // Unchecked cast of whatever the cache stored under this key; an absent entry yields a
        // fresh empty list instead.
        return CacheUtils.getCache().getObject("add_recipe") as List<CmxwMealEntity>
    }
    /**
     * Appends without checking for duplicates, so adding a title twice stores it twice; a title
     * containing a colon would later split into separate entries.
     */
    fun addCollect(context: Context, title: String) {
        val sharedPreferences = context.getSharedPreferences("cmxw", Context.MODE_PRIVATE)
        val collect = sharedPreferences.getString("collect", "")
        val edit = sharedPreferences.edit()
        if (collect.isNullOrEmpty()) {
            edit.putString("collect", title)
        } else {
            edit.putString("collect", "$collect:$title")
        }
        edit.apply()
    }
    fun removeCollect(context: Context, title: String) {
        val sharedPreferences = context.getSharedPreferences("cmxw", Context.MODE_PRIVATE)
        val collect = sharedPreferences.getString("collect", "")
        if (!collect.isNullOrEmpty()) {
            // Only the first equal entry is removed, so "a:b:a" minus "a" becomes "b:a"; removing
            // the last title stores an empty string.
            val list = collect.split(":").toMutableList()
            val find = list.find { it == title }
            find?.let {
                list.remove(it)
            }
            val edit = sharedPreferences.edit()
            edit.putString("collect", list.joinToString(":"))
            edit.apply()
        }
    }
    fun isCollected(context: Context, title: String): Boolean {
        val sharedPreferences = context.getSharedPreferences("cmxw", Context.MODE_PRIVATE)
        val collect = sharedPreferences.getString("collect", "")
        if (!collect.isNullOrEmpty()) {
            // Exact match against the stored titles, as removeCollect does.
            return collect.split(":").contains(title)
        }
        return false
    }
    fun getCollectedFoods(context: Context): List<CmxwFoodPictureInfo> {
        val sharedPreferences = context.getSharedPreferences("cmxw", Context.MODE_PRIVATE)
        val collect = sharedPreferences.getString("collect", "")
        val list = mutableListOf<CmxwFoodPictureInfo>()
        if (!collect.isNullOrEmpty()) {
            val split = collect.split(":")
            split.forEach {
                // Titles with no matching picture are skipped, so the result can be shorter than
                // the stored list.
                FoodRepository.INSTANCE.findPictureByName(it)?.let {
                    list.add(it)
                }
            }
        }
        return list
    }

    // Clock-in dates are stored as a colon-separated list
    fun getClockInDates(context: Context): List<String> {
        val sharedPreferences = context.getSharedPreferences("cmxw", Context.MODE_PRIVATE)
        val datesStr = sharedPreferences.getString("clock_in_dates", "")
        return if (datesStr.isNullOrEmpty()) emptyList() else datesStr.split(":")
    }

    fun addClockInDate(context: Context, date: String) {
        val sharedPreferences = context.getSharedPreferences("cmxw", Context.MODE_PRIVATE)
        val datesStr = sharedPreferences.getString("clock_in_dates", "")
        if (datesStr.isNullOrEmpty()) {
            sharedPreferences.edit().putString("clock_in_dates", date).apply()
        } else {
            if (!datesStr.contains(date)) {
                sharedPreferences.edit().putString("clock_in_dates", "$datesStr:$date").apply()
            }
        }
    }

    fun isClockedInOn(context: Context, date: String): Boolean {
        // Exact match per stored entry, since getClockInDates splits on colons.
        return getClockInDates(context).contains(date)
    }
}
