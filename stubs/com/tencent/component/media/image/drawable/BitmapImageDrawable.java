// Stand-in for the host's decoded-image drawable (com.tencent.component.media.image.drawable.BitmapImageDrawable): what the image loader hands back for a decoded bitmap.
package com.tencent.component.media.image.drawable;

import com.tencent.component.media.image.BitmapReference;

public class BitmapImageDrawable extends ImageDrawable {
    public BitmapImageDrawable(BitmapReference bitmapRef) {
        super(bitmapRef);
    }
}
