// Stand-in for the host video player's feed video view (com.tencent.mobileqq.qzoneplayer.video.FeedAutoVideoFull): a video view with an operation layer (author, time, play/pause and close buttons, the full-screen headers), a tip layer and a controller bar driving it.
package com.tencent.mobileqq.qzoneplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.qzoneplayer.ui.RotationSeekBar;
import com.tencent.mobileqq.qzoneplayer.ui.VideoControllerView;

public class FeedAutoVideoFull extends BaseVideo {
    protected OperationContainer mOperationContainer;
    protected TipFloatContainer mTipFloatContainer;
    protected FeedAutoVideoControllerView mControllerView;
    protected RotationSeekBar mRotationSeekBar;
    protected LinearLayout avatarContainer;
    protected TextView nicknameView;
    protected TextView feedTimeView;
    protected ImageView playPauseButton;
    protected ImageView closeVideoBtn;
    protected boolean mNeedShowPlayPauseButton = true;
    protected MediaControllerListener mMediaControllerListener;
    protected boolean mFullScreen;
    protected VideoExtendedAnimationView mVideoExtendedAnimationView;
    protected FeedAutoVideoFullFunc mFeedAutoVideoFullFunc;
    public OnFeedVideoElementClickListener onFeedVideoElementClickListener;
    protected int mFeedPos;
    protected int mFeedPosInAdapter;
    protected boolean mHasOperationContainer;
    protected boolean mActivityWillDestroy;
    protected boolean mWillSwitchToWindow;
    // The user paused the video himself.
    protected boolean mIsUserPositivePause;
    private int mOverrideWidth;
    private int mOverrideHeight;
    private boolean mOverride;

    protected VideoControllerView.MediaPlayerControl mediaPlayerControl = new VideoControllerView.MediaPlayerControl() {
        @Override
        public void start() {
            getBaseVideoManager().d(FeedAutoVideoFull.this);
        }

        @Override
        public void pause() {
            if (getState() == STATE_PLAYING) {
                getBaseVideoManager().eap();
            }
        }

        @Override
        public int getDuration() {
            return FeedAutoVideoFull.this.getDuration();
        }

        @Override
        public int getCurrentPosition() {
            return FeedAutoVideoFull.this.getCurrentPosition();
        }

        @Override
        public void seekTo(int position) {
            FeedAutoVideoFull.this.seekTo(position);
        }

        @Override
        public boolean isPlaying() {
            return getState() == STATE_PLAYING;
        }

        @Override
        public boolean isLoading() {
            return getState() == STATE_PREPARING;
        }

        @Override
        public boolean isPlayComplete() {
            return getState() == STATE_COMPLETE;
        }

        @Override
        public boolean isPausable() {
            return mVideoPlayInfo != null;
        }

        @Override
        public int getBufferPercentage() {
            return 100;
        }

        @Override
        public boolean canSeekBackward() {
            return true;
        }

        @Override
        public boolean canSeekForward() {
            return true;
        }

        @Override
        public boolean isFullScreen() {
            return mFullScreen;
        }

        @Override
        public void dZf() {
            mFullScreen = !mFullScreen;
        }

        @Override
        public String formatTime(int timeMs) {
            int seconds = Math.max(0, timeMs) / 1000;
            return String.format("%02d:%02d", seconds / 60, seconds % 60);
        }

        @Override
        public String getCurrentVideoUrl() {
            return getPlayVideoUrl();
        }

        @Override
        public void updatePausePlay() {
            if (mMediaControllerListener != null) {
                mMediaControllerListener.onUpdatePlayPauseButton();
            }
        }

        @Override
        public void onControllerHide() {
        }
    };

    public FeedAutoVideoFull(Context context) {
        this(context, null);
    }

    public FeedAutoVideoFull(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedAutoVideoFull(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initChildView();
        initData();
    }

    // Builds the layers over the video.
    public void initChildView() {
        Context context = getContext();
        mOperationContainer = new OperationContainer(context);
        avatarContainer = new LinearLayout(context);
        nicknameView = new TextView(context);
        feedTimeView = new TextView(context);
        avatarContainer.addView(nicknameView);
        avatarContainer.addView(feedTimeView);
        mOperationContainer.addView(avatarContainer);
        playPauseButton = new ImageView(context);
        mOperationContainer.addView(playPauseButton, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        closeVideoBtn = new ImageView(context);
        mOperationContainer.addView(closeVideoBtn, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.END));
        addHeader(R.id.btn_concern_on, R.id.qzone_video_full_back_btn, R.id.qzone_video_full_header_more_btn, R.id.btn_concern);
        addHeader(R.id.video_full_screen_layout_header, R.id.video_full_screen_back_iv, R.id.video_full_screen_layout_more_iv, R.id.video_full_screen_concern_btn);
        addView(mOperationContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTipFloatContainer = new TipFloatContainer(context);
        addView(mTipFloatContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mControllerView = new FeedAutoVideoControllerView(context);
        mControllerView.setMediaPlayer(mediaPlayerControl);
        mRotationSeekBar = new RotationSeekBar(context);
        mControllerView.addView(mRotationSeekBar);
        mControllerView.setVisibility(GONE);
        addView(mControllerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM));
        mVideoExtendedAnimationView = new VideoExtendedAnimationView(context);
        mVideoExtendedAnimationView.setVisibility(GONE);
        addView(mVideoExtendedAnimationView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(v -> {
            if (onFeedVideoElementClickListener != null) {
                onFeedVideoElementClickListener.onClick(v, FeedVideoElement.AUTO_VIDEO, mFeedPos, mVideoPlayInfo);
            }
        });
    }

    // The operation layer's header of the player's full-screen layouts (the recommended stream's and the
    // full-screen one): back, more and follow, hidden until a view shows them.
    private void addHeader(int headerId, int backId, int moreId, int concernId) {
        Context context = getContext();
        LinearLayout header = new LinearLayout(context);
        header.setId(headerId);
        ImageView back = new ImageView(context);
        back.setId(backId);
        back.setContentDescription("返回");
        back.setVisibility(GONE);
        header.addView(back);
        ImageView more = new ImageView(context);
        more.setId(moreId);
        more.setContentDescription("更多");
        more.setVisibility(GONE);
        header.addView(more);
        Button concern = new Button(context);
        concern.setId(concernId);
        concern.setText("关注");
        concern.setVisibility(GONE);
        header.addView(concern);
        mOperationContainer.addView(header, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.TOP));
    }

    public void setFeedAutoVideoFullFunc(FeedAutoVideoFullFunc func) {
        mFeedAutoVideoFullFunc = func;
    }

    // The feed's position, and its position in the adapter.
    public void setFeedPos(int feedPos, int posInAdapter) {
        mFeedPos = feedPos;
        mFeedPosInAdapter = posInAdapter;
    }

    public void setSeekBarChangeListener(android.widget.SeekBar.OnSeekBarChangeListener listener) {
        mRotationSeekBar.setOnSeekBarChangeListener(listener);
    }

    // An ad's video shows its end card when it ends.
    public boolean isNeedVideoExtendedAnimation() {
        return mVideoPlayInfo != null && mVideoPlayInfo.adv_pos > 0;
    }

    public void resetHasOpertaionContainer() {
        mHasOperationContainer = false;
    }

    // Whether the video has started (it plays, is paused or has ended).
    public boolean isVideoReady() {
        return mState == STATE_PLAYING || mState == STATE_PAUSED || mState == STATE_COMPLETE;
    }

    public void hideTipFloatContainerNow() {
        mTipFloatContainer.setVisibility(GONE);
    }

    public void hideOperationContainerNow() {
        mOperationContainer.setVisibility(GONE);
    }

    // Fixes the view's size (when override is set) instead of the size its parent gives.
    public void setContainerDimensionOverride(int width, int height, boolean override) {
        mOverrideWidth = width;
        mOverrideHeight = height;
        mOverride = override;
        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A layer given the params of the player's relative layouts (the full-screen tip row) takes them as this frame's.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child.getLayoutParams() instanceof FrameLayout.LayoutParams)) {
                child.setLayoutParams(generateLayoutParams(child.getLayoutParams()));
            }
        }
        if (mOverride) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(mOverrideWidth, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mOverrideHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setActivityWillDestroy(boolean willDestroy) {
        mActivityWillDestroy = willDestroy;
    }

    // The video goes on in a floating window: leaving the screen does not pause it.
    public void setWillSwitchToWindow(boolean willSwitch) {
        mWillSwitchToWindow = willSwitch;
    }

    @Override
    public void onPause() {
        if (!mWillSwitchToWindow) {
            super.onPause();
        }
    }

    public BaseVideoCover getVideoCover() {
        return mVideoCover;
    }

    public VideoExtendedAnimationView getVideoExtendedAnimationViewContainer() {
        return mVideoExtendedAnimationView;
    }

    public void showVideoExtendedAnimationViewContainer() {
        mVideoExtendedAnimationView.setVisibility(VISIBLE);
        mVideoExtendedAnimationView.bringToFront();
    }

    public void startExtendedAnimation() {
        mVideoExtendedAnimationView.startCountdown();
    }

    public void hideVideoExtendedAnimationViewNow() {
        mVideoExtendedAnimationView.setVisibility(GONE);
        mVideoExtendedAnimationView.ebI();
    }

    public void showNextVideoTipAboveExtendedAnimView() {
        showNextVideoTip();
    }

    // Sets what the view starts with; subclasses add their listeners.
    public void initData() {
    }

    public void setMediaControllerListener(MediaControllerListener listener) {
        mMediaControllerListener = listener;
    }

    public void setOnControllerEventListener(VideoControllerView.OnControllerEventListener listener) {
        mControllerView.setOnControllerEventListener(listener);
    }

    public OperationContainer getOperationContainer() {
        return mOperationContainer;
    }

    public TipFloatContainer getTipFloatContainer() {
        return mTipFloatContainer;
    }

    public FeedAutoVideoControllerView getFeedAutoVideoControllerView() {
        return mControllerView;
    }

    public RotationSeekBar getRotationSeekBar() {
        return mRotationSeekBar;
    }

    public void showOperationContainer() {
        mHasOperationContainer = true;
        mOperationContainer.setVisibility(VISIBLE);
    }

    public void hideOperationContainer() {
        mOperationContainer.setVisibility(GONE);
    }

    // Shows that the next video follows; the feed view adds its own tip.
    public void showNextVideoTip() {
    }

    public void updateCloseVideoBtn(int visibility) {
        closeVideoBtn.setVisibility(visibility);
    }

    protected boolean needResponseDoubleClick() {
        return true;
    }

    protected boolean isAllOnScreen() {
        return false;
    }

    // A finger went down on the operation layer: the controller stays as it is.
    protected void onMotionDownEvent(MotionEvent event) {
        mControllerView.ebs();
    }

    // The finger went up; true when the view used it.
    protected boolean onMotionUpEvent(MotionEvent event) {
        return false;
    }

    @Override
    protected void onStateChanged() {
        playPauseButton.setVisibility(mNeedShowPlayPauseButton && getState() != STATE_PLAYING ? VISIBLE : GONE);
        mediaPlayerControl.updatePausePlay();
    }
}
