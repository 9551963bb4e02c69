/*
 * Gives a service one fixed EventSource, named at construction with the service itself as sender,
 * and posts through the shared EventCenter under that source.
 */
package com.syteria.common.event;

/**
 * A service that posts events under its source name.
 */
public class Observable {
    private final EventSource eventSource;

    public Observable(String name) {
        this.eventSource = new EventSource(name, this);
    }

    public EventSource getEventSource() {
        return eventSource;
    }

    public void notify(int what, Object... params) {
        EventCenter.getInstance().post(eventSource, what, params);
    }
}
