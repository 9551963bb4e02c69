/*
 * Plain data with public fields and no logic. It inherits type, id and padding from
 * CanvasComponent, and callers read and write the fields directly.
 */
package com.syteria.proxy.feedcomponent.model.canvasAd;

/** A button component: title, colours ("#rrggbb"), sizes in canvas units and the link it opens. */
public class CanvasButtonInfo extends CanvasComponent {
    public String btnTitle;

    public String btnLinkUrl;

    public String btnBgColor;

    public String fontColor;

    public float fontSize;

    public String borderColor;

    public float borderWidth;

    public float btnWidth;

    public float btnHeight;
}
