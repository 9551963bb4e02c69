/*
 * Caps how many jobs run at once and asks a listener for more when there is room. addJob starts a
 * JobProxy on the job's own executor or the shared pool and records it in running. When the proxy
 * ends, onJobFinished drops it and calls wakeUp. wakeUp does its checks on one scheduler thread,
 * so checks never overlap. It asks the listener to dispatch or to suspend, and does nothing when
 * the manager is full or has no listener.
 */
package com.velnelia.sdk.job.schedule;

import com.velnelia.sdk.util.NetworkUtils;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import com.tencent.qphone.base.util.BaseApplication;

/**
 * Runs at most maxRunning jobs at once. When a place is free (wakeUp, or a job ended) it asks
 * its queue for waiting jobs; without a network (or Wi-Fi when asked for) the queue is told it
 * is suspended instead. A cancelled job gives up its place at once.
 */
public class JobManager {
    private final ThreadPoolExecutor parallelExecutor;
    private final boolean wifiOnly;
    private final int maxRunning;
    /**
     * A copy-on-write list lets cancelAll remove entries while it iterates, and lets other threads
     * read size without locking.
     */
    private final CopyOnWriteArrayList<JobProxy> running = new CopyOnWriteArrayList<JobProxy>();
    private final ExecutorService scheduler = Executors.newSingleThreadExecutor(new WyTaskManager.DefaultThreadFactory("job-scheduler"));
    private JobQueueListener queueListener;

    public JobManager(ThreadPoolExecutor parallelExecutor, boolean wifiOnly, int maxRunning) {
        this.parallelExecutor = parallelExecutor;
        this.wifiOnly = wifiOnly;
        this.maxRunning = maxRunning;
    }

    public void setJobQueueListener(JobQueueListener listener) {
        this.queueListener = listener;
    }

    public boolean isNetworkAvailable() {
        return wifiOnly ? NetworkUtils.isWifiConnected(BaseApplication.getContext())
                : NetworkUtils.isNetworkAvailable(BaseApplication.getContext());
    }

    public void wakeUp() {
        scheduler.execute(new Runnable() {
            @Override
            public void run() {
                JobQueueListener listener = queueListener;
                // With maxRunning 3 and three running, nothing happens; once one ends, size 2 lets
                // the listener dispatch.
                if (listener == null || running.size() >= maxRunning) {
                    return;
                }
                if (!isNetworkAvailable()) {
                    listener.onSuspend();
                    return;
                }
                listener.dispatchWaitingJobs();
            }
        });
    }

    public boolean addJob(JobProxy proxy) {
        // A full manager refuses with false and starts nothing.
        if (running.size() >= maxRunning) {
            return false;
        }
        running.add(proxy);
        Executor executor = proxy.job.getExecutor() != null ? proxy.job.getExecutor() : parallelExecutor;
        executor.execute(proxy);
        return true;
    }

    public int getQueueSize() {
        return running.size();
    }

    public void cancelAll() {
        // The iterator walks a snapshot, so removing inside the loop is allowed; a cancelled job's
        // later onJobFinished finds it already gone and only triggers wakeUp.
        for (JobProxy proxy : running) {
            proxy.job.cancel();
            running.remove(proxy);
        }
    }

    void onJobFinished(JobProxy proxy) {
        running.remove(proxy);
        wakeUp();
    }

    public interface JobQueueListener {
        void dispatchWaitingJobs();

        void onSuspend();
    }
}
