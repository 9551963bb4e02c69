/*
 * Counts attempts at a step in shared preferences under the key's name. Call isSafe to decide,
 * open before the step and closeDelayed after it. The count falls back to 0 only when the delayed
 * reset runs, so each run that crashes in between leaves its attempt counted.
 */
package com.tencent.qqmail.utilities;

import android.content.SharedPreferences;

import com.tencent.qqmail.utilities.sharedpreference.SPManager;
import com.tencent.qqmail.utilities.thread.AsyncExecutor;

/**
 * Skips a risky step after it crashed too often: open counts an attempt, closeDelayed takes it
 * back once the step has survived; a step still open when the process died stays counted.
 */
public class CrashGuard {
    public enum Key {
        FOREGROUND_SERVICE
    }

    private final Key key;
    private final int maxCrashes;

    public CrashGuard(Key key, int maxCrashes) {
        this.key = key;
        this.maxCrashes = maxCrashes;
    }

    private SharedPreferences prefs() {
        return SPManager.getSharedPreferences("qm_crash_guard");
    }

    public void open() {
        // commit writes synchronously, so the count is on disk before the risky step can crash the
        // process.
        prefs().edit().putInt(key.name(), prefs().getInt(key.name(), 0) + 1).commit();
    }

    /** Safe while the open attempts that did not close are at most the allowed crashes. */
    public boolean isSafe() {
        // Example: with maxCrashes 2, counts 0 to 2 are safe, and three opens without a reset make
        // it unsafe.
        return prefs().getInt(key.name(), 0) <= maxCrashes;
    }

    public void closeDelayed(long delayMillis) {
        AsyncExecutor.runInBackground(new Runnable() {
            @Override
            public void run() {
                // Resets to 0 rather than decrementing, which clears all earlier crashes once the
                // step survives the delay.
                prefs().edit().putInt(key.name(), 0).commit();
            }
        }, delayMillis);
    }
}
