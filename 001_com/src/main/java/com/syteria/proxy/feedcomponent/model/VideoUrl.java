package com.syteria.proxy.feedcomponent.model;

public class VideoUrl {
    public int decorderType;

    public String url;
}
