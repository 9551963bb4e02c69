/*
 * Plain data with no logic. videoDuration and videoSize are longs; the rest are strings and ints,
 * all filled by whoever builds the object.
 */
package com.syteria.proxy.feedcomponent.model.canvasAd;

/** A video component: its id, url, cover, size, length, byte size and loop type (1 loops). */
public class CanvasVideoInfo extends CanvasComponent {
    public String videoId;

    public String videoUrl;

    public String thumbUrl;

    public int videoWidth;

    public int videoHeight;

    public long videoDuration;

    public long videoSize;

    public int loopType;
}
