/*
 * Shrinks bitmaps so their longer side fits 960 pixels, and encodes bitmaps to bytes, choosing PNG
 * or JPEG from the file name.
 */
package com.tencent.qqmail.utilities.imageextention;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Image helpers.
 */
public final class ImageUtil {
    private static final int MAX_SIDE = 960;

    private ImageUtil() {
    }

    /** The bitmap scaled so that its longer side is at most 960 pixels. */
    public static Bitmap scaleDown(Bitmap bitmap) {
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer <= MAX_SIDE) {
            // Returns the same object, not a copy, when the bitmap already fits.
            return bitmap;
        }
        // A 1920x1080 bitmap gets scale 0.5 and comes out 960x540, keeping its proportions.
        float scale = (float) MAX_SIDE / longer;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }

    /** The bitmap encoded as PNG when the name ends with "png", else as JPEG. */
    public static byte[] compress(Bitmap bitmap, String name) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The check is case-sensitive and needs no dot, so "a.PNG" is encoded as JPEG. Quality 90
        // applies to JPEG; PNG is lossless.
        bitmap.compress(name != null && name.endsWith("png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG,
                90, out);
        return out.toByteArray();
    }
}
