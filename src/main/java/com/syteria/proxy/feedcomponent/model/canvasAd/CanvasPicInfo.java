/*
 * A single-picture canvas component: image url, link, width and height, beside the inherited
 * CanvasComponent fields.
 */
package com.syteria.proxy.feedcomponent.model.canvasAd;

public class CanvasPicInfo extends CanvasComponent {
    public int imageHeight;

    public String imageLink;

    public String imageUrl;

    public int imageWidth;
}
