/*
 * Keeps per-event counts in one static map guarded by the class lock, until flush logs the whole
 * map and empties it.
 */
package com.tencent.qqmail.protocol;

import android.util.Log;
import com.tencent.qqmail.utilities.log.QMLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts the app's events until they are flushed to the log.
 */
public final class DataCollector {
    private static final Map<String, Integer> events = new HashMap<>();

    private DataCollector() {
    }

    public static synchronized void logEvent(String event) {
        Integer count = events.get(event);
        // The first sighting stores 1, and each later one adds 1.
        events.put(event, count == null ? 1 : count + 1);
    }

    public static synchronized int getEventCount(String event) {
        Integer count = events.get(event);
        // An event never logged, or not logged since the last flush, counts 0.
        return count == null ? 0 : count;
    }

    public static synchronized void flush() {
        QMLog.log(Log.INFO, "DataCollector", "events: " + events);
        events.clear();
    }

    /** Logs an error event of a screen (counted under its name too). */
    public static void logException(int type, int subType, String event, String detail, boolean report) {
        // Counted under event first; type, subType and detail appear only in the log line.
        logEvent(event);
        QMLog.log(Log.ERROR, "DataCollector", event + " " + type + "/" + subType + ": " + detail);
    }
}
