/*
 * Callbacks for sharing a folder with several addresses; all three receive the folder id and the
 * emails array, and errors come as CalendarShareError, not a network error.
 */
package com.tencent.qqmail.calendar.watcher;

import com.tencent.qqmail.calendar.data.CalendarShareError;

import moai.core.watcher.Watchers;

/**
 * Hears how sharing a calendar with addresses goes.
 */
public interface CalendarShareWatcher extends Watchers.Watcher {
    void onProcess(int folderId, String[] emails);

    void onSuccess(int folderId, String[] emails);

    void onError(int folderId, String[] emails, CalendarShareError error);
}
