// Stand-in for the host media library's self-playing GIF (com.tencent.component.media.image.drawable.AutoGifDrawable): loads the GIF through the host image loader, draws it into a box and plays it while started; each new frame asks its callback to redraw.
package com.tencent.component.media.image.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import com.tencent.component.media.gif.NewGifDrawable;
import com.tencent.component.media.image.ImageLoader;

public class AutoGifDrawable {
    /** Who shows the GIF: asked to redraw when a frame or the loaded GIF arrives. */
    public interface AutoGifCallback {
        void invalidate();
    }

    public interface GifDownloadCallBackListener extends ImageLoader.ImageLoadListener {
    }

    private Drawable mDrawable;
    private AutoGifCallback mCallback;
    private GifDownloadCallBackListener mListener;
    private String mUrl;
    private boolean mRunning;
    private NewGifDrawable.GifPlayListener mPlayListener;

    public static AutoGifDrawable aUE() {
        return new AutoGifDrawable();
    }

    public void init(String url, ImageLoader.Options options, Context context, AutoGifCallback callback) {
        init(url, options, context, callback, null);
    }

    public void init(String url, ImageLoader.Options options, Context context, AutoGifCallback callback,
            GifDownloadCallBackListener listener) {
        mUrl = url;
        mCallback = callback;
        mListener = listener;
        Drawable cached = ImageLoader.getInstance(context).loadImage(url, new ImageLoader.ImageLoadListener() {
            public void onImageCanceled(String u, ImageLoader.Options o) {
                if (mListener != null) {
                    mListener.onImageCanceled(u, o);
                }
            }

            public void onImageFailed(String u, ImageLoader.Options o) {
                if (mListener != null) {
                    mListener.onImageFailed(u, o);
                }
            }

            public void onImageLoaded(String u, Drawable d, ImageLoader.Options o) {
                if (u != null && u.equals(mUrl)) {
                    setDrawable(d);
                }
                if (mListener != null) {
                    mListener.onImageLoaded(u, d, o);
                }
            }

            public void onImageProgress(String u, float progress, ImageLoader.Options o) {
                if (mListener != null) {
                    mListener.onImageProgress(u, progress, o);
                }
            }
        }, options);
        if (cached != null) {
            setDrawable(cached);
        }
    }

    private void setDrawable(Drawable drawable) {
        mDrawable = drawable;
        if (mDrawable != null) {
            mDrawable.setCallback(new Drawable.Callback() {
                public void invalidateDrawable(Drawable who) {
                    if (mCallback != null) {
                        mCallback.invalidate();
                    }
                }

                public void scheduleDrawable(Drawable who, Runnable what, long when) {
                }

                public void unscheduleDrawable(Drawable who, Runnable what) {
                }
            });
            if (mPlayListener != null && mDrawable instanceof NewGifDrawable) {
                ((NewGifDrawable) mDrawable).setGifPlayListener(mPlayListener);
            }
            if (mRunning && mDrawable instanceof Animatable) {
                ((Animatable) mDrawable).start();
            }
        }
        if (mCallback != null) {
            mCallback.invalidate();
        }
    }

    /** Who hears the GIF start, play and stop (set on the GIF once loaded). */
    public void setGifPlayListener(NewGifDrawable.GifPlayListener listener) {
        mPlayListener = listener;
        if (mDrawable instanceof NewGifDrawable) {
            ((NewGifDrawable) mDrawable).setGifPlayListener(listener);
        }
    }

    /** The loaded GIF, or null before it arrives. */
    public Drawable aUF() {
        return mDrawable;
    }

    /** A note shown over the GIF (none here). */
    public String getFactorString() {
        return null;
    }

    public void start() {
        mRunning = true;
        if (mDrawable instanceof Animatable) {
            ((Animatable) mDrawable).start();
        }
    }

    public void stop() {
        mRunning = false;
        if (mDrawable instanceof Animatable) {
            ((Animatable) mDrawable).stop();
        }
    }

    public boolean isRunning() {
        return mRunning;
    }

    /** Draws the GIF at its bounds; false while nothing is loaded. */
    public boolean draw(Canvas canvas) {
        if (mDrawable == null) {
            return false;
        }
        mDrawable.draw(canvas);
        return true;
    }

    /** Draws the GIF scaled into a width x height box; false while nothing is loaded. */
    public boolean draw(Canvas canvas, int width, int height) {
        if (mDrawable == null) {
            return false;
        }
        mDrawable.setBounds(0, 0, width, height);
        mDrawable.draw(canvas);
        return true;
    }

    public void recycled() {
        stop();
        if (mDrawable != null) {
            mDrawable.setCallback(null);
        }
        mDrawable = null;
        mCallback = null;
        mListener = null;
    }
}
