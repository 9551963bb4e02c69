package com.syteria.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import android.content.res.Resources;

/**
 * The feed plug-in's bitmap helpers.
 */
public class ImageUtil {
    /**
     * Decodes the file, sampled down by powers of two while it stays at least width x height (0 keeps
     * the full size); null when it can't be read.
     */
    /** The picture's size and type read from its file without decoding it; null when it is no picture. */
    public static BitmapFactory.Options getSizeOpt(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth > 0 ? options : null;
    }

    public static Bitmap getBitmapFromFile(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (width > 0 && height > 0) {
            options.inJustDecodeBounds = true;
            decode(path, options);
            int sample = 1;
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
        }
        try {
            return decode(path, options);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    private static Bitmap decode(String path, BitmapFactory.Options options) {
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    /** The picture of a resource, full size; null when it can't be decoded. */
    public static Bitmap getBitmapFromResource(Resources resources, int resId) {
        return getBitmapFromResource(resources, resId, 0, 0);
    }

    /**
     * The picture of a resource, sampled down by powers of two while it stays at least width x
     * height (0 keeps the full size); null when it can't be decoded.
     */
    public static Bitmap getBitmapFromResource(Resources resources, int resId, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            if (width > 0 && height > 0) {
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeResource(resources, resId, options);
                int sample = 1;
                while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                    sample *= 2;
                }
                options.inJustDecodeBounds = false;
                options.inSampleSize = sample;
            }
            return BitmapFactory.decodeResource(resources, resId, options);
        } catch (OutOfMemoryError | Resources.NotFoundException e) {
            return null;
        }
    }
}
