// Stand-in for the host's GIF sizing step (com.tencent.component.media.image.processor.NewGifDrawableSpecifiedRegionProcessor): shows a GIF at the cell size, other pictures cropped to it.
package com.tencent.component.media.image.processor;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.tencent.component.media.gif.NewGifDrawable;

public class NewGifDrawableSpecifiedRegionProcessor extends SpecifiedSizeCropByPivotProcessor {
    private final Rect displayRegion;

    public NewGifDrawableSpecifiedRegionProcessor(int width, int height, Rect displayRegion) {
        super(width, height);
        this.displayRegion = displayRegion;
    }

    @Override
    public Drawable process(Drawable drawable) {
        if (drawable instanceof NewGifDrawable) {
            NewGifDrawable gif = (NewGifDrawable) drawable;
            gif.setIntrinsicWidth(width);
            gif.setIntrinsicHeight(height);
            gif.setBounds(0, 0, width, height);
            return gif;
        }
        return super.process(drawable);
    }
}
