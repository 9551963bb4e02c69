package com.syteria.proxy.feedcomponent.model.canvasAd;

public class CanvasComponent {
    public int componentType;
}
