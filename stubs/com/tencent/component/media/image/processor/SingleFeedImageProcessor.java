// Stand-in for the host's single-picture step (com.tencent.component.media.image.processor.SingleFeedImageProcessor): the crop around the picture's pivot to the size; the picture is scaled up at most maxScale times.
package com.tencent.component.media.image.processor;

public class SingleFeedImageProcessor extends SpecifiedSizeCropByPivotProcessor {
    private final float maxScale;

    public SingleFeedImageProcessor(int width, int height, float pivotX, float pivotY, float maxScale) {
        super(width, height, pivotX, pivotY);
        this.maxScale = maxScale;
    }

    public float getMaxScale() {
        return maxScale;
    }
}
