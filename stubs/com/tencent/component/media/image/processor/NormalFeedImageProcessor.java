// Stand-in for the host's feed picture step (com.tencent.component.media.image.processor.NormalFeedImageProcessor): the feed's crop around the picture's pivot to the cell size.
package com.tencent.component.media.image.processor;

public class NormalFeedImageProcessor extends SpecifiedSizeCropByPivotProcessor {
    public NormalFeedImageProcessor(int width, int height) {
        super(width, height);
    }

    public NormalFeedImageProcessor(int width, int height, float pivotX, float pivotY) {
        super(width, height, pivotX, pivotY);
    }
}
