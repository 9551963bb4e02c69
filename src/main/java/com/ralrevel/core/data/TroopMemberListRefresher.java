/*
 * Throttles name refreshes for one group-file screen. hvp opens the gate. Mh posts message 1 to
 * the screen's handler at most once per interval, unless forced. hvq closes the gate and drops a
 * queued message. Calls made before hvp or after hvq do nothing.
 */
package com.ralrevel.core.data;

import android.app.Activity;
import android.os.Handler;
import android.os.SystemClock;

import com.tencent.mobileqq.app.QQAppInterface;

/**
 * Keeps the uploader names of a group-file screen current: each refresh of the group's member
 * list sends message 1 to the screen's handler, whose rows then read their uploaders' names again.
 * A refresh that is not forced is skipped while the last one is younger than REFRESH_INTERVAL.
 */
public class TroopMemberListRefresher {
    /**
     * Five minutes in milliseconds: 5 × 60 × 1000 = 300,000.
     */
    public static final long REFRESH_INTERVAL = 5 * 60 * 1000L;
    public final QQAppInterface app;
    public final Activity mActivity;
    public final String mTroopUin;
    private final Handler mHandler;
    private boolean mStarted;
    /**
     * Time of the last sent refresh on the elapsedRealtime clock. The value -1 means none yet, so
     * the first call after hvp always goes through. hvq leaves this value alone, so after a
     * restart an unforced refresh still waits out the interval.
     */
    private long mLastRefresh = -1;

    public TroopMemberListRefresher(QQAppInterface app, Activity activity, String troopUin, Handler handler) {
        this.app = app;
        this.mActivity = activity;
        this.mTroopUin = troopUin;
        this.mHandler = handler;
    }

    /** Starts: refreshes are taken from now on. */
    public void hvp() {
        mStarted = true;
    }

    /** Refreshes the rows' names, unless done lately and not forced. */
    public void Mh(boolean force) {
        if (!mStarted) return;
        // elapsedRealtime counts from boot and is not moved by changes to the wall clock.
        long now = SystemClock.elapsedRealtime();
        // Example: the last refresh was at 100,000 ms and now is 250,000 ms. The gap of 150,000 is
        // under 300,000, so an unforced call returns here.
        if (!force && mLastRefresh >= 0 && now - mLastRefresh < REFRESH_INTERVAL) return;
        mLastRefresh = now;
        mHandler.sendEmptyMessage(1);
    }

    /** Stops: a refresh not yet handled is dropped. */
    public void hvq() {
        mStarted = false;
        mHandler.removeMessages(1);
    }
}
