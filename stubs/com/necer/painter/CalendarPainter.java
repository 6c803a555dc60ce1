/*
 * Stand-in for com.necer.painter.CalendarPainter of NCalendar (not served here): how a calendar
 * view draws each date cell: today, a date of the month shown, a date of the month before or
 * after, and a disabled date (drawn blank unless the painter draws it).
 */
package com.necer.painter;

import android.graphics.Canvas;
import android.graphics.RectF;

import java.time.LocalDate;
import java.util.List;

public interface CalendarPainter {
    /**
     * java.time dates here; NCalendar passes Joda-Time LocalDate.
     */
    void onDrawToday(Canvas canvas, RectF rectF, LocalDate localDate, List<LocalDate> selectedDateList);

    void onDrawCurrentMonthOrWeek(Canvas canvas, RectF rectF, LocalDate localDate, List<LocalDate> selectedDateList);

    void onDrawLastOrNextMonth(Canvas canvas, RectF rectF, LocalDate localDate, List<LocalDate> selectedDateList);

    default void onDrawDisableDate(Canvas canvas, RectF rectF, LocalDate localDate) {
    }
}
