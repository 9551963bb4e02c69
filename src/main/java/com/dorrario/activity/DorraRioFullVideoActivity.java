/*
 * Plays one video full screen from intent extras. It closes itself when playback completes, when
 * the root view is tapped, when the activity is paused, or when a video-chat start broadcast
 * arrives. A missing path, or a width or height below 1, shows a toast and finishes before any
 * view or receiver is set up. The view is sized to the display width with the video's aspect ratio
 * kept. onDestroy unregisters the receiver and stops and releases the player.
 */
package com.dorrario.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.dorrario.utils.DorraRioUtils;
import com.tencent.mobileqq.utils.DeviceInfoUtil;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.mobileqq.widget.QQVideoView;
import com.tencent.qphone.base.util.QLog;

import cooperation.qwallet.plugin.PropertyUtils;

/**
 * 视频全屏activity
 */
public class DorraRioFullVideoActivity extends BaseActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, View.OnClickListener {
    public static final String VIDEO_PATH_KEY = "videoPath"; // 视频路径，String类型
    public static final String VIDEO_WIDTH_KEY = "videoWidth"; // 视频宽度，Long类型
    public static final String VIDEO_HEIGHT_KEY = "videoHeight"; // 视频高度，Long类型
    public static final String VIDEO_PLAY_LOOP_KEY = "videoPlayLoop"; // 视频播放是否循环播放,boolean类型

    public static final String TAG = DorraRioFullVideoActivity.class.getSimpleName();

    QQVideoView videoView;
    View rootView;

    String videoPath = null;
    boolean playLoop = false;

    BroadcastReceiver receiver = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);

        Intent it = getIntent();
        videoPath = it.getStringExtra(VIDEO_PATH_KEY);
        playLoop = it.getBooleanExtra(VIDEO_PLAY_LOOP_KEY, false);
        long videoWidth = it.getLongExtra(VIDEO_WIDTH_KEY, 0L);
        long videoHeight = it.getLongExtra(VIDEO_HEIGHT_KEY, 0L);

        // On this early exit receiver and videoView stay null, so onDestroy skips both cleanups.
        if (TextUtils.isEmpty(videoPath) || videoWidth < 1 || videoHeight < 1) {
            QQToast.makeTextById(this, 2131632210, 0).showWithYOffset(PropertyUtils.getTitleBarHeight(this));
            finish();
            return;
        }

        //监听音视频通话，关闭当前页面
        receiver = new BroadcastReceiver(){
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("com.tencent.tim.av.v2q.StartVideoChat".equals(intent.getAction())){
                    finish();
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.tencent.tim.av.v2q.StartVideoChat");
        try{
            registerReceiver(receiver, intentFilter);
        }catch (Exception e){
            e.printStackTrace();
            // Cleared so onDestroy does not unregister a receiver that was never registered.
            receiver = null;
        }

        setContentView(R.layout.dorrario_video_play);
        rootView = findViewById(R.id.root_video_play);
        videoView = (QQVideoView) findViewById(R.id.dorrario_qqvideoview);
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        rootView.setOnClickListener(this);
        DorraRioUtils.setContentDescription(videoView, "全屏视频");
        int width = (int) DeviceInfoUtil.getDisplayWidth();
        // The cast to double keeps the ratio fractional. With a 1080 px display and a 1920 by 1080
        // video the height is 1080 * 0.5625 = 607 px, where long division would give 0.
        videoView.setDimension(width, (int) (width * (videoHeight / (double) videoWidth)));
        videoView.setVideoPath(videoPath);
        videoView.requestFocus();
        videoView.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "onPause..." + "isFinishing=" + isFinishing());
        }
        // Leaving the foreground ends the screen; the check avoids a second finish when one has
        // already started.
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "onDestroy...");
        }

        // Null after the early exit in onCreate or when registration failed.
        if(receiver != null){
            unregisterReceiver(receiver);
            receiver = null;
        }

        /*
         * 释放视频播放器资源
         */
        if (videoView != null) {
            if (videoView.isPlaying()) {
                videoView.stopPlayback();
            }
            videoView.release();
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onPrepared(MediaPlayer mp) {
        // setBackground exists only from API 16, so older devices use the deprecated setter;
        // either way the view's background is removed once the player is prepared.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            videoView.setBackgroundDrawable(null);
        } else {
            videoView.setBackground(null);
        }
        // With looping on, the player restarts instead of completing, so onCompletion closes the
        // screen only for non-looping playback.
        mp.setLooping(playLoop);
        videoView.start();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.root_video_play) {
            finish();
        }
    }

    @Override
    public Resources getResources() {
        // Loads the split-installed module's resources into this context before each lookup, so
        // the layout and ids used in onCreate resolve.
        SplitInstallHelper.loadResources(this, super.getResources());
        return super.getResources();
    }

}
