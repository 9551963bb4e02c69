/*
 * An immutable record that EventCenter creates for each post and passes unchanged to every
 * matching observer; params is whatever the poster passed, possibly an array.
 */
package com.syteria.common.event;

/**
 * One posted event: its id {@link #what} within the source, the source, and its parameters.
 */
public class Event {
    public final int what;
    public final EventSource source;
    public final Object params;

    public Event(int what, EventSource source, Object params) {
        this.what = what;
        this.source = source;
        this.params = params;
    }
}
