/*
 * Turns files inside a downloaded resource zip into drawables. checkAndDownloadZip fetches the zip
 * through the zip cache helper. The getters then read from that cache's folder for a business and
 * key, so they find files only once the download has finished. Every getter decodes on the calling
 * thread and reports through its listener before returning. All of them share bitmapDrawable,
 * which yields null for a missing or undecodable file.
 */
package com.syteria.widget;

import android.graphics.Bitmap;
import android.graphics.NinePatch;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import com.syteria.util.image.ImageUtil;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.component.media.image.ImageLoader;

import cooperation.qzone.webviewplugin.QzoneZipCacheHelper;

import java.io.File;
import java.util.Arrays;

/**
 * Pictures out of a downloaded resource zip: the zip of a business and key is fetched once
 * through the host's zip cache, and its files are read as drawables (a picture, the frames of a
 * folder as an animation, a nine-patch background).
 */
public class ZipDrawableLoader {
    public interface DrawableLoadedListener {
        void onLoaded(Drawable drawable);
    }

    public interface AnimationDrawableLoadedListener {
        void onLoadedSuccess(AnimationDrawable drawable);

        void onLoadedFailed();
    }

    public static void checkAndDownloadZip(String url, String business, String key, QzoneZipCacheHelper.CallBack callBack) {
        QzoneZipCacheHelper.checkAndDownLoadFileIfNeeded(url, business, key, callBack);
    }

    private static File fileOf(String business, String key, String name) {
        return new File(QzoneZipCacheHelper.getBasePath(business, key), name);
    }

    private static BitmapDrawable bitmapDrawable(File file, int width, int height) {
        // Anything that is not a file, such as a missing entry or a folder, yields null without
        // decoding; negative sizes are clamped to 0 before reaching the decoder.
        Bitmap bitmap = file.isFile() ? ImageUtil.getBitmapFromFile(file.getPath(), Math.max(width, 0), Math.max(height, 0)) : null;
        return bitmap == null ? null : new BitmapDrawable(BaseApplicationImpl.getContext().getResources(), bitmap);
    }

    /** The picture of that name in the zip (width and height -1: its own size); the listener gets null when it isn't there. */
    public static void getZipDrawable(String business, String key, String fileName, int width, int height, DrawableLoadedListener listener) {
        // The listener is called once, with null when the file is missing or fails to decode.
        listener.onLoaded(bitmapDrawable(fileOf(business, key, fileName), width, height));
    }

    /** The pictures of the zip's sub-folder, in name order, as an animation of frameDuration ms a frame. */
    public static void getSubDirZipAnimationDrawable(String business, String key, String subDir, int width, int height, int frameDuration,
            AnimationDrawableLoadedListener listener) {
        // listFiles returns null for a missing folder, which leaves the animation empty.
        File[] files = fileOf(business, key, subDir).listFiles();
        AnimationDrawable animation = new AnimationDrawable();
        if (files != null) {
            // File sorts by path, so frames run in lexical name order: frame10 comes before frame2
            // unless the names are zero-padded.
            Arrays.sort(files);
            for (File file : files) {
                BitmapDrawable frame = bitmapDrawable(file, width, height);
                // Sub-folders and undecodable files are skipped instead of failing the whole
                // animation.
                if (frame != null) {
                    animation.addFrame(frame, frameDuration);
                }
            }
        }
        // Failure means no usable frame at all; even a single frame counts as success.
        if (animation.getNumberOfFrames() > 0) {
            listener.onLoadedSuccess(animation);
        } else {
            listener.onLoadedFailed();
        }
    }

    /** The zip's nine-patch picture (a plain picture when it has no patch data). */
    public static void getNinePatchDrawable(String business, String key, String fileName, ImageLoader.ImageLoadListener listener) {
        File file = fileOf(business, key, fileName);
        // Read at sizes 0 and 0, the same clamp a -1 request gets.
        BitmapDrawable plain = bitmapDrawable(file, 0, 0);
        if (plain == null) {
            listener.onImageFailed(file.getPath(), null);
            return;
        }
        Bitmap bitmap = plain.getBitmap();
        byte[] chunk = bitmap.getNinePatchChunk();
        // Only a bitmap carrying valid nine-patch data becomes stretchable; otherwise the plain
        // picture goes to the same success callback.
        Drawable drawable = chunk != null && NinePatch.isNinePatchChunk(chunk)
                ? new NinePatchDrawable(BaseApplicationImpl.getContext().getResources(), bitmap, chunk, null, null) : plain;
        listener.onImageLoaded(file.getPath(), drawable, null);
    }
}
