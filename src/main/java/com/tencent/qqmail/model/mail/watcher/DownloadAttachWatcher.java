/*
 * Follows attachment downloads: progress, success with url and return value, or error with code
 * and a destination object; isMatch lets a watcher say which attachment id it follows.
 */
package com.tencent.qqmail.model.mail.watcher;

import moai.core.watcher.Watchers;

/**
 * Hears the events QMWatcherCenter sends it.
 */
public interface DownloadAttachWatcher extends Watchers.Watcher {
    void onProcess(long accountId, long mailId, long attachId, long progress, int attType);

    void onSuccess(long accountId, long mailId, String url, String returnValue, int attType);

    void onError(long accountId, long mailId, String cid, String message, int errCode, Object destId);

    boolean isMatch(long attachId);
}
