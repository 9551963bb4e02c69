/*
 * Converts a Gregorian date, taken at local midnight, to a QMLunarCalendar through android.icu's
 * ChineseCalendar; the weekday passes through unchanged.
 */
package com.tencent.qqmail.calendar.util;

import android.icu.util.ChineseCalendar;

import com.tencent.qqmail.calendar.data.QMLunarCalendar;

import java.util.GregorianCalendar;

/**
 * Turns a day into its Chinese (lunar) calendar date.
 */
public class QMLunarCalendarUtils {

    /**
     * month counts from 1; weekDay from 0 (Sunday).
     */
    public static QMLunarCalendar getLunarCalendar(int year, int month, int day, int weekDay) {
        ChineseCalendar lunar = new ChineseCalendar();
        // GregorianCalendar takes a zero-based month, hence month - 1.
        lunar.setTimeInMillis(new GregorianCalendar(year, month - 1, day).getTimeInMillis());
        // ChineseCalendar's MONTH is zero-based, so 1 is added. The leap flag is true only when
        // IS_LEAP_MONTH is 1.
        return new QMLunarCalendar(lunar.get(ChineseCalendar.EXTENDED_YEAR) - 2637, lunar.get(ChineseCalendar.MONTH) + 1,
                lunar.get(ChineseCalendar.DAY_OF_MONTH), lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1, weekDay);
    }
}
