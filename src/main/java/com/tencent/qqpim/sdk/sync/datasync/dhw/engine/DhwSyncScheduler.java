/*
 * Tracks which chapter of the sync protocol is current, starting at CHAPERTER_NONE, and passes
 * events to an IDhwSyncSchedulerObsrv. Chapters advance in the enum's declared order, and
 * resetChaperter returns to CHAPERTER_NONE. handleMessage turns a result message into an error
 * code for the current chapter; only the connect chapter checks anything, and every other chapter
 * yields 0.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.engine;

import com.tencent.qqpim.sdk.accesslayer.def.PMessage;

/**
 * 协议同步流程调度器
 */
public class DhwSyncScheduler implements IDhwSyncScheduler {
    private IDhwSyncSchedulerObsrv observer;
    private IDhwSyncScheduler.SyncChaperter chaperter;

    public DhwSyncScheduler(final IDhwSyncSchedulerObsrv oberver) {
        chaperter = IDhwSyncScheduler.SyncChaperter.CHAPERTER_NONE;
        this.observer = null;

        this.observer = oberver;
    }

    private void setChaperter(final IDhwSyncScheduler.SyncChaperter chapter) {
        this.chaperter = chapter;
    }

    private IDhwSyncScheduler.SyncChaperter getChaperter() {
        return chaperter;
    }

    /**
     * Advances by ordinal, so the next value in declaration order becomes current; returns false
     * and keeps the chapter when the current one is already the last.
     */
    private boolean moveToNextChaperter() {
        final IDhwSyncScheduler.SyncChaperter current = getChaperter();
        final int currentIndex = current.ordinal();
        final IDhwSyncScheduler.SyncChaperter[] violates = IDhwSyncScheduler.SyncChaperter.values();
        final int nextIndex = currentIndex + 1;
        if (nextIndex >= violates.length) {
            return false;
        }

        boolean success;
        final IDhwSyncScheduler.SyncChaperter nextChaperter;
        try {
            nextChaperter = IDhwSyncScheduler.SyncChaperter.values()[nextIndex];
        } catch (Throwable t) {
            success = false;
            return success;
        }

        if (null != nextChaperter) {
            setChaperter(nextChaperter);
            success = true;
        } else {
            success = false;
        }

        return success;
    }

    private void resetChaperter() {
        chaperter = IDhwSyncScheduler.SyncChaperter.CHAPERTER_NONE;
    }

    /**
     * A connect result passes only when it is present and its arg1 is 0; a missing result or any
     * other arg1 gives 2.
     */
    private int checkConnect(final PMessage result) {
        if (null != result && result.arg1 == 0) {
            return 0;
        } else {
            return 2;
        }
    }

    private int checkSyncBase(final PMessage result) {
        return 0;
    }

    private int checkSyncGroup(final PMessage result) {
        return 0;
    }

    private int checkSyncPhoto(final PMessage result) {
        return 0;
    }

    private int checkSyncEnd(final PMessage result) {
        return 0;
    }

    private int checkSyncOther(final PMessage result) {
        return 0;
    }

    private int checkLogin(final PMessage result) {
        return 0;
    }

    private int checkSyncInit(final PMessage result) {
        return 0;
    }

    @Override
    public void notifySyncStart() {
        // Sends two messages, codes 288 and then 289, each with argument 0; the observer given to
        // the constructor must not be null.
        observer.onMessage(PMessage.obtainWithArg(288, 0));

        observer.onMessage(PMessage.obtainWithArg(289, 0));
    }

    @Override
    public void onSyncFinished() {
    }

    @Override
    public int handleInitMessage(final PMessage result) {
        return 0;
    }

    @Override
    public int handleMessage(final PMessage result) {
        int errCode = 0;
        final IDhwSyncScheduler.SyncChaperter chapter = this.getChaperter();
        switch (chapter) {
            case CHAPERTER_CONNECT:
                errCode = this.checkConnect(result);
                break;
            default:
                break;
        }

        return errCode;
    }
}
