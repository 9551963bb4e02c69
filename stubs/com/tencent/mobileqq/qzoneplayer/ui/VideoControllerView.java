// Stand-in for the host video player's controller bar (com.tencent.mobileqq.qzoneplayer.ui.VideoControllerView): play/pause and seek over a video, shown for a while, driving the player it is given.
package com.tencent.mobileqq.qzoneplayer.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class VideoControllerView extends FrameLayout {
    // What the controller drives.
    public interface MediaPlayerControl {
        void start();

        void pause();

        int getDuration();

        int getCurrentPosition();

        void seekTo(int position);

        boolean isPlaying();

        boolean isLoading();

        boolean isPlayComplete();

        boolean isPausable();

        int getBufferPercentage();

        boolean canSeekBackward();

        boolean canSeekForward();

        boolean isFullScreen();

        // Switches between full screen and the view's own size.
        void dZf();

        String formatTime(int timeMs);

        String getCurrentVideoUrl();

        void updatePausePlay();

        void onControllerHide();
    }

    // What the user asks for through the controller.
    public interface OnControllerEventListener {
        void onControllerHide(View view);

        void onRequestPauseVideo();

        void onRequestPlayVideo();

        void onRequsetJumpAdvUrl();

        void onRequestOriginalVideo();

        void onGestureMoveUp();

        void onGestureMoveDown();

        void onRequestToggleFullscreen(View view, boolean landscape);

        void onRequestToggleLandscape(View view, boolean isLandscapeMode);
    }

    public static int sDefaultTimeout = 3000;

    protected MediaPlayerControl mPlayer;
    protected OnControllerEventListener mOnControllerEventListener;
    protected boolean mShowing;
    private final Runnable mHide = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public VideoControllerView(Context context) {
        super(context);
    }

    public VideoControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaPlayer(MediaPlayerControl player) {
        mPlayer = player;
    }

    public void setOnControllerEventListener(OnControllerEventListener listener) {
        mOnControllerEventListener = listener;
    }

    public boolean isShowing() {
        return mShowing;
    }

    // Shows the controller; it hides again after timeout ms (0: stays).
    public void show(int timeout) {
        mShowing = true;
        setVisibility(VISIBLE);
        dZq();
        removeCallbacks(mHide);
        if (timeout > 0) {
            postDelayed(mHide, timeout);
        }
    }

    public void hide() {
        removeCallbacks(mHide);
        if (!mShowing) {
            return;
        }
        mShowing = false;
        setVisibility(GONE);
        if (mPlayer != null) {
            mPlayer.onControllerHide();
        }
        if (mOnControllerEventListener != null) {
            mOnControllerEventListener.onControllerHide(this);
        }
    }

    // Shows the play state anew.
    public void dZq() {
        if (mPlayer != null) {
            mPlayer.updatePausePlay();
        }
    }

    public void doPauseResume() {
        if (mPlayer == null || !mPlayer.isPausable()) {
            return;
        }
        if (mPlayer.isPlayComplete()) {
            mPlayer.seekTo(0);
            mPlayer.start();
        } else if (mPlayer.isPlaying()) {
            mPlayer.pause();
            if (mOnControllerEventListener != null) {
                mOnControllerEventListener.onRequestPauseVideo();
            }
        } else {
            mPlayer.start();
            if (mOnControllerEventListener != null) {
                mOnControllerEventListener.onRequestPlayVideo();
            }
        }
        dZq();
    }

    // Keeps the controller shown while a finger is down.
    protected void cancelHide() {
        removeCallbacks(mHide);
    }
}
