/*
 * Supplies the thread factory that the job scheduler uses.
 */
package com.velnelia.sdk.job.schedule;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class WyTaskManager {

    /** Background threads named after their pool. */
    public static class DefaultThreadFactory implements ThreadFactory {
        private final String name;
        private final AtomicInteger count = new AtomicInteger();

        public DefaultThreadFactory(String name) {
            this.name = name;
        }

        @Override
        public Thread newThread(Runnable runnable) {
            // Numbers start at 1, so the scheduler's first thread is named job-scheduler-1.
            Thread thread = new Thread(runnable, name + "-" + count.incrementAndGet());
            // Daemon threads don't keep the process alive.
            thread.setDaemon(true);
            return thread;
        }
    }
}
