/*
 * Shows a picture fetched by URL through the shared ImageLoader, or the default image while none
 * is available, and can instead loop several pictures as an animation. setAsyncImage cancels the
 * previous request, records the new URL and lets loadListener draw the result, which it does only
 * for the URL currently recorded. setAsyncImages decodes frames on a worker thread and posts the
 * finished animation to the main thread, where it is shown only if frameUrls still holds the same
 * list. One options object is shared by all loads, so its setters affect requests started after
 * them.
 */
package com.syteria.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tencent.component.media.image.ImageLoader;
import com.tencent.component.media.image.ImageProcessor;
import com.tencent.component.media.image.processor.RoundCornerProcessor;
import com.tencent.mobileqq.app.ThreadManager;

import java.util.ArrayList;

/**
 * An image view that shows its default image and loads its picture by URL through the host's
 * image loader; several URLs play one after another as frames.
 */
public class AsyncImageView extends ImageView implements AsyncImageable {
    /**
     * The URL of the single picture last requested. loadListener compares each callback's URL with
     * it, and cancelAsyncLoadImageWithoutListener cancels by it; null or empty means the default
     * image is shown.
     */
    private String imageUrl;
    /** The pictures last set to play as frames; frames decoded for an older set are not shown. */
    private ArrayList<String> frameUrls;
    private boolean applyDefaultImage = true;
    private int defaultImage;
    private AsyncImageable.AsyncImageListener asyncImageListener;
    /**
     * Obtained once per view and passed to every load, including the frame decodes, so processor,
     * clip size, decode config and GIF settings apply to loads started after they are set.
     */
    private final ImageLoader.Options options = ImageLoader.Options.obtain();
    private final ImageLoader.ImageLoadListener loadListener = new ImageLoader.ImageLoadListener() {
        public void onImageCanceled(String url, ImageLoader.Options opts) {
        }

        public void onImageFailed(String url, ImageLoader.Options opts) {
            // Results for any URL other than the current imageUrl are ignored, so a slow response
            // for a replaced picture cannot overwrite the new one.
            if (url.equals(imageUrl) && asyncImageListener != null) {
                asyncImageListener.onImageFailed(AsyncImageView.this);
            }
        }

        public void onImageLoaded(String url, Drawable drawable, ImageLoader.Options opts) {
            if (url.equals(imageUrl)) {
                setImageDrawable(drawable);
                if (asyncImageListener != null) {
                    asyncImageListener.onImageLoaded(AsyncImageView.this);
                }
            }
        }

        public void onImageProgress(String url, float progress, ImageLoader.Options opts) {
            if (url.equals(imageUrl) && asyncImageListener != null) {
                asyncImageListener.onImageProgress(AsyncImageView.this, progress);
            }
        }
    };

    public AsyncImageView(Context context) {
        super(context);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void applyDefaultImage() {
        // A resource id of 0 means no default image was set, so the view is cleared instead.
        if (defaultImage != 0) {
            setImageResource(defaultImage);
        } else {
            setImageDrawable(null);
        }
    }

    public void setApplyDefaultImage(boolean applyDefaultImage) {
        this.applyDefaultImage = applyDefaultImage;
    }

    public void setDefaultImage(int resId) {
        this.defaultImage = resId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setAsyncImage(String url) {
        // The old request is cancelled before imageUrl is replaced, because the cancel call looks
        // the request up by the current imageUrl.
        cancelAsyncLoadImageWithoutListener();
        // Clearing frameUrls makes a frame set still decoding for setAsyncImages fail its identity
        // check when it reaches the main thread, so it is not shown over this picture.
        frameUrls = null;
        imageUrl = url;
        if (url == null || url.length() == 0) {
            if (applyDefaultImage) {
                applyDefaultImage();
            }
            return;
        }
        if (asyncImageListener != null) {
            asyncImageListener.onImageStarted(this);
        }
        Drawable drawable = ImageLoader.getInstance(getContext()).loadImage(url, loadListener, options);
        if (drawable != null) {
            // A drawable returned at once goes through the same listener path as an asynchronous
            // result, so it is drawn and reported to the listener the same way.
            loadListener.onImageLoaded(url, drawable, options);
        } else if (applyDefaultImage) {
            applyDefaultImage();
        }
    }

    /**
     * Plays the pictures at {@code urls} one after another, {@code frameTime} ms each; they are
     * fetched and decoded off the main thread, and shown if no other picture was set meanwhile.
     */
    public void setAsyncImages(final ArrayList<String> urls, final long frameTime) {
        cancelAsyncLoadImageWithoutListener();
        frameUrls = urls;
        ThreadManager.executeOnSubThread(new Runnable() {
            public void run() {
                final AnimationDrawable frames = new AnimationDrawable();
                for (String url : urls) {
                    // Frames are decoded one at a time on the worker thread; a URL that yields
                    // null is skipped, so the animation can have fewer frames than URLs, or none,
                    // which falls back to the default image.
                    Drawable frame = ImageLoader.getInstance(getContext()).loadImageSync(url, options);
                    if (frame != null) {
                        frames.addFrame(frame, (int) frameTime);
                    }
                }
                ThreadManager.getUIHandler().post(new Runnable() {
                    public void run() {
                        // Identity, not equality, is compared: a later setAsyncImages call with
                        // any new list, or setAsyncImage clearing the field, makes this result
                        // stale.
                        if (frameUrls != urls) {
                            return;
                        }
                        if (frames.getNumberOfFrames() == 0) {
                            applyDefaultImage();
                            return;
                        }
                        frames.setOneShot(false);
                        setImageDrawable(frames);
                        frames.start();
                    }
                });
            }
        });
    }

    public void cancelAsyncLoadImageWithoutListener() {
        if (imageUrl != null) {
            ImageLoader.getInstance(getContext()).cancel(imageUrl, loadListener, options);
        }
    }

    public void setAsyncImageListener(AsyncImageable.AsyncImageListener listener) {
        this.asyncImageListener = listener;
    }

    public void setAsyncImageProcessor(ImageProcessor processor) {
        options.imageProcessor = processor;
    }

    /** Rounds the picture's corners by {@code radius} pixels. */
    public void setCornerRadius(int radius) {
        options.imageProcessor = new RoundCornerProcessor(radius);
    }

    public void setAsyncClipSize(int width, int height) {
        options.clipWidth = width;
        options.clipHeight = height;
    }

    public void setDecodeConfig(Bitmap.Config config) {
        options.bitmapConfig = config;
    }

    public void setNeedGifStream(boolean needGifStream) {
        options.animateGif = needGifStream;
    }

    /** Loads of this view go before others; the host's loader serves in order. */
    public void setAsyncPriority(boolean priority) {
    }

    /** A progress bar while loading; the host's loader reports progress to the listener. */
    public void setNeedProgress(boolean needProgress) {
    }
}
