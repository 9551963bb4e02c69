// Stand-in for the host's bitmap-reference drawable (com.tencent.component.media.image.drawable.BitmapRefDrawable): draws a BitmapReference scaled to its target density.
package com.tencent.component.media.image.drawable;

import com.tencent.component.media.image.BitmapReference;

public class BitmapRefDrawable extends ImageDrawable {
    public BitmapRefDrawable(BitmapReference bitmapRef) {
        super(bitmapRef);
    }
}
