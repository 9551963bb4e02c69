/*
 * Runs one-shot or repeating timers, each keyed by an int id plus a weakly held listener, and
 * drives them all with a single MSG_TICK handler message. Entries sit in a TreeSet ordered by
 * trigger time, and the pending tick is re-armed for the head when addTimer makes a sooner entry
 * or a replaced head the new head, and after a removal takes out the head. On each tick,
 * fireExpired takes out every due entry, re-queues those that still have repeats left and a live
 * listener, notifies the listeners, then re-arms for the new head. An entry whose listener has
 * been collected is dropped the next time it comes due.
 */
package com.sydatra.base;

import android.os.Handler;
import android.os.Message;

import com.tencent.util.MqqWeakReferenceHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

public class DingdongTimer implements Handler.Callback {
    public static final String TAG = "DingdongTimer";
    /**
     * Built with this timer as its Handler.Callback, which is how MSG_TICK reaches handleMessage.
     */
    private MqqWeakReferenceHandler handler = new MqqWeakReferenceHandler(this);
    private static DingdongTimer instance;
    private static final int MSG_TICK = 1;
    private final TreeSet<TimerEntry> timerQueue = new TreeSet<DingdongTimer.TimerEntry>();
    /**
     * Incremented by each new TimerEntry to serve as a tie-breaker, so two entries due at the same
     * millisecond compare unequal and both stay in the TreeSet.
     */
    private long entrySequence;

    public static DingdongTimer getInstance() {
        if (instance == null) {
            synchronized (DingdongTimer.class) {
                if (instance == null) {
                    instance = new DingdongTimer();
                }
            }
        }
        return instance;
    }

    public static void schedule(int timerId, long delayMillis, int maxRepeat, TimerListener listener) {
        DingdongTimer.getInstance().addTimer(timerId, delayMillis, maxRepeat, listener);
    }

    public static boolean cancel(int timerId, TimerListener listener) {
        return DingdongTimer.getInstance().removeTimer(timerId, listener);
    }

    public static boolean cancelAll(TimerListener listener) {
        return DingdongTimer.getInstance().removeAllTimers(listener);
    }

    /**
     * Scheduling an id and listener that are already queued replaces the old entry, so at most one
     * entry exists per pair, and its timing restarts from now.
     */
    public void addTimer(int timerId, long delayMillis, int maxRepeat, TimerListener listener) {
        TimerEntry oldFirst = timerQueue.isEmpty() ? null : timerQueue.first();
        TimerEntry newEntry = new TimerEntry(timerId, delayMillis, maxRepeat, listener);
        if (oldFirst != null) {
            Iterator<TimerEntry> it = timerQueue.iterator();
            while (it.hasNext()) {
                TimerEntry entry = it.next();
                if (entry.id == timerId && entry.listenerRef.get() == listener) {
                    it.remove();
                    break;
                }
            }
            // Re-arm only when the replaced entry was the head (equals matches on id and listener
            // alone) or the new entry is due sooner than the old head; otherwise the pending tick
            // already fires first.
            if (oldFirst.equals(newEntry) || newEntry.getTriggerTime() < oldFirst.getTriggerTime()) {
                handler.removeMessages(MSG_TICK);
                long delay = newEntry.delayMillis;
                // After the old head was removed, another queued entry may be due before the new
                // one; e.g. replacing a head due in 100 ms with a 1000 ms timer while another
                // entry is due in 300 ms arms the tick for 300 ms, clamped at 0 if that entry is
                // already late.
                if (!timerQueue.isEmpty() && timerQueue.first().getTriggerTime() < newEntry.getTriggerTime()) {
                    delay = Math.max(0, timerQueue.first().getTriggerTime() - System.currentTimeMillis());
                }
                handler.sendEmptyMessageDelayed(MSG_TICK, delay);
            }
        } else {
            // Empty queue: no tick is pending, so the new entry's full delay is used directly.
            handler.sendEmptyMessageDelayed(MSG_TICK, newEntry.delayMillis);
        }
        // Added after the search loop so that loop can never match and remove the new entry
        // itself.
        timerQueue.add(newEntry);
    }

    public boolean removeTimer(int timerId, TimerListener listener) {
        boolean needReschedule = false;
        boolean removed = false;
        Iterator<TimerEntry> it = timerQueue.iterator();
        while (it.hasNext()) {
            TimerEntry entry = it.next();
            if (entry.id == timerId && entry.listenerRef.get() == listener) {
                // Checked before removal because the head changes once the entry is gone; the
                // queue cannot be empty here since the iterator just returned an element.
                needReschedule = timerQueue.first().equals(entry);
                it.remove();
                removed = true;
                break;
            }
        }
        if (needReschedule) {
            rescheduleHead();
        }
        return removed;
    }

    public boolean removeAllTimers(TimerListener listener) {
        boolean needReschedule = false;
        boolean removed = false;
        Iterator<TimerEntry> it = timerQueue.iterator();
        while (it.hasNext()) {
            TimerEntry entry = it.next();
            if (entry.listenerRef.get() == listener) {
                // Iteration runs in sort order, so the head is the first element visited; if it
                // matches, it is the first match and the flag is set at once.
                if (!needReschedule && timerQueue.first().equals(entry)) {
                    needReschedule = true;
                }
                it.remove();
                removed = true;
            }
        }
        if (needReschedule) {
            rescheduleHead();
        }
        return removed;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_TICK:
                fireExpired();
                return true;
        }
        return false;
    }

    /**
     * Works in three passes: take out all due entries, re-queue the ones with repeats left, then
     * notify, so a listener that calls cancel or schedule from onTimerFired acts on a queue that
     * already holds the re-queued entries.
     */
    private void fireExpired() {
        if (!timerQueue.isEmpty()) {
            long now = System.currentTimeMillis();
            List<TimerEntry> expiredEntries = new ArrayList<DingdongTimer.TimerEntry>();
            Iterator<TimerEntry> it = timerQueue.iterator();
            while (it.hasNext()) {
                TimerEntry entry = it.next();
                if (entry.getTriggerTime() <= now) {
                    entry.incrementRepeat();
                    expiredEntries.add(entry);
                    // The entry must leave the TreeSet before updateTriggerTime changes its sort
                    // key, or later lookups in the set would go wrong.
                    it.remove();
                }
            }
            for (TimerEntry entry : expiredEntries) {
                // With maxRepeat 1 the first firing raises repeatCount to 1, and 1 < 1 fails, so
                // the entry fires once; with maxRepeat 3 it fires three times.
                if (entry.listenerRef.get() != null && entry.getRepeatCount() < entry.maxRepeat) {
                    entry.updateTriggerTime();
                    timerQueue.add(entry);
                }
            }
            for (TimerEntry entry : expiredEntries) {
                TimerListener listener = entry.listenerRef.get();
                if (listener != null) {
                    // The count passed is the value after incrementing, so the first firing
                    // reports 1 (or 0 when maxRepeat is 0).
                    listener.onTimerFired(entry.id, entry.getRepeatCount(), entry.maxRepeat);
                }
            }
            // Also runs when nothing was re-queued, so the tick always moves on to whatever entry
            // is now first.
            rescheduleHead();
        }
    }

    private void rescheduleHead() {
        handler.removeMessages(MSG_TICK);
        TimerEntry head = timerQueue.isEmpty() ? null : timerQueue.first();
        if (head != null) {
            long triggerTime = head.getTriggerTime();
            long now = System.currentTimeMillis();
            if (triggerTime > now) {
                handler.sendEmptyMessageDelayed(MSG_TICK, triggerTime - now);
            } else {
                // An already-due head is handled at once by recursion instead of through a
                // zero-delay message.
                fireExpired();
            }
        }
    }

    public interface TimerListener {
        void onTimerFired(int timerId, int repeatCount, int maxRepeat);
    }

    /**
     * Ordering uses trigger time, then creation order, while equality uses id plus listener identity.
     */
    class TimerEntry implements Comparable {
        public final int id;
        public final long delayMillis;
        public final int maxRepeat;
        public final WeakReference<TimerListener> listenerRef;
        private long triggerTime;
        /**
         * Taken from the outer timer's counter, so sequence order is creation order across all
         * entries.
         */
        private final long sequence = entrySequence++;
        private int repeatCount;

        @Override
        public int compareTo(Object entry) {
            return compareByTime((TimerEntry) entry);
        }

        public TimerEntry(int id, long delayMillis, int maxRepeat, TimerListener listener) {
            this.id = id;
            this.delayMillis = delayMillis;
            this.maxRepeat = maxRepeat;
            this.listenerRef = new WeakReference<TimerListener>(listener);
            updateTriggerTime();
        }

        public long getTriggerTime() {
            return this.triggerTime;
        }

        public void updateTriggerTime() {
            // Counts from the current time, not from the previous trigger time, so each repeat
            // starts after the previous firing was handled.
            this.triggerTime = System.currentTimeMillis() + this.delayMillis;
        }

        public void incrementRepeat() {
            // Capped at maxRepeat, so the count cannot pass the limit that fireExpired checks.
            if (this.repeatCount + 1 <= this.maxRepeat) {
                this.repeatCount += 1;
            }
        }

        public int getRepeatCount() {
            return this.repeatCount;
        }

        // Earliest trigger time sorts first, so the queue head is the next timer due
        public int compareByTime(TimerEntry entry) {
            if (triggerTime != entry.triggerTime) {
                return triggerTime > entry.triggerTime ? 1 : -1;
            }
            if (sequence != entry.sequence) {
                return sequence > entry.sequence ? 1 : -1;
            }
            return 0;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null)
                return false;
            TimerEntry entry = (TimerEntry) obj;
            if (entry == this) {
                return true;
            }
            // Listeners are compared by identity; two entries whose listeners were both collected
            // compare equal when their ids match.
            return entry.id == id && entry.listenerRef.get() == listenerRef.get();
        }
    }
}
