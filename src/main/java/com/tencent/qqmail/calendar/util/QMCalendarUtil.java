/*
 * Static day helpers for the calendar: whole-day comparisons, the sync window a view mode maps to,
 * and the end time of a recurring series cut before one occurrence. The methods share no state.
 * isFirstSchedule builds on compareDayRange, while getUntilTime works on its own GregorianCalendar
 * built from the schedule's original start.
 */
package com.tencent.qqmail.calendar.util;

import com.tencent.qqmail.calendar.data.QMCalendarEvent;
import com.tencent.qqmail.calendar.data.QMSchedule;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Day arithmetic of the calendar: same day, day order, the sync window of a view mode (0 one
 * month back, 1 three months, 2 six months, otherwise all) and where a series ends when it is cut
 * before an occurrence.
 */
public class QMCalendarUtil {
    /**
     * Milliseconds in 24 hours. It is a long, so products such as 3650 * DAY are computed in long
     * arithmetic and do not overflow int.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    public static long truncateSeconds(long millis) {
        // Integer division drops the seconds and milliseconds, so 125_999 becomes 120_000.
        // Negative values round toward zero.
        return millis / 60000L * 60000L;
    }

    public static boolean isSameDay(Calendar first, Calendar second) {
        // Each Calendar reports its own year and day-of-year fields, so each moment is judged by
        // its own calendar's local date.
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Compares the days of two moments: negative when the first is on an earlier day, 0 on the same
     * day, positive on a later day.
     */
    public static int compareDayRange(long first, long second) {
        // Both moments become day numbers through CalendarUtils, and only their order is kept, so
        // the time within a day never matters.
        return Integer.compare(CalendarUtils.toDateIntFromMillis(first), CalendarUtils.toDateIntFromMillis(second));
    }

    /**
     * The ActiveSync filter type of a view mode: 5 one month, 6 three months, 7 six months, 0 all.
     */
    public static int getFilterType(int viewMode) {
        switch (viewMode) {
            case 0:
                return 5;
            case 1:
                return 6;
            case 2:
                return 7;
            default:
                return 0;
        }
    }

    /**
     * The CalDAV time range of a view mode: from the mode's span back to two years ahead (ten years
     * each way for all).
     */
    public static long[] getSyncTimeRange(int viewMode) {
        // Back windows are fixed day counts (31, 92, 183), not calendar months; for example, mode
        // 1 gives [now - 92 days, now + 730 days].
        long now = System.currentTimeMillis();
        long back;
        switch (viewMode) {
            case 0:
                back = 31 * DAY;
                break;
            case 1:
                back = 92 * DAY;
                break;
            case 2:
                back = 183 * DAY;
                break;
            default:
                // Any other mode, including negative ones, returns early with a symmetric 3650-day
                // span.
                return new long[]{now - 3650 * DAY, now + 3650 * DAY};
        }
        return new long[]{now - back, now + 730 * DAY};
    }

    /**
     * Whether the schedule is the series' first occurrence (it starts on the event's first day).
     */
    public static boolean isFirstSchedule(QMCalendarEvent event, QMSchedule schedule) {
        // Only the day is compared, so an occurrence moved to another hour of the first day still
        // counts as first.
        return compareDayRange(event.getStartTime(), schedule.getOriginalStart()) == 0;
    }

    /**
     * The end of a series cut before the schedule's occurrence: the last second of the day before.
     */
    public static long getUntilTime(QMCalendarEvent event, QMSchedule schedule) {
        Calendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(schedule.getOriginalStart());
        // Clearing the fields down to milliseconds gives midnight of the occurrence's day in the
        // default time zone. Subtracting 1000 ms then lands on 23:59:59 of the day before, so an
        // occurrence at 10:30 gives 23:59:59.000 the previous day.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis() - 1000;
    }
}
