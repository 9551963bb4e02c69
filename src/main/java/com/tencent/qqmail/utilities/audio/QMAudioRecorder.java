/*
 * Drives a MediaRecorder for a voice note and shows a panel that can't be cancelled while it runs.
 * init must come first, because startRecord uses the activity and the callback. startRecord opens
 * the recorder and shows the panel. Its buttons lead to stop, which reports onComplete with the
 * duration, or to cancel, which deletes the file and reports onCancel. release frees the recorder
 * and closes the panel, and the null recorder it leaves makes later stop or cancel calls do
 * nothing.
 */
package com.tencent.qqmail.utilities.audio;

import android.app.Activity;
import android.app.Dialog;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

/**
 * Records a voice note into the cache: a panel as tall as the keyboard shows while it records,
 * with "完成" (the recording is handed to the callback) and "取消" (it is dropped).
 */
public class QMAudioRecorder {
    public interface RecorderCallBack {
        void onComplete(String recordId, String filePath, long totalLength);

        void onError(int error);

        void onCancel();
    }

    public static final int ERROR_START = 1;

    private final int panelHeight;
    private Activity activity;
    private RecorderCallBack callBack;
    private MediaRecorder recorder;
    private Dialog panel;
    private String recordId;
    private String filePath;
    private long startTime;

    public QMAudioRecorder(int panelHeight) {
        this.panelHeight = panelHeight;
    }

    public void init(Activity activity, RecorderCallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
    }

    public void startRecord(int index) {
        recordId = "录音" + index;
        File dir = new File(activity.getCacheDir(), "audio");
        dir.mkdirs();
        // The file goes into the cache's audio folder. The millisecond timestamp keeps recordings
        // that share an index from overwriting each other.
        filePath = new File(dir, "record_" + index + "_" + System.currentTimeMillis() + ".amr").getAbsolutePath();
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            release();
            callBack.onError(ERROR_START);
            return;
        }
        // elapsedRealtime is a monotonic clock, so the duration is not affected by changes to the
        // wall clock.
        startTime = SystemClock.elapsedRealtime();
        showPanel();
    }

    private void showPanel() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView title = new TextView(activity);
        title.setText("正在录音：" + recordId);
        layout.addView(title);
        Button done = new Button(activity);
        done.setText("完成");
        done.setOnClickListener(v -> stop());
        layout.addView(done);
        Button cancel = new Button(activity);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> cancel());
        layout.addView(cancel);
        panel = new Dialog(activity);
        // WRAP_CONTENT is -2, so any panelHeight of -2 or more is used as given; only smaller
        // values fall back to wrap content.
        panel.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.max(panelHeight, ViewGroup.LayoutParams.WRAP_CONTENT)));
        // Back presses and outside touches can't close the panel, so a recording ends only through
        // its buttons.
        panel.setCancelable(false);
        panel.show();
    }

    /** Ends the recording and hands it over. */
    public void stop() {
        if (recorder == null) {
            return;
        }
        // Duration in milliseconds from the start of recording to this call.
        long length = SystemClock.elapsedRealtime() - startTime;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            release();
            callBack.onError(ERROR_START);
            return;
        }
        release();
        callBack.onComplete(recordId, filePath, length);
    }

    private void cancel() {
        if (recorder == null) {
            return;
        }
        release();
        // The recorder is released before the delete, so it no longer writes to the file.
        new File(filePath).delete();
        callBack.onCancel();
    }

    private void release() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        if (panel != null) {
            panel.dismiss();
            panel = null;
        }
    }
}
