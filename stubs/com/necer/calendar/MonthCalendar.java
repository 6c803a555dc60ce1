/*
 * Stand-in for com.necer.calendar.MonthCalendar of NCalendar (not served here): the month of today
 * as a grid of six weeks from Sunday to Saturday, each date cell drawn by the CalendarPainter as
 * today, a date of this month, or a date of the month before or after.
 */
package com.necer.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.necer.painter.CalendarPainter;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;

public class MonthCalendar extends View {
    private static final int ROWS = 6;
    /**
     * Fixed to today's month, while NCalendar pages between months.
     */
    private final LocalDate today = LocalDate.now();
    private final LocalDate firstDayOfMonth = today.withDayOfMonth(1);
    /**
     * Always empty: taps select nothing here, unlike NCalendar.
     */
    private final List<LocalDate> selectedDateList = new ArrayList<>();
    private final RectF cell = new RectF();
    private CalendarPainter calendarPainter;

    public MonthCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCalendarPainter(CalendarPainter calendarPainter) {
        this.calendarPainter = calendarPainter;
        invalidate();
    }

    /** Redraws every date, e.g. after the painter's data changed. */
    public void notifyCalendar() {
        invalidate();
    }

    /** The first day of the month shown. */
    public LocalDate getFirstDate() {
        return firstDayOfMonth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());
        setMeasuredDimension(width, resolveSize(rowHeight * ROWS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (calendarPainter == null) return;
        LocalDate start = firstDayOfMonth.with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY));
        float cellWidth = getWidth() / 7f;
        float cellHeight = getHeight() / (float) ROWS;
        for (int i = 0; i < ROWS * 7; i++) {
            LocalDate date = start.plusDays(i);
            float left = (i % 7) * cellWidth;
            float top = (i / 7) * cellHeight;
            cell.set(left, top, left + cellWidth, top + cellHeight);
            if (date.equals(today)) {
                calendarPainter.onDrawToday(canvas, cell, date, selectedDateList);
            } else if (date.getMonth() == firstDayOfMonth.getMonth()) {
                calendarPainter.onDrawCurrentMonthOrWeek(canvas, cell, date, selectedDateList);
            } else {
                calendarPainter.onDrawLastOrNextMonth(canvas, cell, date, selectedDateList);
            }
        }
    }
}
