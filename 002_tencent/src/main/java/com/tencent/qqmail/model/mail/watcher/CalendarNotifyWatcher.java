package com.tencent.qqmail.model.mail.watcher;

import java.util.ArrayList;

/**
 * Hears the events QMWatcherCenter sends it.
 */
public interface CalendarNotifyWatcher {
    void onNotify(int opType, ArrayList<Integer> objs, ArrayList<String> str);
}
