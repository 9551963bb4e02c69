// Stand-in for the host's sound helpers (com.tencent.mobileqq.utils.AudioUtil): plays a raw sound with MediaPlayer, reads the ringer mode.
package com.tencent.mobileqq.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import mqq.app.MobileQQ;

public class AudioUtil {
    private static MediaPlayer player;

    public static synchronized boolean playSound(int resId, boolean loop) {
        stopSound();
        if (MobileQQ.sMobileQQ == null) {
            return false;
        }
        try {
            player = MediaPlayer.create(MobileQQ.sMobileQQ, resId);
        } catch (Exception e) {
            player = null;
        }
        if (player == null) {
            return false;
        }
        player.setLooping(loop);
        player.start();
        return true;
    }

    public static synchronized void stopSound() {
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
            }
            player.release();
            player = null;
        }
    }

    public static int getRingerMode() {
        if (MobileQQ.sMobileQQ == null) {
            return AudioManager.RINGER_MODE_NORMAL;
        }
        AudioManager am = (AudioManager) MobileQQ.sMobileQQ.getSystemService(Context.AUDIO_SERVICE);
        return am == null ? AudioManager.RINGER_MODE_NORMAL : am.getRingerMode();
    }

    // Asks for (true) or gives back (false) the audio focus, so that other players pause while recording.
    public static void Q(Context context, boolean request) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (am == null) {
            return;
        }
        if (request) {
            am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        } else {
            am.abandonAudioFocus(null);
        }
    }
}
