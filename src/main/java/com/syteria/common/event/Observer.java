/*
 * Both callbacks do nothing by default, so an observer only overrides the one for the thread it
 * subscribed on.
 */
package com.syteria.common.event;

/**
 * Receives the events it subscribed to in {@link EventCenter}: on the main thread for UI
 * observers, on the event thread for the others.
 */
public interface Observer {
    default void onEventUIThread(Event event) {
    }

    default void onEventAsyncThread(Event event) {
    }
}
