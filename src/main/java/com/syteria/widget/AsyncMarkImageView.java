/*
 * Wraps AsyncImageView so that a fail picture can replace the image when loading fails. Both
 * constructors register one internal listener with the parent, and the overridden
 * setAsyncImageListener only stores the caller's listener. Every load event therefore reaches the
 * internal listener first, which acts on failure and then forwards the event.
 */
package com.syteria.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An {@link AsyncImageView} that shows its fail image when its picture cannot be loaded.
 */
public class AsyncMarkImageView extends AsyncImageView {
    private int failImage;
    private AsyncImageable.AsyncImageListener userListener;

    private final AsyncImageable.AsyncImageListener failListener = new AsyncImageable.AsyncImageListener() {
        public void onImageStarted(AsyncImageable imageable) {
            if (userListener != null) {
                userListener.onImageStarted(imageable);
            }
        }

        public void onImageProgress(AsyncImageable imageable, float progress) {
            if (userListener != null) {
                userListener.onImageProgress(imageable, progress);
            }
        }

        public void onImageLoaded(AsyncImageable imageable) {
            if (userListener != null) {
                userListener.onImageLoaded(imageable);
            }
        }

        public void onImageFailed(AsyncImageable imageable) {
            // Zero means no fail picture was set, so the view stays as the parent left it; the
            // caller still hears the failure afterwards.
            if (failImage != 0) {
                setImageResource(failImage);
            }
            if (userListener != null) {
                userListener.onImageFailed(imageable);
            }
        }
    };

    public AsyncMarkImageView(Context context) {
        super(context);
        super.setAsyncImageListener(failListener);
    }

    public AsyncMarkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setAsyncImageListener(failListener);
    }

    public void setFailImage(int resId) {
        this.failImage = resId;
    }

    @Override
    public void setAsyncImageListener(AsyncImageable.AsyncImageListener listener) {
        this.userListener = listener;
    }
}
