/*
 * setData records the address and size and asks the ImageLoader for the picture, which may come
 * back at once or later through the listener. A late picture is kept only if the area still shows
 * that address, and then a message goes to AreaManager's main handler. draw paints the picture
 * stretched to the set size, or the default background until it arrives.
 */
package com.syteria.module.feedcomponent.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.syteria.proxy.feedcomponent.FeedGlobalEnv;
import com.tencent.component.media.image.ImageLoader;
import com.tencent.component.media.image.ImageProcessor;

/**
 * A picture of a card drawn from its address at a fixed size; the default background shows until
 * the picture arrives.
 */
public class DrawUrlPicArea extends SubArea {
    String mUrl;
    Drawable mDrawable;

    private final ImageLoader.ImageLoadListener mListener = new ImageLoader.ImageLoadListener() {
        public void onImageCanceled(String url, ImageLoader.Options options) {
        }

        public void onImageFailed(String url, ImageLoader.Options options) {
        }

        public void onImageLoaded(String url, Drawable drawable, ImageLoader.Options options) {
            // Drops pictures for an address the area no longer shows, for example after it was
            // reused for another card.
            if (url != null && url.equals(mUrl)) {
                mDrawable = drawable;
                // The message has what 1 and this area as its object.
                AreaManager.mainHanlder.obtainMessage(1, DrawUrlPicArea.this).sendToTarget();
            }
        }

        public void onImageProgress(String url, float progress, ImageLoader.Options options) {
        }
    };

    public void setData(String url, int width, int height) {
        setData(url, width, height, null);
    }

    public void setData(String url, int width, int height, ImageProcessor processor) {
        mUrl = url;
        mWidth = width;
        mHeight = height;
        // Cleared first, so that an empty address or a load still under way draws the default
        // background rather than the last picture.
        mDrawable = null;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImageLoader.Options options = ImageLoader.Options.obtain();
        options.clipWidth = width;
        options.clipHeight = height;
        options.imageProcessor = processor;
        mDrawable = ImageLoader.getInstance(FeedGlobalEnv.getContext()).loadImage(url, mListener, options);
    }

    /**
     * There is nothing to measure: the size comes only from setData.
     */
    @Override
    public void measure(int widthMeasureSpec, int heightMeasureSpec) {
    }

    @Override
    public boolean draw(Canvas canvas, Paint paint) {
        Drawable drawable = mDrawable != null ? mDrawable : AreaManager.DEFAULT_BACKGROUND;
        if (drawable == null) {
            return false;
        }
        drawable.setBounds(0, 0, mWidth, mHeight);
        drawable.draw(canvas);
        // True only when the real picture was drawn; the default background counts as not drawn.
        return mDrawable != null;
    }
}
