/*
 * Borrows its content views from the root FeedView when attached. It passes the card's click
 * listener and position on to the content and thumbnail views, skipping any the root lacks. reset
 * clears what those views show; onRecycled recycles them and also drops the video info. This class
 * never sets the video views, so their getters return null unless a subclass stores them.
 */
package com.syteria.module.feedcomponent.ui;

import android.content.Context;
import android.widget.RelativeLayout;

import com.syteria.proxy.feedcomponent.model.VideoInfo;
import com.syteria.proxy.feedcomponent.ui.OnFeedElementClickListener;
import com.syteria.proxy.feedcomponent.util.FeedUIHelper;

/**
 * The content section of a feed card: the text and pictures ({@link FeedContentView}), a shared
 * link's thumbnail ({@link LeftThumbView}), a voice bubble and a video.
 */
public class FeedContent extends FeedViewSection {
    /** What a picture of the card carries as its tag: its place among the feed's pictures. */
    public static class FeedImageTagData {
        public int position;

        public FeedImageTagData(int position) {
            this.position = position;
        }
    }

    protected LeftThumbView mLeftThumbView;
    protected FeedContentView mContentView;
    protected FeedVideoView mContentViewVideo;
    protected RelativeLayout mFeedContentContainer;
    protected AudioFeedBubble mAudioBubble;
    protected FeedVideoView mAutoVideo;
    protected VideoInfo mVideoInfo;

    public FeedContent(Context context, FeedView root) {
        super(context, root);
    }

    @Override
    protected void attachView(FeedView root) {
        // Only these three come from the root; the video views and the container are left as they
        // are.
        mLeftThumbView = root.mLeftThumbView;
        mContentView = root.mContentView;
        mAudioBubble = root.mAudioBubble;
    }

    public FeedContentView getContentView() {
        return mContentView;
    }

    public LeftThumbView getLeftThumbView() {
        return mLeftThumbView;
    }

    @Override
    public void setOnFeedElementClickListener(OnFeedElementClickListener listener) {
        super.setOnFeedElementClickListener(listener);
        // Either view may be missing from the root, so each is checked before use.
        if (mContentView != null) {
            mContentView.setOnFeedElementClickListener(listener);
        }
        if (mLeftThumbView != null) {
            mLeftThumbView.setOnElementClickListener(listener);
        }
    }

    /** The content's video view. */
    public FeedVideoView getVideoView() {
        return mContentViewVideo;
    }

    /** The self-playing video of the content. */
    public FeedVideoView getAutoVideoView() {
        return mAutoVideo;
    }

    @Override
    public void setFeedPosition(int position) {
        super.setFeedPosition(position);
        if (mContentView != null) {
            mContentView.setFeedPos(position, -1);
        }
        if (mLeftThumbView != null) {
            mLeftThumbView.setFeedPos(position);
        }
    }

    /** The video the section shows (key, video). */
    public void updateVideoInfo(String key, VideoInfo videoInfo) {
        // Only the video is stored; the key is not kept.
        mVideoInfo = videoInfo;
    }

    /** Starts the section's video when it may play by itself. */
    public void startVideoIfNeed(boolean autoPlay) {
    }

    @Override
    public void reset() {
        // Leaves mVideoInfo in place; only onRecycled drops it.
        if (mContentView != null) {
            mContentView.reset();
        }
        if (mLeftThumbView != null) {
            mLeftThumbView.reset();
        }
    }

    public void onRecycled() {
        if (mContentView != null) {
            mContentView.onRecycled();
        }
        if (mLeftThumbView != null) {
            mLeftThumbView.onRecycled();
        }
        mVideoInfo = null;
    }

    /** Whether a picture this size is a long one (shown cut, with the long-picture mark). */
    public static boolean isGoldenCudgel(int width, int height) {
        // Delegates to FeedUIHelper, so both use one rule for what counts as long.
        return FeedUIHelper.isGoldenCudgel(width, height);
    }
}
