package com.syteria.proxy.feedcomponent.model.canvasAd;

public class CanvasPage {
    public String backgroundColor;

    public ArrayList<CanvasComponent> componentItemList;
}
