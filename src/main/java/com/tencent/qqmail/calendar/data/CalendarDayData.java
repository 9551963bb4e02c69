/*
 * Immutable value for one month-view cell, fixed entirely by its constructor. The lunar and
 * holiday objects are kept as the references passed in.
 */
package com.tencent.qqmail.calendar.data;

/**
 * One day cell of the month view: the day, its weekday (0 Sunday), its lunar date and mark, and
 * whether it shows a dot.
 */
public class CalendarDayData {
    private final int day;
    private final int weekDay;
    private final QMLunarCalendar lunarCalendar;
    private final QMHolidayCalendar holidayCalendar;
    private final boolean dot;

    public CalendarDayData(int day, int weekDay, QMLunarCalendar lunarCalendar, QMHolidayCalendar holidayCalendar, boolean dot) {
        this.day = day;
        this.weekDay = weekDay;
        this.lunarCalendar = lunarCalendar;
        this.holidayCalendar = holidayCalendar;
        this.dot = dot;
    }
}
