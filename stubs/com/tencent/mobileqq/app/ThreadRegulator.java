// Stand-in for the host's thread regulator (com.tencent.mobileqq.app.ThreadRegulator): remembers which busy reasons are marked (a screen scrolling or starting) so that background work may wait.
package com.tencent.mobileqq.app;

public class ThreadRegulator {
    private static final ThreadRegulator INSTANCE = new ThreadRegulator();
    private int busyMask;

    public static ThreadRegulator getInstance() {
        return INSTANCE;
    }

    public synchronized void markBusy(int reason) {
        busyMask |= 1 << reason;
    }

    public synchronized void unmarkBusy(int reason) {
        busyMask &= ~(1 << reason);
    }

    public synchronized boolean isBusy() {
        return busyMask != 0;
    }
}
