// Stand-in for the host video player's feed controller bar (com.tencent.mobileqq.qzoneplayer.video.FeedAutoVideoControllerView): the controller of a feed video, shown or hidden by taps, telling a listener when it shows.
package com.tencent.mobileqq.qzoneplayer.video;

import android.content.Context;

import com.tencent.mobileqq.qzoneplayer.ui.VideoControllerView;

public class FeedAutoVideoControllerView extends VideoControllerView {
    public interface OnControllerVisibilityListener {
        void onControllerVisibleChange(boolean isVisible);
    }

    private OnControllerVisibilityListener mVisibilityListener;
    private int mFullscreenButtonVisibility = VISIBLE;

    public FeedAutoVideoControllerView(Context context) {
        super(context);
    }

    public void setFullscreenButtonVisible(int visibility) {
        mFullscreenButtonVisibility = visibility;
    }

    public void setControllerVisibilityListener(OnControllerVisibilityListener listener) {
        mVisibilityListener = listener;
    }

    // A tap: shows the controller for timeout ms (0: the default time), or hides it when shown.
    public void Xc(int timeout) {
        if (isShowing()) {
            hide();
        } else {
            show(timeout > 0 ? timeout : sDefaultTimeout);
        }
    }

    // A finger is down on the video: the controller stays as it is.
    public void ebs() {
        cancelHide();
    }

    // A long press ended: a shown controller hides after the default time.
    public void ebt() {
        if (isShowing()) {
            show(sDefaultTimeout);
        }
    }

    @Override
    public void show(int timeout) {
        boolean wasShowing = isShowing();
        super.show(timeout);
        if (!wasShowing && mVisibilityListener != null) {
            mVisibilityListener.onControllerVisibleChange(true);
        }
    }

    @Override
    public void hide() {
        boolean wasShowing = isShowing();
        super.hide();
        if (wasShowing && mVisibilityListener != null) {
            mVisibilityListener.onControllerVisibleChange(false);
        }
    }
}
