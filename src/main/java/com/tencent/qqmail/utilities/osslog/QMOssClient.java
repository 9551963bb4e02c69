/*
 * One shared instance buffers log lines in memory. flush then writes each line to QMLog at INFO
 * and empties the buffer.
 */
package com.tencent.qqmail.utilities.osslog;

import android.util.Log;
import com.tencent.qqmail.utilities.log.QMLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the app's operation logs and hands them to the log on flush.
 */
public final class QMOssClient {
    private static final QMOssClient instance = new QMOssClient();
    private final List<String> pending = new ArrayList<>();

    private QMOssClient() {
    }

    public static QMOssClient getInstance() {
        return instance;
    }

    public synchronized void log(String line) {
        pending.add(line);
    }

    /**
     * flush holds the same lock as log, so lines added during a flush wait and go out with the
     * next one.
     */
    public synchronized void flush() {
        for (String line : pending) {
            QMLog.log(Log.INFO, "QMOssClient", line);
        }
        pending.clear();
    }
}
