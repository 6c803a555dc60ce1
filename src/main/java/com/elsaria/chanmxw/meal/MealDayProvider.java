/*
 * Selects the stored meals for one day, and builds today's display date for the home view model.
 * getMealsByDate scans every recipe from MealStorage, keeps those whose time string begins with
 * the given date text, and sorts them with MealComparator. getCurrentDateInfo reads the current
 * calendar and packs the formatted date, weekday label and zero-padded day into a DateInfo.
 */
package com.elsaria.chanmxw.meal;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

import com.elsaria.chanmxw.datetime.MealStorage;
import com.elsaria.chanmxw.data.CmxwMealEntity;
import com.elsaria.chanmxw.viewmodel.CmxwHomeViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * 根据日期获取对应餐食，以及提供当前日期显示信息的工具类。
 */
public final class MealDayProvider {
    
    /**
     * 根据日期字符串获取当天的餐点集合
     * @param dateStr 日期字符串
     * @return 一天的餐点集合，按餐次排序
     */
    public final List<CmxwMealEntity> getMealsByDate(String dateStr) {
        Intrinsics.checkNotNullParameter(dateStr, "dateStr");
        Iterable<CmxwMealEntity> allMeals = MealStorage.INSTANCE.getRecipes();
        Collection<CmxwMealEntity> dayMeals = new ArrayList<>();
        for (CmxwMealEntity meal : allMeals) {
            // This is a case-sensitive prefix match on the raw time string, so an empty dateStr
            // matches every meal.
            if (StringsKt.startsWith(meal.getTime(), dateStr, false)) {
                dayMeals.add(meal);
            }
        }

        // sortedWith returns a new stable-sorted list, so meals with an equal getMeal value keep
        // their storage order.
        return CollectionsKt.sortedWith(dayMeals, new MealComparator());
    }
    
    /**
     * 获取当前日期信息
     */
    public final CmxwHomeViewModel.DateInfo getCurrentDateInfo() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1; // 月份从0开始，需要+1
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int weekDayIndex = calendar.get(Calendar.DAY_OF_WEEK);
        
        // 格式化日期信息
        String fullDate = String.format(Locale.getDefault(), "%d年%02d月%02d日", year, month, day);
        
        // 获取星期几
        String[] weekDays = {"", "周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, which is why index 0 is an empty placeholder; a
        // Monday gives 2 and maps to "周一".
        String weekDay = weekDays[weekDayIndex];
        
        // 获取日
        String dayNumber = String.format("%02d", day);
        
        return new CmxwHomeViewModel.DateInfo(fullDate, weekDay, dayNumber);
    }
    
    public static final class MealComparator implements Comparator<CmxwMealEntity> {
        @Override
        public final int compare(CmxwMealEntity a, CmxwMealEntity b) {
            // Kotlin's compareValues orders a null meal before any non-null one, so meals with no
            // meal value sort first.
            return kotlin.comparisons.ComparisonsKt.compareValues(
                    a.getMeal(),
                    b.getMeal()
            );
        }
    }
}
