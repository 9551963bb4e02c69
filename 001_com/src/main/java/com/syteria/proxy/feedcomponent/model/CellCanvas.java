package com.syteria.proxy.feedcomponent.model;

import com.syteria.proxy.feedcomponent.model.canvasAd.CanvasAdInfo;

public class CellCanvas {
    private CanvasAdInfo canvasAdInfo;

    public int jumpType;

    public boolean showBreathLight;

    public boolean showGuideBar;

    public CanvasAdInfo getCanvasAdInfo() {
        return canvasAdInfo;
    }
}
