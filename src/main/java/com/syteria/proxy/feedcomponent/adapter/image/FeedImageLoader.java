/*
 * Forwards image load and cancel requests to the shared ImageLoader, passing the string, listener
 * and options through unchanged. Every forwarding method is static and needs no FeedImageLoader
 * object, so getInstance only hands out a lazily created singleton.
 */
package com.syteria.proxy.feedcomponent.adapter.image;

import android.graphics.drawable.Drawable;

import com.tencent.component.media.image.ImageLoader;

public class FeedImageLoader {
    private static FeedImageLoader instance;

    /**
     * Checks instance again after taking the class lock, so a thread that waited on the lock finds
     * the object already set instead of creating a second one.
     */
    public static FeedImageLoader getInstance() {
        if (instance == null) {
            synchronized (FeedImageLoader.class) {
                if (instance == null) {
                    instance = new FeedImageLoader();
                }
            }
        }
        return instance;
    }

    public static Drawable loadImage(String str, ImageLoader.ImageLoadListener imageLoadListener, ImageLoader.Options options) {
        return ImageLoader.getInstance().loadImage(str, imageLoadListener, options);
    }

    public static Drawable loadImageSync(String str, ImageLoader.Options options) {
        // Makes the same call as loadImage, but with a null listener, so no callback is attached
        // to this request.
        return ImageLoader.getInstance().loadImage(str, null, options);
    }

    public static void cancel(String str, ImageLoader.ImageLoadListener imageLoadListener, ImageLoader.Options options) {
        ImageLoader.getInstance().cancel(str, imageLoadListener, options);
    }
}
