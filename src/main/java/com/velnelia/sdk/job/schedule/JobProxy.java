/*
 * Wraps a job so that its manager always learns it ended: the finally block reports to JobManager
 * even when run throws, which frees the job's place and prompts the next dispatch.
 */
package com.velnelia.sdk.job.schedule;

import com.velnelia.sdk.job.BaseJob;

/**
 * Runs a job for its manager and tells the manager when it ended.
 */
public class JobProxy implements Runnable {
    final BaseJob job;
    final long id;
    private final JobManager manager;

    public JobProxy(BaseJob job, long id, JobManager manager) {
        this.job = job;
        this.id = id;
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            job.run();
        } finally {
            manager.onJobFinished(this);
        }
    }
}
