/*
 * A single callback asking listeners to refresh their schedule cache; it carries an event together
 * with a long id.
 */
package com.tencent.qqmail.calendar.watcher;

import com.tencent.qqmail.calendar.data.QMCalendarEvent;

import moai.core.watcher.Watchers;

/**
 * Hears that the calendar's schedules changed (an event, or null for all).
 */
public interface ScheduleUpdateWatcher extends Watchers.Watcher {
    void onUpdateCache(QMCalendarEvent event, long id);
}
