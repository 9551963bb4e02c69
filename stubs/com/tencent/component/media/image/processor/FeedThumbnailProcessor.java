// Stand-in for the host's feed thumbnail step (com.tencent.component.media.image.processor.FeedThumbnailProcessor): the crop around the picture's pivot to the view's size.
package com.tencent.component.media.image.processor;

public class FeedThumbnailProcessor extends SpecifiedSizeCropByPivotProcessor {
    public FeedThumbnailProcessor(int width, int height, float pivotX, float pivotY) {
        super(width, height, pivotX, pivotY);
    }

    private float maxScale;

    // The most the picture may be scaled up.
    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }
}
