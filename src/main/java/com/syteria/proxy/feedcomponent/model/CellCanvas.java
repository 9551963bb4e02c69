/*
 * Holds a jump type int and two display switches, plus a private CanvasAdInfo that callers can
 * reach only through getCanvasAdInfo.
 */
package com.syteria.proxy.feedcomponent.model;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

import com.syteria.proxy.feedcomponent.model.canvasAd.CanvasAdInfo;

public class CellCanvas implements SmartParcelable {
    /**
     * Private, unmarked and never assigned in this class, so getCanvasAdInfo returns null on a
     * fresh instance.
     */
    private CanvasAdInfo canvasAdInfo;

    @NeedParcel
    public int jumpType;

    @NeedParcel
    public boolean showBreathLight;

    @NeedParcel
    public boolean showGuideBar;

    public CanvasAdInfo getCanvasAdInfo() {
        return canvasAdInfo;
    }
}
