/*
 * Single callback that receives an int id and a url string.
 */
package com.tencent.qqmail.model.mail.watcher;

import moai.core.watcher.Watchers;

/**
 * Hears the events QMWatcherCenter sends it.
 */
public interface XqqwxPublicAccountWatcher extends Watchers.Watcher {
    void onX(int id, String url);
}
