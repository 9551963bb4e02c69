/*
 * Plays one feed video full-screen in a 16:9 VideoView that sits under the layout's other
 * controls. onCreate builds the views, then reads the video info, feed data and start position
 * from the intent, with saved state taking priority; onResume hands the path and position to the
 * VideoView, and onPrepared takes audio focus, starts playback and raises the music stream step by
 * step through handler messages. For video ads, a Timer posts a message every second that
 * refreshes the remaining-time label. onPause and onCompletion send play reports and store
 * progress in AutoVideoProgressRecorder, and the "get more" controls open an app, deep link,
 * detail page or scheme depending on the feed's action type.
 */
package com.syteria.preview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.syteria.adapter.feedcomponent.FeedEnv;
import com.syteria.common.activities.base.BaseActivity;
import com.syteria.common.business.service.DeepLinkService;
import com.syteria.common.logic.presenter.BaseFeedPresenter;
import com.syteria.commoncode.module.gdt.GdtFeedUtilForQZone;
import com.syteria.commoncode.module.windowplay.ui.QzoneVideoWindowPlayManager;
import com.syteria.network.report.VideoTopicReport;
import com.syteria.proxy.feedcomponent.FeedComponentProxy;
import com.syteria.proxy.feedcomponent.FeedGlobalEnv;
import com.syteria.proxy.feedcomponent.manager.QZoneVideoLoader;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.VideoInfo;
import com.syteria.util.QZLog;
import com.syteria.util.ToastUtil;
import com.syteria.util.broadcast.APKInstallerReceiver;
import com.syteria.util.jump.JumpDetailUtil;
import com.syteria.util.jump.QZoneJumpExternalManager;
import com.syteria.util.scheme.QZoneSchemeManager;
import com.dorvito.com.tencent.av.smallscreen.SmallScreenUtils;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.component.app.common.ParcelableWrapper;
import com.tencent.mobileqq.cooperation.ApkUtils;
import com.tencent.mobileqq.qzoneplayer.video.AutoVideoProgressRecorder;
import com.tencent.mobileqq.qzoneplayer.video.BaseVideoManager;
import com.tencent.mobileqq.qzoneplayer.video.VideoPlayInfoHolder;
import com.tencent.mobileqq.utils.ViewUtils;
import com.tencent.open.appcommon.Common;
import com.tencent.open.applist.QZoneAppListActivity;
import com.tencent.open.business.base.AppUtil;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity is its own player, click and touch listener, so every VideoView callback reads and
 * writes the same flag fields. currentPosition is the millisecond resume point that onPause,
 * onPrepared, onCompletion, the audio focus listener and saved state all share.
 */
public class QZoneAdvertiseVideoFloatActivity extends BaseActivity implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, View.OnClickListener, View.OnTouchListener {

    private static final String LOG_TAG = "QZoneAdvertiseVideoFloatActivity";
    /**
     * Intent and Bundle keys. The first three are also written by onSaveInstanceState and read
     * back in initData, and KEY_TIME_STAMP is read from the intent as well.
     */
    public static final String KEY_VIDEO_URL = "key_video_url";
    public static final String KEY_TIME_STAMP = "key_time_stamp";
    public static final String KEY_IS_SHOWING_ORIGIN = "key_is_showing_origin";
    public static final String KEY_VIDEO_INFO = "key_video_info";
    public static final String KEY_JUMP_URL = "key_is_jump_url";

    /**
     * Handler message codes: MSG_VOLMUE_FADE_IN drives the stepwise volume ramp, and
     * MSG_REFRESH_TIME is posted by the timer task to update the remaining-time label.
     */
    public static final int MSG_VOLMUE_FADE_IN = 2;
    public static final int MSG_REFRESH_TIME = 65808;
    /**
     * Action types appended to the jump URL and sent with reports; the _RIGHT values are chosen
     * when doClickGetMore gets onRight true, and the _APP values when the ad product is 4.
     */
    public static final int CGI_REPORT_GET_MORE = 46;
    public static final int CGI_REPORT_GET_MORE_RIGHT = 41;
    public static final int CGI_REPORT_GET_MORE_APP = 49;
    public static final int CGI_REPORT_GET_MORE_RIGHT_APP = 48;

    private ImageView mClostBtn;
    private TextView getMoreButton;
    private TextView getMoreText;
    private VideoView videoContainer;
    private View opArea;
    private RelativeLayout bottomRightView;
    private TranslateAnimation opAreaAnimation;
    /**
     * True when originVideoUrl has a non-empty url; it decides which URL the success and error
     * reports name.
     */
    private boolean isShowingOriginVideo;
    private boolean hasHdVideo;
    private boolean touchable = false;
    private boolean isFirstPlay = false;
    /**
     * Passed to every play report; onResume sets it to true when the video loops, and replay sets
     * it to false.
     */
    private boolean isAutoPlay = false;
    /**
     * Set true in onResume when the path is handed over and false on completion; for ad videos
     * onPrepared starts playback only while this is true.
     */
    private boolean isPlaying = false;
    /**
     * Set by onCompletion and cleared in onPrepared only when needStart is true; onPause uses it
     * to tell a finished play from an invalid one.
     */
    private boolean isCompleted = false;
    private ImageView bottomRightToggle;
    /**
     * True while the bottom-right panel is fully shown; the toggle button flips it, and the fade
     * methods use it as a guard.
     */
    private boolean bottomRightViewFadeIn = true;
    private TranslateAnimation bottomRightFadeOut;
    private TranslateAnimation bottomRightHide;
    private TranslateAnimation bottomRightFadeIn;
    private TranslateAnimation bottomRightShow;
    private TextView replayButton;
    private BusinessFeedData businessFeedData;
    private String videoPath;
    private int currentPosition;
    /**
     * True only when onPause found the video playing; it suppresses repeat success reports in
     * onPrepared and triggers the ad report in onDestroy.
     */
    private boolean isOnPause;
    /**
     * True between onPause and onResume, so a prepare that finishes while the activity is hidden
     * neither takes audio focus nor starts playback.
     */
    private boolean notVisible;
    /**
     * Set false in initData; onResume hands the path to the VideoView only while this is false.
     */
    private boolean isDownloading;
    private TextView timeview;
    private boolean isVideoAdv;
    /**
     * Stays -1 when the intent has no "key_feed_video_pos" extra; it is passed through to every
     * feedVideoReport call.
     */
    private int videoFeedPos = -1;
    private VideoInfo videoInfo;
    /**
     * Cleared by onCompletion so that a later onPrepared starts the player and then pauses it 100
     * ms later; replay and onPause set it back to true.
     */
    private boolean needStart = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(2131690031);
        // initUI must run before initData, because initData writes to getMoreText and timeview,
        // which initUI looks up.
        this.audioManager = (AudioManager) getAppRuntime().getApplication().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        initUI();
        initData(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        SmallScreenUtils.d(BaseApplicationImpl.getContext(), true);

        notVisible = false;

        // VideoView prepares asynchronously after setVideoPath, and onPrepared seeks again before
        // starting, so the seek here only records the position. A VideoView that is already
        // playing is left alone.
        if (videoContainer != null && !videoContainer.isPlaying() && !isDownloading) {
            videoContainer.setVideoPath(videoPath);
            videoContainer.seekTo(currentPosition);
            // Auto-play is reported only for looping videos, that is when onlyOnetime is false.
            isAutoPlay = !onlyOnetime;
            // Lets onPrepared start an ad video; without it, onPrepared would leave the ad
            // unstarted.
            isPlaying = true;
        }
    }

    @Override
    public void onPause() {
        SmallScreenUtils.d(BaseApplicationImpl.getContext(), false);

        notVisible = true;

        int time = 0;
        if (videoContainer != null) {
            if (videoContainer.isPlaying()) {
                isOnPause = true;
                needStart = true;

                // The position must be read before suspend, which releases the player.
                time = videoContainer.getCurrentPosition();

                try {
                    // suspend can throw UnsatisfiedLinkError; it is caught so the rest of onPause
                    // still runs.
                    videoContainer.suspend();
                } catch (UnsatisfiedLinkError e) {
                    QZLog.w(LOG_TAG, "VideoView.suspend UnsatisfiedLinkError ocured!!!");
                }

                if (businessFeedData != null) {
                    // The report runs from the previous currentPosition to the pause point before
                    // currentPosition is updated; resumed at 5000 and paused at 12000, it reports
                    // 5000 to 12000.
                    FeedEnv.g().reportVideoPlay(currentPosition, time, false, false, isAutoPlay, 2, businessFeedData.getOperationInfo().cookie, 0);
                }
                currentPosition = time;
            } else {
                isOnPause = false;
            }
        }

        // A video that was neither playing nor completed, for example one paused before prepare
        // finished, is reported as an invalid play.
        if (videoContainer == null || (!isOnPause && !isCompleted)) {
            reportNotValidPlay();
        }

        // Restores the music stream (stream 3) to the level captured in onPrepared, then resets to
        // -1 so a second onPause does not restore it again.
        if (originVolume >= 0) {
            audioManager.setStreamVolume(3, originVolume, 0);
            originVolume = -1;
        }
        // Gives back the focus requested in onPrepared, so the listener stops receiving focus
        // changes.
        int ret = audioManager.abandonAudioFocus(onAudioFocusChangeListener);
        if (QZLog.isDevelopLevel()) {
            QZLog.d(LOG_TAG, 4, "abandonAudioFocus result=" + ret);
        }

        if (videoInfo != null) {
            VideoPlayInfoHolder info = AutoVideoProgressRecorder.eab().amM(videoInfo.videoId);

            if (info == null) {
                info = new VideoPlayInfoHolder();
            }
            // Seconds are rounded up: time 12001 ms gives 13. time stays 0 when the video was not
            // playing at pause.
            info.zUY = (int) Math.ceil((float) time / 1000);
            info.zUW = time;
            info.zVc = time;
            info.zVd = info.zUZ - time;
            info.zVe = !isCompleted && !isPlaying;

            // Once completed, the feed key is added to BaseVideoManager.zLG.
            if (isCompleted && businessFeedData != null) {
                BaseVideoManager.zLG.add(businessFeedData.getFeedCommInfo().feedskey);
            }
            // Stored under videoId; initData reads zUW from the same record, so the next open of
            // this video resumes at time.
            AutoVideoProgressRecorder.eab().a(videoInfo.videoId, info);
        }
        super.onPause();

    }

    @Override
    public void onDestroy() {
        // Cancels the ad countdown timer, so no more refresh messages arrive after destruction.
        StopTimer();
        if (videoContainer != null) {
            // An ad that was paused mid-play is reported with type 2 before the player is
            // released.
            if (isOnPause && isVideoAdv) {
                FeedComponentProxy.g.getUiInterface().feedVideoReport(businessFeedData, videoFeedPos, 2, true, 30);
            }
            videoContainer.stopPlayback();
        }
        super.onDestroy();
    }

    /**
     * Reports play from -1 to 0 for the feed's cookie; it does nothing when there is no feed data.
     */
    private void reportNotValidPlay() {
        if (businessFeedData == null) {
            return;
        }
        FeedEnv.g().reportVideoPlay(-1, 0, false, false, isAutoPlay, 2, businessFeedData.getOperationInfo().cookie, 0);
    }

    private void initUI() {
        setContentView(2131429126);

        RelativeLayout container = (RelativeLayout) findViewById(2131241171);
        // Height is screen width times 9/16: a 1080-px-wide screen gives 607 px.
        videoContainer = new VideoView(getAppRuntime().getApplication().getApplicationContext());
        int height = (int) (FeedGlobalEnv.g().getScreenWidth() * 9.0 / 16d);
        RelativeLayout.LayoutParams videoParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        videoParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Added at index 0, so it is drawn under every control the layout already holds.
        container.addView(videoContainer, 0, videoParam);
        // Needs an id, because timeview and opArea are aligned to it through id-based layout
        // rules.
        videoContainer.setId(2131233807);

        videoContainer.setOnErrorListener(this);
        videoContainer.setOnPreparedListener(this);
        videoContainer.setOnCompletionListener(this);
        videoContainer.setOnTouchListener(this);

        getMoreText = (TextView) findViewById(2131231853);
        getMoreText.setOnClickListener(this);

        timeview = (TextView) findViewById(2131240139);
        RelativeLayout.LayoutParams time_params = (RelativeLayout.LayoutParams) timeview.getLayoutParams();
        // Anchors the remaining-time label to the video's bottom-left corner, not to the screen.
        time_params.addRule(RelativeLayout.ALIGN_BOTTOM, videoContainer.getId());
        time_params.addRule(RelativeLayout.ALIGN_LEFT, videoContainer.getId());
        timeview.setLayoutParams(time_params);

        bottomRightView = (RelativeLayout) findViewById(2131231854);
        bottomRightToggle = (ImageView) findViewById(2131234434);
        bottomRightToggle.setOnClickListener(this);

        getMoreButton = (TextView) findViewById(2131234429);
        getMoreButton.setOnClickListener(this);

        replayButton = (TextView) findViewById(2131238753);
        replayButton.setOnClickListener(this);

        // Slides the panel right by 70% of its width over 750 ms. A TranslateAnimation does not
        // move the view's layout, so on end the listener clears it and sets a right margin of
        // minus 70% of the width (300 px gives -210) to keep the panel there.
        bottomRightFadeOut = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.7F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0);
        bottomRightFadeOut.setDuration(750);
        bottomRightFadeOut.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(bottomRightView.getWidth(), bottomRightView.getHeight());

                localLayoutParams.setMargins(0, 0, 0 - (int) (bottomRightView.getWidth() * 0.7), ViewUtils.dpToPx(48f));
                localLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                localLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                bottomRightView.clearAnimation();
                bottomRightView.setLayoutParams(localLayoutParams);
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });

        // Slides the panel fully off the right edge; on end a right margin equal to minus its
        // width keeps it hidden. Used when playback completes.
        bottomRightHide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0);
        bottomRightHide.setDuration(750);
        bottomRightHide.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(bottomRightView.getWidth(), bottomRightView.getHeight());

                localLayoutParams.setMargins(0, 0, 0 - bottomRightView.getWidth(), ViewUtils.dpToPx(48f));
                localLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                localLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                bottomRightView.clearAnimation();
                bottomRightView.setLayoutParams(localLayoutParams);
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });

        // Slides the partly hidden panel 70% of its width back to the left; on end it is re-laid
        // at 124 dp wide with no right margin and a 48 dp bottom margin.
        bottomRightFadeIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -0.7F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
        bottomRightFadeIn.setDuration(750);
        bottomRightFadeIn.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(ViewUtils.dpToPx(124f), bottomRightView.getHeight());

                localLayoutParams.setMargins(0, 0, 0, ViewUtils.dpToPx(48f));
                localLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                localLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                bottomRightView.clearAnimation();
                bottomRightView.setLayoutParams(localLayoutParams);
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });

        // Slides the fully hidden panel back by its whole width and ends with the same 124 dp
        // layout as the fade-in, undoing bottomRightHide.
        bottomRightShow = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
        bottomRightShow.setDuration(750);
        bottomRightShow.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(ViewUtils.dpToPx(124f), bottomRightView.getHeight());

                localLayoutParams.setMargins(0, 0, 0, ViewUtils.dpToPx(48f));
                localLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                localLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                bottomRightView.clearAnimation();
                bottomRightView.setLayoutParams(localLayoutParams);
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });

        opArea = findViewById(2131236407);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) opArea.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_BOTTOM, videoContainer.getId());
        opArea.setLayoutParams(params);

        // Slides the replay area in from two of its widths to the left to its resting place, then
        // clears the animation because the layout was never moved.
        opAreaAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -2.0F, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0);
        opAreaAnimation.setDuration(750);
        opAreaAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                opArea.clearAnimation();
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });

        mClostBtn = (ImageView) findViewById(2131232413);
        // Only finishes the activity; onPause and onDestroy then save progress, restore the volume
        // and release the player.
        mClostBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * True when the video does not loop (videoInfo.isCircle() is false).
     */
    private boolean onlyOnetime;

    /**
     * -1 means there is no captured volume to restore. targetVolume and currentVolume hold the end
     * point and the current step of the fade-in.
     */
    private int originVolume = -1;
    private int targetVolume;
    private int currentVolume;

    /**
     * The intent must carry KEY_VIDEO_INFO, because videoInfo is dereferenced with no null check.
     * The start position is taken from the intent's KEY_TIME_STAMP, then replaced by a stored
     * progress record's zUW, then by saved instance state, with the last one set winning.
     */
    private void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            jumpUlr = intent.getStringExtra(KEY_JUMP_URL);
            // The small "get more" text is shown only when a jump URL was passed.
            if (!TextUtils.isEmpty(jumpUlr)) {
                getMoreText.setVisibility(View.VISIBLE);
            }

            businessFeedData = (BusinessFeedData) ParcelableWrapper.getDataFromIntent(intent, "key_businessfeeddata");
            if (businessFeedData != null) {
                isVideoAdv = businessFeedData.getFeedCommInfo().isVideoAdv();
            }
            videoInfo = (VideoInfo) ParcelableWrapper.getDataFromIntent(intent, KEY_VIDEO_INFO);
            onlyOnetime = !videoInfo.isCircle();

            // The HD URL is preferred whenever it is non-empty; otherwise the normal videoUrl is
            // used.
            hasHdVideo = videoInfo.originVideoUrl != null && !TextUtils.isEmpty(videoInfo.originVideoUrl.url);
            if (hasHdVideo) {
                if (videoInfo.originVideoUrl != null) {
                    videoPath = QZoneVideoLoader.getInstance().getUrl(videoInfo.originVideoUrl.url);
                }
                isShowingOriginVideo = true;
            } else {
                if (videoInfo.videoUrl != null) {
                    videoPath = QZoneVideoLoader.getInstance().getUrl(videoInfo.videoUrl.url);
                }
                isShowingOriginVideo = false;
            }
            currentPosition = intent.getIntExtra(KEY_TIME_STAMP, 0);
            isDownloading = false;

            VideoPlayInfoHolder info = AutoVideoProgressRecorder.eab().amM(videoInfo.videoId);
            if (info != null) {
                currentPosition = (int) info.zUW;
            }

            videoFeedPos = intent.getIntExtra("key_feed_video_pos", -1);
        }

        // After recreation, the saved path, position and HD flag replace the values taken from the
        // intent.
        if (savedInstanceState != null) {
            videoPath = savedInstanceState.getString(KEY_VIDEO_URL);
            currentPosition = savedInstanceState.getInt(KEY_TIME_STAMP, 0);
            isShowingOriginVideo = savedInstanceState.getBoolean(KEY_IS_SHOWING_ORIGIN);
        }

        // Ads start with the full duration text; once the timer runs, the label shows the
        // remaining time instead.
        if (isVideoAdv) {
            timeview.setVisibility(View.VISIBLE);
            timeview.setText(videoInfo.showVideoTime);
        }

        QzoneVideoWindowPlayManager.hideWindow();
    }

    /**
     * Saves the position last written by onPause, onCompletion or the focus listener, not the live
     * player position.
     */
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(KEY_VIDEO_URL, videoPath);
        outState.putInt(KEY_TIME_STAMP, currentPosition);
        outState.putBoolean(KEY_IS_SHOWING_ORIGIN, isShowingOriginVideo);
        super.onSaveInstanceState(outState);
    }

    public void onPrepared(MediaPlayer mp) {
        // Skipped while hidden; onResume hands the path over again and a new prepare follows.
        if (notVisible) {
            return;
        }
        int ret = audioManager.requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        if (QZLog.isDevelopLevel()) {
            QZLog.d(LOG_TAG, 4, "requestAudioFocus result=" + ret);
        }
        // Without granted focus there is no seek, start or timer, but touchable is still set and
        // reports are still sent.
        if (ret == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            videoContainer.seekTo(currentPosition);
            // Non-ad videos always start; ad videos start only when onResume or replay set
            // isPlaying.
            if (!isVideoAdv || isPlaying) {
                videoContainer.start();
                if (needStart) {
                    isCompleted = false;
                }

                // After completion, needStart is false, so the player is started and paused again
                // 100 ms later and stays stopped at 0 until replay.
                if (!needStart) {
                    getHandler().postDelayed(new Runnable() {
                        public void run() {
                            try {
                                if (videoContainer.isPlaying()) {
                                    videoContainer.pause();
                                }
                            } catch (Exception localException) {
                                QZLog.e("QZLog", localException.toString());
                            }
                        }
                    }, 100L);
                }

                // The stream is dropped to 0 and then raised by MSG_VOLMUE_FADE_IN messages until
                // it reaches targetVolume.
                currentVolume = 0;
                // originVolume is taken here and written back once in onPause. If onPause runs
                // before a prepare, the field is -1 and the music stream is left as it is.
                originVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                // Example: max 15 and origin 3 give max(3, (int) 5.25) = 5, so the ramp goes up to
                // 5.
                int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

                // 至少保证35%的音量
                targetVolume = Math.max(originVolume, (int) (maxVolume * 0.35));

                if (QZLog.isDevelopLevel()) {
                    QZLog.d(LOG_TAG, 4, "originVolume=" + originVolume + " maxVolume=" + maxVolume
                            + " targetVolume=" + targetVolume);
                }

                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
                // The first volume step follows 100 ms later, and each step schedules the next.
                getHandler().sendEmptyMessageDelayed(MSG_VOLMUE_FADE_IN, 100);
            }
            StarTimer();
            // isFloatFirst is consumed once, so only the first prepare of this VideoInfo marks
            // isFirstPlay.
            if (videoInfo.isFloatFirst) {
                videoInfo.isFloatFirst = false;
                isFirstPlay = true;
            }
        }
        touchable = true;

        // Names the URL that matches the stream being played, or the string "null" if that URL
        // object is missing.
        String videoUrl = "null";
        if (videoInfo != null) {
            if (isShowingOriginVideo) {
                if (videoInfo.originVideoUrl != null) {
                    videoUrl = videoInfo.originVideoUrl.url;
                }
            } else {
                if (videoInfo.videoUrl != null) {
                    videoUrl = videoInfo.videoUrl.url;
                }
            }
        }
        // Success is reported only when the prepare does not follow a mid-play pause, so a resume
        // is not counted again.
        if (!isOnPause) {
            FeedEnv.g().reportVideoSuccessRate(this, true, videoUrl, videoPath, 0, 0, (isVideoAdv ? 1 : 0), 1);
            FeedComponentProxy.g.getUiInterface().feedVideoReport(businessFeedData, videoFeedPos, 1, true, 30);
        }
    }

    public void onCompletion(MediaPlayer player) {
        if (videoContainer == null) {
            return;
        }
        // isCompleted must be set first, because onPause reads it to choose the report and the
        // progress-record flags.
        isCompleted = true;
        int currentPos = videoContainer.getCurrentPosition();

        // StopTimer also hides timeview; the line below hides it for non-ad videos, where
        // StopTimer returns early.
        StopTimer();
        timeview.setVisibility(View.GONE);
        opArea.setVisibility(View.VISIBLE);
        opArea.startAnimation(opAreaAnimation);
        bottomRightView.startAnimation(bottomRightHide);

        if (isVideoAdv && businessFeedData != null) {
            // Reports play from the start point to the end with the completed flag set, then a
            // feed report of type 2.
            FeedEnv.g().reportVideoPlay(currentPosition, currentPos, true, false, isAutoPlay, 2, businessFeedData.getOperationInfo().cookie, 0);
            FeedComponentProxy.g.getUiInterface().feedVideoReport(businessFeedData, videoFeedPos, 2, true, 30);
        }

        isPlaying = false;
        // Clears needStart so that a prepare after a later onResume pauses instead of playing on.
        needStart = false;
        // Rewinds to 0, then pauses 100 ms later in case the player started again after the seek.
        videoContainer.seekTo(0);
        getHandler().postDelayed(new Runnable() {
            public void run() {
                try {
                    if (videoContainer.isPlaying()) {
                        videoContainer.pause();
                    }
                } catch (Exception localException) {
                    QZLog.e("QZLog", localException.toString());
                }
            }
        }, 100L);

        // Reset so that onResume and saved state reload from the start.
        currentPosition = 0;
    }

    /**
     * Returns true, which tells MediaPlayer the error was handled, so the completion listener is
     * not called; the activity shows a toast, reports failure with what and extra, and finishes.
     */
    public boolean onError(MediaPlayer mp, int what, int extra) {
        String videoUrl = "null";
        if (videoInfo != null) {
            if (isShowingOriginVideo) {
                if (videoInfo.originVideoUrl != null) {
                    videoUrl = videoInfo.originVideoUrl.url;
                }
            } else {
                if (videoInfo.videoUrl != null) {
                    videoUrl = videoInfo.videoUrl.url;
                }
            }
        }
        QZLog.e(LOG_TAG, "open video failed! url=" + videoUrl + " what=" + what + " extra=" + extra);
        ToastUtil.showToast(2131632719);

        FeedEnv.g().reportVideoSuccessRate(this, false, videoUrl, videoPath, what, extra, (isVideoAdv ? 1 : 0), 1);
        finish();
        return true;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            // The small text reports as the right-hand click (onRight true); the button below
            // reports as the other position.
            case 2131231853:
                doClickGetMore(true);
                break;
            case 2131234434:
                // The toggle flips the panel between fully shown and 70% hidden.
                if (bottomRightViewFadeIn) {
                    fadeOutBottomRightView();
                } else {
                    fadeInBottomRightView();
                }
                break;

            // Replay hides the replay area, slides the panel back, restarts from 0 with the timer,
            // and sends feed report type 4.
            case 2131238753:
                opArea.setVisibility(View.GONE);
                bottomRightView.startAnimation(bottomRightShow);
                bottomRightViewFadeIn = true;
                isAutoPlay = false;
                bottomRightToggle.setImageResource(2131170214);
                if (videoContainer != null) {
                    videoContainer.seekTo(0);
                    videoContainer.start();
                }
                StarTimer();
                needStart = true;

                FeedComponentProxy.g.getUiInterface().feedVideoReport(businessFeedData, videoFeedPos, 4, true, 30);
                break;

            case 2131234429:
                doClickGetMore(false);
                break;

            default:
                break;
        }
    }

    private void fadeInBottomRightView() {
        // Guard so that repeated taps do not restart the slide or shift the panel past its place.
        if (bottomRightViewFadeIn) {
            return;
        }
        bottomRightToggle.setImageResource(2131170214);
        bottomRightView.startAnimation(bottomRightFadeIn);
        bottomRightViewFadeIn = true;
    }

    private void fadeOutBottomRightView() {
        if (!bottomRightViewFadeIn) {
            return;
        }
        bottomRightToggle.setImageResource(2131170217);
        bottomRightView.startAnimation(bottomRightFadeOut);
        bottomRightViewFadeIn = false;
    }

    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case MSG_VOLMUE_FADE_IN:
                // The step is a tenth of the target and at least 1: a target of 20 gives step 2
                // and reaches 20 after 10 messages, about one second; a target of 5 gives step 1.
                int step = targetVolume / 10;
                step = step < 1 ? 1 : step;
                currentVolume += step;
                if (QZLog.isDevelopLevel()) {
                    QZLog.d(LOG_TAG, 4, "currentVolume=" + currentVolume);
                }
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
                if (currentVolume < targetVolume) {
                    getHandler().sendEmptyMessageDelayed(MSG_VOLMUE_FADE_IN, 100);
                }
                break;
            case MSG_REFRESH_TIME:
                if (videoContainer != null && videoContainer.isPlaying()) {
                    timeview.setVisibility(View.VISIBLE);
                    // Remaining time is videoTime minus the current position, formatted by
                    // getShownTimeFromNumeric, and is shown only while playing.
                    String str_end = VideoInfo.getShownTimeFromNumeric(videoInfo.videoTime - videoContainer.getCurrentPosition());
                    timeview.setText(str_end);
                }
                break;

            default:
                break;
        }
    }

    /**
     * On loss, it saves the position and suspends; on gain, it resumes if not playing. Focus is
     * requested in onPrepared and abandoned in onPause.
     */
    private final AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener =
            new AudioManager.OnAudioFocusChangeListener() {

                public void onAudioFocusChange(int focusChange) {
                    switch (focusChange) {
                        case AudioManager.AUDIOFOCUS_LOSS:
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                            if (videoContainer.isPlaying()) {
                                currentPosition = videoContainer.getCurrentPosition();
                                videoContainer.suspend();
                            }
                            break;
                        case AudioManager.AUDIOFOCUS_GAIN:
                        case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                            if (!videoContainer.isPlaying()) {
                                videoContainer.resume();
                            }
                            break;
                    }
                }
            };

    private AudioManager audioManager;

    /**
     * Created with the activity. StopTimer cancels both objects and sets them to null, and
     * StarTimer builds new ones, because a cancelled Timer or TimerTask cannot be scheduled again.
     */
    Timer timer = new Timer();
    TimerTask task = new TimerTask() {
        public void run() {
            Message message = new Message();
            message.what = MSG_REFRESH_TIME;
            // The tick only posts MSG_REFRESH_TIME; the label itself is updated in
            // onHandleMessage.
            getHandler().sendMessage(message);
        }
    };

    private void StarTimer() {
        // Cancels any running timer first, so two timers never post ticks at once.
        StopTimer();
        if (!isVideoAdv) {
            return;
        }

        if (timer == null) {
            timer = new Timer();
        }

        if (task == null) {
            task = new TimerTask() {
                public void run() {
                    Message message = new Message();
                    message.what = MSG_REFRESH_TIME;
                    getHandler().sendMessage(message);
                }
            };
        }

        if (timer != null && task != null) {
            // The first tick comes after 200 ms, then one every 1000 ms.
            timer.schedule(task, 200, 1000);
        }
    }

    private void StopTimer() {
        // Non-ad videos never start a timer, so there is nothing to stop and timeview is left as
        // it is.
        if (!isVideoAdv) {
            return;
        }
        timeview.setVisibility(View.GONE);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    /**
     * Jump URL from the intent's KEY_JUMP_URL extra; "&acttype=" plus an action type is appended
     * before use.
     */
    private String jumpUlr;


    private void doClickGetMore(boolean onRight) {

        // Without feed data, only the jump URL is handled as a scheme; with it, action type 22
        // opens or installs an app, type 5 opens a user's main page, and then ad reports are sent.
        if (businessFeedData != null) {
            // 根据按钮类型做处理
            int serverActionType = businessFeedData.getOperationInfo().actionType;
            if (serverActionType == 22) {
                if(businessFeedData != null){
                    // The deep link is tried only when the feed is a deep link and ApkUtils.m
                    // returns true for its appid; if launchAPP fails, the same URL path as the
                    // else branch follows.
                    if ((businessFeedData.isDeepLink()) && ApkUtils.m(businessFeedData.getOperationInfo().appid, getBaseContext())) {
                        if (!DeepLinkService.launchAPP(getBaseContext(), businessFeedData)) {
                            if (!TextUtils.isEmpty(businessFeedData.getOperationInfo().actionUrl)) {//必须要有url才做处理
                                boolean isWXLaunchSuccess = false;
                                if (businessFeedData.isDeepLink()) {
                                    APKInstallerReceiver.getInstance().startInstall(businessFeedData);
                                }
                                // If goToH5DownloadInVideo opens neither the app nor a detail
                                // page, actionUrl is handed to goToOtherApp.
                                isWXLaunchSuccess = goToH5DownloadInVideo(this, getBaseContext(), businessFeedData);
                                if (!isWXLaunchSuccess) {
                                    JumpDetailUtil.goToOtherApp(this, businessFeedData.getOperationInfo().actionUrl);
                                }
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(businessFeedData.getOperationInfo().actionUrl)) {//必须要有url才做处理
                            boolean isWXLaunchSuccess = false;
                            if (businessFeedData.isDeepLink()) {
                                APKInstallerReceiver.getInstance().startInstall(businessFeedData);
                            }
                            isWXLaunchSuccess = goToH5DownloadInVideo(this, getBaseContext(), businessFeedData);
                            if (!isWXLaunchSuccess) {
                                JumpDetailUtil.goToOtherApp(this, businessFeedData.getOperationInfo().actionUrl);
                            }
                        }
                    }
                }
            } else if (serverActionType == 5) {
                long uin = businessFeedData.getUser().uin;
                // A uin of 0 or less falls back to the parent feed's user.
                if (uin <= 0 && businessFeedData.parentFeedData != null) {
                    uin = businessFeedData.parentFeedData.getUser().uin;
                }
                QZoneJumpExternalManager.JumpMainpage(this, uin, getCurSkinId());
            }

            int adId = BaseFeedPresenter.getProtolTypeFromData(businessFeedData, 5);

            // The right-hand click maps to position 27 and click area 10, the other to 28 and 9;
            // extData is built only when adId is not -1.
            int adActionPos = onRight ? 27 : 28;

            int reportPos = BaseFeedPresenter.getReportPosFromData(businessFeedData, adActionPos, 5);

            String extData = null;
            int clickArea = 0;
            if (adId != -1) {
                if (onRight) {
                    clickArea = 10;
                } else {
                    clickArea = 9;
                }
                extData = VideoTopicReport.getAdvClickAttachInfo(6, clickArea);
            }

            int actionType = onRight ? CGI_REPORT_GET_MORE_RIGHT : CGI_REPORT_GET_MORE;

            boolean needReport = true;
            // Ad product 4 turns off needReport and uses the _APP action types. Any other product
            // reports and jumps through jumpUlr, so onRight gives "...&acttype=41".
            if (GdtFeedUtilForQZone.getAdProduct(businessFeedData) == 4) {
                needReport = false;
                actionType = onRight ? CGI_REPORT_GET_MORE_RIGHT_APP : CGI_REPORT_GET_MORE_APP;
            } else {
                BaseFeedPresenter.onAdvNewCgiReportAndJump(this, businessFeedData,
                        jumpUlr + "&acttype=" + actionType, null,
                        5,
                        6,
                        clickArea, 0, null, false,
                        6);
            }

            BaseFeedPresenter.onAdvNewReport(businessFeedData.getOperationInfo().cookie, reportPos, 0,
                    0, actionType, 0, true, false, null,
                    null, 0, false, false,
                    extData, false, businessFeedData,
                    5,
                    6,
                    clickArea,
                    0, needReport);

        } else {
            if (!TextUtils.isEmpty(jumpUlr)) {
                QZoneSchemeManager.handleScheme(jumpUlr + "&acttype=" + (onRight ? CGI_REPORT_GET_MORE_RIGHT : CGI_REPORT_GET_MORE), this, null);
            }
        }

        // Sent on every click, including when businessFeedData is null.
        FeedComponentProxy.g.getUiInterface().feedVideoReport(businessFeedData, videoFeedPos, 5, true, 30);
    }

    // 已安装则启动应用，否则打开应用详情页
    public boolean goToH5DownloadInVideo(Activity activity, Context context, BusinessFeedData businessFeedData) {
        // The app is launched when its appid exists on the device. Otherwise the method returns
        // false when the yingYongBao flag is set or actionUrl is empty, and in any other case it
        // opens QZoneAppListActivity on the app detail page.
        if (activity == null || context == null || businessFeedData == null) {
            return false;
        }

        String appId = businessFeedData.getOperationInfo().appid;
        if (!TextUtils.isEmpty(appId) && AppUtil.appIsExists(appId)) { //不为空 存在
            // 启动app
            PackageManager manager = context.getPackageManager();
            Intent LaunchIntent = manager.getLaunchIntentForPackage(appId);
            context.startActivity(LaunchIntent);
            return true;
        }
        boolean isOpenWx = businessFeedData.getOperationInfo().yingYongBao;
        QZLog.w(TAG, " goToH5DownloadInVideo yingYongBao switch:" + isOpenWx + " actionUrl:" + businessFeedData.getOperationInfo().actionUrl);
        if (isOpenWx) {

            return false;
        }

        String tempUrl = businessFeedData.getOperationInfo().actionUrl;
        if (TextUtils.isEmpty(tempUrl)) {

            return false;
        }

        // A local copy of the detail page under Common.eXV() is loaded as a file URL when it
        // exists; otherwise the page under Common.eYd() is used.
        String url = Common.eXV() + File.separator + "qapp_center_detail.htm";
        if (new File(url).exists()) {  //直接加载本地
            url = "file:///" + url;
        } else {
            url = Common.eYd() + File.separator + "qapp_center_detail.htm";
        }

        Intent intent = new Intent(context, QZoneAppListActivity.class);
        // NEW_TASK is added because the intent is built from the passed context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        // The decoded "param" query value is forwarded with a leading "&":
        // "?param=a%3D1&auto_download" becomes "&a=1&auto_download=1".
        String params = Uri.parse(tempUrl).getQueryParameter("param");
        if (tempUrl.contains("auto_download"))   //带出自动下载标记
            params += "&auto_download=1";
        bundle.putString("APP_URL", url);
        bundle.putString("APP_PARAMS", "&" + params);
        bundle.putInt("goto_type", 2);
        intent.putExtras(bundle);
        intent.putExtra("adapter_action", "action_app_detail");
        activity.startActivity(intent);
        return true;
    }

    @Override
    public Resources getResources() {
        // Each lookup first passes the base Resources to SplitInstallHelper.loadResources, then
        // returns them.
        SplitInstallHelper.loadResources(this, super.getResources());
        return super.getResources();
    }

    /**
     * Returns false so touches on the VideoView continue to its normal handling.
     */
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }

}
