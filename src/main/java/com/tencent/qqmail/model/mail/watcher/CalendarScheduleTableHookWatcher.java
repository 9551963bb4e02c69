/*
 * One callback per notification, carrying only an integer operation code.
 */
package com.tencent.qqmail.model.mail.watcher;

import moai.core.watcher.Watchers;

/**
 * Hears the events QMWatcherCenter sends it.
 */
public interface CalendarScheduleTableHookWatcher extends Watchers.Watcher {
    void updateHook(int op);
}
