/*
 * Plays a local video in a full-screen VideoView built in code, choosing the source-path extra
 * over the plain path, and closes at once with a message when neither names an existing file.
 */
package com.syteria.video.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.syteria.common.activities.base.BaseActivity;

import java.io.File;

/**
 * Plays a video file of the phone: the path in "video_source_path" (the local photo sets) or
 * "video_path" ({@code QZoneVideoUtils}), from "start_time" (ms) on, with the system's controls.
 */
public class VideoViewActivity extends BaseActivity {
    private VideoView mVideoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String path = intent.getStringExtra("video_source_path");
        if (path == null) {
            path = intent.getStringExtra("video_path");
        }
        // Checking the file first keeps the player from opening a missing path; the return stops
        // onCreate before any view exists.
        if (path == null || !new File(path).exists()) {
            toast("视频文件不存在");
            finish();
            return;
        }
        mVideoView = new VideoView(this);
        setContentView(mVideoView);
        mVideoView.setMediaController(new MediaController(this));
        mVideoView.setVideoPath(path);
        // The start offset is a long in milliseconds cast to int, so 5000 starts five seconds in;
        // seeking before start makes playback begin there.
        mVideoView.seekTo((int) intent.getLongExtra("start_time", 0L));
        mVideoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The view is null when onCreate ended early for a missing file.
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }
}
