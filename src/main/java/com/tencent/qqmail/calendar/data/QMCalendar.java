/*
 * Immutable month value set by its constructor. The days list is kept by reference, and weekSpan
 * is stored as given rather than worked out from the days.
 */
package com.tencent.qqmail.calendar.data;

import java.util.ArrayList;

/**
 * One month of the month view: year, month (from 1), its day cells and its number of week rows.
 */
public class QMCalendar {
    private final int year;
    private final int month;
    private final ArrayList<CalendarDayData> days;
    private final int weekSpan;

    public QMCalendar(int year, int month, ArrayList<CalendarDayData> days, int weekSpan) {
        this.year = year;
        this.month = month;
        this.days = days;
        this.weekSpan = weekSpan;
    }
}
