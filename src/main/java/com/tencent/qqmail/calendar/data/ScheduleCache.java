/*
 * Keeps marked days in a map keyed by yyyyMMdd, plus the set of years any put has touched;
 * isInited is true from the first put until clear.
 */
package com.tencent.qqmail.calendar.data;

import java.util.HashMap;
import java.util.HashSet;

/**
 * The days of the loaded years that have schedules (yyyyMMdd to the day's mark: 1 a day off, 0
 * otherwise), for the month view's dots.
 */
public class ScheduleCache {
    private final HashMap<Integer, Integer> days = new HashMap<>();
    private final HashSet<Integer> years = new HashSet<>();

    public void clear() {
        days.clear();
        years.clear();
    }

    public boolean isInited() {
        return !years.isEmpty();
    }

    public boolean isMonthLoaded(int year) {
        return years.contains(year);
    }

    public void put(int dateInt, int type) {
        days.put(dateInt, type);
        // dateInt / 10000 leaves the year, since month*100 + day is at most 1231.
        years.add(dateInt / 10000);
    }

    public void remove(int dateInt) {
        // Only the day goes; its year stays recorded, so isMonthLoaded still answers true.
        days.remove(dateInt);
    }

    public boolean isHoliday(int year, int month, int day) {
        // Key built as in put, with the month counted from 1; any mark, 0 or 1, counts.
        return days.containsKey(year * 10000 + month * 100 + day);
    }

    /**
     * The day's mark, -1 when the day has no schedule.
     */
    public int getHolidayType(int year, int month, int day) {
        Integer type = days.get(year * 10000 + month * 100 + day);
        return type == null ? -1 : type;
    }
}
