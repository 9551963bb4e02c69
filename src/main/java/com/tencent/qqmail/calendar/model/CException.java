/*
 * Plain holder. deleted and allday_event read as false and every time reads as 0 when unset,
 * following Java's field defaults.
 */
package com.tencent.qqmail.calendar.model;

/**
 * One changed or deleted occurrence, as the calendar protocols carry it (times in seconds).
 */
public class CException {
    public boolean deleted;
    public boolean allday_event;
    public String subject;
    public String body;
    public String location;
    public long reminder;
    public long dt_stamp;
    public long start_time;
    public long end_time;
    public long exception_start_time;
}
