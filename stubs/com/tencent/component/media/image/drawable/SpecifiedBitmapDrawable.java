// Stand-in for the host's sized bitmap drawable (com.tencent.component.media.image.drawable.SpecifiedBitmapDrawable): a bitmap shown at the size a processor gave it.
package com.tencent.component.media.image.drawable;

import com.tencent.component.media.image.BitmapReference;

public class SpecifiedBitmapDrawable extends BitmapImageDrawable {
    private final int width;
    private final int height;

    public SpecifiedBitmapDrawable(BitmapReference bitmapRef, int width, int height) {
        super(bitmapRef);
        this.width = width;
        this.height = height;
    }

    @Override
    public int getIntrinsicWidth() {
        return width > 0 ? width : super.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return height > 0 ? height : super.getIntrinsicHeight();
    }
}
