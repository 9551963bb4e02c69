package com.syteria.proxy.feedcomponent.model.canvasAd;

public class CanvasPicInfo {
    public String componentId;

    public int imageHeight;

    public String imageLink;

    public String imageUrl;

    public String imageWidth;

    public float paddingBottom;

    public float paddingTop;
}
