/*
 * Shows a feed's video through the host player's BaseVideo. setFeedData picks the feed's own
 * video, or the original feed's video when the feed has none, and turns it into the player's play
 * request. play() starts playback only while such a request is set, and onRecycled drops both the
 * feed and the request. A tap reports AUTO_VIDEO_CLICK with whatever feed the view holds at that
 * moment, and onMeasure caps the width at the value given to setMaxWidth.
 */
package com.syteria.module.feedcomponent.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.VideoInfo;
import com.syteria.proxy.feedcomponent.ui.FeedElement;
import com.syteria.proxy.feedcomponent.ui.FeedVideoHelper;
import com.syteria.proxy.feedcomponent.ui.OnFeedElementClickListener;
import com.tencent.mobileqq.qzoneplayer.video.BaseVideo;

/**
 * The video view of a card's content (the host player's video view); in the forwarded part it plays
 * the original feed's video.
 */
public class FeedVideoView extends BaseVideo {
    boolean mIsForward;

    public FeedVideoView(Context context) {
        super(context);
    }

    public FeedVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    boolean mVideoPicMixMode;
    int mVideoPicMixClipSize;

    public void setIsForward(boolean isForward) {
        mIsForward = isForward;
    }

    /** The video stands among the feed's pictures, in a cell {@link #setVideoPicMixModeClipSize} wide. */
    public void setVideoPicMixMode(boolean mixMode) {
        mVideoPicMixMode = mixMode;
    }

    public void setVideoPicMixModeClipSize(int size) {
        mVideoPicMixClipSize = size;
    }

    /** As the self-playing video of a detail page: its feed, widest width, click listener and play state. */
    BusinessFeedData mFeedData;
    int mMaxWidth;
    OnFeedElementClickListener mOnFeedElementClickListener;

    public void setMaxWidth(int maxWidth) {
        mMaxWidth = maxWidth;
        // A new cap only takes effect in the next onMeasure, so a layout pass is requested here.
        requestLayout();
    }

    /** The feed's video (a forwarded feed's: the original's) becomes the player's play request. */
    public void setFeedData(BusinessFeedData feedData) {
        mFeedData = feedData;
        // A null feed gives a null video, so the play request is cleared below.
        VideoInfo video = feedData == null ? null : feedData.getVideoInfo();
        // Falls back to the original feed only when the feed itself carries no video, so a feed
        // with its own video never plays the original's.
        if (video == null && feedData != null && feedData.getOriginalInfo() != null) {
            video = feedData.getOriginalInfo().getVideoInfo();
        }
        // With no video the play request becomes null, which turns play() into a no-op until a
        // feed with a video is set.
        setVideoPlayInfo(video == null ? null : FeedVideoHelper.convertToVideoPlayInfo(feedData, video));
    }

    /** A tap on the video is the feed's {@link FeedElement#AUTO_VIDEO_CLICK}. */
    public void setOnFeedElementClickListener(OnFeedElementClickListener listener) {
        mOnFeedElementClickListener = listener;
        // A null listener removes click handling entirely rather than installing a wrapper that
        // does nothing.
        setOnClickListener(listener == null ? null : new View.OnClickListener() {
            public void onClick(View v) {
                if (mOnFeedElementClickListener != null) {
                    // The field is read at click time, so a later setFeedData changes which feed
                    // the click reports; the position argument is always 0.
                    mOnFeedElementClickListener.onClick(FeedVideoView.this, FeedElement.AUTO_VIDEO_CLICK, 0, mFeedData);
                }
            }
        });
    }

    /**
     * Plays the feed's video through the player's manager (the video that played stops): only a
     * feed with a video plays; one without a url ends in the player's error state.
     */
    public void play() {
        // Without a play request, for example after setFeedData(null) or onRecycled, nothing is
        // played.
        if (getVideoPlayInfo() != null) {
            doPlayVideo();
        }
    }

    public void pause() {
        onPause();
    }

    public boolean isPlaying() {
        return getState() == STATE_PLAYING;
    }

    @Override
    public void onRecycled() {
        super.onRecycled();
        // The recycled view keeps neither feed nor request, so a reused view cannot play or report
        // the previous feed.
        mFeedData = null;
        setVideoPlayInfo(null);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only a positive cap applies and the measure mode is kept: with mMaxWidth 600 and a spec
        // of 1080 the view is measured at 600, while a spec of 500 is left unchanged.
        if (mMaxWidth > 0 && MeasureSpec.getSize(widthMeasureSpec) > mMaxWidth) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxWidth, MeasureSpec.getMode(widthMeasureSpec));
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
