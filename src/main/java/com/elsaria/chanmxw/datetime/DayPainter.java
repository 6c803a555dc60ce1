/*
 * Draws the day cells of a calendar view through the calendar library's painter callbacks, and
 * each callback funnels into drawDay. drawDay paints a filled circle behind dates listed in
 * checkedDates, then draws the day number centered in the cell. checkedDates is replaced by
 * setCheckedDates and read on every draw. Adjacent-month days get the inactive color, and today is
 * painted like any other current day.
 */
package com.elsaria.chanmxw.datetime;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.necer.painter.CalendarPainter;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * 自定义日期绘制
 */
public final class DayPainter implements CalendarPainter {
    private final Context context;
    /**
     * Holds dates as LocalDate.toString text (yyyy-MM-dd); entries in any other format never
     * match.
     */
    private final List<String> checkedDates;
    /**
     * Shared by circle and text drawing, so each branch sets the color before it draws.
     */
    private final Paint dayPaint;

    public DayPainter(Context context) {
        this.context = context;
        // Anti-aliasing smooths the circle and text edges.
        this.dayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.checkedDates = new ArrayList<>();
        this.dayPaint.setTextSize(UiUtils.INSTANCE.spToPx(context, 14));
        this.dayPaint.setTextAlign(Paint.Align.CENTER);
    }

    private final void drawDay(Canvas canvas, RectF rectF, LocalDate localDate, boolean isActive) {
        String dateText = localDate.toString();
        boolean contains = this.checkedDates.contains(dateText);
        float centerY = rectF.centerY();
        float centerX = rectF.centerX();
        // checked dates get a filled circle; other days are dark when active, grey otherwise
        if (contains) {
            this.dayPaint.setColor(-2497890);
            // Radius is 80% of half the shorter side: a 100x80 cell gives 40 * 0.8 = 32.
            canvas.drawCircle(centerX, centerY, (Math.min(rectF.width(), rectF.height()) / 2) * 0.8f, this.dayPaint);
            // Switches back to the active text color so the number is not drawn in the circle's
            // color.
            this.dayPaint.setColor(-13421773);
        } else if (isActive) {
            this.dayPaint.setColor(-13421773);
        } else {
            this.dayPaint.setColor(Color.LTGRAY);
        }
        Paint.FontMetrics fontMetrics = this.dayPaint.getFontMetrics();
        // With top -20 and bottom 5, the baseline sits at centerY + (25 / 2 - 5) = centerY + 7.5.
        float bottom = fontMetrics.bottom;
        // baseline that centers the text vertically in the cell
        canvas.drawText(String.valueOf(localDate.getDayOfMonth()), centerX, centerY + (((bottom - fontMetrics.top) / 2.0f) - bottom), this.dayPaint);
    }

    @Override // com.necer.painter.CalendarPainter
    public void onDrawLastOrNextMonth(Canvas canvas, RectF rectF, LocalDate localDate, List<LocalDate> checkedDateList) {
        drawDay(canvas, rectF, localDate, false);
    }

    @Override // com.necer.painter.CalendarPainter
    public void onDrawToday(Canvas canvas, RectF rectF, LocalDate localDate, List<LocalDate> checkedDateList) {
        drawDay(canvas, rectF, localDate, true);
    }

    @Override // com.necer.painter.CalendarPainter
    public void onDrawCurrentMonthOrWeek(Canvas canvas, RectF rectF, LocalDate localDate, List<LocalDate> checkedDateList) {
        drawDay(canvas, rectF, localDate, true);
    }

    /**
     * Replaces the whole set; an empty list clears all highlights.
     */
    public final void setCheckedDates(List<String> dates) {
        this.checkedDates.clear();
        this.checkedDates.addAll(dates);
    }

    @Override // com.necer.painter.CalendarPainter
    public void onDrawDisableDate(Canvas canvas, RectF rectF, LocalDate localDate) {
        CalendarPainter.super.onDrawDisableDate(canvas, rectF, localDate);
    }
}
