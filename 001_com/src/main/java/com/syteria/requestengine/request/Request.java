package com.syteria.requestengine.request;

public class Request {
    private int what;

    public int getWhat() {
        return what;
    }
}
