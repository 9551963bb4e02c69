/*
 * Holds one Chinese-calendar day with its weekday; all fields are final, set by the constructor,
 * and no accessors are shown.
 */
package com.tencent.qqmail.calendar.data;

/**
 * A day in the Chinese calendar: lunar year (the Gregorian year it mostly falls in), month (from 1,
 * leap flag) and day, and the weekday (0 Sunday).
 */
public class QMLunarCalendar {
    private final int lunarYear;
    private final int lunarMonth;
    private final int lunarDay;
    /**
     * True when lunarMonth is the repeated month of that lunar year, so one month number can occur
     * twice.
     */
    private final boolean leapMonth;
    private final int weekDay;

    public QMLunarCalendar(int lunarYear, int lunarMonth, int lunarDay, boolean leapMonth, int weekDay) {
        this.lunarYear = lunarYear;
        this.lunarMonth = lunarMonth;
        this.lunarDay = lunarDay;
        this.leapMonth = leapMonth;
        this.weekDay = weekDay;
    }
}
