/*
 * Turns strings shaped like yyyy年MM月dd日HH:mm into display pieces: a date/hour/minute triple, a
 * Chinese weekday label, or a single reformatted line. Each method parses its input on its own,
 * shares no state, and returns null instead of throwing when parsing fails. parseDateTime and
 * getWeekdayName use java.time and catch only DateTimeParseException. formatDateTime uses
 * SimpleDateFormat with the default locale and catches every Exception.
 */
package com.elsaria.chanmxw.datetime;

import android.os.Build;

import androidx.annotation.RequiresApi;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Triple;
import kotlin.text.StringsKt;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

@RequiresApi(api = Build.VERSION_CODES.O)
public final class DateTimeFormatHelper {
    /**
     * Holds the single shared instance; the private constructor prevents any other instances.
     */
    public static final DateTimeFormatHelper instance;
    
    private DateTimeFormatHelper() {
    }

    static {
        instance = new DateTimeFormatHelper();
    }
    /**
     * Static initializers run in textual order, so the static block has already set instance
     * before this line reads it, and both fields refer to the same object.
     */
    public static final DateTimeFormatHelper INSTANCE = instance;
    
    public final Triple<String, String, String> parseDateTime(String datetimeStr) {
        Intrinsics.checkNotNullParameter(datetimeStr, "datetimeStr");
        // The pattern needs two-digit month, day, hour and minute with the literal characters
        // between them, so input missing a leading zero fails to parse and yields null.
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy年MM月dd日HH:mm");
        Triple<String, String, String> result = null;
        try {
            LocalDateTime localDateTime = LocalDateTime.parse(datetimeStr, formatter);
            // Hour and minute are padded from their int values, so an hour of 9 and a minute of 7
            // become "09" and "07", matching the two-digit date part.
            result = new Triple<>(localDateTime.format(DateTimeFormatter.ofPattern("yyyy年MM月dd日")),
                    StringsKt.padStart(String.valueOf(localDateTime.getHour()), 2, '0'),
                    StringsKt.padStart(String.valueOf(localDateTime.getMinute()), 2, '0'));
        } catch (DateTimeParseException e) {
        }
        // Stays null when parsing threw, so callers must null-check the triple.
        return result;
    }

    /**
     * Returns the Chinese weekday label for the parsed date, or null if the string does not match
     * the pattern.
     */
    public final String getWeekdayName(String datetimeStr) {
        String weekDay;
        Intrinsics.checkNotNullParameter(datetimeStr, "datetimeStr");
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy年MM月dd日HH:mm");
        String result = null;
        try {
            LocalDate date = LocalDateTime.parse(datetimeStr, formatter).toLocalDate();
            switch (date.getDayOfWeek()) {
                case MONDAY:
                    weekDay = "周一";
                    break;
                case TUESDAY:
                    weekDay = "周二";
                    break;
                case WEDNESDAY:
                    weekDay = "周三";
                    break;
                case THURSDAY:
                    weekDay = "周四";
                    break;
                case FRIDAY:
                    weekDay = "周五";
                    break;
                case SATURDAY:
                    weekDay = "周六";
                    break;
                case SUNDAY:
                    weekDay = "周日";
                    break;
                default:
                    // DayOfWeek has exactly seven constants, all handled above, so this branch
                    // only guards the exhaustive switch.
                    throw new kotlin.NoWhenBranchMatchedException();
            }
            result = weekDay;
        } catch (DateTimeParseException e) {
        }
        return result;
    }

    public final String formatDateTime(String datetimeStr) {
        Intrinsics.checkNotNullParameter(datetimeStr, "datetimeStr");
        // SimpleDateFormat is lenient by default, so it may accept values that the java.time
        // pattern in the other methods rejects.
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy年MM月dd日HH:mm", Locale.getDefault());
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        SimpleDateFormat timeFormatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
        String result = null;
        try {
            Date date = inputFormat.parse(datetimeStr);
            Calendar calendar = new GregorianCalendar();
            calendar.setTime(date);
            String formattedDate = dateFormatter.format(date);
            String formattedTime = timeFormatter.format(date);
            String weekDay;
            // Calendar numbers days from SUNDAY = 1 to SATURDAY = 7; the default label covers any
            // other value.
            switch (calendar.get(Calendar.DAY_OF_WEEK)) {
                case Calendar.SUNDAY:
                    weekDay = "周日";
                    break;
                case Calendar.MONDAY:
                    weekDay = "周一";
                    break;
                case Calendar.TUESDAY:
                    weekDay = "周二";
                    break;
                case Calendar.WEDNESDAY:
                    weekDay = "周三";
                    break;
                case Calendar.THURSDAY:
                    weekDay = "周四";
                    break;
                case Calendar.FRIDAY:
                    weekDay = "周五";
                    break;
                case Calendar.SATURDAY:
                    weekDay = "周六";
                    break;
                default:
                    weekDay = "未知";
                    break;
            }
            // Produces "yyyy/MM/dd", a space, the weekday label, a space and "HH:mm"; for example,
            // 09:07 on a Monday ends with "周一 09:07".
            result = formattedDate + " " + weekDay + " " + formattedTime;
        } catch (Exception e) {
        }
        return result;
    }
}
