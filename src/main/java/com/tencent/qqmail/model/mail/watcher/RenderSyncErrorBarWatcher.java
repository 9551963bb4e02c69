/*
 * Argument-less render signal with the same shape as RenderAttachWatcher.
 */
package com.tencent.qqmail.model.mail.watcher;

import moai.core.watcher.Watchers;

/**
 * Hears the events QMWatcherCenter sends it.
 */
public interface RenderSyncErrorBarWatcher extends Watchers.Watcher {
    void onRender();
}
