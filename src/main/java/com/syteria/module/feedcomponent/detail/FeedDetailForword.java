/*
 * A forward section for the detail page that binds its child views from the detail layout instead
 * of the list layout, and keeps the last video info it was given. attachView hides the list's
 * forward content view, inflates the detail-only content stub, and looks up the thumbnail, audio
 * bubble and video views. lastVideoInfo is replaced on every updateVideoInfo and cleared on
 * recycle.
 */
package com.syteria.module.feedcomponent.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;

import com.syteria.adapter.feedcomponent.FeedResources;
import com.syteria.module.feedcomponent.ui.AudioFeedBubble;
import com.syteria.module.feedcomponent.ui.FeedContentView;
import com.syteria.module.feedcomponent.ui.FeedForward;
import com.syteria.module.feedcomponent.ui.FeedVideoView;
import com.syteria.module.feedcomponent.ui.FeedView;
import com.syteria.module.feedcomponent.ui.LeftThumbView;
import com.syteria.proxy.feedcomponent.model.VideoInfo;

public class FeedDetailForword extends FeedForward {
    VideoInfo lastVideoInfo;

    public FeedDetailForword(Context context, FeedView feedView) {
        super(context, feedView);
    }

    @Override
    public void attachView(FeedView feedView) {
        // The view with id 2202 is hidden on the detail page.
        feedView.findViewById(FeedResources.getViewId(FeedResources.ViewID.FEED_CONTENT_VIEW_FORWARD)).setVisibility(View.GONE);
        // ViewStub.inflate replaces the stub in the hierarchy and works only once per stub, so
        // attachView must run at most once per feed view.
        this.mContentView = (FeedContentView) ((ViewStub) feedView.findViewById(FeedResources.getViewId(FeedResources.ViewID.FEED_DETAIL_FORWARD_CONTENT_STUB))).inflate();
        this.mLeftThumbView = (LeftThumbView) feedView.findViewById(FeedResources.getViewId(FeedResources.ViewID.FEED_CONTENT_LEFT_THUMB_VIEW_FORWARD));
        this.mAudioBubble = (AudioFeedBubble) feedView.findViewById(FeedResources.getViewId(FeedResources.ViewID.AUDIO_FEED_BUBBLE_FORWARD));
        this.mAutoVideo = (FeedVideoView) feedView.findViewById(FeedResources.getViewId(FeedResources.ViewID.FEED_CONTENT_VIDEO_STUB_FORWARD));
        // The video view may be missing from the layout; when it is present, it is marked as a
        // forward video.
        if (this.mAutoVideo != null) {
            this.mAutoVideo.setIsForward(true);
        }
    }

    @Override
    public void updateVideoInfo(String key, VideoInfo videoInfo) {
        this.lastVideoInfo = videoInfo;
        super.updateVideoInfo(key, this.lastVideoInfo);
    }

    @Override
    public void onRecycled() {
        super.onRecycled();
        // Cleared after the superclass has recycled, so a reused instance does not carry the
        // previous feed's video info.
        this.lastVideoInfo = null;
    }
}
