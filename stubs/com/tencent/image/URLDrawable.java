// Stand-in for the host's URL-backed drawable (com.tencent.image.URLDrawable): shows the loading drawable, then the image the
// image loader brings (local files and file: URLs; network through its downloader), or the failed drawable.
package com.tencent.image;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.tencent.component.media.image.ImageLoader;
import com.tencent.component.media.image.drawable.ImageDrawable;

public class URLDrawable extends Drawable implements ImageLoader.ImageLoadListener {
    public static final int LOADING = 0;
    public static final int SUCCESSED = 1;
    public static final int FAILED = 2;

    public static class URLDrawableOptions {
        public int mRequestWidth;
        public int mRequestHeight;
        public Drawable mLoadingDrawable;
        public Drawable mFailedDrawable;
        public boolean jfV;

        public static URLDrawableOptions obtain() {
            return new URLDrawableOptions();
        }
    }

    private final String url;
    private final URLDrawableOptions options;
    private Drawable current;
    private int status = LOADING;
    private int targetDensity;

    private URLDrawable(String url, URLDrawableOptions options) {
        this.url = url;
        this.options = options;
        this.current = options.mLoadingDrawable != null ? options.mLoadingDrawable : new ColorDrawable(0);
        load();
    }

    public static URLDrawable getDrawable(java.net.URL url, URLDrawableOptions options) {
        return getDrawable(url.toString(), options);
    }

    public static URLDrawable getDrawable(String url, URLDrawableOptions options) {
        return new URLDrawable(url, options == null ? URLDrawableOptions.obtain() : options);
    }

    public static URLDrawable getDrawable(String url, int width, int height, boolean unused) {
        URLDrawableOptions o = URLDrawableOptions.obtain();
        o.mRequestWidth = width;
        o.mRequestHeight = height;
        return getDrawable(url, o);
    }

    /** Makes the engine's own URL schemes known (favimage:, the favourites' pictures), as the host does at start. */
    public static void registerSchemes() {
        String pkgs = System.getProperty("java.protocol.handler.pkgs");
        String ours = "com.tencent.image.protocol";
        if (pkgs == null || pkgs.isEmpty()) {
            System.setProperty("java.protocol.handler.pkgs", ours);
        } else if (!java.util.Arrays.asList(pkgs.split("\\|")).contains(ours)) {
            System.setProperty("java.protocol.handler.pkgs", pkgs + "|" + ours);
        }
    }

    // Forgets the images of the URL that are kept in memory.
    public static void removeMemoryCacheByUrl(String url) {
        ImageLoader.getInstance().clear(url);
    }

    private ImageLoader.Options loaderOptions() {
        ImageLoader.Options o = ImageLoader.Options.obtain();
        o.clipWidth = options.mRequestWidth > 0 ? options.mRequestWidth : -1;
        o.clipHeight = options.mRequestHeight > 0 ? options.mRequestHeight : -1;
        return o;
    }

    private void load() {
        Drawable d = ImageLoader.getInstance().loadImage(url, this, loaderOptions());
        if (d != null) {
            onImageLoaded(url, d, null);
        }
    }

    public void restartDownload() {
        if (status == FAILED) {
            status = LOADING;
            load();
        }
    }

    public int getStatus() {
        return status;
    }

    public String getURL() {
        return url;
    }

    public void setTargetDensity(int density) {
        targetDensity = density;
        if (current instanceof ImageDrawable) {
            ((ImageDrawable) current).setTargetDensity(density);
        }
    }

    private void show(Drawable d, int newStatus) {
        status = newStatus;
        if (d != null) {
            current = d;
            if (targetDensity > 0 && d instanceof ImageDrawable) {
                ((ImageDrawable) d).setTargetDensity(targetDensity);
            }
            current.setBounds(getBounds());
        }
        invalidateSelf();
    }

    @Override
    public void onImageLoaded(String url, Drawable drawable, ImageLoader.Options options) {
        show(drawable, SUCCESSED);
    }

    @Override
    public void onImageFailed(String url, ImageLoader.Options options) {
        show(this.options.mFailedDrawable, FAILED);
    }

    @Override
    public void onImageCanceled(String url, ImageLoader.Options options) {
        show(this.options.mFailedDrawable, FAILED);
    }

    @Override
    public void onImageProgress(String url, float progress, ImageLoader.Options options) {
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        current.setBounds(bounds);
    }

    @Override
    public void draw(Canvas canvas) {
        current.draw(canvas);
    }

    @Override
    public int getIntrinsicWidth() {
        return current.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return current.getIntrinsicHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        current.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        current.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
