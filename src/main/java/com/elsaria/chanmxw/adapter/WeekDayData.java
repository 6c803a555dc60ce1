/*
 * Holds one calendar day as three required strings (date, week and day) plus four meal entries
 * that may be null. CmxwMealAdapter reads one instance per row. The strings are fixed after
 * construction, while the meal slots can be replaced through setters. equals and hashCode cover
 * all seven fields, so replacing a meal changes both, which matters if an instance sits in a
 * hash-based collection.
 */
package com.elsaria.chanmxw.adapter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.elsaria.chanmxw.data.CmxwMealEntity;

import java.io.Serializable;

public final class WeekDayData implements Serializable {

    /**
     * Not shown by the adapter, but part of equality and hashing.
     */
    private final String date;

    private final String week;

    private final String day;

    /**
     * A null meal makes the adapter hide that cell's image.
     */
    private CmxwMealEntity breakfast;

    private CmxwMealEntity lunch;

    private CmxwMealEntity dinner;

    private CmxwMealEntity snack;

    /**
     * The three strings are checked for null; the four meals may be null.
     */
    public WeekDayData(
            String date,
            String week,
            String day,
            CmxwMealEntity breakfast,
            CmxwMealEntity lunch,
            CmxwMealEntity dinner,
            CmxwMealEntity snack
    ) {
        Intrinsics.checkNotNullParameter(date, "date");
        Intrinsics.checkNotNullParameter(week, "week");
        Intrinsics.checkNotNullParameter(day, "day");
        this.date = date;
        this.week = week;
        this.day = day;
        this.breakfast = breakfast;
        this.lunch = lunch;
        this.dinner = dinner;
        this.snack = snack;
    }

    /**
     * Each set bit in i replaces one meal with null: 8 for breakfast, 16 for lunch, 32 for dinner
     * and 64 for snack. For example, i = 72 (8 + 64) nulls breakfast and snack and keeps lunch and
     * dinner. The marker argument is never read.
     */
    public WeekDayData(
            String date,
            String week,
            String day,
            CmxwMealEntity breakfast,
            CmxwMealEntity lunch,
            CmxwMealEntity dinner,
            CmxwMealEntity snack,
            int i,
            DefaultConstructorMarker defaultConstructorMarker
    ) {
        this(date, week, day, (i & 8) != 0 ? null : breakfast, (i & 16) != 0 ? null : lunch, (i & 32) != 0 ? null : dinner, (i & 64) != 0 ? null : snack);
    }

    /**
     * 获取星期
     */
    public final String getWeek() {
        return week;
    }

    /**
     * 获取日
     */
    public final String getDay() {
        return day;
    }

    /**
     * 获取日期
     */
    public final String getDate() {
        return date;
    }

    public final CmxwMealEntity getDinner() {
        return dinner;
    }

    public final CmxwMealEntity getLunch() {
        return lunch;
    }

    public final CmxwMealEntity getBreakfast() {
        return breakfast;
    }

    public final CmxwMealEntity getSnack() {
        return snack;
    }

    /**
     * 设置早餐数据
     */
    public final void setBreakfast(CmxwMealEntity entity) {
        breakfast = entity;
    }

    /**
     * 设置午餐数据
     */
    public final void setLunch(CmxwMealEntity entity) {
        lunch = entity;
    }

    /**
     * 设置晚餐数据
     */
    public final void setDinner(CmxwMealEntity entity) {
        dinner = entity;
    }

    /**
     * 设置加餐数据
     */
    public final void setSnack(CmxwMealEntity entity) {
        snack = entity;
    }

    @Override
    public String toString() {
        return "WeekDayData(date=" + date + ", week=" + week + ", day=" + day + ", breakfast=" + breakfast + ", lunch=" + lunch + ", dinner=" + dinner + ", snack=" + snack + ')';
    }

    @Override
    public int hashCode() {
        // Folds the seven fields with multiplier 31 in declaration order, and a null meal
        // contributes 0, so equal objects always hash alike.
        return (((((((((((date.hashCode() * 31) + week.hashCode()) * 31) + day.hashCode()) * 31) + (breakfast == null ? 0 : breakfast.hashCode())) * 31) + (lunch == null ? 0 : lunch.hashCode())) * 31) + (dinner == null ? 0 : dinner.hashCode())) * 31) + (snack == null ? 0 : snack.hashCode());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WeekDayData)) {
            return false;
        }
        WeekDayData other = (WeekDayData) obj;
        if (!Intrinsics.areEqual(date, other.date)) {
            return false;
        }
        if (!Intrinsics.areEqual(week, other.week)) {
            return false;
        }
        if (!Intrinsics.areEqual(day, other.day)) {
            return false;
        }
        if (!Intrinsics.areEqual(breakfast, other.breakfast)) {
            return false;
        }
        if (!Intrinsics.areEqual(lunch, other.lunch)) {
            return false;
        }
        if (!Intrinsics.areEqual(dinner, other.dinner)) {
            return false;
        }
        return Intrinsics.areEqual(snack, other.snack);
    }
}
