/*
 * Each notification brings an operation code along with lists of integer and string values.
 */
package com.tencent.qqmail.model.mail.watcher;

import java.util.ArrayList;

import moai.core.watcher.Watchers;

/**
 * Hears the events QMWatcherCenter sends it.
 */
public interface CalendarNotifyWatcher extends Watchers.Watcher {
    void onNotify(int opType, ArrayList<Integer> objs, ArrayList<String> str);
}
