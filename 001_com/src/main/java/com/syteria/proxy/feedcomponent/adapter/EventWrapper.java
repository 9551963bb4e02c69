package com.syteria.proxy.feedcomponent.adapter;

public class EventWrapper {
    private String name;
    private String params;
    private int what;

    public String getName() {
        return name;
    }

    public String getParams() {
        return params;
    }

    public int getWhat() {
        return what;
    }

    public static EventWrapper wrap(Event arg0) {
        return null;
    }
}
