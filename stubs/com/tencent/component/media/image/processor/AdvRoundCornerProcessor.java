// Stand-in for the host's ad picture step (com.tencent.component.media.image.processor.AdvRoundCornerProcessor): scales the picture to the given size, then rounds its corners by eight radii.
package com.tencent.component.media.image.processor;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.tencent.component.media.image.BitmapReference;
import com.tencent.component.media.image.ImageProcessor;
import com.tencent.component.media.image.drawable.SpecifiedBitmapDrawable;

public class AdvRoundCornerProcessor extends RoundCornerProcessor {
    public AdvRoundCornerProcessor(float[] radii, final int width, final int height) {
        super(radii);
        setPreProcessor(new ImageProcessor() {
            @Override
            public Drawable process(Drawable drawable) {
                Bitmap src = toBitmap(drawable);
                if (src == null || width <= 0 || height <= 0) {
                    return drawable;
                }
                return new SpecifiedBitmapDrawable(BitmapReference.S(Bitmap.createScaledBitmap(src, width, height, true)), width, height);
            }
        });
    }
}
