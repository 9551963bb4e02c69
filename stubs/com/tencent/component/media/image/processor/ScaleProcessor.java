// Stand-in for the host's scaling step (com.tencent.component.media.image.processor.ScaleProcessor): scales to the size, keeping the aspect when asked.
package com.tencent.component.media.image.processor;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.tencent.component.media.image.BitmapReference;
import com.tencent.component.media.image.ImageProcessor;
import com.tencent.component.media.image.drawable.SpecifiedBitmapDrawable;

public class ScaleProcessor extends ImageProcessor {
    private final int width;
    private final int height;
    private final boolean keepRatio;

    public ScaleProcessor(int width, int height) {
        this(width, height, false);
    }

    public ScaleProcessor(int width, int height, boolean keepRatio) {
        this.width = width;
        this.height = height;
        this.keepRatio = keepRatio;
    }

    @Override
    public Drawable process(Drawable drawable) {
        Bitmap src = toBitmap(drawable);
        if (src == null || width <= 0 || height <= 0) {
            return drawable;
        }
        int w = width;
        int h = height;
        if (keepRatio) {
            float scale = Math.min(width / (float) src.getWidth(), height / (float) src.getHeight());
            w = Math.max(1, Math.round(src.getWidth() * scale));
            h = Math.max(1, Math.round(src.getHeight() * scale));
        }
        return new SpecifiedBitmapDrawable(BitmapReference.S(Bitmap.createScaledBitmap(src, w, h, true)), w, h);
    }
}
