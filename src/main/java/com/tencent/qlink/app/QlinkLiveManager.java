/*
 * Keeps the process alive while any keep lock is held and schedules its exit otherwise. start()
 * arms a 60-second timer that calls QlinkAppInterface.exitProcess; the first acquire of a lock
 * adds it to the list and cancels that timer, and its final release removes it. Removing the last
 * lock does not re-arm the timer. hasNoLocks lets the app refuse exit broadcasts while any lock is
 * held.
 */
package com.tencent.qlink.app;

import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class QlinkLiveManager {

    final static String TAG = "QlinkLiveManager";
    private QlinkAppInterface appInterface;

    public QlinkLiveManager(QlinkAppInterface qi) {
        appInterface = qi;
    }

    /**
     * Holds each lock at most once, from its first acquire until it is no longer held.
     */
    private List<KeepLock> locks = new ArrayList<KeepLock>();

    public void start() {
        startReleaseTimer();
    }

    public KeepLock createLock(String tag) {
        return new KeepLock(tag);
    }

    private void addLock(KeepLock lock) {
        if (!locks.contains(lock)) {
            locks.add(lock);
            stopReleaseTimer();
        }
    }

    private void removeLock(KeepLock lock) {
        if (!lock.isHeld()) {
            locks.remove(lock);
        }
    }

    public boolean hasNoLocks() {
        return locks.isEmpty();
    }

    private Timer timer = null;

    /**
     * Cancels any earlier timer first, so at most one exit is pending; notifyEvent20 is sent each
     * time the timer is armed.
     */
    private void startReleaseTimer() {
        if(timer != null) {
            timer.cancel();
        }
        QlinkAppUtil.Log.d(TAG,QlinkAppUtil.Log.USR, "startReleaseTimer, will exit process after 60 seconds");

        QlinkProxyForQQ.getInstance().notifyEvent20();

        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                QlinkAppUtil.Log.d(TAG,QlinkAppUtil.Log.USR,"exit process");
                appInterface.exitProcess();
            }

        }, EXIT_DELAY_MS);
    }

    /**
     * notifyEvent21 is sent only when a timer was actually cancelled; with no timer this only
     * logs.
     */
    private void stopReleaseTimer(){
        if(timer!= null) {
            timer.cancel();
            QlinkProxyForQQ.getInstance().notifyEvent21();
        }
        timer = null;

        QlinkAppUtil.Log.d(TAG,QlinkAppUtil.Log.USR,"stopReleaseTimer, is keep lived");
    }

    private static final int EXIT_DELAY_MS = 60*1000;


    public class KeepLock {

        private KeepLock(String tag) {
            mTag = tag;
            QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.USR, "lock[" + tag + "] is created");
        }

        /**
         * When counted, each acquire needs its own release, e.g. two acquires and one release
         * leave holdCount at 1 and the lock still listed; when not counted, a single release
         * clears any number of acquires.
         */
        private boolean referenceCounted = true;
        private int holdCount = 0;
        private String mTag = "";

        public void acquire() {
            if (referenceCounted) {
                holdCount++;
            } else {
                holdCount = 1;
            }

            QlinkAppUtil.Log.d(TAG,QlinkAppUtil.Log.USR, "lock[" + mTag +"] is acquire, KeepCount[" + holdCount + "]");

            addLock(this);
        }

        public boolean isHeld() {
            return holdCount != 0;
        }

        public void release() {
            // Releasing an unheld lock does nothing, so holdCount never goes negative.
            if (holdCount == 0) {
                QlinkAppUtil.Log.d(TAG,QlinkAppUtil.Log.USR, "lock[" + mTag +"] is unacquired, can not release");
                return;
            }

            if (referenceCounted) {
                holdCount--;
            } else {
                holdCount = 0;
            }
            QlinkAppUtil.Log.d(TAG,QlinkAppUtil.Log.USR, "lock[" + mTag +"] is released, KeepCount[" + holdCount + "]");

            removeLock(this);
        }

        public void setReferenceCounted(boolean value) {
            referenceCounted = value;
            QlinkAppUtil.Log.d(TAG,QlinkAppUtil.Log.USR, "lock[" + mTag +"] is RefCounted[" + referenceCounted + "]");
        }
    }



}
