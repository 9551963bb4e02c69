package com.tencent.qqmail.calendar.watcher;

import com.tencent.qqmail.calendar.data.QMCalendarEvent;

/**
 * Hears that the calendar's schedules changed (an event, or null for all).
 */
public interface ScheduleUpdateWatcher {
    void onUpdateCache(QMCalendarEvent event, long id);
}
