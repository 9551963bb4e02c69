// Stand-in for the host's feed picture step (com.tencent.component.media.image.processor.NormalFeedImageProcessor): the feed's crop around the picture's pivot to the cell size.
package com.tencent.component.media.image.processor;

public class NormalFeedImageProcessor extends SpecifiedSizeCropByPivotProcessor {
    public NormalFeedImageProcessor(int width, int height) {
        super(width, height);
    }

    public NormalFeedImageProcessor(int width, int height, float pivotX, float pivotY) {
        super(width, height, pivotX, pivotY);
    }

    private int option;

    // The host's option number for this step; the crop here does not change by it.
    public void uO(int option) {
        this.option = option;
    }
}
