/*
 * Declares what callers see of a job: its id, its error code and two kinds of listener, which
 * BaseJob calls on whichever thread changes the state.
 */
package com.velnelia.sdk.job;

/**
 * A unit of transfer work. States: 1 waiting, 3 preparing, 4 running (hashes known),
 * 5 done, 6 failed, 7 cancelled.
 */
public interface Job {
    int STATE_WAITING = 1;
    int STATE_PREPARING = 3;
    int STATE_RUNNING = 4;
    int STATE_SUCCESS = 5;
    int STATE_FAILED = 6;
    int STATE_CANCELLED = 7;

    long getId();

    int getErrorCode();

    /** The job's own listener, told first. */
    void setJobListener(JobListener listener);

    void addListener(JobListener listener);

    interface JobListener {
        void onStateChanged(int state, Job job);

        void onProgress(long current, long total, Job job);
    }
}
