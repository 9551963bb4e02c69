/*
 * Holds the speaker-or-earpiece state for a room. init reads the speakerphone flag from
 * AudioManager once and passes it to the listener. isSpeakerOn then returns that snapshot, which
 * later route changes do not refresh, so callers such as the proximity check see the value from
 * the last init.
 */
package com.dorvito.com.tencent.av.utils;

import android.content.Context;
import android.media.AudioManager;

import com.dorvito.com.tencent.av.VideoController;

/**
 * The room's audio route (speaker or earpiece) over the system's audio manager. The media
 * engine's audio device is a stand-in here: the route is only read and kept.
 */
public class TraeHelper {
    /** Hears the audio route. */
    public interface TraeListener {
        void onAudioRouteChanged(boolean speakerOn);
    }

    private final Context context;
    private final VideoController videoController;
    private final TraeListener listener;
    private int moduleState;
    private boolean speakerOn;

    public TraeHelper(Context context, VideoController videoController, TraeListener listener) {
        this.context = context;
        this.videoController = videoController;
        this.listener = listener;
    }

    /** Reads the current route and tells the listener. */
    public void init() {
        AudioManager audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        // A missing AudioManager reads as earpiece, not speaker.
        this.speakerOn = audioManager != null && audioManager.isSpeakerphoneOn();
        // The listener hears the value on every init, even when it has not changed.
        if (this.listener != null) {
            this.listener.onAudioRouteChanged(this.speakerOn);
        }
    }

    public void setModuleState(int state) {
        this.moduleState = state;
    }

    public boolean isSpeakerOn() {
        return this.speakerOn;
    }
}
