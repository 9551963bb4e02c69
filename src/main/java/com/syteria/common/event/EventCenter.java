/*
 * Routes posted events to subscribers by source name and event id. Observers register a
 * Subscription through addObserver or addUIObserver. post takes a snapshot of the matching
 * subscriptions under a lock, then queues one Runnable for each match. UI subscriptions run on the
 * main looper, and the rest on a background HandlerThread that starts on first use. Delivery is
 * therefore always queued, even when posting from the main thread. removeObserver drops every
 * subscription of an observer.
 */
package com.syteria.common.event;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The plug-in's event bus: observers subscribe to a source name and event ids; a posted event
 * reaches UI observers on the main thread and the others on the event thread.
 */
public class EventCenter {
    private static EventCenter sInstance;

    private static class Subscription {
        final Observer observer;
        final String sourceName;
        final int[] whats;
        final boolean ui;

        Subscription(Observer observer, String sourceName, int[] whats, boolean ui) {
            this.observer = observer;
            this.sourceName = sourceName;
            this.whats = whats;
            this.ui = ui;
        }

        /**
         * A subscription with no ids takes every event of its source; with ids {1, 3} it takes
         * what 3 but not what 2. Names are compared with equals, so two EventSource objects with
         * the same name reach the same subscribers.
         */
        boolean matches(Event event) {
            if (event.source == null || !sourceName.equals(event.source.getName())) {
                return false;
            }
            if (whats == null || whats.length == 0) {
                return true;
            }
            for (int what : whats) {
                if (what == event.what) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Every read and write of this list synchronizes on the list itself.
     */
    private final List<Subscription> subscriptions = new ArrayList<Subscription>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Handler asyncHandler;

    public static synchronized EventCenter getInstance() {
        if (sInstance == null) {
            sInstance = new EventCenter();
        }
        return sInstance;
    }

    /**
     * Starts the thread only the first time an async delivery is needed; the method lock keeps two
     * posters from starting two threads.
     */
    private synchronized Handler asyncHandler() {
        if (asyncHandler == null) {
            HandlerThread thread = new HandlerThread("QZoneEventCenter");
            thread.start();
            asyncHandler = new Handler(thread.getLooper());
        }
        return asyncHandler;
    }

    public void addObserver(Observer observer, String sourceName, int... whats) {
        add(new Subscription(observer, sourceName, whats, false));
    }

    public void addUIObserver(Observer observer, String sourceName, int... whats) {
        add(new Subscription(observer, sourceName, whats, true));
    }

    /**
     * A subscription without an observer or source name is dropped silently, so matches never
     * meets a null sourceName.
     */
    private void add(Subscription subscription) {
        if (subscription.observer == null || subscription.sourceName == null) {
            return;
        }
        synchronized (subscriptions) {
            subscriptions.add(subscription);
        }
    }

    public void removeObserver(Observer observer) {
        synchronized (subscriptions) {
            // Walks backwards so removing an entry does not shift the indexes still to be visited;
            // an observer added several times loses all of its subscriptions.
            for (int i = subscriptions.size() - 1; i >= 0; i--) {
                if (subscriptions.get(i).observer == observer) {
                    subscriptions.remove(i);
                }
            }
        }
    }

    /**
     * The varargs array itself becomes the event's params, and the new EventSource has no sender.
     */
    public void post(String sourceName, int what, Object... params) {
        post(new EventSource(sourceName), what, params);
    }

    public void post(EventSource source, int what, Object params) {
        final Event event = new Event(what, source, params);
        // Matches are copied out so the list lock is released before anything is queued; an
        // observer removed after this snapshot still receives the events already queued for it.
        List<Subscription> targets = new ArrayList<Subscription>();
        synchronized (subscriptions) {
            for (Subscription subscription : subscriptions) {
                if (subscription.matches(event)) {
                    targets.add(subscription);
                }
            }
        }
        for (final Subscription subscription : targets) {
            (subscription.ui ? mainHandler : asyncHandler()).post(new Runnable() {
                public void run() {
                    if (subscription.ui) {
                        subscription.observer.onEventUIThread(event);
                    } else {
                        subscription.observer.onEventAsyncThread(event);
                    }
                }
            });
        }
    }
}
