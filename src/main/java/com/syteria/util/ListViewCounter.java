package com.syteria.util;

import android.os.SystemClock;
import android.view.View;

import com.tencent.widget.AbsListView;

/**
 * Tells from two looks at a flinging list whether it moves slowly enough (less than a screen a
 * second) for pictures to load while it goes.
 */
public class ListViewCounter {
    private static int lastFirstVisible = -1;
    private static long lastTime;

    private ListViewCounter() {
    }

    public static synchronized boolean checkFlingVelocity(AbsListView listView, int screenHeight) {
        if (listView == null || listView.getChildCount() == 0) {
            return true;
        }
        long now = SystemClock.uptimeMillis();
        int first = listView.getFirstVisiblePosition();
        View firstChild = listView.getChildAt(0);
        int rowHeight = Math.max(1, firstChild.getHeight());
        boolean slow = true;
        if (lastFirstVisible >= 0 && now > lastTime) {
            long pixelsPerSecond = (long) Math.abs(first - lastFirstVisible) * rowHeight * 1000L / (now - lastTime);
            slow = pixelsPerSecond < screenHeight;
        }
        lastFirstVisible = first;
        lastTime = now;
        return slow;
    }
}
