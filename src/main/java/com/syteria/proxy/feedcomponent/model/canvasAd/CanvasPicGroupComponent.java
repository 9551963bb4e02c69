/*
 * Holds only the list of pictures; type, id and padding come from CanvasComponent. The list may be
 * null.
 */
package com.syteria.proxy.feedcomponent.model.canvasAd;

import java.util.ArrayList;

/** An image group component: pictures shown in a pager. */
public class CanvasPicGroupComponent extends CanvasComponent {
    public ArrayList<CanvasPicGroupItem> imageGroupList;
}
