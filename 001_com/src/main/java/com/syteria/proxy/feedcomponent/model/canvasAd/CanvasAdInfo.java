package com.syteria.proxy.feedcomponent.model.canvasAd;

public class CanvasAdInfo {
    public int basicWidth;

    public ArrayList<CanvasPage> pageList;
}
