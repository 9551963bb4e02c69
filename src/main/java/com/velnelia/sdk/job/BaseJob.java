/*
 * run drives a job through PREPARING, then doRun, then SUCCESS, CANCELLED or FAILED. notifyState
 * and cancel share the object's lock, and every notify returns at once when mCancelled is set. So
 * after cancel no listener hears anything more, neither progress nor run's final state.
 */
package com.velnelia.sdk.job;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * A job run once on an executor: it tells its listeners each state, ends in done, failed (with
 * its error code) or cancelled. Cancelled is told when cancel is called, and nothing after it.
 */
public abstract class BaseJob implements Job {
    protected final long mId;
    /**
     * Copy-on-write, so a listener added while a notify is walking the list does not break the
     * walk; addIfAbsent skips one already added.
     */
    private final CopyOnWriteArrayList<JobListener> listeners = new CopyOnWriteArrayList<JobListener>();
    private JobListener jobListener;
    private ThreadPoolExecutor executor;
    /**
     * Volatile because it is set on the worker during doRun and read from other threads.
     */
    private volatile int errorCode;
    protected volatile boolean mCancelled;

    protected BaseJob(long id) {
        this.mId = id;
    }

    public abstract JobContext getJobContext();

    /** Does the work; false when it failed (the error code set) or was cancelled. */
    protected abstract boolean doRun();

    public final void run() {
        notifyState(STATE_PREPARING);
        boolean ok = doRun();
        notifyState(ok ? STATE_SUCCESS : (mCancelled ? STATE_CANCELLED : STATE_FAILED));
    }

    public synchronized void cancel() {
        // The notify comes before the flag, since notifyState drops everything once mCancelled is
        // true; a second cancel is therefore silent.
        notifyState(STATE_CANCELLED);
        mCancelled = true;
    }

    @Override
    public long getId() {
        return mId;
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setExecutor(ThreadPoolExecutor executor) {
        this.executor = executor;
    }

    public ThreadPoolExecutor getExecutor() {
        return executor;
    }

    @Override
    public void setJobListener(JobListener listener) {
        this.jobListener = listener;
    }

    @Override
    public void addListener(JobListener listener) {
        listeners.addIfAbsent(listener);
    }

    protected synchronized void notifyState(int state) {
        if (mCancelled) {
            return;
        }
        if (jobListener != null) {
            jobListener.onStateChanged(state, this);
        }
        for (JobListener listener : listeners) {
            listener.onStateChanged(state, this);
        }
    }

    protected void notifyProgress(long current, long total) {
        if (mCancelled) {
            return;
        }
        if (jobListener != null) {
            jobListener.onProgress(current, total, this);
        }
        for (JobListener listener : listeners) {
            listener.onProgress(current, total, this);
        }
    }
}
