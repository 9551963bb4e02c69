/*
 * Draws a view into a new bitmap of the view's current width and height.
 */
package com.ralrevel.core.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/** Bitmaps of views, for the drag image of the draggable grid. */
public class BitmapUtil {
    /** A snapshot of the view as it is drawn now, or null for a view with no size. */
    public static Bitmap getViewBitmap(View view) {
        // An unlaid-out view has no size and yields null, since no bitmap can be made at zero
        // size.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // The view draws itself onto a Canvas backed by the bitmap, at four bytes per pixel
        // (ARGB_8888).
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
