/*
 * Computes the days of a repeating event's occurrences by moving a java.util.Calendar in place.
 * forEvent reads the event's rule once, filling unset parts from the start. advance then steps one
 * occurrence at a time, going to the first of a month before adding months or years so no day is
 * clamped, and reports whether the series' end is passed. adjustToRecurrence moves any day onto
 * the rule, and initLunarCalendar with advanceLunar steps on the Chinese calendar instead,
 * ignoring the weekday and month-day fields.
 */
package com.tencent.qqmail.calendar.data;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;

/**
 * Steps through the occurrences of a repeating event. Recurrence types follow ActiveSync: 0 daily,
 * 1 weekly on the days of dayOfWeek (a mask, Sunday 1, Monday 2, ... Saturday 64), 2 monthly on
 * dayOfMonth, 3 monthly on the weekOfMonth-th (5: last) day of dayOfWeek, 5 yearly on dayOfMonth
 * of monthOfYear, 6 yearly on the weekOfMonth-th day of dayOfWeek in monthOfYear; 7 is weekly on
 * working days. Each step is interval units long and keeps the time of day. Lunar events repeat on
 * the same day of the Chinese calendar.
 */
public class RecurrenceInctor {
    /**
     * Monday to Friday in the dayOfWeek mask: 2+4+8+16+32 = 0x3E; type 7 uses it instead of the
     * event's own mask.
     */
    private static final int WORKING_DAYS = 0x3E;

    private final int type;
    private final int interval;
    private final int dayOfWeek;
    private final int dayOfMonth;
    private final int weekOfMonth;
    private final int monthOfYear;
    private final long until;

    private RecurrenceInctor(QMCalendarEvent event) {
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(event.getStartTime());
        type = event.getRecurrenceType();
        // Zero or negative intervals count as 1, so every step moves forward at least one unit.
        interval = event.getInterval() > 0 ? event.getInterval() : 1;
        int mask = type == 7 ? WORKING_DAYS : event.getDayOfWeek();
        // No mask given: the start's own weekday, e.g. a Wednesday start (DAY_OF_WEEK 4) gives 1
        // << 3 = 8.
        dayOfWeek = mask != 0 ? mask : 1 << (start.get(Calendar.DAY_OF_WEEK) - 1);
        dayOfMonth = event.getDayOfMonth() > 0 ? event.getDayOfMonth() : start.get(Calendar.DAY_OF_MONTH);
        // Default week number from the start day: day 15 gives (15+6)/7 = 3; days 29 to 31 give 5,
        // which the rule reads as the last such weekday.
        weekOfMonth = event.getWeekOfMonth() > 0 ? event.getWeekOfMonth() : (start.get(Calendar.DAY_OF_MONTH) + 6) / 7;
        // Calendar.MONTH counts from 0, monthOfYear from 1.
        monthOfYear = event.getMonthOfYear() > 0 ? event.getMonthOfYear() : start.get(Calendar.MONTH) + 1;
        // 0 means no end, and advance then always returns true.
        until = event.getUntil();
    }

    public static RecurrenceInctor forEvent(QMCalendarEvent event) {
        return new RecurrenceInctor(event);
    }

    /**
     * Moves calendar to the next occurrence; false when that is past the series' end.
     */
    public boolean advance(Calendar calendar) {
        switch (type) {
            case 1:
            case 7:
                nextWeekDay(calendar);
                break;
            case 2:
                nextMonthDay(calendar, interval);
                break;
            case 3:
                // Day 1 first, so adding months cannot clamp a late day (31 into a 30-day month)
                // before toNthWeekDay picks the day.
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.add(Calendar.MONTH, interval);
                toNthWeekDay(calendar);
                break;
            case 5:
                nextYearDay(calendar);
                break;
            case 6:
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.add(Calendar.YEAR, interval);
                calendar.set(Calendar.MONTH, monthOfYear - 1);
                toNthWeekDay(calendar);
                break;
            default:
                // Daily (type 0) and any type not listed step interval days.
                calendar.add(Calendar.DATE, interval);
                break;
        }
        // until is inclusive. The calendar has already moved when false is returned.
        return until == 0 || calendar.getTimeInMillis() <= until;
    }

    private boolean isRecurringDay(int weekDay) {
        // Calendar.DAY_OF_WEEK runs 1 (Sunday) to 7, so weekDay 7 tests bit 64.
        return (dayOfWeek & (1 << (weekDay - 1))) != 0;
    }

    private void nextWeekDay(Calendar calendar) {
        // The cap of 7*interval+7 steps ends the walk even when no day in the mask ever matches.
        for (int i = 0; i < 7 * interval + 7; i++) {
            calendar.add(Calendar.DATE, 1);
            int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
            // Reaching a Sunday starts a new week, and interval n skips the n-1 weeks between.
            // E.g. interval 2, mask Monday|Thursday, from a Thursday: Friday, Saturday, Sunday
            // jumps 7 days, then the next Monday matches, 11 days on.
            if (weekDay == Calendar.SUNDAY && interval > 1) {
                calendar.add(Calendar.DATE, 7 * (interval - 1));
            }
            if (isRecurringDay(weekDay)) {
                return;
            }
        }
    }

    private void nextMonthDay(Calendar calendar, int months) {
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, months);
        // Months too short for dayOfMonth are skipped whole: dayOfMonth 31 with months 1 goes from
        // a 31st past a 28-day month to the next 31-day one.
        while (calendar.getActualMaximum(Calendar.DAY_OF_MONTH) < dayOfMonth) {
            calendar.add(Calendar.MONTH, months);
        }
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
    }

    private void nextYearDay(Calendar calendar) {
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        do {
            calendar.add(Calendar.YEAR, interval);
            calendar.set(Calendar.MONTH, monthOfYear - 1);
        } while (calendar.getActualMaximum(Calendar.DAY_OF_MONTH) < dayOfMonth);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
    }

    /**
     * From the first of a month, moves to its weekOfMonth-th recurring weekday (5: the last one).
     */
    private void toNthWeekDay(Calendar calendar) {
        int month = calendar.get(Calendar.MONTH);
        int found = 0;
        int lastDay = 1;
        // Counts every day the mask allows; with a Tuesday mask and weekOfMonth 2, a month
        // starting on Thursday has Tuesdays on 6 and 13, so it stops on 13.
        for (int day = 1; day <= calendar.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
            calendar.set(Calendar.DAY_OF_MONTH, day);
            if (isRecurringDay(calendar.get(Calendar.DAY_OF_WEEK))) {
                found++;
                lastDay = day;
                if (found == weekOfMonth) {
                    return;
                }
            }
        }
        // Fewer matches than weekOfMonth (weekOfMonth 5 in a month with four Tuesdays): ends on
        // the last match, or on day 1 when none matched.
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, lastDay);
    }

    private boolean matches(Calendar calendar) {
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH) + 1;
        switch (type) {
            case 1:
            case 7:
                return isRecurringDay(weekDay);
            case 2:
                return day == dayOfMonth;
            case 3:
                return isRecurringDay(weekDay) && isNthWeekDay(calendar);
            case 5:
                return month == monthOfYear && day == dayOfMonth;
            case 6:
                return month == monthOfYear && isRecurringDay(weekDay) && isNthWeekDay(calendar);
            default:
                // Daily and unlisted types accept any day.
                return true;
        }
    }

    private boolean isNthWeekDay(Calendar calendar) {
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        if (weekOfMonth == 5) {
            // A day is the last of its weekday when a week later falls past the month's end: day
            // 25 of a 31-day month (32 > 31) is, day 24 is not.
            return day + 7 > calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        // Days 1 to 7 are week 1, days 8 to 14 week 2, and so on.
        return (day + 6) / 7 == weekOfMonth;
    }

    /**
     * Moves calendar forward to the first day, from its own, that the event's rule holds.
     */
    public static void adjustToRecurrence(QMCalendarEvent event, Calendar calendar) {
        RecurrenceInctor inctor = forEvent(event);
        // matches ignores interval, so this finds a day of the rule, not necessarily an
        // occurrence; after 366*4 = 1464 days without a match the search stops there.
        for (int i = 0; i < 366 * 4 && !inctor.matches(calendar); i++) {
            calendar.add(Calendar.DATE, 1);
        }
    }

    /**
     * Puts calendar on the event's first occurrence, not earlier than its own time, before lunar
     * stepping begins.
     */
    public static void initLunarCalendar(Calendar calendar, QMCalendarEvent event) {
        long target = calendar.getTimeInMillis();
        calendar.setTimeInMillis(event.getStartTime());
        // Walks from the event start, one occurrence per loop, so the result stays on the series;
        // a start at or after the target is kept as is.
        while (calendar.getTimeInMillis() < target) {
            advanceLunar(calendar, event);
        }
    }

    /**
     * Moves calendar to the next occurrence of a lunar event: the same lunar day in the next lunar
     * month (monthly) or year (yearly, by default), interval days or weeks otherwise.
     */
    public static void advanceLunar(Calendar calendar, QMCalendarEvent event) {
        int interval = event.getInterval() > 0 ? event.getInterval() : 1;
        // Daily and weekly lunar events add interval days or 7*interval days and never consult the
        // weekday mask.
        if (event.getRecurrenceType() == 0) {
            calendar.add(Calendar.DATE, interval);
            return;
        }
        if (event.getRecurrenceType() == 1 || event.getRecurrenceType() == 7) {
            calendar.add(Calendar.DATE, 7 * interval);
            return;
        }
        ChineseCalendar start = new ChineseCalendar();
        start.setTimeInMillis(event.getStartTime());
        // The day comes from the series start each time, so a day clamped in a short month does
        // not carry on to later months.
        int lunarDay = start.get(ChineseCalendar.DAY_OF_MONTH);
        ChineseCalendar lunar = new ChineseCalendar();
        lunar.setTimeInMillis(calendar.getTimeInMillis());
        // Day 1 first, so adding lunar months or years cannot clamp or roll the day.
        lunar.set(ChineseCalendar.DAY_OF_MONTH, 1);
        if (event.getRecurrenceType() == 2 || event.getRecurrenceType() == 3) {
            lunar.add(ChineseCalendar.MONTH, interval);
        } else {
            // Yearly and other types: interval lunar years on, in the start's month, with the leap
            // flag cleared so the ordinary month of that number is used.
            lunar.add(ChineseCalendar.EXTENDED_YEAR, interval);
            lunar.set(ChineseCalendar.MONTH, start.get(ChineseCalendar.MONTH));
            lunar.set(ChineseCalendar.IS_LEAP_MONTH, 0);
        }
        // Lunar months have 29 or 30 days; an event on day 30 takes day 29 in a 29-day month.
        lunar.set(ChineseCalendar.DAY_OF_MONTH, Math.min(lunarDay, lunar.getActualMaximum(ChineseCalendar.DAY_OF_MONTH)));
        // Hour, minute and second are read before the jump and set back after it, so the
        // occurrence keeps its time of day.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        calendar.setTimeInMillis(lunar.getTimeInMillis());
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
    }
}
