// Stand-in for the host video player's full-screen player view (com.tencent.mobileqq.qzoneplayer.ui.QZoneVideoView): takes a video's streams, hands its url to the listeners, prepares and plays it on a clock (no decoding here: a video without a url fails with an error, and the length is not known), with a controller bar, a top bar with a back button, and the player's events to PlayerConfig's callbacks.
package com.tencent.mobileqq.qzoneplayer.ui;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.mobileqq.qzoneplayer.PlayerConfig;
import com.tencent.mobileqq.qzoneplayer.model.PlayerCallBack;
import com.tencent.mobileqq.qzoneplayer.model.VideoInfo;
import com.tencent.mobileqq.qzoneplayer.player.IBaseMediaPlayer;
import com.tencent.mobileqq.qzoneplayer.ui.common.PlayerResources;

import java.util.ArrayList;
import java.util.UUID;

public class QZoneVideoView extends FrameLayout implements IBaseMediaPlayer {
    public interface OnPreparedListener {
        void onPrepared(IBaseMediaPlayer mediaPlayer);
    }

    public interface OnCompletionListener {
        void onCompletion(IBaseMediaPlayer mediaPlayer);
    }

    public interface OnInfoListener {
        boolean onInfo(IBaseMediaPlayer mediaPlayer, int what, int extra);
    }

    public interface OnErrorListener {
        boolean onError(IBaseMediaPlayer mediaPlayer, int what, int extra);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IBaseMediaPlayer mediaPlayer, int width, int height);
    }

    public interface OnSetDataSourceListener {
        void onSetDataSource(String playerUrl);
    }

    public interface PlayListener {
        // Playing starts; true when the listener took the start over.
        boolean startPlay();
    }

    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARED = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_COMPLETE = 4;
    public static final int STATE_ERROR = 5;

    // The error a video without a url gives (the media player's "unsupported").
    public static final int ERROR_NO_SOURCE = -1010;

    private final VideoControllerView controller;
    private final TextView topBar;
    private VideoInfo videoInfo;
    private String playerUrl;
    private int state = STATE_IDLE;
    private boolean autoStart = true;
    private boolean started;
    private long playedBefore;
    private long playStartedAt;
    private int playProgress;
    private boolean landscape;
    private boolean enableToggleLandscape;
    private boolean enableGesture;
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnInfoListener onInfoListener;
    private OnErrorListener onErrorListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnSetDataSourceListener onSetDataSourceListener;
    private PlayListener playListener;

    public QZoneVideoView(Context context, PlayerResources resources, com.tencent.mobileqq.qzoneplayer.proxy.HttpRetryLogic downloadStrategy) {
        super(context);
        topBar = new TextView(context);
        topBar.setVisibility(GONE);
        addView(topBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        controller = new VideoControllerView(context) {
            @Override
            public void show(int timeout) {
                boolean wasShowing = isShowing();
                super.show(timeout);
                if (!wasShowing) {
                    notifyEvent(PlayerCallBack.EVENT_CONTROLLER_SHOWN, "controller shown");
                }
            }

            @Override
            public void hide() {
                boolean wasShowing = isShowing();
                super.hide();
                if (wasShowing) {
                    notifyEvent(PlayerCallBack.EVENT_CONTROLLER_HIDE, "controller hidden");
                }
            }
        };
        controller.setMediaPlayer(new VideoControllerView.MediaPlayerControl() {
            public void start() { resume(); }
            public void pause() { QZoneVideoView.this.pause(); }
            public int getDuration() { return QZoneVideoView.this.getDuration(); }
            public int getCurrentPosition() { return QZoneVideoView.this.getCurrentPosition(); }
            public void seekTo(int position) { QZoneVideoView.this.seekTo(position); }
            public boolean isPlaying() { return QZoneVideoView.this.isPlaying(); }
            public boolean isLoading() { return state == STATE_IDLE && playerUrl != null; }
            public boolean isPlayComplete() { return state == STATE_COMPLETE; }
            public boolean isPausable() { return state != STATE_IDLE && state != STATE_ERROR; }
            public int getBufferPercentage() { return getBufferPercent(); }
            public boolean canSeekBackward() { return true; }
            public boolean canSeekForward() { return true; }
            public boolean isFullScreen() { return true; }
            public void dZf() { }
            public String formatTime(int timeMs) {
                int s = Math.max(0, timeMs) / 1000;
                return String.format("%02d:%02d", s / 60, s % 60);
            }
            public String getCurrentVideoUrl() { return videoInfo == null ? null : videoInfo.getCurrentStreamUrl(); }
            public void updatePausePlay() { }
            public void onControllerHide() { }
        });
        controller.setVisibility(GONE);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setOnPreparedListener(OnPreparedListener l) { onPreparedListener = l; }

    public void setOnCompletionListener(OnCompletionListener l) { onCompletionListener = l; }

    public void setOnInfoListener(OnInfoListener l) { onInfoListener = l; }

    public void setOnErrorListener(OnErrorListener l) { onErrorListener = l; }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) { onVideoSizeChangedListener = l; }

    public void setOnSetDataSourceListener(OnSetDataSourceListener l) { onSetDataSourceListener = l; }

    public void setPlayListener(PlayListener l) { playListener = l; }

    public void setOnControllerEventListener(VideoControllerView.OnControllerEventListener l) {
        controller.setOnControllerEventListener(l);
    }

    public void setEnableToggleLandscape(boolean enable) { enableToggleLandscape = enable; }

    public void setEnableGesture(boolean enable) { enableGesture = enable; }

    public void setEnableTopBar(boolean enable) { topBar.setVisibility(enable ? VISIBLE : GONE); }

    // The top bar's back button closes the screen.
    public void setEnableBackButton(final Activity activity, boolean enable) {
        topBar.setText(enable ? "返回" : "");
        topBar.setOnClickListener(enable ? v -> activity.finish() : null);
    }

    public void setIsLandscape(boolean landscape) { this.landscape = landscape; }

    public void setIsAutoStart(boolean autoStart) { this.autoStart = autoStart; }

    public VideoControllerView getControllerView() { return controller; }

    // Takes the video: its current stream's url goes to the data-source listener, then it is
    // prepared (or fails when it has none) and, when asked, plays from its position.
    public void setVideoInfo(VideoInfo info, boolean startNow) {
        videoInfo = info;
        playedBefore = info == null ? 0 : Math.max(0, info.getCurrentPosition());
        state = STATE_IDLE;
        started = false;
        String url = info == null ? null : info.getCurrentStreamUrl();
        if (url == null || url.length() == 0) {
            playerUrl = null;
            fail(ERROR_NO_SOURCE, 0, "no source");
            return;
        }
        playerUrl = url + (url.contains("?") ? "&" : "?") + "uuid=" + UUID.randomUUID();
        if (onSetDataSourceListener != null) onSetDataSourceListener.onSetDataSource(playerUrl);
        state = STATE_PREPARED;
        notifyEvent(PlayerCallBack.EVENT_PLAY_PREPARE, "prepared");
        if (onPreparedListener != null) onPreparedListener.onPrepared(this);
        if (startNow || autoStart) resume();
    }

    // Another stream of the video (0 the default, 1 the original), going on from where it is.
    public void switchVideoQuality(int index) {
        if (videoInfo == null) return;
        boolean wasPlaying = isPlaying();
        videoInfo.setCurrentPosition(getCurrentPosition());
        videoInfo.setCurrentStreamIndex(index);
        setVideoInfo(videoInfo, wasPlaying);
    }

    public void resume() {
        if (state != STATE_PREPARED && state != STATE_PAUSED && state != STATE_COMPLETE) return;
        if (playListener != null && playListener.startPlay()) return;
        if (state == STATE_COMPLETE) playedBefore = 0;
        boolean first = !started;
        started = true;
        playStartedAt = SystemClock.uptimeMillis();
        state = STATE_PLAYING;
        notifyEvent(first ? PlayerCallBack.EVENT_PLAY_START : PlayerCallBack.EVENT_PLAY_RESUME, "play");
    }

    public void continuePlay() {
        resume();
    }

    public void pause() {
        if (state != STATE_PLAYING) return;
        playedBefore = getCurrentPosition();
        state = STATE_PAUSED;
        notifyEvent(PlayerCallBack.EVENT_PLAY_PAUSE, "pause");
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public int getState() {
        return state;
    }

    public int getCurrentPosition() {
        long position = playedBefore;
        if (state == STATE_PLAYING) position += SystemClock.uptimeMillis() - playStartedAt;
        int duration = getDuration();
        return (int) (duration > 0 ? Math.min(position, duration) : position);
    }

    // The length is not known without decoding.
    public int getDuration() {
        return 0;
    }

    public int getBufferPercent() {
        return state == STATE_IDLE || state == STATE_ERROR ? 0 : 100;
    }

    public void seekTo(int position) {
        notifyEvent(PlayerCallBack.EVENT_SEEK_BAR_START_SEEK, "seek");
        playedBefore = Math.max(0, position);
        playStartedAt = SystemClock.uptimeMillis();
        if (state == STATE_COMPLETE) state = STATE_PAUSED;
        notifyEvent(PlayerCallBack.EVENT_SEEK_BAR_STOP_SEEK, "seek");
    }

    public void setPlayProgress(int progress) {
        playProgress = progress;
    }

    // The video ended: it stops and the controller stays shown to play it again.
    public void showCompleteState() {
        if (state == STATE_PLAYING) playedBefore = getCurrentPosition();
        state = STATE_COMPLETE;
        controller.show(0);
    }

    // The end of the video was reached.
    void complete() {
        state = STATE_COMPLETE;
        notifyEvent(PlayerCallBack.EVENT_PLAY_COMPLETE, "complete");
        if (onCompletionListener != null) onCompletionListener.onCompletion(this);
    }

    public void release() {
        if (state == STATE_PLAYING || state == STATE_PAUSED) {
            notifyEvent(PlayerCallBack.EVENT_PLAY_STOP, "stop");
        }
        state = STATE_IDLE;
        controller.hide();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (controller.isShowing()) {
                controller.hide();
            } else {
                controller.show(VideoControllerView.sDefaultTimeout);
            }
        }
        return true;
    }

    private void fail(int what, int extra, String message) {
        state = STATE_ERROR;
        boolean handled = onErrorListener != null && onErrorListener.onError(this, what, extra);
        notifyEvent(PlayerCallBack.EVENT_PLAY_ERROR, message + (handled ? " handled" : ""));
    }

    private void notifyEvent(int what, String msg) {
        PlayerConfig config = PlayerConfig.getInstance();
        if (config == null) return;
        for (PlayerCallBack callBack : new ArrayList<>(config.getCallBacks())) {
            callBack.onMediaEvent(callBack, what, msg, videoInfo);
        }
    }
}
