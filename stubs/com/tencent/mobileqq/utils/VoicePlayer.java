// Stand-in for the host's voice player (com.tencent.mobileqq.utils.VoicePlayer): plays a voice file
// or a sound resource with MediaPlayer; state 1 ready, 2 playing, 3 paused, 4 done; its listener
// hears the progress, the end and errors.
package com.tencent.mobileqq.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

public class VoicePlayer {
    public interface VoicePlayerListener {
        void onProgress(String path, int current, int total);

        void onCompletion(String path, int current, int total);

        void onError(int errorCode, String path, int type);
    }

    public static final int STATE_READY = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_DONE = 4;

    private final String path;
    private final int rawResId;
    private final Handler handler;
    private Context context;
    private VoicePlayerListener listener;
    private MediaPlayer player;
    private int state = STATE_READY;

    public VoicePlayer(String path, Handler handler) {
        this.path = path;
        this.rawResId = 0;
        this.handler = handler != null ? handler : new Handler(Looper.getMainLooper());
    }

    public VoicePlayer(Context context, int rawResId) {
        this.path = null;
        this.rawResId = rawResId;
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper());
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /** Readies the player so that start plays at once. */
    public void prepare() {
        if (player != null) return;
        try {
            if (path != null) {
                player = new MediaPlayer();
                player.setDataSource(path);
                player.prepare();
            } else if (context != null) {
                player = MediaPlayer.create(context, rawResId);
            }
        } catch (Exception e) {
            fail(1);
        }
    }

    public void setListener(VoicePlayerListener listener) {
        this.listener = listener;
    }

    public void start() {
        prepare();
        if (player == null) return;
        player.setOnCompletionListener(mp -> {
            state = STATE_DONE;
            if (listener != null) listener.onCompletion(path, mp.getDuration(), mp.getDuration());
            release();
        });
        player.start();
        state = STATE_PLAYING;
        handler.post(progress);
    }

    private final Runnable progress = new Runnable() {
        public void run() {
            if (player == null || state != STATE_PLAYING) return;
            if (listener != null) listener.onProgress(path, player.getCurrentPosition(), player.getDuration());
            handler.postDelayed(this, 100);
        }
    };

    public void pause() {
        if (player != null && state == STATE_PLAYING) {
            player.pause();
            state = STATE_PAUSED;
        }
    }

    public void resume() {
        if (player != null && state == STATE_PAUSED) {
            player.start();
            state = STATE_PLAYING;
            handler.post(progress);
        }
    }

    public int getState() {
        return state;
    }

    public void release() {
        handler.removeCallbacks(progress);
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void fail(int code) {
        release();
        if (listener != null) listener.onError(code, path, 0);
    }
}
