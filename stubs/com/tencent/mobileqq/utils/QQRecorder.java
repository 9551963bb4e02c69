// Stand-in for the host's voice recorder (com.tencent.mobileqq.utils.QQRecorder): records AMR with
// MediaRecorder into a file, reporting its start, its level and length about ten times a second,
// and its end.
package com.tencent.mobileqq.utils;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

public class QQRecorder {
    public static class RecorderParam {
        public int sampleRate;
        public int bitRate;
        public int audioType;

        public RecorderParam(int sampleRate, int bitRate, int audioType) {
            this.sampleRate = sampleRate;
            this.bitRate = bitRate;
            this.audioType = audioType;
        }
    }

    public interface OnQQRecorderListener {
        void onRecorderStart(String path, RecorderParam param);

        int onBeginReceiveData();

        void onInitFailed();

        void onRecorderNotReady(String path);

        void onRecorderError(String path, RecorderParam param, String reason);

        void onRecorderEnd(String path, RecorderParam param, double durationMs);

        void onRecorderAbnormal(String path, RecorderParam param);

        void onRecorderPrepare(String path, RecorderParam param);

        void onRecorderSilent(int silentMs);

        void onRecorderSlice(String path, byte[] data, int length, int maxAmplitude, double durationMs, RecorderParam param);
    }

    private static final long SLICE_MS = 100;
    protected final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RecorderParam param = new RecorderParam(RecordParams.DEFAULT_SAMPLE_RATE, 0, 0);
    private OnQQRecorderListener listener;
    private MediaRecorder recorder;
    private String path;
    private long startTime;
    private boolean stopped = true;

    public QQRecorder(Context context) {
        this.context = context;
    }

    public void setRecorderParam(RecorderParam param) {
        this.param = param;
    }

    public void setRecorderListener(OnQQRecorderListener listener) {
        this.listener = listener;
    }

    public void start(String path) {
        this.path = path;
        MediaRecorder r = new MediaRecorder();
        try {
            r.setAudioSource(MediaRecorder.AudioSource.MIC);
            r.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            r.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            r.setAudioSamplingRate(param.sampleRate);
            r.setOutputFile(path);
            r.prepare();
            r.start();
        } catch (Exception e) {
            r.release();
            if (listener != null) listener.onRecorderError(path, param, String.valueOf(e));
            return;
        }
        recorder = r;
        stopped = false;
        startTime = System.currentTimeMillis();
        if (listener != null) listener.onRecorderStart(path, param);
        handler.postDelayed(slice, SLICE_MS);
    }

    private final Runnable slice = new Runnable() {
        public void run() {
            if (recorder == null) return;
            if (listener != null) {
                listener.onRecorderSlice(path, null, 0, getMaxAmplitude(), System.currentTimeMillis() - startTime, param);
            }
            if (recorder != null) handler.postDelayed(this, SLICE_MS);
        }
    };

    public void stop() {
        if (recorder == null) return;
        handler.removeCallbacks(slice);
        try {
            recorder.stop();
        } catch (RuntimeException ignored) {
        }
        recorder.release();
        recorder = null;
        stopped = true;
        if (listener != null) listener.onRecorderEnd(path, param, System.currentTimeMillis() - startTime);
    }

    public void release() {
        stop();
    }

    public boolean isRecording() {
        return recorder != null;
    }

    public boolean isStop() {
        return stopped;
    }

    public int getMaxAmplitude() {
        try {
            return recorder == null ? 0 : recorder.getMaxAmplitude();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The length of a recorded file in seconds, rounded. */
    public static int getFileDuration(String path) {
        return (int) ((getFileDurationMs(path) + 500) / 1000);
    }

    public static long getFileDurationMs(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return d == null ? 0 : Long.parseLong(d);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
