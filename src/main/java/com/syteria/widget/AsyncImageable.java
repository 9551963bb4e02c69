/*
 * Declares the contract for a view that is handed an image URL to load in the background and
 * reports the load's start, progress, success and failure to a listener.
 */
package com.syteria.widget;

/**
 * A view that loads its image by URL in the background.
 */
public interface AsyncImageable {
    /** Hears the steps of loading the image. */
    interface AsyncImageListener {
        void onImageStarted(AsyncImageable imageable);

        void onImageProgress(AsyncImageable imageable, float progress);

        void onImageLoaded(AsyncImageable imageable);

        void onImageFailed(AsyncImageable imageable);
    }

    void setAsyncImage(String url);

    String getImageUrl();
}
