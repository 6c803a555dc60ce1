/*
 * Shows the month calendar with clocked-in days marked, plus a button that records today as a
 * clock-in. onCreate wires up the layout and the painter. refresh then reads the stored days from
 * MealStorage into the painter, redraws the calendar and sets the button state. Each button tap
 * stores today, reports the event and refreshes again.
 */
package com.elsaria.chanmxw.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.necer.calendar.MonthCalendar;
import com.elsaria.chanmxw.R;
import com.elsaria.chanmxw.datetime.DayPainter;
import com.elsaria.chanmxw.datetime.EventReporter;
import com.elsaria.chanmxw.datetime.MealStorage;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/**
 * 打卡对话框：本月日历（已打卡的日期由 DayPainter 画圈），按钮为今天打卡。
 * Clock-in days are stored by MealStorage as LocalDate.toString() text, the form DayPainter matches.
 */
public final class ClockInDialog extends Dialog {
    private final DayPainter dayPainter;
    private MonthCalendar monthCalendar;
    private TextView btnClockIn;

    public ClockInDialog(Context context) {
        super(context);
        dayPainter = new DayPainter(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.cmxw_dialog_clock_in);
        monthCalendar = findViewById(R.id.month_calendar);
        monthCalendar.setCalendarPainter(dayPainter);
        TextView tvMonth = findViewById(R.id.tv_month);
        // The month label is set once here from the calendar's first date, as a four-digit year
        // and a two-digit month.
        tvMonth.setText(monthCalendar.getFirstDate().format(DateTimeFormatter.ofPattern("yyyy年MM月")));
        btnClockIn = findViewById(R.id.btn_clock_in);
        btnClockIn.setOnClickListener(v -> {
            MealStorage.INSTANCE.addClockInDate(getContext(), LocalDate.now().toString());
            EventReporter.INSTANCE.reportClockIn();
            refresh();
        });
        refresh();
    }

    /** Marks the stored clock-in days and disables the button once today is clocked in. */
    private void refresh() {
        dayPainter.setCheckedDates(MealStorage.INSTANCE.getClockInDates(getContext()));
        // Asks the calendar to redraw, so the painter's new checked dates show.
        monthCalendar.notifyCalendar();
        boolean clockedIn = MealStorage.INSTANCE.isClockedInOn(getContext(), LocalDate.now().toString());
        btnClockIn.setEnabled(!clockedIn);
        btnClockIn.setText(clockedIn ? R.string.cmxw_vc_clock_in_done : R.string.cmxw_vc_clock_in);
    }
}
