package com.syteria.proxy.feedcomponent.model;

public class VideoUrl {
    public int decorderType;

    public String url;

    public VideoUrl() {
    }

    public VideoUrl(String url) {
        this.url = url;
    }
}
