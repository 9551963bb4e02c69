/*
 * Plain holder. Every field defaults to 0 or false, so an unset until reads as 0 and an unset
 * is_leap_month reads as false.
 */
package com.tencent.qqmail.calendar.model;

/**
 * How an event repeats, as the calendar protocols carry it (ActiveSync types; until in seconds;
 * calendar type 15: lunar).
 */
public class CRecurrence {
    public int type;
    public long interval;
    public long day_of_week;
    public long day_of_month;
    public long week_of_month;
    public long month_of_year;
    public long until;
    public int calendar_type;
    public boolean is_leap_month;
}
