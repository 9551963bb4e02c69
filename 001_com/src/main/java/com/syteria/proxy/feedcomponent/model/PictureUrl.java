package com.syteria.proxy.feedcomponent.model;

public class PictureUrl {
    public float enlargeRate;

    public int height;

    public int pictureType;

    public float pivotXRate;

    public float pivotYRate;

    public String url;

    public int width;
}
