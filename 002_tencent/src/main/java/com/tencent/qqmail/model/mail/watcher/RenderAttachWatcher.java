package com.tencent.qqmail.model.mail.watcher;

/**
 * Hears the events QMWatcherCenter sends it.
 */
public interface RenderAttachWatcher {
    void onRender();
}
