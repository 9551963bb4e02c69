/*
 * Blurs a drawable's bitmap for the image pipeline. process takes the bitmap out of one of the two
 * supported drawable types, runs it through StackBlurManager at the configured radius, and wraps
 * the result in a new ImageDrawable. Any other drawable type yields null, and if blurring runs out
 * of memory the unblurred bitmap is wrapped instead.
 */
package com.syteria.util.image.effect;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.syteria.util.QZLog;
import com.tencent.component.media.image.BitmapReference;
import com.tencent.component.media.image.ImageProcessor;
import com.tencent.component.media.image.drawable.ImageDrawable;
import com.tencent.component.media.image.drawable.SpecifiedBitmapDrawable;

public class BlurEffectProcessorDecorator extends ImageProcessor{

    /**
     * Radius handed to StackBlurManager on every call; the no-argument constructor uses 10.
     */
    private final int radius;
    public BlurEffectProcessorDecorator() {
        this(10);
    }
    
    public BlurEffectProcessorDecorator(int radius) {
        this.radius = radius;
    }
    
    @Override
    public Drawable process(Drawable drawable) {
        Bitmap bitmap;
        // Only these two drawable types give up a bitmap here; anything else, including null,
        // returns null without blurring.
        if (drawable instanceof SpecifiedBitmapDrawable)
            bitmap = ((BitmapDrawable)drawable).getBitmap();
        else if (drawable instanceof ImageDrawable)
            bitmap = ((ImageDrawable) drawable).getBitmapRef().getBitmap();
        else
            return null;
        StackBlurManager manager = new StackBlurManager(bitmap);
        try {
            // On OutOfMemoryError this assignment never happens, so bitmap still holds the source
            // and the returned drawable shows the original image.
            bitmap = manager.process(radius);  
        } catch (OutOfMemoryError e) {
            // 内存不足时保留原图
            QZLog.e("QZLog", "Bitmap Blur Effect: OutofMemory!!!", e);
        }
        BitmapReference bitmapRef = BitmapReference.S(bitmap);
        return new ImageDrawable(bitmapRef);
    }


}
