/*
 * Wraps an AutoGifDrawable obtained from AutoGifDrawable.aUE() and sets it up through init with
 * the application context, the caller's callback and its own download listener. The no-argument
 * constructor leaves that setup to a later init call. When a loaded image arrives, the listener
 * crops its bitmap to a square using edge weights read from QzoneConfig and recycles the source
 * bitmap. The static cropBitmap methods also work on their own, on any bitmap.
 */
package com.syteria.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.component.media.image.ImageLoader;
import com.tencent.component.media.image.drawable.AutoGifDrawable;

import common.config.service.QzoneConfig;

public class FixedAutoGifDrawable {
    private AutoGifDrawable.GifDownloadCallBackListener mGifDownloadListener = new AutoGifDrawable.GifDownloadCallBackListener() {
        @Override
        public void onImageFailed(String url, ImageLoader.Options options) {
        }

        @Override
        public void onImageCanceled(String url, ImageLoader.Options options) {
        }

        @Override
        public void onImageProgress(String url, float progress, ImageLoader.Options options) {
        }

        @Override
        public void onImageLoaded(String url, Drawable result, ImageLoader.Options options) {
            if (result != null) {
                // The cast expects every non-null result to be a BitmapDrawable; any other
                // Drawable type throws ClassCastException.
                Bitmap bitmap = ((BitmapDrawable) result).getBitmap();
                Bitmap resultBitmap = cropBitmap(bitmap);
                new BitmapDrawable(resultBitmap);
                // The source bitmap is recycled only after the cropped bitmap has been created
                // from it.
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }
        }
    };
    private AutoGifDrawable mAutoGifDrawable;

    public FixedAutoGifDrawable() {
        mAutoGifDrawable = AutoGifDrawable.aUE();
    }

    public FixedAutoGifDrawable(String path, String key, ImageLoader.Options options, AutoGifDrawable.AutoGifCallback listener) {
        this();
        init(key, options, listener);
    }

    public void init(String key, ImageLoader.Options options, AutoGifDrawable.AutoGifCallback listener) {
        mAutoGifDrawable.init(key, options, BaseApplicationImpl.getApplication().getApplicationContext(), listener, mGifDownloadListener);
    }

    public AutoGifDrawable getAutoGifDrawable() {
        return mAutoGifDrawable;
    }

    /**
     * Reads the four edge weights from the QZoneSetting group, with defaults of top 1, bottom 2,
     * left 1 and right 1, and passes them to the five-argument overload.
     */
    public static Bitmap cropBitmap(Bitmap target) {
        int top = QzoneConfig.getInstance().getConfig("QZoneSetting", "GifEdgeTop", 1);
        int bottom = QzoneConfig.getInstance().getConfig("QZoneSetting", "GifEdgeBottom", 2);
        int left = QzoneConfig.getInstance().getConfig("QZoneSetting", "GifEdgeLeft", 1);
        int right = QzoneConfig.getInstance().getConfig("QZoneSetting", "GifEdgeRight", 1);
        return cropBitmap(target, top, bottom, left, right);
    }

    // Crops to a square, splitting the excess side by the given edge weights.
    public static Bitmap cropBitmap(Bitmap target, int top, int bottom, int left, int right) {
        // A null bitmap gives a null result.
        if (target != null) {
            int width = target.getWidth();
            int height = target.getHeight();
            boolean isLandscape = width > height;
            int min = width > height ? height : width;
            // The division is done before the multiplication, so any remainder is dropped; for
            // example, 300x200 with left 1 and right 1 gives x = (100 / 2) * 1 = 50, and 200x300
            // with top 1 and bottom 2 gives y = (100 / 3) * 1 = 33. The weights on the divided
            // side must not add up to zero, or the division throws ArithmeticException.
            int x = isLandscape ? ((width - height) / (left + right)) * left : 0;
            int y = isLandscape ? 0 : ((height - width) / (top + bottom)) * top;
            // With a null matrix, the call copies a min by min region from (x, y) without scaling.
            return Bitmap.createBitmap(target, x, y, min, min, null, false);
        }
        return null;
    }
}
