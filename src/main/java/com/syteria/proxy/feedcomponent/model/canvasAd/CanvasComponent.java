/*
 * Base data for every canvas component. The button, picture, picture group, panorama and video
 * classes extend it with their own fields; there is no logic here.
 */
package com.syteria.proxy.feedcomponent.model.canvasAd;

/** One component of a canvas ad page: its type (11 button, 21 image, 22 image group, 23 panorama, 31 video), id and vertical padding in canvas units. */
public class CanvasComponent {
    public int componentType;

    public String componentId;

    public float paddingTop;

    public float paddingBottom;
}
