/*
 * A full-screen player for one feed video: it reads a VideoInfo and feed data from the launching
 * intent or saved state, builds a fresh QZoneVideoView in each onResume and releases it in each
 * onPause, and carries the play position across that gap through currentPosition and videoInfo. On
 * mobile networks, playback is held behind a data-traffic dialog, and a network listener pauses
 * playback again when the connection switches to mobile. After each prepare, the music stream
 * volume is faded in through handler messages, and onPause restores the recorded volume. When a
 * second stream URL exists, an HD button switches to stream index 1. Playback events go to the
 * shared video reporter keyed by mUuid, which onSetDataSource parses from the player URL; the
 * player callbacks discard events whose callback object or uuid does not match this activity's.
 */
package com.syteria.preview;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.syteria.adapter.feedcomponent.FeedEnv;
import com.syteria.common.activities.base.BaseActivity;
import com.syteria.commoncode.module.windowplay.ui.QzoneVideoWindowPlayManager;
import com.syteria.proxy.feedcomponent.FeedComponentProxy;
import com.syteria.proxy.feedcomponent.manager.QZoneVideoLoader;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.ui.FeedVideoHelper;
import com.syteria.proxy.feedcomponent.ui.VideoPlayerResources;
import com.syteria.util.QZLog;
import com.syteria.R;
import com.syteria.util.ToastUtil;
import com.tencent.component.app.common.ParcelableWrapper;
import com.tencent.mobileqq.qzoneplayer.PlayerConfig;
import com.tencent.mobileqq.qzoneplayer.model.PlayerCallBack;
import com.tencent.mobileqq.qzoneplayer.model.VideoInfo;
import com.tencent.mobileqq.qzoneplayer.player.IBaseMediaPlayer;
import com.tencent.mobileqq.qzoneplayer.ui.QZoneVideoView;
import com.tencent.mobileqq.qzoneplayer.ui.VideoControllerView;
import com.tencent.mobileqq.qzoneplayer.ui.common.PlayerResources;
import com.tencent.mobileqq.qzoneplayer.util.HttpParser;
import com.tencent.mobileqq.qzoneplayer.util.PlayerUtils;
import com.tencent.mobileqq.qzoneplayer.video.VideoPlayInfo;
import com.tencent.mobileqq.qzoneplayer.video.VideoPlaybackReportInfo;
import com.tencent.mobileqq.utils.DialogUtil;

import cooperation.qzone.util.NetworkState;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

/**
 * The video view exists only between onResume and onPause, so every listener and callback below
 * checks it for null before use; BaseActivity's handler (getHandler and onHandleMessage) drives
 * the volume fade.
 */
public class VideoPlayerActivity extends BaseActivity {

    public static final int FEED_TYPE_DETAIL = 2;

    /**
     * Intent extra holding the controller auto-hide timeout; initData defaults it to 5 * 1000 when
     * absent.
     */
    public static final String KEY_CONTROLLER_TIMEOUT = "key_controller_timeout";

    public static final String KEY_ORIGIN_SIZE = "key_origin_video_size";

    /**
     * 当前Feed的视频对象
     */
    public static final String KEY_VIDEO_INFO = "key_video_info";


    private static final String TAG = "QzoneVideoPlayer";

    /**
     * Used both as an intent extra and as a saved-state key for the start position; both reads
     * default to 0.
     */
    public static final String KEY_TIME_STAMP = "key_timestamp";
    /**
     * The "what" of each fade-in step message; the steps are posted 100 ms apart until the target
     * volume is reached.
     */
    public static final int MSG_VOLMUE_FADE_IN = 2;




    // 视频播放位置
    private int currentPosition;

    // 原始视频大小
    private long originVideoSize;
    // 原始视频播放地址
    private String originVideoUrl;
    /**
     * Stays null when the intent extra is not a VideoInfo and no saved state supplies one.
     */
    private VideoInfo videoInfo;

    // 视频播放控件
    private QZoneVideoView videoView;


    /**
     * Volume level the fade has reached so far; onPrepared resets it to 0 and each fade message
     * raises it by one step.
     */
    private int currentVolume;
    /**
     * Stream volume read in onPrepared, to be restored in onPause; -1 means there is nothing to
     * restore.
     */
    private int originVolume = -1;
    /**
     * Level the fade stops at, computed in onPrepared as the larger of the original volume and 35%
     * of the maximum.
     */
    private int targetVolume;

    /**
     * Set by onPause to whether the video was playing; onResume pauses the new view when it is
     * false.
     */
    private boolean isAutoPause;
    /**
     * Keeps startPlay and netListener from stacking a second traffic dialog; both dialog listeners
     * clear it.
     */
    private boolean isDialogShowing;

    /**
     * Parsed from the data-source URL in onSetDataSource, it keys every reporter call and filters
     * onHttpDownloadError; it is null until a source is set or when the URL carries no uuid
     * parameter.
     */
    private volatile String mUuid;

    /**
     * True from onPause until the next onResume; onPrepared reads it to turn off auto-start when
     * the activity is hidden.
     */
    private boolean notVisible;

    private AudioManager audioManager;
    private RelativeLayout videoContainer;
    private TextView hdButton;

    /**
     * -1 when the intent lacks the position; it is passed unchanged to feedVideoReport.
     */
    private int videoFeedPos = -1;
    private BusinessFeedData businessFeedData;

    /***
     * 是否正在播放高清画质*/
    private boolean isPlayingHd = false;
    // 皮肤资源
    private PlayerResources playerResources = new VideoPlayerResources();
    /**
     * Set by the pause event and cleared by the resume event, by a seek start and by an HD switch,
     * so a seek made while paused is reported as a seek during playback.
     */
    private boolean mPauseToReportTimeRange = false;
    private long mStoppedPlayPosition = 0;
    /**
     * Tells the controller-shown event whether to reveal hdButton; cleared once HD is chosen or
     * the HD stream is already cached.
     */
    private boolean shouldShowHdButton = false;

    /**
     * Built by initVideoPlayInfo; when null, onSetDataSource reports using videoInfo's label and
     * refer instead.
     */
    private VideoPlayInfo mVideoPlayInfo = null;

    /**
     * Transient loss pauses playback; gain continues only a video that is not playing; permanent
     * loss abandons focus and pauses. Focus is held until onDestroy while the view can be null,
     * hence the checks.
     */
    private AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        public void onAudioFocusChange(int focusChange) {

            PlayerConfig.getInstance().getLogger().d(TAG, "onAudioFocusChange " + focusChange);

            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT){
                if(videoView != null && videoView.isPlaying()){
                    videoView.pause();
                }
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                if(videoView != null && ! videoView.isPlaying()){
                    videoView.continuePlay();
                }
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                // Abandoning here stops further callbacks after a permanent loss, so a later gain
                // will not restart playback on its own.
                audioManager.abandonAudioFocus(mOnAudioFocusChangeListener);
                if(videoView != null && videoView.isPlaying()){
                    videoView.pause();
                }
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 触发初始化库
        QZoneVideoLoader.getInstance();
        PlayerConfig.getInstance().getLogger().d(TAG, "onCreate");

        super.onCreate(savedInstanceState);

        // Needed before onResume, which requests focus, and before onPrepared, which reads and
        // sets the music volume.
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        // 初始化UI
        initUI();

        // 初始化数据
        initData(savedInstanceState);
    }

    private void initUI() {

        // Window flags and requestFeature must come before setContentView; Android rejects
        // requestFeature once content has been added.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_qzone_video_player);

        videoContainer = (RelativeLayout) findViewById(R.id.video_container);

        hdButton = (TextView) findViewById(R.id.video_hd_button);

        hdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Acts only when initData found a second stream URL and a view currently exists.
                if (videoView != null && !TextUtils.isEmpty(originVideoUrl)) {
                    if (PlayerConfig.getInstance().getVideoReporter() != null) {
                        // Ends the current report for mUuid and clears the pause bookkeeping
                        // before the quality changes.
                        PlayerConfig.getInstance().getVideoReporter().stopReport(mUuid);
                    }
                    mPauseToReportTimeRange = false;
                    mStoppedPlayPosition = 0;
                    // Index 1 is the same stream as originVideoUrl, which initData took from
                    // url[1].
                    videoView.switchVideoQuality(1);
                    hdButton.setVisibility(View.GONE);
                    shouldShowHdButton = false;
                    isPlayingHd = true;
                }
            }
        });

        // 隐藏浮层
        QzoneVideoWindowPlayManager.hideWindow();
    }

    /**
     * Prefers the video of the feed's original info, falls back to the feed's own video, and
     * leaves mVideoPlayInfo null when neither exists.
     */
    private void initVideoPlayInfo(){
        if (businessFeedData != null && businessFeedData.getOriginalInfo() != null && businessFeedData.getOriginalInfo().getVideoInfo() != null) {
            mVideoPlayInfo = FeedVideoHelper.convertToVideoPlayInfo(businessFeedData, businessFeedData.getOriginalInfo().getVideoInfo());
        } else {
            if (businessFeedData != null && businessFeedData.getVideoInfo() != null) {
                mVideoPlayInfo = FeedVideoHelper.convertToVideoPlayInfo(businessFeedData, businessFeedData.getVideoInfo());
            }
        }
    }

    /**
     * Reads the intent first, then lets saved state override videoInfo and currentPosition; for
     * example, an intent timestamp of 0 and a saved timestamp of 42000 give a start position of
     * 42000.
     */
    private void initData(Bundle savedInstanceState) {

        Intent intent = getIntent();
        Object object = null;
        // Registered on the shared PlayerConfig and removed in onDestroy, so events for other
        // players also arrive here and are filtered by identity.
        PlayerConfig.getInstance().addCallBack(playerCallBack);
        if (intent != null) {
            object = intent.getParcelableExtra(KEY_VIDEO_INFO);
            videoFeedPos = intent.getIntExtra("key_feed_video_pos", -1);
            businessFeedData = (BusinessFeedData) ParcelableWrapper.getDataFromIntent(intent, "key_businessfeeddata");

            if (object instanceof VideoInfo) {
                videoInfo = (VideoInfo) object;
            }

            initVideoPlayInfo();

            // Assigned through the class, so it is a static default that also applies to
            // controllers created elsewhere afterwards.
            VideoControllerView.sDefaultTimeout = intent.getIntExtra(KEY_CONTROLLER_TIMEOUT, 5 * 1000);
            currentPosition = intent.getIntExtra(KEY_TIME_STAMP, 0);
        }

        if (savedInstanceState != null) {
            object = savedInstanceState.getParcelable(KEY_VIDEO_INFO);
            if (object instanceof VideoInfo) {
                videoInfo = (VideoInfo) object;
            }
        }

        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt(KEY_TIME_STAMP, 0);
        }

        // 设置视频起始播放位置
        if (videoInfo != null) {
            // Writing the position into videoInfo lets the view pick it up when onResume passes
            // videoInfo to setVideoInfo.
            videoInfo.setCurrentPosition(currentPosition);

            String[] url = videoInfo.getStreamUrls();
            // The HD path needs at least two URLs and a non-empty second one; otherwise the button
            // stays hidden.
            if (url != null && url.length >= 2 && !TextUtils.isEmpty(url[1])) {
                originVideoUrl = url[1];

                // When the HD stream is already cached, playback starts directly on index 1 with
                // no button; otherwise the button is offered.
                if (!isPlayingHd && !QZoneVideoLoader.getInstance().isCached(originVideoUrl)){
                    shouldShowHdButton = true;
                    hdButton.setVisibility(View.VISIBLE);
                }else{
                    videoInfo.setCurrentStreamIndex(1);
                    hdButton.setVisibility(View.GONE);
                    shouldShowHdButton = false;
                }
            } else {
                hdButton.setVisibility(View.GONE);
            }
        }

        // A fresh start counts as not auto-paused, so the first onResume pauses the new view
        // before the network check decides.
        isAutoPause = false;
    }




    /**
     * Returns true only when focus is granted; onResume only logs the result and plays either way.
     */
    private boolean requestAudioFocus() {
        int result = audioManager.requestAudioFocus(mOnAudioFocusChangeListener,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        PlayerConfig.getInstance().getLogger().d(TAG, "onSaveInstanceState");
        outState.putParcelable(KEY_VIDEO_INFO, videoInfo);
        if (videoView != null) {
            // The position is stored only while a view exists; without it, initData falls back to
            // the getInt default of 0.
            outState.putInt(KEY_TIME_STAMP, videoView.getCurrentPosition());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {

        // A new view is built on every resume because onPause releases and discards the previous
        // one.
        videoView = new QZoneVideoView(this, playerResources, QZoneVideoLoader.getInstance().getStrategyDownload());
        videoView.setEnableToggleLandscape(true);
        videoView.setOnControllerEventListener(onControllerEventListener);
        videoView.setOnPreparedListener(onPreparedListener);
        videoView.setOnCompletionListener(onCompletionListener);
        videoView.setOnInfoListener(onInfoListener);
        videoView.setOnErrorListener(onErrorListener);
        videoView.setOnVideoSizeChangedListener(onVideoSizeChangedListener);
        videoView.setEnableGesture(false);
        videoView.setEnableToggleLandscape(true);
        videoView.setOnSetDataSourceListener(onSetDataSourceListener);
        videoView.setEnableTopBar(true);
        videoView.setEnableBackButton(this, true);

        // Index 0 places the view first among the container's children, so later children such as
        // hdButton are drawn above it.
        videoContainer.addView(videoView, 0);
        // Sized to the display pixels; updateVideoView relies on the layout params that addView
        // has just set.
        updateVideoView(true);


        if (videoInfo != null) {
            videoView.setVideoInfo(videoInfo, false);
        }

        PlayerConfig.getInstance().getLogger().d(TAG, "onResume");

        boolean bRet = requestAudioFocus();

        PlayerConfig.getInstance().getLogger().d(TAG, "requestAudioFocus " + (bRet ? "success" : "fail"));

        super.onResume();

        notVisible = false;
        if (videoView != null) {

            // If the video was not playing when last paused, auto-start is turned off and the view
            // is paused; on a non-mobile network the branch below turns auto-start back on and
            // resumes, so this pause lasts only on mobile networks.
            if (!isAutoPause) {
                videoView.setIsAutoStart(false);
                videoView.pause();
            }
            // Seeks to the position carried over from onPause or initData; a position of 0 is left
            // to the normal start.
            if (currentPosition != 0) {
                videoView.seekTo(currentPosition);
            }
        }

        // On a mobile network, playback stays paused behind the traffic dialog, and netListener is
        // registered only once a dialog choice is made.
        if (NetworkState.isMobile()) {
            videoView.setIsAutoStart(false);
            videoView.pause();
            DialogUtil.createCustomDialog(this, 230, "流量提示", "你正处于非WiFi环境，继续播放将会消耗流量，运营商可能会收取费用，是否继续\n", "继续", "取消", cancel, confirm)
                    .show();
        } else {
            // Registered only on this branch; onDestroy removes it.
            NetworkState.addListener(netListener);
            videoView.setIsAutoStart(true);
            videoView.resume();
        }

        // Called by the view at playback start; if playback has already begun on a mobile network
        // and no dialog is up, it pauses and asks. It always returns false.
        videoView.setPlayListener(new QZoneVideoView.PlayListener() {

            @Override
            public boolean startPlay() {
                if (!isDialogShowing && NetworkState.isMobile() && videoView.isPlaying()) {
                    isDialogShowing = true;
                    videoView.pause();
                    DialogUtil.createCustomDialog(VideoPlayerActivity.this, 230, "流量提示", "你正处于非WiFi环境，继续播放将会消耗流量，运营商可能会收取费用，是否继续\n", "继续", "取消", cancel, confirm)
                            .show();
                }
                return false;
            }
        });
    }

    @Override
    public void onPause() {
        PlayerConfig.getInstance().getLogger().d(TAG, "onPause");

        notVisible = true;
        if (videoView != null) {
            mStoppedPlayPosition = videoView.getCurrentPosition();
            // Both branches store the current position; they differ only in isAutoPause, which
            // decides whether onResume pauses first.
            if (videoView.isPlaying()) {
                // The position is stored so that the next onResume restarts from where it stopped.
                isAutoPause = true;
                currentPosition = videoView.getCurrentPosition();
                videoInfo.setCurrentPosition(currentPosition);
            } else {
                isAutoPause = false;
                currentPosition = videoView.getCurrentPosition();
                if (videoInfo != null) {
                    videoInfo.setCurrentPosition(currentPosition);
                }
            }

            // The view is detached, its report stopped and the view released and nulled, so late
            // listener calls see null and return.
            videoContainer.removeView(videoView);
            mStoppedPlayPosition = videoView.getCurrentPosition();
            if (PlayerConfig.getInstance().getVideoReporter() != null) {
                PlayerConfig.getInstance().getVideoReporter().stopReport(mUuid);
            }
            videoView.release();
            videoView = null;
        }

        // This restores the volume recorded in onPrepared, undoing the fade-in. If onPrepared
        // has not run since the last restore, the volume is left alone.
        if (originVolume >= 0) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originVolume, 0);
            originVolume = -1;
        }
        super.onPause();
        PlayerConfig.getInstance().getLogger().d(TAG, "onPause finish");
    }


    @Override
    public void onStop() {
        PlayerConfig.getInstance().getLogger().d(TAG, "onStop");

        super.onStop();
    }

    @Override
    public void onDestroy() {
        PlayerConfig.getInstance().getLogger().d(TAG, "onDestroy");
        QZoneVideoView qZoneVideoView = videoView;
        // Focus is held from onResume until here; the view is normally already null after onPause,
        // so the release happens only if a view still exists.
        audioManager.abandonAudioFocus(mOnAudioFocusChangeListener);
        if (qZoneVideoView != null) {
            qZoneVideoView.release();
        }

        super.onDestroy();
        // Unregisters the global callback and the network listener so neither keeps calling into
        // this finished activity.
        PlayerConfig.getInstance().removeCallBack(playerCallBack);
        NetworkState.removeListener(netListener);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        PlayerConfig.getInstance().getLogger().d(TAG, "onConfigurationChanged");

        if (videoView != null) {
            updateVideoView(true);
            videoView.setIsLandscape(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
        }

        super.onConfigurationChanged(newConfig);
    }


    /**
     * Full screen uses the display's pixel size; otherwise 320x180 dp is converted to pixels with
     * rounding, for example density 2.0 gives (int)(640.5) = 640 by 360. Both shown callers pass
     * true.
     */
    private void updateVideoView(boolean fullscreen) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        if (fullscreen) {
            ViewGroup.LayoutParams lp = videoView.getLayoutParams();
            lp.width = dm.widthPixels;
            lp.height = dm.heightPixels;
            videoView.setLayoutParams(lp);
        } else {
            ViewGroup.LayoutParams lp = videoView.getLayoutParams();
            lp.width = (int) (320.0f * dm.density + 0.5);
            lp.height = (int) (180.0f * dm.density + 0.5);
            videoView.setLayoutParams(lp);
        }
    }


    /**
     * PlayerConfig delivers every player's events to every registered callback, so each method
     * first drops calls whose callback object is not this one.
     */
    private PlayerCallBack playerCallBack = new PlayerCallBack() {

        @Override
        public void onMediaEvent(PlayerCallBack callBack, int what, String msg, VideoInfo videoInfo) {

            if (callBack != playerCallBack){
                return;
            }

            Activity activity = new WeakReference<Activity>(VideoPlayerActivity.this).get();

            if (activity == null) {
                return;
            }


            PlayerUtils.log(Log.INFO, TAG, String.format("event what=%s msg=%s", what, msg));

            // With no network, a network-error toast is shown; an error message containing
            // MEDIA_ERROR_MALFORMED gets a generic playback-error toast; any other error shows
            // nothing.
            if (what == PlayerCallBack.EVENT_PLAY_ERROR) {
                if (!PlayerUtils.isNetworkAvailable()) {
                    ToastUtil.showToast(R.string.network_error);
                } else if (msg.contains("MEDIA_ERROR_MALFORMED")) {
                    ToastUtil.showToast("抱歉，视频播放时发生错误", 2);
                }
            } else if (what == PlayerCallBack.EVENT_PLAY_PREPARE) {
            } else if (what == PlayerCallBack.EVENT_PLAY_START) {
                // Reports the start with the view's duration and current position, then records a
                // success for the current stream URL and a feed report.
                if (videoView != null && PlayerConfig.getInstance().getVideoReporter() != null)
                    PlayerConfig.getInstance().getVideoReporter().reportPlayStart(mUuid, videoView.getDuration(), videoView.getCurrentPosition());
                if (videoInfo != null) {
                    FeedEnv.getInstance().reportVideoSuccessRate(activity, true, videoInfo.getCurrentStreamUrl(), "", 0, 0, 0, 1);
                }
                // The start event passes 1 and the stop event below passes 2, along with the feed
                // data and its position.
                FeedComponentProxy.INSTANCE.getUiInterface().feedVideoReport(businessFeedData, videoFeedPos, 1, false, 30);
            } else if (what == PlayerCallBack.EVENT_PLAY_STOP) {
                FeedComponentProxy.INSTANCE.getUiInterface().feedVideoReport(businessFeedData, videoFeedPos, 2, false, 30);
            } else if (what == PlayerCallBack.EVENT_PLAY_PAUSE) {
                mPauseToReportTimeRange = true;
            } else if (what == PlayerCallBack.EVENT_PLAY_RESUME) {
                mPauseToReportTimeRange = false;
            } else if (what == PlayerCallBack.EVENT_PLAY_COMPLETE) {
                if (PlayerConfig.getInstance().getVideoReporter() != null) {
                    PlayerConfig.getInstance().getVideoReporter().stopReport(mUuid);
                }
            } else if (what == PlayerCallBack.EVENT_PLAY_PREPARE_TIMEOUT) {
                if (!PlayerUtils.isNetworkAvailable()) {
                    ToastUtil.showToast(R.string.network_error);
                } else {
                    ToastUtil.showToast("网速太慢了，建议稍后重试");
                }
            } else if (what == PlayerCallBack.EVENT_SEEK_BAR_START_SEEK) {
                if (PlayerConfig.getInstance().getVideoReporter() != null && videoView != null) {

                    // A video paused through the pause event still counts as playing for the seek
                    // report.
                    boolean isPlaying = videoView.isPlaying() || mPauseToReportTimeRange;

                    PlayerConfig.getInstance().getVideoReporter().reportSeekStart(mUuid, videoView
                            .getCurrentPosition(), isPlaying);
                }
                // The flag is cleared once used, so the next seek reflects the actual play state.
                mPauseToReportTimeRange = false;
            } else if (what == PlayerCallBack.EVENT_SEEK_BAR_STOP_SEEK) {
                if (PlayerConfig.getInstance().getVideoReporter() != null && videoView != null) {
                    PlayerConfig.getInstance().getVideoReporter().reportSeekEnd(mUuid, videoView
                            .getCurrentPosition());
                }
            } else if (what == PlayerCallBack.EVENT_CONTROLLER_SHOWN) {
                // The HD button follows the controller's visibility, but is only revealed while
                // shouldShowHdButton is true.
                if(shouldShowHdButton && hdButton != null){
                    hdButton.setVisibility(View.VISIBLE);
                }
            } else if (what == PlayerCallBack.EVENT_CONTROLLER_HIDE) {
                if(hdButton != null){
                    hdButton.setVisibility(View.GONE);
                }
            }

        }

        // Drops calls for other callbacks, then calls with an empty uuid or one that differs from
        // mUuid, so only this activity's current download errors are reported.
        @Override
        public void onHttpDownloadError(PlayerCallBack playerCallBack, String uuid, String url, int errorCode, String errorMsg, Map<String, List<String>> responseHeaders, int currentRetryCount, long retryDelay, long size) {

            if (playerCallBack != VideoPlayerActivity.this.playerCallBack) {
                return;
            }

            if (TextUtils.isEmpty(uuid)) {
                PlayerUtils.log(Log.ERROR, TAG, "uuid is null, should not happen");
                return;
            }
            // 判断是不是同一个uuid
            if (!uuid.equals(mUuid)) {
                PlayerUtils.log(Log.INFO, TAG, "uuid isnt match uuid=" + uuid + ", expected uuid=" + mUuid);
                return;
            }

            if (PlayerConfig.getInstance().getVideoReporter() != null) {
                // Reports the fixed code -1000 with retryDelay in the next slot and the buffer
                // percentage, which is 0 when no view exists.
                PlayerConfig.getInstance().getVideoReporter().reportError(uuid, -1000, retryDelay,
                        videoView != null ? videoView.getBufferPercent() : 0, null);
            }
            FeedEnv.getInstance().reportVideoSuccessRate(VideoPlayerActivity.this, false, url, "", errorCode, 0, 0, 1);
        }

        // Only the identity check runs; cache reads cause no action here.
        @Override
        public void onCacheRead(PlayerCallBack playerCallBack, long reqReadLength, long happendReadLength) {
            if (playerCallBack != VideoPlayerActivity.this.playerCallBack) {
                return;
            }
        }
    };


    /**
     * Each step raises the volume by a tenth of the target, at least 1, and re-posts after 100 ms
     * until the target is reached; for example, a target of 20 steps 2, 4, ... 20 over about a
     * second.
     */
    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        if (msg.what == MSG_VOLMUE_FADE_IN) {
            int step = targetVolume / 10;
            if (step < 1) {
                step = 1;
            }
            currentVolume += step;
            if (QZLog.isDevelopLevel()) {
                QZLog.d(TAG, 4, "currentVolume=" + currentVolume);
            }
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
            if (currentVolume < targetVolume) {
                getHandler().sendEmptyMessageDelayed(MSG_VOLMUE_FADE_IN, 100);
            }
        }
    }


    @Override
    public Resources getResources() {
        // Loads split-delivered resources into the Resources on every call before returning them,
        // so layouts and getConfiguration can reach resources from installed splits.
        SplitInstallHelper.loadResources(this, super.getResources());
        return super.getResources();
    }

    /**
     * Mutes the music stream, records the original volume and starts the fade; for example, a
     * maximum of 15 and an original of 3 give a target of max(3, (int) 5.25) = 5.
     */
    private QZoneVideoView.OnPreparedListener onPreparedListener = new QZoneVideoView.OnPreparedListener() {
        @Override
        public void onPrepared(IBaseMediaPlayer mediaPlayer) {
            if (videoView == null) {
                return;
            }
            // A prepare that finishes after onPause must not start playback in the hidden
            // activity.
            if (notVisible) {
                videoView.setIsAutoStart(false);
            }

            currentVolume = 0;
            originVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            targetVolume = Math.max(originVolume, (int) (maxVolume * 0.35));

            if (QZLog.isDevelopLevel()) {
                QZLog.d(TAG, 4, "originVolume=" + originVolume + " maxVolume=" + maxVolume + " targetVolume=" + targetVolume);
            }
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
            getHandler().sendEmptyMessageDelayed(MSG_VOLMUE_FADE_IN, 100);
            if (PlayerConfig.getInstance().getVideoReporter() != null) {
                // The true flag closes the initial buffering span that onSetDataSource opened with
                // reportBufferingStart(mUuid, true).
                PlayerConfig.getInstance().getVideoReporter().reportBufferingEnd(mUuid, true);
            }

        }
    };
    /**
     * Rewinds to 0 and resets the progress bar, so a replay starts from the beginning while the
     * completed state is shown.
     */
    private QZoneVideoView.OnCompletionListener onCompletionListener = new QZoneVideoView.OnCompletionListener() {
        @Override
        public void onCompletion(IBaseMediaPlayer mediaPlayer) {
            if (videoView == null) {
                return;
            }

            videoView.seekTo(0);
            videoView.setPlayProgress(0);
            videoView.showCompleteState();
        }
    };
    /**
     * Code 701 reports a buffering start and 702 a buffering end, both with the flag false, in
     * contrast to the initial span; every code returns false.
     */
    private QZoneVideoView.OnInfoListener onInfoListener = new QZoneVideoView.OnInfoListener() {

        @Override
        public boolean onInfo(IBaseMediaPlayer mediaPlayer, int what, int extra) {

            switch(what) {
                case 701:
                    if(PlayerConfig.getInstance().getVideoReporter() != null) {
                        PlayerConfig.getInstance().getVideoReporter().reportBufferingStart(mUuid, false);
                    }
                    break;
                case 702:
                    if(PlayerConfig.getInstance().getVideoReporter() != null) {
                        PlayerConfig.getInstance().getVideoReporter().reportBufferingEnd(mUuid, false);
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    };
    /**
     * Clears the dialog guard, resumes playback and re-registers netListener by removing then
     * adding it, so after either choice the activity listens for network changes even when
     * onResume's mobile branch skipped registration.
     */
    private DialogInterface.OnClickListener confirm = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            isDialogShowing = false;
            if (videoView != null) {
                videoView.resume();
                NetworkState.removeListener(netListener);
                NetworkState.addListener(netListener);
            }
        }
    };
    /**
     * Same as confirm except that it pauses; both listeners serve the traffic dialogs in onResume,
     * startPlay and netListener.
     */
    private DialogInterface.OnClickListener cancel = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            isDialogShowing = false;
            if (videoView != null) {
                videoView.pause();
                NetworkState.removeListener(netListener);
                NetworkState.addListener(netListener);

            }
        }
    };
    /**
     * Reports the error, records a failure for the current stream URL and then clears that URL's
     * cache so a retry fetches it again; the string "null" marks an unknown URL and skips the
     * clearing. It always returns true.
     */
    private QZoneVideoView.OnErrorListener onErrorListener = new QZoneVideoView.OnErrorListener() {

        @Override
        public boolean onError(IBaseMediaPlayer mediaPlayer, int what, int extra) {


            if (PlayerConfig.getInstance().getVideoReporter() != null && videoView != null) {
                PlayerConfig.getInstance().getVideoReporter().reportError(mUuid, what, extra,
                        videoView.getBufferPercent(), null);
            }

            String videoUrl = "null";
            if (videoInfo != null && videoInfo.getCurrentStreamUrl() != null) {
                videoUrl = videoInfo.getCurrentStreamUrl();
            }

            FeedEnv.getInstance().reportVideoSuccessRate(VideoPlayerActivity.this, false, videoUrl, "", what, extra, 0, 1);
            if (!"null".equals(videoUrl)) {
                QZoneVideoLoader.getInstance().clearCacheByUrl(videoUrl);
            }
            return true;
        }
    };

    /**
     * When the flag is true and the network is mobile, a playing video is paused; the dialog is
     * offered unless one is already up.
     */
    private NetworkState.NetworkStateListener netListener = new NetworkState.NetworkStateListener() {

        public void onNetworkConnect(boolean flag) {
            // 切换到移动网络时暂停播放并提示
            if (flag && NetworkState.isMobile()) {
                if (videoView != null && videoView.isPlaying()) {
                    videoView.pause();

                    if (!isDialogShowing) {
                        isDialogShowing = true;
                        DialogUtil.createCustomDialog(VideoPlayerActivity.this, 230, "流量提示", "您已经离开WiFi，继续播放视频吗？\n", "暂停", "播放", confirm, cancel).show();
                    }

                }
            }
        }
    };
    /**
     * Only the landscape toggle below does anything; the other controller events are ignored.
     */
    private VideoControllerView.OnControllerEventListener onControllerEventListener = new VideoControllerView.OnControllerEventListener() {

        @Override
        public void onControllerHide(View view) {

        }

        @Override
        public void onRequestPauseVideo() {


        }

        @Override
        public void onRequestPlayVideo() {


        }

        @Override
        public void onRequsetJumpAdvUrl() {


        }

        @Override
        public void onRequestOriginalVideo() {

        }

        @Override
        public void onGestureMoveUp() {


        }

        @Override
        public void onGestureMoveDown() {


        }

        @Override
        public void onRequestToggleFullscreen(View view, boolean landscape) {


        }

        // Returns early when the screen is already in the requested orientation; otherwise it
        // locks the activity to landscape or portrait.
        @Override
        public void onRequestToggleLandscape(View view, boolean isLandscapeMode) {
            PlayerUtils.log(Log.INFO, TAG, "onToggleLandscape isLandscapeMode=" + isLandscapeMode);
            int currentOrientation = getResources().getConfiguration().orientation;
            if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE && isLandscapeMode) {
                return;
            }

            if (currentOrientation == Configuration.ORIENTATION_PORTRAIT && !isLandscapeMode) {
                return;
            }
            if (isLandscapeMode) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

        }

    };
    /**
     * Each size change reported by the player is forwarded to the reporter under mUuid.
     */
    private QZoneVideoView.OnVideoSizeChangedListener onVideoSizeChangedListener = new QZoneVideoView.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IBaseMediaPlayer mp, int width, int height) {
            if (PlayerConfig.getInstance().getVideoReporter() != null)
                PlayerConfig.getInstance().getVideoReporter().reportVideoSize(mUuid, width, height);

        }
    };
    /**
     * Runs whenever the view sets a data source: it takes mUuid from the URL's "uuid" parameter,
     * builds the report info and starts a new report with an open buffering span.
     */
    private QZoneVideoView.OnSetDataSourceListener onSetDataSourceListener = new QZoneVideoView.OnSetDataSourceListener() {

        @Override
        public void onSetDataSource(String playerUrl) {
            mUuid = HttpParser.parseUrlParams(playerUrl).get("uuid");
            if (mUuid != null)
                PlayerUtils.log(Log.INFO, TAG, "video datasource uuid=" + mUuid);

            if (PlayerConfig.getInstance().getVideoReporter() != null) {

                VideoPlaybackReportInfo videoPlaybackReportInfo = new VideoPlaybackReportInfo();
                // Defaults of scene "1", refer "9" and CDN type "1"; values from mVideoPlayInfo
                // replace them only when non-empty.
                videoPlaybackReportInfo.mIsAutoPlay = false;
                videoPlaybackReportInfo.mIsOriginal = false;
                videoPlaybackReportInfo.mVideoPlayScene = "1";
                videoPlaybackReportInfo.mReferId = "9";
                videoPlaybackReportInfo.mCdnType = "1";
                if (mVideoPlayInfo != null) {
                    if (!TextUtils.isEmpty(mVideoPlayInfo.videoId)) {
                        videoPlaybackReportInfo.mVideoId = mVideoPlayInfo.videoId;
                    } else {
                        // When videoId is empty, the id is taken from the default URL instead.
                        videoPlaybackReportInfo.mVideoId = VideoPlaybackReportInfo.getVideoIdFromUrl(mVideoPlayInfo.videoUrl.getDefaultUrl());
                    }
                    videoPlaybackReportInfo.mVideoTime = String.valueOf(mVideoPlayInfo.videoTime);
                    // The size is divided by 1024, so 2097152 is reported as "2048".
                    videoPlaybackReportInfo.mVideoSize = String.valueOf(mVideoPlayInfo.originVideoSize / 1024);
                    videoPlaybackReportInfo.mVideoWidth = String.valueOf(mVideoPlayInfo.width);
                    videoPlaybackReportInfo.mVideoHeight = String.valueOf(mVideoPlayInfo.height);
                    videoPlaybackReportInfo.mAuthorUin = String.valueOf(mVideoPlayInfo.authorUin);
                    videoPlaybackReportInfo.mFeedPosition = String.valueOf(mVideoPlayInfo.feedPosition);
                    videoPlaybackReportInfo.mCellId = mVideoPlayInfo.cellId;

                    if (!TextUtils.isEmpty(mVideoPlayInfo.videoPlayScene)) {
                        videoPlaybackReportInfo.mVideoPlayScene = mVideoPlayInfo.videoPlayScene;
                    } else if (mVideoPlayInfo.sceneType == 2) {
                        // 场景类型为2时按播放场景3上报
                        videoPlaybackReportInfo.mVideoPlayScene = "3";
                    }
                    if (!TextUtils.isEmpty(mVideoPlayInfo.referId)) {
                        videoPlaybackReportInfo.mReferId = mVideoPlayInfo.referId;
                    }
                    if (!TextUtils.isEmpty(mVideoPlayInfo.cdnType)) {
                        videoPlaybackReportInfo.mCdnType = mVideoPlayInfo.cdnType;
                    }
                } else {
                    // Without mVideoPlayInfo, the scene comes from videoInfo's label and the refer
                    // from videoInfo.
                    videoPlaybackReportInfo.mVideoPlayScene = videoInfo.getLabel();
                    videoPlaybackReportInfo.refer = videoInfo.getRefer();
                }

                // videoId here holds the current stream URL and is passed as the second argument
                // of initReport.
                String videoId = videoInfo.getCurrentStreamUrl();
                if (mVideoPlayInfo != null) {
                    // useFeedKey decides whether the report key is the feed key or the video id.
                    String feedKey = mVideoPlayInfo.useFeedKey ? mVideoPlayInfo.feedKey : mVideoPlayInfo.videoId;

                    PlayerConfig.getInstance().getVideoReporter().initReport(feedKey, videoId, mVideoPlayInfo.videoTime
                            , 0, false, mVideoPlayInfo.videoId,
                            mVideoPlayInfo.videoSource, false, false);

                    PlayerConfig.getInstance().getVideoReporter().setReportInfo(videoPlaybackReportInfo);
                    PlayerConfig.getInstance().getVideoReporter().addReportParams(mVideoPlayInfo.videoFloatReportParam);
                    PlayerConfig.getInstance().getVideoReporter().addReportParams(mVideoPlayInfo.extraReportParam);
                } else {
                    // Without mVideoPlayInfo, the report starts with an empty key and zero
                    // duration and source.
                    PlayerConfig.getInstance().getVideoReporter().initReport("", videoId, 0, 0, false, "", 0, false, false);
                    PlayerConfig.getInstance().getVideoReporter().setReportInfo(videoPlaybackReportInfo);
                }
                // Opens the report for mUuid and its initial buffering span, which onPrepared
                // closes.
                PlayerConfig.getInstance().getVideoReporter().startReport(mUuid);
                PlayerConfig.getInstance().getVideoReporter().reportBufferingStart(mUuid, true);
            }
        }
    };

}
