/*
 * One page of a canvas ad: a background color string and its components in list order.
 */
package com.syteria.proxy.feedcomponent.model.canvasAd;

import java.util.ArrayList;

public class CanvasPage {
    public String backgroundColor;

    public ArrayList<CanvasComponent> componentItemList;
}
