/*
 * Binds the forwarded-content variant of a feed content section: attachView fills the inherited
 * thumbnail, content, video, container and audio bubble fields with the forward-specific views
 * found by FeedResources IDs.
 */
package com.syteria.module.feedcomponent.ui;

import android.content.Context;
import android.widget.RelativeLayout;

import com.syteria.adapter.feedcomponent.FeedResources;

public class FeedForward extends FeedContent {

	public FeedForward(Context context, FeedView root) {
		super(context, root);
	}

	@Override
	protected void attachView(FeedView root) {

		mLeftThumbView
				= (LeftThumbView) root.findViewById(FeedResources.getViewId(FeedResources.ViewID.FEED_CONTENT_LEFT_THUMB_VIEW_FORWARD));

		mContentView
				= (FeedContentView) root.findViewById(FeedResources.getViewId(FeedResources.ViewID.FEED_CONTENT_VIEW_FORWARD));
		// 视频容器
		mContentViewVideo = (FeedVideoView)root.findViewById(FeedResources.getViewId(FeedResources.ViewID.FEED_CONTENT_VIEW_FORWARD_VIDEO));
		mFeedContentContainer = (RelativeLayout)root.findViewById(FeedResources.getViewId(FeedResources.ViewID.FEED_CONTENT_VIEW_FORWARD_CONTAINER));
		mAudioBubble = (AudioFeedBubble) root.findViewById(FeedResources.getViewId(FeedResources.ViewID.AUDIO_FEED_BUBBLE_FORWARD));

		// 自动播放的视频
		mAutoVideo = (FeedVideoView)root.findViewById(FeedResources.getViewId(FeedResources.ViewID.FEED_CONTENT_VIDEO_STUB_FORWARD));
		// The auto-play video view may be absent from the layout; when it is present it is flagged
		// as forwarded.
		if (null != mAutoVideo) {
			mAutoVideo.setIsForward(true);
		}
	}

}
