/*
 * Records the latest scheduling request in the "qm_scheduled_jobs" preferences and in the log; the
 * FromType values tell which caller asked.
 */
package com.tencent.qqmail.utilities.schedule;

import android.os.Bundle;

import android.util.Log;
import com.tencent.qqmail.utilities.log.QMLog;
import com.tencent.qqmail.utilities.sharedpreference.SPManager;

/**
 * The app's periodic jobs; schedule records who asked for them and when.
 */
public final class QMScheduledJobs {
    public enum FromType {
        PUSH, APP
    }

    private QMScheduledJobs() {
    }

    public static void schedule(Bundle args) {
        Object from = args == null ? null : args.getSerializable("from");
        // A missing Bundle or "from" entry is stored as the text "null", because String.valueOf
        // turns null into that string.
        SPManager.getEditor("qm_scheduled_jobs").putString("last_from", String.valueOf(from))
                .putLong("last_time", System.currentTimeMillis()).apply();
        QMLog.log(Log.INFO, "QMScheduledJobs", "schedule, from: " + from);
    }
}
