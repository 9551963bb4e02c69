package com.syteria.proxy.feedcomponent.model;

public class MusicInfo {
    public PictureUrl coverUrl;

    public String musicUrl;
}
