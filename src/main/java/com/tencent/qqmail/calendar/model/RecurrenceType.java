/*
 * Integer codes for how a calendar event repeats; the codes jump from 3 to 5, so no constant uses
 * 4.
 */
package com.tencent.qqmail.calendar.model;

/**
 * 日历重复事件类型
 */
public final class RecurrenceType {
    public static final int none = 0;
    public static final int daily = 1;
    public static final int weekly = 2;
    public static final int monthly = 3;
    public static final int yearly = 5;
    public static final int yearlyByWeekday = 6;
}
