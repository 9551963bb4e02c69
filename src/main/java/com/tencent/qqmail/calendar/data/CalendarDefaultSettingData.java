/*
 * Mutable holder for the calendar settings, read and written through plain accessors that make no
 * checks. Account and folder ids start at -1, reminder minutes at -1 and the week start at 1;
 * every other number or flag starts at zero or false. The one piece of logic is the list of ticked
 * default reminders: setDefaultReminders rebuilds it from two parallel lists, and hasDefaultTime
 * looks a time up in it.
 */
package com.tencent.qqmail.calendar.data;

import java.util.ArrayList;

/**
 * The calendar's settings: the default account and calendar, reminders (minutes before, all-day
 * time, the offered reminder times), the default event length in minutes, view mode, first day of
 * the week (1 Sunday), the time range shown, lunar dates, syncing to the phone's calendar, and when
 * the calendar last synced, converted and cleaned.
 */
public class CalendarDefaultSettingData {
    /**
     * Starts at -1 rather than 0, so an unset default can be told apart from an account or folder
     * with id 0; defaultFolderId does the same.
     */
    private int defaultAccountId = -1;
    private int defaultFolderId = -1;
    private int defaultRemindTime;
    private int defaultAllDayRemindTime;
    /**
     * Starts at -1 while defaultRemindTime starts at 0, so unset minutes differ from a reminder of
     * zero minutes.
     */
    private int defaultReminderMinutes = -1;
    private int defaultViewMode;
    /**
     * Starts at 1, which is Sunday in the class's own numbering.
     */
    private int weekStartDay = 1;
    private long defaultTimeValue;
    private long timeRangeStart;
    private long timeRangeEnd;
    private boolean lunarEnabled;
    private boolean syncEnabled;
    private long syncTime;
    private long conversionTime;
    private long clearTime;

    public int getDefaultAccountId() {
        return defaultAccountId;
    }

    public void setDefaultAccountId(int defaultAccountId) {
        this.defaultAccountId = defaultAccountId;
    }

    public int getDefaultFolderId() {
        return defaultFolderId;
    }

    public void setDefaultFolderId(int defaultFolderId) {
        this.defaultFolderId = defaultFolderId;
    }

    public int getDefaultRemindTime() {
        return defaultRemindTime;
    }

    public void setDefaultRemindTime(int defaultRemindTime) {
        this.defaultRemindTime = defaultRemindTime;
    }

    public int getDefaultAllDayRemindTime() {
        return defaultAllDayRemindTime;
    }

    public void setDefaultAllDayRemindTime(int defaultAllDayRemindTime) {
        this.defaultAllDayRemindTime = defaultAllDayRemindTime;
    }

    public int getDefaultReminderMinutes() {
        return defaultReminderMinutes;
    }

    public void setDefaultReminderMinutes(int defaultReminderMinutes) {
        this.defaultReminderMinutes = defaultReminderMinutes;
    }

    public int getDefaultViewMode() {
        return defaultViewMode;
    }

    public void setDefaultViewMode(int defaultViewMode) {
        this.defaultViewMode = defaultViewMode;
    }

    public int getWeekStartDay() {
        return weekStartDay;
    }

    public void setWeekStartDay(int weekStartDay) {
        this.weekStartDay = weekStartDay;
    }

    public long getDefaultTimeValue() {
        return defaultTimeValue;
    }

    public void setDefaultTimeValue(long defaultTimeValue) {
        this.defaultTimeValue = defaultTimeValue;
    }

    public long getTimeRangeStart() {
        return timeRangeStart;
    }

    public void setTimeRangeStart(long timeRangeStart) {
        this.timeRangeStart = timeRangeStart;
    }

    public long getTimeRangeEnd() {
        return timeRangeEnd;
    }

    public void setTimeRangeEnd(long timeRangeEnd) {
        this.timeRangeEnd = timeRangeEnd;
    }

    public boolean isLunarEnabled() {
        return lunarEnabled;
    }

    public void setLunarEnabled(boolean lunarEnabled) {
        this.lunarEnabled = lunarEnabled;
    }

    public boolean isSyncEnabled() {
        return syncEnabled;
    }

    public void setSyncEnabled(boolean syncEnabled) {
        this.syncEnabled = syncEnabled;
    }

    public long getSyncTime() {
        return syncTime;
    }

    public void setSyncTime(long syncTime) {
        this.syncTime = syncTime;
    }

    public long getConversionTime() {
        return conversionTime;
    }

    public void setConversionTime(long conversionTime) {
        this.conversionTime = conversionTime;
    }

    public long getClearTime() {
        return clearTime;
    }

    public void setClearTime(long clearTime) {
        this.clearTime = clearTime;
    }

    /**
     * The list is final: it is only cleared and refilled, never replaced, so a reference held
     * elsewhere stays current.
     */
    private final ArrayList<Long> defaultReminderTimes = new ArrayList<>();

    /**
     * Keeps the offered reminder times whose box is ticked.
     */
    public void setDefaultReminders(ArrayList<Long> times, ArrayList<Boolean> checked) {
        // Clearing first makes each call a full replacement rather than an append.
        defaultReminderTimes.clear();
        for (int i = 0; i < times.size(); i++) {
            // A time with no matching checked entry counts as unticked, so a shorter checked list
            // is allowed. For example, times [5, 10, 15] with checked [true, false] keep only 5. A
            // null entry in checked throws when it is unboxed.
            if (i < checked.size() && checked.get(i)) {
                defaultReminderTimes.add(times.get(i));
            }
        }
    }

    /**
     * Boxes the time to a Long and compares with equals, so 600000L matches a stored 600000L.
     * Before setDefaultReminders runs, the list is empty and this returns false.
     */
    public boolean hasDefaultTime(long time) {
        return defaultReminderTimes.contains(time);
    }
}
