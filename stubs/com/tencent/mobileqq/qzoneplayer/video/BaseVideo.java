// Stand-in for the host video player's video view (com.tencent.mobileqq.qzoneplayer.video.BaseVideo): holds its play request, a cover and a surface view; asks the app's native-library loader for the native decoder, else takes the system player; plays on a clock (no decoding) and reports its state to its listener and the manager.
package com.tencent.mobileqq.qzoneplayer.video;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.mobileqq.qzoneplayer.NativeLibLoader;
import com.tencent.mobileqq.qzoneplayer.PlayerConfig;

public class BaseVideo extends FrameLayout {
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_ERROR = 6;
    public static final int STATE_COMPLETE = 8;

    static final int EVENT_START = 1;
    static final int EVENT_PAUSE = 2;
    static final int EVENT_STOP = 3;
    static final int EVENT_COMPLETE = 4;
    static final int EVENT_ERROR = 5;
    static final int EVENT_PROGRESS = 6;

    private static final int PROGRESS_INTERVAL = 1000;

    // A size: width zLe, height zLf.
    public static class VideoSize {
        public int zLe;
        public int zLf;

        public VideoSize(int width, int height) {
            zLe = width;
            zLf = height;
        }
    }

    protected View mTimeview;
    protected View mSoundLinesLayout;
    public BaseVideoCover mVideoCover;
    protected View mVideoView;
    protected VideoSize mVideoSize;
    protected VideoPlayInfo mVideoPlayInfo;
    protected BaseVideoManager.VideoPlayInfoListener mVideoPlayInfoListener;
    protected int mState = STATE_IDLE;
    private long mPlayedBefore;
    private long mPlayStartedAt;
    private boolean mSystemPlayer;
    private static final String NATIVE_DECODER = "ijkplayer";

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mState != STATE_PLAYING) {
                return;
            }
            long duration = getDuration();
            if (duration > 0 && getCurrentPosition() >= duration) {
                mPlayedBefore = duration;
                mState = STATE_COMPLETE;
                mVideoCover.setVisibility(VISIBLE);
                AutoVideoProgressRecorder.eab().amO(videoId());
                notifyEvent(EVENT_COMPLETE);
                return;
            }
            notifyEvent(EVENT_PROGRESS);
            postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    public BaseVideo(Context context) {
        this(context, null);
    }

    public BaseVideo(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideo(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mVideoView = new TextureView(context);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addAutoVideoCover(context);
    }

    public void addAutoVideoCover(Context context) {
        mVideoCover = new BaseVideoCover(context, this);
        addView(mVideoCover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setVideoPlayInfo(VideoPlayInfo info) {
        if (mState != STATE_IDLE) {
            getBaseVideoManager().h(this);
        }
        mVideoPlayInfo = info;
        mPlayedBefore = 0;
        mState = STATE_IDLE;
        if (info != null && info.width > 0 && info.height > 0) {
            mVideoSize = new VideoSize(info.width, info.height);
        }
        mVideoCover.setVisibility(VISIBLE);
        requestLayout();
    }

    // Lays the view out again for its play request.
    public void startLayout() {
        requestLayout();
    }

    public VideoPlayInfo getVideoPlayInfo() {
        return mVideoPlayInfo;
    }

    public String getPlayVideoUrl() {
        return mVideoPlayInfo == null || mVideoPlayInfo.videoUrl == null ? null : mVideoPlayInfo.videoUrl.getDefaultUrl();
    }

    public int getState() {
        return mState;
    }

    public BaseVideoManager getBaseVideoManager() {
        return BaseVideoManager.getInstance();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureCover(widthMeasureSpec, heightMeasureSpec);
    }

    public void measureCover(int widthMeasureSpec, int heightMeasureSpec) {
        if (mVideoCover != null) {
            mVideoCover.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public int getVideoCoverWidth() {
        return mVideoCover == null ? 0 : mVideoCover.getMeasuredWidth();
    }

    public int getVideoCoverHeight() {
        return mVideoCover == null ? 0 : mVideoCover.getMeasuredHeight();
    }

    // Sizes the surface to the video.
    public void reLayoutSurfaceView(VideoSize size) {
        if (size == null || mVideoView == null) {
            return;
        }
        LayoutParams lp = (LayoutParams) mVideoView.getLayoutParams();
        lp.width = size.zLe;
        lp.height = size.zLf;
        mVideoView.setLayoutParams(lp);
    }

    public boolean onTouchExt(View v, MotionEvent event) {
        return false;
    }

    public boolean needShowTimeView() {
        return mTimeview != null;
    }

    public boolean needShowSoundLine() {
        return mSoundLinesLayout != null;
    }

    // Shows the video's length over the cover.
    public void showLightTipTimeText() {
        if (mTimeview != null && needShowTimeView()) {
            mTimeview.setVisibility(VISIBLE);
        }
    }

    public void hideTextViewAndSoundLinear() {
        if (mTimeview != null) {
            mTimeview.setVisibility(GONE);
        }
        if (mSoundLinesLayout != null) {
            mSoundLinesLayout.setVisibility(GONE);
        }
    }

    // The screen that shows the video is paused: the video pauses.
    public void onPause() {
        if (mState == STATE_PLAYING) {
            getBaseVideoManager().eap();
        }
    }

    // The view is recycled: its video stops.
    public void onRecycled() {
        getBaseVideoManager().h(this);
    }

    public int getCurrentPosition() {
        long position = mPlayedBefore;
        if (mState == STATE_PLAYING) {
            position += SystemClock.uptimeMillis() - mPlayStartedAt;
        }
        long duration = getDuration();
        return (int) (duration > 0 ? Math.min(position, duration) : position);
    }

    public int getDuration() {
        return mVideoPlayInfo == null ? 0 : (int) mVideoPlayInfo.videoTime;
    }

    public void seekTo(int position) {
        mPlayedBefore = Math.max(0, position);
        mPlayStartedAt = SystemClock.uptimeMillis();
        if (mState == STATE_COMPLETE) {
            mState = STATE_PAUSED;
        }
        notifyEvent(EVENT_PROGRESS);
    }

    // Plays this video (it stops the one that played).
    public void doPlayVideo() {
        getBaseVideoManager().d(this);
    }

    void playByManager() {
        if (mVideoPlayInfo == null) {
            return;
        }
        VideoPlayInfoHolder left = AutoVideoProgressRecorder.eab().amM(videoId());
        mPlayedBefore = left == null || mState == STATE_COMPLETE ? 0 : left.zUW;
        mState = STATE_PREPARING;
        mSystemPlayer = !loadNativeDecoder();
        if (getPlayVideoUrl() == null) {
            mState = STATE_ERROR;
            notifyEvent(EVENT_ERROR);
            return;
        }
        startClock();
    }

    void resumeByManager() {
        if (mState == STATE_PAUSED) {
            startClock();
        }
    }

    void pauseByManager() {
        if (mState != STATE_PLAYING) {
            return;
        }
        mPlayedBefore = getCurrentPosition();
        mState = STATE_PAUSED;
        removeCallbacks(mTick);
        AutoVideoProgressRecorder.eab().a(videoId(), makeHolder());
        notifyEvent(EVENT_PAUSE);
    }

    void stopByManager() {
        if (mState == STATE_IDLE) {
            return;
        }
        if (mState == STATE_PLAYING || mState == STATE_PAUSED) {
            mPlayedBefore = getCurrentPosition();
            AutoVideoProgressRecorder.eab().a(videoId(), makeHolder());
        }
        removeCallbacks(mTick);
        mState = STATE_IDLE;
        mVideoCover.setVisibility(VISIBLE);
        notifyEvent(EVENT_STOP);
    }

    void notifyProgress() {
        notifyEvent(EVENT_PROGRESS);
    }

    // The native decoder plays only once the app's loader says its libraries may load and they
    // load; else (or when loading fails) the system player plays the video.
    private static boolean loadNativeDecoder() {
        try {
            NativeLibLoader loader = PlayerConfig.getInstance().getNativeLibLoader();
            if (loader.isLibReadyToLoad(NATIVE_DECODER) != NativeLibLoader.State.TRUE) {
                return false;
            }
            loader.loadLibrary(NATIVE_DECODER);
            return true;
        } catch (RuntimeException | UnsatisfiedLinkError e) {
            return false;
        }
    }

    // Whether the video plays (or last played) on the system player rather than the native decoder.
    public boolean isSystemPlayer() {
        return mSystemPlayer;
    }

    private void startClock() {
        mPlayStartedAt = SystemClock.uptimeMillis();
        mState = STATE_PLAYING;
        mVideoCover.setVisibility(GONE);
        notifyEvent(EVENT_START);
        removeCallbacks(mTick);
        postDelayed(mTick, PROGRESS_INTERVAL);
    }

    private String videoId() {
        return mVideoPlayInfo == null ? null : mVideoPlayInfo.videoId;
    }

    private VideoPlayInfoHolder makeHolder() {
        VideoPlayInfoHolder holder = new VideoPlayInfoHolder();
        holder.videoPlayInfo = mVideoPlayInfo;
        holder.zUW = getCurrentPosition();
        holder.zUY = Math.round(holder.zUW / 1000.0);
        holder.zUZ = getDuration();
        holder.zVa = Math.round(holder.zUZ / 1000.0);
        holder.zVc = holder.zUW;
        holder.zVd = Math.max(0, holder.zUZ - holder.zUW);
        holder.zVe = mState == STATE_PAUSED;
        return holder;
    }

    private void notifyEvent(int event) {
        VideoPlayInfoHolder holder = makeHolder();
        BaseVideoManager.VideoPlayInfoListener l = mVideoPlayInfoListener;
        if (l != null) {
            switch (event) {
                case EVENT_START: l.onVideoPlayStart(holder); break;
                case EVENT_PAUSE: l.onVideoPlayPause(holder); break;
                case EVENT_STOP: l.onVideoPlayStop(holder); break;
                case EVENT_COMPLETE: l.onVideoPlayComplete(holder); break;
                case EVENT_ERROR: l.onVideoPlayError(holder); break;
                default: l.onVideoPlayProgressUpdate(holder); break;
            }
        }
        getBaseVideoManager().dispatch(this, event, holder);
        onStateChanged();
    }

    // Called after each play event; the feed view updates its buttons.
    protected void onStateChanged() {
    }
}
