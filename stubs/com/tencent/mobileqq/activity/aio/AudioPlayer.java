// Stand-in for the host's voice message player (com.tencent.mobileqq.activity.aio.AudioPlayer):
// plays a voice file with MediaPlayer on the speaker or the earpiece, and tells its listener when
// it ends, fails or moves on.
package com.tencent.mobileqq.activity.aio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

public class AudioPlayer {
    public interface AudioPlayerListener {
        void onPlayFinished(AudioPlayer player);

        void onPlayError(AudioPlayer player, int errorCode);

        void onPlayProgress(AudioPlayer player, int position);

        void onStreamTypeChanged(AudioPlayer player, int streamType);

        void onVolumeChanged(AudioPlayer player, int volume);
    }

    private final Context context;
    private final AudioPlayerListener listener;
    private MediaPlayer player;
    private boolean speakerOn = true;
    private boolean headsetPlugged;
    private boolean bluetoothConnected;

    public AudioPlayer(Context context, AudioPlayerListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** True when the route changed. */
    public boolean setSpeakerOn(boolean on) {
        if (speakerOn == on) return false;
        speakerOn = on;
        if (listener != null) listener.onStreamTypeChanged(this, streamType());
        return true;
    }

    public void setHeadsetPlugged(boolean plugged) {
        headsetPlugged = plugged;
    }

    public void setBluetoothConnected(boolean connected) {
        bluetoothConnected = connected;
    }

    /** Music stream on the speaker (or a headset), voice call stream on the earpiece. */
    private int streamType() {
        return speakerOn || headsetPlugged || bluetoothConnected ? AudioManager.STREAM_MUSIC : AudioManager.STREAM_VOICE_CALL;
    }

    @SuppressWarnings("deprecation")
    public boolean play(String path) {
        stop();
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setAudioStreamType(streamType());
            mp.setDataSource(path);
            mp.setOnCompletionListener(p -> {
                release();
                if (listener != null) listener.onPlayFinished(this);
            });
            mp.setOnErrorListener((p, what, extra) -> {
                release();
                if (listener != null) listener.onPlayError(this, what);
                return true;
            });
            mp.prepare();
            mp.start();
        } catch (Exception e) {
            mp.release();
            return false;
        }
        player = mp;
        return true;
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void stop() {
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
            }
            release();
        }
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
