// Stand-in for the host video player's canvas-ad video view (com.tencent.mobileqq.qzoneplayer.video.FeedAutoVideoFullCanvas): the feed video view inside a canvas ad, with the canvas controller bar, its cover shown or not before play, its byte size and the ad component it belongs to.
package com.tencent.mobileqq.qzoneplayer.video;

import android.content.Context;
import android.widget.FrameLayout;

public class FeedAutoVideoFullCanvas extends FeedAutoVideoFull {
    // the canvas component id the video belongs to
    public String zOz;
    private FeedAutoVideoCanvasControllerView mCanvasControllerView;
    private boolean mShowCover = true;
    private long mVideoTotalTraffic;
    private int mLastPosition;

    public FeedAutoVideoFullCanvas(Context context) {
        super(context);
    }

    @Override
    public void initChildView() {
        super.initChildView();
        removeView(mControllerView);
        mCanvasControllerView = new FeedAutoVideoCanvasControllerView(getContext());
        mControllerView = mCanvasControllerView;
        mControllerView.setMediaPlayer(mediaPlayerControl);
        mControllerView.setVisibility(GONE);
        addView(mControllerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM));
    }

    public void setOnControllerVisibilityListener(FeedAutoVideoCanvasControllerView.OnControllerVisibilityListener listener) {
        mCanvasControllerView.setControllerVisibilityListener(listener);
    }

    // Whether the cover shows until the user starts the video.
    public void setShowCover(boolean showCover) {
        mShowCover = showCover;
        if (mState == STATE_IDLE) {
            mVideoCover.setVisibility(showCover ? VISIBLE : GONE);
        }
    }

    public boolean isShowCover() {
        return mShowCover;
    }

    // The video's byte size, told before playing over the mobile network.
    public void setVideoTotalTraffic(long bytes) {
        mVideoTotalTraffic = bytes;
    }

    public long getVideoTotalTraffic() {
        return mVideoTotalTraffic;
    }

    // Keeps the position the manager reports on a pause or stop.
    public void vH(int position) {
        mLastPosition = position;
    }

    public int getLastPosition() {
        return mLastPosition;
    }
}
