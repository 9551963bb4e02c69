/*
 * Decodes image files into bitmaps shrunk by powers of two and keeps them in one process-wide
 * cache weighed in bytes. Asking again for the same file at the same size returns the cached
 * bitmap without reading the file, and releaseCache empties the cache.
 */
package com.tencent.qqmail.utilities.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

/**
 * The pictures decoded for the editors, kept while a compose screen is open.
 */
public final class CommUtils {
    /**
     * The 8 MiB capacity is a byte budget, because sizeOf below counts each bitmap's bytes rather
     * than one per entry.
     */
    private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    private CommUtils() {
    }

    /** The picture of the file, at most about maxSide pixels a side; null when it can't be read. */
    public static Bitmap getBitmap(String path, int maxSide) {
        // Path and size together form the key, so one file asked for at two sizes is decoded and
        // cached twice.
        String key = path + "@" + maxSide;
        Bitmap bitmap = cache.get(key);
        if (bitmap == null) {
            // Reads only the dimensions first. For an unreadable file they stay negative, the loop
            // never runs and decoding returns null, so nothing is cached and the next call tries
            // again.
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // Doubles the sample size while halving once more would still reach maxSide, which
            // must be above zero for the loop to stop. A 4000x3000 picture with maxSide 960 goes
            // 1, 2, 4 and stops at 4000/8 = 500, so it decodes at about 1000x750.
            while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= maxSide) {
                options.inSampleSize *= 2;
            }
            bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap != null) {
                cache.put(key, bitmap);
            }
        }
        return bitmap;
    }

    /**
     * Drops the cache's references only; nothing is recycled here.
     */
    public static void releaseCache() {
        cache.evictAll();
    }
}
