/*
 * Keeps one count for the whole process in a static field, and every change or test of it goes
 * through a method synchronized on the class, so opens and closes from different threads never
 * lose an update. Callers raise it, lower it, test it and, when the test fails, call showErrorMsg.
 */
package com.syteria.commoncode.module.videorecommend.control;

import android.widget.Toast;

import com.tencent.common.app.BaseApplicationImpl;

/**
 * How many recommended-video screens stand open on each other: a screen counts itself when it opens
 * and leaves when it is destroyed; past {@link #MAX_DEPTH} a new one is refused. The friends' feed
 * starts the count again.
 */
public class QZoneVideoDepthController {
    public static final int MAX_DEPTH = 5;

    private static int sDepth;

    public static synchronized void increaseDepth() {
        sDepth++;
    }

    public static synchronized void decreaseDepth() {
        // The guard keeps the count at zero or above when a close arrives after reset() has
        // already cleared it.
        if (sDepth > 0) {
            sDepth--;
        }
    }

    public static synchronized void reset() {
        sDepth = 0;
    }

    public static synchronized boolean isDepthExceedMax() {
        // Strictly greater: with MAX_DEPTH 5 a count of 5 still passes and only a count of 6
        // fails.
        return sDepth > MAX_DEPTH;
    }

    /**
     * Not synchronized, since it reads no state and only posts a short toast on the application
     * context.
     */
    public static void showErrorMsg() {
        Toast.makeText(BaseApplicationImpl.getContext(), "打开的视频页面太多了，请返回后再看", Toast.LENGTH_SHORT).show();
    }
}
