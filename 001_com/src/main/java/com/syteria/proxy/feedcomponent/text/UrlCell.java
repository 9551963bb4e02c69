package com.syteria.proxy.feedcomponent.text;

public class UrlCell {
    private int action;
    private String url;

    public String post;

    public int getAction() {
        return action;
    }

    public String getUrl() {
        return url;
    }
}
