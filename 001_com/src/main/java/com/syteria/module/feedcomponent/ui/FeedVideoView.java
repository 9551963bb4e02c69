package com.syteria.module.feedcomponent.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The video view of a card's content; in the forwarded part it plays the original feed's video.
 */
public class FeedVideoView extends FrameLayout {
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
}
