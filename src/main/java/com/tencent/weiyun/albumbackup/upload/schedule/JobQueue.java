/*
 * Keeps one job state per context id and starts waiting ones through a JobManager, relaying job
 * callbacks to registered listeners. enqueue stores each state in statesById and pendingStates and
 * wakes the manager; dispatchWaitingJobs walks pendingStates and, for each state in STATE_WAIT,
 * gets a job from the subclass's createJob, listens to it and hands it to the manager inside a
 * JobProxy. onProgress and onStateChanged map reported states to JobState constants, update the
 * shared state and queue listener notifications on the single dispatcher thread. A state leaves
 * both collections when its job reports state 5 or no job can be created.
 */
package com.tencent.weiyun.albumbackup.upload.schedule;

import com.tencent.qphone.base.util.QLog;
import com.velnelia.sdk.job.BaseJob;
import com.velnelia.sdk.job.Job;
import com.velnelia.sdk.job.JobContext;
import com.velnelia.sdk.job.schedule.JobManager;
import com.velnelia.sdk.job.schedule.JobProxy;
import com.velnelia.sdk.job.schedule.WyTaskManager;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class JobQueue<T extends JobQueue.TinyContext> implements Job.JobListener, JobManager.JobQueueListener {
    private static final String TAG = "JobQueue";
    /**
     * Copy-on-write so StateNotifier can iterate the listeners on the dispatcher thread while add
     * and remove calls run on other threads.
     */
    private final CopyOnWriteArrayList<JobStateListener> stateListeners = new CopyOnWriteArrayList();
    protected final JobManager jobManager;
    protected final ConcurrentLinkedQueue<JobState<T>> pendingStates = new ConcurrentLinkedQueue();
    /**
     * One state per context id; enqueue relies on putIfAbsent here to reject duplicates, and
     * pendingStates holds the same objects in arrival order.
     */
    protected final ConcurrentHashMap<Long, JobState<T>> statesById = new ConcurrentHashMap();
    private final int maxConcurrent;
    private final ThreadPoolExecutor executor;
    protected final ThreadPoolExecutor dispatcher;

    public JobQueue(JobManager jobManager, ThreadPoolExecutor executor, int maxConcurrent) {
        this.jobManager = jobManager;
        this.jobManager.setJobQueueListener(this);
        this.executor = executor;
        this.maxConcurrent = maxConcurrent;
        // Core size 0, maximum 1 and an unbounded queue: notifications run on one thread in the
        // order they were submitted, and that thread ends after 15 s idle and is recreated on the
        // next submit.
        this.dispatcher = new ThreadPoolExecutor(0, 1, 15000L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), new WyTaskManager.DefaultThreadFactory("job-dispatcher"));
    }

    public boolean enqueue(T context, int initState) {
        boolean retSuc = true;
        JobState<T> jobState = new JobState(context);
        jobState.setState(initState);
        // Map first, queue second: enqueueing id 7 twice fails here on the second call and returns
        // false without adding a second entry to pendingStates.
        if (this.statesById.putIfAbsent(context.getId(), jobState) == null) {
            this.pendingStates.add(jobState);
            this.jobManager.wakeUp();
            return retSuc;
        } else {
            retSuc = false;
            if (QLog.isColorLevel()) {
                QLog.i("JobQueue", 2, "the jos is aleary exist! id = " + context.getId());
            }
            return retSuc;
        }
    }

    public boolean reset() {
        boolean retSuc = true;
        this.jobManager.cancelAll();
        // clearAll always returns true, so false | true makes reset return true; the manager's
        // jobs are cancelled before the bookkeeping is dropped.
        retSuc = false | this.clearAll();
        return retSuc;
    }

    public boolean clearAll() {
        boolean retSuc = true;
        this.pendingStates.clear();
        this.statesById.clear();
        return retSuc;
    }

    public void onProgress(long sendTotal, long totalLength, Job job) {
        // Progress is forwarded only for jobs this queue still tracks; untracked ids are dropped.
        JobState state = (JobState)this.statesById.get(job.getId());
        if (state != null) {
            // Four long arguments select StateNotifier's progress constructor (type 2).
            this.dispatcher.submit(new JobQueue.StateNotifier(this.stateListeners, job.getId(), sendTotal, totalLength));
        }
    }

    /**
     * Hook for subclasses, called on the caller's thread after the new state is stored and before
     * listeners are notified; the default does nothing.
     */
    protected void onStateChanged(JobState<T> jobState, int newState, int jobRet, JobContext jobContext) {
    }

    protected void updateState(JobState<T> jobState, int state, int jobRet, JobContext jobContext) {
        if (jobState != null) {
            jobState.setState(state);
            this.onStateChanged(jobState, state, jobRet, jobContext);
            // Int arguments select StateNotifier's state constructor (type 1), unlike the long
            // arguments in onProgress.
            this.dispatcher.submit(new JobQueue.StateNotifier(this.stateListeners, jobState.getId(), jobState.getState(), jobRet));
        }
    }

    public void onStateChanged(int newState, Job job) {
        // Example: a job reporting 4 becomes STATE_RUNNING, one reporting 6 becomes STATE_FAILED.
        int convertState = JobState.toInternalState(newState);
        BaseJob baseJob = (BaseJob)job;
        JobState state = (JobState)this.statesById.get(job.getId());
        if (state != null) {
            this.updateState(state, convertState, job.getErrorCode(), baseJob.getJobContext());
        } else {
            this.dispatcher.submit(new JobQueue.StateNotifier(this.stateListeners, job.getId(), convertState, job.getErrorCode()));
        }

        // Tests the job's own code; 5 maps to STATE_SUCCESS, and only this case drops the entry
        // here, so failed or paused states stay tracked.
        if (newState == 5) {
            this.statesById.remove(job.getId());
            if (state != null) {
                // JobState.equals compares contexts, so this removes the queued entry for the same
                // id.
                this.pendingStates.remove(state);
            }
        }
    }

    /**
     * Starts at most maxConcurrent jobs per call. A started state stays in pendingStates and is
     * skipped on a later pass only once a reported state has moved it off STATE_WAIT.
     */
    public void dispatchWaitingJobs() {
        if (QLog.isColorLevel()) {
            QLog.d("JobQueue", 2, "onQueueEmpty");
        }

        int actualConcurrent = 0;

        try {
            Iterator it = this.pendingIterator();

            while(it.hasNext() && actualConcurrent < this.maxConcurrent) {
                JobState jobState = (JobState)it.next();
                // Reads under the same monitor that JobState's synchronized getter and setter use.
                synchronized(jobState) {
                    if (jobState.getState() != 1) {
                        continue;
                    }
                }

                // Only jobs for which startJob returns true count toward the limit; with
                // maxConcurrent 2 and three waiting states, the third waits for a later call.
                if (this.startJob(jobState)) {
                    ++actualConcurrent;
                }
            }
        } catch (NoSuchElementException e) {
            // An iteration failure ends the pass; jobs started before it stay counted for the
            // check below.
            QLog.w("JobQueue", 1, e.getMessage(), e);
        }

        // 没有启动任何任务但管理器中仍有任务时，再次唤醒调度
        if (actualConcurrent == 0 && this.jobManager.getQueueSize() > 0) {
            this.jobManager.wakeUp();
        }

    }

    /**
     * Subclasses can override this to change which states are considered and in what order.
     */
    protected Iterator<JobState<T>> pendingIterator() {
        return this.pendingStates.iterator();
    }

    /**
     * Returns true once a job was created and handed over; the result of addJob is only logged.
     */
    private boolean startJob(JobState<T> jobState) {
        Job job = this.createJob(jobState.getContext());
        if (job == null) {
            QLog.w("JobQueue", 1, "new job failed. id = " + jobState.getId());
            // With no job the state is dropped from both collections, yet updateState below still
            // notifies listeners of STATE_WAIT with error code 0.
            this.pendingStates.remove(jobState);
            this.statesById.remove(jobState.getId());
            this.updateState(jobState, 1, 0, null);
            return false;
        } else {
            // Registers this queue so the job's progress and state callbacks reach onProgress and
            // onStateChanged.
            job.addListener(this);
            BaseJob baseJob = (BaseJob)job;
            baseJob.setExecutor(this.executor);
            boolean ret = this.jobManager.addJob(new JobProxy(baseJob, baseJob.getId(), this.jobManager));
            if (!ret) {
                QLog.w("JobQueue", 1, "add job failed. id = " + jobState.getId());
            }

            return true;
        }
    }

    /**
     * Returning null makes startJob discard the state instead of starting it.
     */
    protected abstract Job createJob(T context);

    public void onSuspend() {
        if (QLog.isColorLevel()) {
            QLog.i("JobQueue", 2, "onQueueSuspend");
        }

    }

    public void addStateListener(JobStateListener listener) {
        // Registering the same listener twice has no extra effect.
        this.stateListeners.addIfAbsent(listener);
    }

    public void removeStateListener(JobStateListener listener) {
        this.stateListeners.remove(listener);
    }

    public static class JobState<T extends JobQueue.TinyContext> {
        public static final int STATE_NEW = 0;
        public static final int STATE_WAIT = 1;
        public static final int STATE_RUNNING = 2;
        public static final int STATE_PAUSED = 3;
        public static final int STATE_FAILED = 4;
        public static final int STATE_SUCCESS = 5;
        /**
         * Defaults to STATE_WAIT, but enqueue always overwrites it with initState.
         */
        private volatile int mState = 1;
        private final T context;

        public JobState(T context) {
            this.context = context;
        }

        public T getContext() {
            return this.context;
        }

        public long getId() {
            return this.context.getId();
        }

        public synchronized int getState() {
            return this.mState;
        }

        public synchronized void setState(int state) {
            this.mState = state;
        }

        /**
         * Equality follows the context, which pendingStates.remove relies on.
         */
        public boolean equals(Object another) {
            if (this == another) {
                return true;
            } else if (another == null) {
                return false;
            } else if (!(another instanceof JobQueue.JobState)) {
                return false;
            } else {
                JobQueue.JobState<?> anotherState = (JobQueue.JobState)another;
                return this.context.equals(anotherState.context);
            }
        }

        /**
         * Maps a job's state code to the STATE_ constants: 0 to 3 and 8 to STATE_WAIT, 4 to
         * STATE_RUNNING, 5 to STATE_SUCCESS, 6 to STATE_FAILED, 7 to STATE_PAUSED, and anything
         * else to STATE_NEW.
         */
        public static int toInternalState(int jobState) {
            int internalState;
            switch(jobState) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 8:
                    internalState = 1;
                    break;
                case 4:
                    internalState = 2;
                    break;
                case 5:
                    internalState = 5;
                    break;
                case 6:
                    internalState = 4;
                    break;
                case 7:
                    internalState = 3;
                    break;
                default:
                    internalState = 0;
            }

            return internalState;
        }
    }

    public static class TinyContext {
        protected final long mId;
        protected final int mGroupId;
        protected final boolean mReplace;

        public TinyContext(long mId) {
            this.mId = mId;
            // The group id is fixed at Integer.MIN_VALUE here, so two contexts built by this
            // constructor are equal exactly when their ids match.
            this.mGroupId = -2147483648;
            this.mReplace = false;
        }

        public long getId() {
            return this.mId;
        }

        public boolean equals(Object another) {
            if (this == another) {
                return true;
            } else if (another == null) {
                return false;
            } else if (!(another instanceof JobQueue.TinyContext)) {
                return false;
            } else {
                JobQueue.TinyContext anotherState = (JobQueue.TinyContext)another;
                return anotherState.mId == this.mId && anotherState.mGroupId == this.mGroupId;
            }
        }
    }

    /**
     * Carries one snapshot of either a state change (type 1) or a progress update (type 2); run on
     * the dispatcher, it calls every registered listener in turn.
     */
    static class StateNotifier implements Runnable {
        public static final int TYPE_STATE = 1;
        public static final int TYPE_PROGRESS = 2;
        private final CopyOnWriteArrayList<JobQueue.JobStateListener> listeners;
        private final long mId;
        private final int state;
        private final int mErrorCode;
        private final long progressCurrent;
        private final long progressTotal;
        private final int type;

        public StateNotifier(CopyOnWriteArrayList<JobQueue.JobStateListener> listeners, long mId, int state, int errorCode) {
            this.listeners = listeners;
            this.mId = mId;
            this.state = state;
            this.mErrorCode = errorCode;
            this.type = 1;
            this.progressCurrent = 0L;
            this.progressTotal = 0L;
        }

        public StateNotifier(CopyOnWriteArrayList<JobQueue.JobStateListener> listeners, long mId, long progressCurrent, long progressTotal) {
            this.listeners = listeners;
            this.mId = mId;
            this.state = 0;
            this.mErrorCode = 0;
            this.type = 2;
            this.progressCurrent = progressCurrent;
            this.progressTotal = progressTotal;
        }

        public void run() {
            if (this.type == 1) {
                this.notifyStateChanged(this.mId, this.state, this.mErrorCode);
            } else if (this.type == 2) {
                this.notifyProgress(this.mId, this.progressCurrent, this.progressTotal);
            }

        }

        private void notifyStateChanged(long id, int newState, int errorCode) {
            Iterator it = this.listeners.iterator();

            while(it.hasNext()) {
                JobQueue.JobStateListener listener = (JobQueue.JobStateListener)it.next();
                listener.onStateUpdate(id, newState, errorCode);
            }

        }

        private void notifyProgress(long id, long progressCurrent, long progressTotal) {
            Iterator it = this.listeners.iterator();

            while(it.hasNext()) {
                JobQueue.JobStateListener listener = (JobQueue.JobStateListener)it.next();
                listener.onProgress(id, progressCurrent, progressTotal);
            }

        }
    }

    /**
     * Callbacks arrive on the dispatcher thread, and state values passed to onStateUpdate are
     * JobState STATE_ constants.
     */
    public interface JobStateListener {
        void onStateUpdate(long id, int state, int errorCode);

        void onProgress(long id, long progressCurrent, long progressTotal);
    }
}
