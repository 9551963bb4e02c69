// Stand-in for the host's bitmap helpers (com.tencent.mobileqq.utils.ImageUtil): scale, round, save, thumbnails, the default face.
package com.tencent.mobileqq.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageUtil {
    private static final int FACE_SIZE = 100;
    private static Bitmap defaultFace;

    // A grey round face, drawn once.
    public static synchronized Bitmap getDefaultFaceBitmap() {
        if (defaultFace == null) {
            Bitmap bmp = Bitmap.createBitmap(FACE_SIZE, FACE_SIZE, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.rgb(0xb0, 0xb8, 0xc4));
            new Canvas(bmp).drawCircle(FACE_SIZE / 2f, FACE_SIZE / 2f, FACE_SIZE / 2f, paint);
            defaultFace = bmp;
        }
        return defaultFace;
    }

    public static Bitmap getDefaultHeadBitmap() {
        return getDefaultFaceBitmap();
    }

    public static Bitmap Kg() {
        return getDefaultFaceBitmap();
    }

    public static Drawable getDefaultFaceDrawable() {
        return new BitmapDrawable(getDefaultFaceBitmap());
    }

    // The bitmap scaled to width x height with its corners rounded by radius.
    public static Bitmap c(Bitmap src, float radius, int width, int height) {
        if (src == null || width <= 0 || height <= 0) {
            return src;
        }
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Bitmap scaled = Bitmap.createScaledBitmap(src, width, height, true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(scaled, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(out).drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        return out;
    }

    // The bitmap scaled to width x height and cut to a circle of the given diameter.
    public static Bitmap a(Bitmap src, int diameter, int width, int height) {
        return c(src, diameter / 2f, width, height);
    }

    public static Bitmap transformBitmap(Bitmap src, int width, int height) {
        return a(src, Math.min(width, height), width, height);
    }

    public static Bitmap scaleBitmap(Bitmap src, int height, int width) {
        if (src == null || width <= 0 || height <= 0) {
            return src;
        }
        return Bitmap.createScaledBitmap(src, width, height, true);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bmp;
    }

    public static void saveBitmap(Bitmap bitmap, File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    public static boolean saveBitmapToFile(Bitmap bitmap, File file) {
        if (bitmap == null || file == null) {
            return false;
        }
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            try (OutputStream out = new FileOutputStream(file)) {
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        } catch (IOException e) {
            return false;
        }
    }

    // A JPEG starts with FF D8.
    public static boolean isJpegFile(String path) {
        if (path == null) {
            return false;
        }
        try (InputStream in = new FileInputStream(path)) {
            return in.read() == 0xff && in.read() == 0xd8;
        } catch (IOException e) {
            return false;
        }
    }

    public static int getExifRotation(String path) {
        try {
            int o = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (o) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    // Writes a 200px-bounded JPEG thumbnail of the image into the app cache; returns its path, or null.
    public static String getThumbPath(Context context, String path) {
        if (context == null || path == null) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int side = Math.max(opts.outWidth, opts.outHeight);
        if (side <= 0) {
            return null;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = Math.max(1, side / 200);
        Bitmap bmp = BitmapFactory.decodeFile(path, opts);
        File thumb = new File(context.getCacheDir(), "thumb_" + Integer.toHexString(path.hashCode()) + ".jpg");
        return saveBitmapToFile(bmp, thumb) ? thumb.getPath() : null;
    }
}
