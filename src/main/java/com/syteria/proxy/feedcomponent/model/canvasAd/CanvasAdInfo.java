/*
 * A canvas ad: its pages in list order, plus basicWidth. pageList stays null until something fills
 * it.
 */
package com.syteria.proxy.feedcomponent.model.canvasAd;

import java.util.ArrayList;

public class CanvasAdInfo {
    public int basicWidth;

    public ArrayList<CanvasPage> pageList;
}
