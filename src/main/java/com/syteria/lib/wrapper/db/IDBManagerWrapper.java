/*
 * Lets code watch a table handle for closing. Listeners register once each, and close marks the
 * handle closed and calls every listener with it; a handle that is already closed does not notify
 * again.
 */
package com.syteria.lib.wrapper.db;

import java.util.ArrayList;
import java.util.List;

/**
 * A handle on one cache table; listeners hear when it is closed.
 */
public abstract class IDBManagerWrapper {
    public interface OnCloseListener {
        void onClosed(IDBManagerWrapper wrapper);
    }

    private final List<OnCloseListener> closeListeners = new ArrayList<OnCloseListener>();
    private volatile boolean closed;

    public void addCloseListener(OnCloseListener listener) {
        synchronized (closeListeners) {
            // Null and a listener that is already present are ignored, so each listener is called
            // at most once per close.
            if (listener != null && !closeListeners.contains(listener)) {
                closeListeners.add(listener);
            }
        }
    }

    public boolean isClosed() {
        return closed;
    }

    public void close() {
        if (closed) {
            return;
        }
        closed = true;
        List<OnCloseListener> listeners;
        synchronized (closeListeners) {
            // Listeners are copied under the lock and called outside it, so a listener may add
            // others without disturbing the loop.
            listeners = new ArrayList<OnCloseListener>(closeListeners);
        }
        for (OnCloseListener listener : listeners) {
            listener.onClosed(this);
        }
    }
}
