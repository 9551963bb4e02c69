/*
 * Video cover whose play icon can be suppressed: setCoverHide sets a flag, and drawPlayIcon skips
 * the base drawing while it is true.
 */
package com.syteria.module.feedcomponent.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.tencent.mobileqq.qzoneplayer.video.BaseVideo;
import com.tencent.mobileqq.qzoneplayer.video.BaseVideoCover;
import com.tencent.mobileqq.qzoneplayer.video.FeedVideoEnv;

public class CanHideVideoCover extends BaseVideoCover {

	 boolean hideCover = false;

	public CanHideVideoCover(Context context, BaseVideo parentVideoView) {
		super(context, parentVideoView);
	}

	public CanHideVideoCover(Context context, AttributeSet attrs, BaseVideo parentVideoView) {
		super(context, attrs, parentVideoView);
	}

	public CanHideVideoCover(Context context, AttributeSet attrs, int defStyle, BaseVideo parentVideoView) {
		super(context, attrs, defStyle, parentVideoView); 
		// Only this constructor replaces playIcon with the player resource drawable; the other two
		// keep the base icon.
		playIcon = FeedVideoEnv.playerResources.getDrawable(1094);
	}
	
	@Override
	public  void drawPlayIcon(Canvas canvas) {
		if(!hideCover)
			super.drawPlayIcon(canvas);
	}
	
	public void setCoverHide(boolean state) 
	{
		hideCover = state;
	}
}
