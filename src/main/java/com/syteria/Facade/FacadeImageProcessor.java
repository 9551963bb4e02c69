/*
 * Passes every drawable through unchanged, so the image loader applies no transformation.
 */
package com.syteria.Facade;

import android.graphics.drawable.Drawable;

import com.tencent.component.media.image.ImageProcessor;

/** A decoration's pictures are shown as they were drawn: kept as loaded. */
public class FacadeImageProcessor extends ImageProcessor {
    @Override
    public Drawable process(Drawable drawable) {
        return drawable;
    }
}
