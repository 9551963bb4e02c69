/*
 * Serves as the base for a feed card's sections: it binds the views a section draws on, keeps the
 * card's list position and click listener for it, and shows its data when update() runs. A section
 * is tied either to a FeedView (attachView) or to any other root view
 * (attachViewForRootContainer). Subclasses fill in onUpdate and reset.
 */
package com.syteria.module.feedcomponent.ui;

import android.content.Context;
import android.view.View;

import com.syteria.proxy.feedcomponent.model.PictureUrl;
import com.syteria.proxy.feedcomponent.ui.OnFeedElementClickListener;
import com.syteria.proxy.feedcomponent.util.FeedUIHelper;

/**
 * A section of a feed card (title, content, forwarded part, follow guide): it binds the card's
 * views it shows on, carries the card's place in the list and its click listener on to them, and
 * shows its data on {@link #update()}.
 */
public abstract class FeedViewSection {
    protected Context mContext;
    protected FeedView mFeedView;
    protected View mRootView;
    protected Object mTag;
    protected OnFeedElementClickListener onFeedElementClickListener;
    protected int feedPosition;

    public FeedViewSection(Context context, FeedView root) {
        mContext = context;
        mFeedView = root;
        mRootView = root;
        // attachView runs inside the base constructor, before a subclass's own field initializers
        // and constructor body, so an override must not rely on them.
        attachView(root);
    }

    public FeedViewSection(Context context, View root, Object tag) {
        mContext = context;
        mRootView = root;
        mTag = tag;
        // This path leaves mFeedView null; only mRootView refers to the container.
        attachViewForRootContainer(root);
    }

    /** Binds the section's views in the card. */
    protected abstract void attachView(FeedView root);

    /** Binds the section's views in a container that is not a card. */
    protected void attachViewForRootContainer(View root) {
    }

    public void setOnFeedElementClickListener(OnFeedElementClickListener listener) {
        onFeedElementClickListener = listener;
    }

    public void setFeedPosition(int position) {
        feedPosition = position;
    }

    public int getFeedPosition() {
        return feedPosition;
    }

    /** Shows the section's data. */
    public void update() {
        // update is the public entry and onUpdate the subclass hook; by default nothing is shown.
        onUpdate();
    }

    protected void onUpdate() {
    }

    public void reset() {
    }

    /** Whether the picture has no address to load. */
    public static boolean isUrlEmpty(PictureUrl url) {
        return FeedUIHelper.isUrlEmpty(url);
    }
}
