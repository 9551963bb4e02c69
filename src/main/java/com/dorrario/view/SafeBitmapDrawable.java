/*
 * Wraps a bitmap, either from a caller or decoded from a file path with system resources, and
 * checks at each draw that the bitmap is present and not recycled before drawing it.
 */
package com.dorrario.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

/**
 * A bitmap drawable that draws nothing once its bitmap was recycled, so a view still holding it
 * after the wallet freed its images does not fail.
 */
public class SafeBitmapDrawable extends BitmapDrawable {

    public SafeBitmapDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    public SafeBitmapDrawable(String path) {
        // If the file cannot be decoded, the bitmap is null and draw shows nothing.
        super(Resources.getSystem(), BitmapFactory.decodeFile(path));
    }

    @Override
    public void draw(Canvas canvas) {
        Bitmap bitmap = getBitmap();
        if (bitmap != null && !bitmap.isRecycled()) {
            super.draw(canvas);
        }
    }
}
