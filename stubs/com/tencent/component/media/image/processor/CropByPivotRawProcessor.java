// Stand-in for the host's raw crop step (com.tencent.component.media.image.processor.CropByPivotRawProcessor): crops the decoded picture to the size's aspect around a pivot and scales it to the size.
package com.tencent.component.media.image.processor;

import android.graphics.drawable.Drawable;

import com.tencent.component.media.image.RawImageProcessor;

public class CropByPivotRawProcessor extends RawImageProcessor {
    private final SpecifiedSizeCropByPivotProcessor crop;

    public CropByPivotRawProcessor(int width, int height, float pivotX, float pivotY) {
        crop = new SpecifiedSizeCropByPivotProcessor(width, height, pivotX, pivotY);
    }

    @Override
    public Drawable process(Drawable drawable) {
        return crop.process(drawable);
    }
}
