/*
 * Callbacks for following another account's calendar, keyed by the followed account and the verify
 * string; errors arrive as a plain message string.
 */
package com.tencent.qqmail.calendar.watcher;

import moai.core.watcher.Watchers;

/**
 * Hears how following a calendar shared by another account goes.
 */
public interface CalendarFollowWatcher extends Watchers.Watcher {
    void onProcess(String followedAccount, String verify);

    void onSuccess(String followedAccount, String verify);

    void onError(String followedAccount, String verify, String message);
}
