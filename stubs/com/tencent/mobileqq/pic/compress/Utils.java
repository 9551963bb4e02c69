// Stand-in for the host's picture compression (com.tencent.mobileqq.pic.compress.Utils): scaled
// thumbnails written as JPEG, and the path of a compressed copy.
package com.tencent.mobileqq.pic.compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

public class Utils {
    private static final int THUMB_SIZE = 200;

    /** No separate JPEG encoder is here. */
    public static boolean isPgJpegAvailable() {
        return false;
    }

    public static boolean createPgJpegThumbnail(String src, String dst, boolean keepRatio, String tag, int rotation) {
        return createThumbnail(src, dst, keepRatio, tag, rotation);
    }

    public static boolean createThumbnail(String src, String dst, boolean keepRatio, String tag, int rotation) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return false;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = Math.max(1, Math.max(bounds.outWidth, bounds.outHeight) / THUMB_SIZE);
        Bitmap bitmap = BitmapFactory.decodeFile(src, options);
        if (bitmap == null) return false;
        try (FileOutputStream out = new FileOutputStream(dst)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            return false;
        } finally {
            bitmap.recycle();
        }
    }

    /** Where the compressed copy of a picture goes: beside it, marked by the quality (1 scaled, 2 full). */
    public static String buildOutputPath(String path, int quality) {
        int dot = path.lastIndexOf('.');
        String base = dot > path.lastIndexOf('/') ? path.substring(0, dot) : path;
        return base + "_compress" + quality + ".jpg";
    }
}
