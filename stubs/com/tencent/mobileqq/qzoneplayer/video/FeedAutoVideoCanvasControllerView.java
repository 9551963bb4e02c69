// Stand-in for the host video player's canvas-ad controller bar (com.tencent.mobileqq.qzoneplayer.video.FeedAutoVideoCanvasControllerView): the feed controller bar of a video inside a canvas ad, telling a listener when it shows or hides.
package com.tencent.mobileqq.qzoneplayer.video;

import android.content.Context;

public class FeedAutoVideoCanvasControllerView extends FeedAutoVideoControllerView {
    public interface OnControllerVisibilityListener {
        void onControllerVisibleChange(boolean isVisible);
    }

    public FeedAutoVideoCanvasControllerView(Context context) {
        super(context);
    }

    public void setControllerVisibilityListener(final OnControllerVisibilityListener listener) {
        super.setControllerVisibilityListener(listener == null ? null : new FeedAutoVideoControllerView.OnControllerVisibilityListener() {
            @Override
            public void onControllerVisibleChange(boolean isVisible) {
                listener.onControllerVisibleChange(isVisible);
            }
        });
    }
}
