/*
 * Names the channel an event travels on. EventCenter matches subscriptions by the name alone, and
 * the sender is carried along so observers can tell which object posted.
 */
package com.syteria.common.event;

/**
 * Where an event comes from: a source name observers subscribe to, and the object that sent it.
 */
public class EventSource {
    private final String name;
    private final Object sender;

    public EventSource(String name) {
        this(name, null);
    }

    public EventSource(String name, Object sender) {
        this.name = name;
        this.sender = sender;
    }

    public String getName() {
        return name;
    }

    public Object getSender() {
        return sender;
    }
}
