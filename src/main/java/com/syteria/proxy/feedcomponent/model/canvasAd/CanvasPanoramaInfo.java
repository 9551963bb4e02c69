/*
 * Panorama data with public fields only. The image size is held as ints, while the inherited
 * padding is float.
 */
package com.syteria.proxy.feedcomponent.model.canvasAd;

/** A panorama component: a wide picture scrolled sideways, sizes in canvas units. */
public class CanvasPanoramaInfo extends CanvasComponent {
    public String imageUrl;

    public int imageWidth;

    public int imageHeight;
}
