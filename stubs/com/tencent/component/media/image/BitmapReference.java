// Stand-in for the host's bitmap holder (com.tencent.component.media.image.BitmapReference): one decoded bitmap the image cache hands out.
package com.tencent.component.media.image;

import android.graphics.Bitmap;

public class BitmapReference {
    private final Bitmap bitmap;

    private BitmapReference(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static BitmapReference S(Bitmap bitmap) {
        return bitmap == null ? null : new BitmapReference(bitmap);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getWidth() {
        return bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap.getHeight();
    }

    public void release() {
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    public boolean isRecycled() {
        return bitmap.isRecycled();
    }
}
