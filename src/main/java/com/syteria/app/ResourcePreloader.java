/*
 * One shared instance caches the content view. getContentView reuses the view only while it was
 * inflated for the same activity, and preloadOnDestroy drops it. The feed-loaded flag is static
 * and volatile, and only ever goes from false to true.
 */
package com.syteria.app;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.syteria.R;

/**
 * The friends' feed's screen: its content view (layout {@code qz_feed_activity}) and whether the
 * feed has loaded once in this process. The plug-in runs in the host's process here, with no
 * context of its own: the screens use theirs.
 */
public class ResourcePreloader {
    private static final ResourcePreloader INSTANCE = new ResourcePreloader();
    private static volatile boolean sFeedLoaded;

    private View contentView;

    public static ResourcePreloader get() {
        return INSTANCE;
    }

    public static boolean isFeedLoaded() {
        return sFeedLoaded;
    }

    public static void setFeedLoaded() {
        sFeedLoaded = true;
    }

    /** The plug-in's own context; none here. */
    public Context getQzonePluginContext() {
        return null;
    }

    /** The friends' feed's content view, made for this screen. */
    public synchronized View getContentView(Activity activity) {
        // The != compares identity, so a new activity object, such as one recreated after a
        // rotation, always gets a freshly inflated view rather than one tied to another screen's
        // context. The null parent leaves the view free to become that activity's content.
        if (contentView == null || contentView.getContext() != activity) {
            contentView = LayoutInflater.from(activity).inflate(R.layout.qz_feed_activity, null);
        }
        return contentView;
    }

    /** The feed views are made as the list needs them: nothing is made ahead. */
    public void preLoadFeedView() {
    }

    /** Lets go of the screen's view as the screen goes. */
    public synchronized void preloadOnDestroy() {
        // Clearing here makes the next getContentView inflate anew, and the singleton no longer
        // holds the ended screen's view.
        contentView = null;
    }
}
