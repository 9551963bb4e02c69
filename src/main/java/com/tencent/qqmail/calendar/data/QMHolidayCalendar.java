/*
 * Holds one marked day of the month view, fixed once by the constructor and never changed.
 */
package com.tencent.qqmail.calendar.data;

/**
 * A day marked in the month view (it has schedules); rest tells a day off.
 */
public class QMHolidayCalendar {
    private final int year;
    private final int month;
    private final int day;
    private final boolean rest;

    public QMHolidayCalendar(int year, int month, int day, boolean rest) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.rest = rest;
    }
}
