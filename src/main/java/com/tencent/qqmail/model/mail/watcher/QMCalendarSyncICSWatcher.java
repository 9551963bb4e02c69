/*
 * Bracketing callbacks only: start and completion for an account, with no success or error detail
 * passed.
 */
package com.tencent.qqmail.model.mail.watcher;

import moai.core.watcher.Watchers;

/**
 * Hears the events QMWatcherCenter sends it.
 */
public interface QMCalendarSyncICSWatcher extends Watchers.Watcher {
    void onStart(int acctId);

    void onComplete(int acctId);
}
