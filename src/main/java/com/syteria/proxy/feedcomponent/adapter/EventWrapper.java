/*
 * Copies an event's what and params as they are, and its source's name, into a plain holder, so
 * readers need not touch the Event class.
 */
package com.syteria.proxy.feedcomponent.adapter;

import com.syteria.common.event.Event;

/**
 * An event of the plug-in's event center as the album component sees it: source name, id and
 * parameters.
 */
public class EventWrapper {
    private String name;
    private Object params;
    private int what;

    public String getName() {
        return name;
    }

    public Object getParams() {
        return params;
    }

    public int getWhat() {
        return what;
    }

    public static EventWrapper wrap(Event event) {
        EventWrapper wrapper = new EventWrapper();
        // An event with no source gives a null name instead of an exception.
        wrapper.name = event.source == null ? null : event.source.getName();
        wrapper.what = event.what;
        wrapper.params = event.params;
        return wrapper;
    }
}
