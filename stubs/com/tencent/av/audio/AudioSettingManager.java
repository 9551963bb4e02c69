// Stand-in for the host's audio route checks (com.tencent.av.audio.AudioSettingManager): asks AudioManager.
package com.tencent.av.audio;

import android.content.Context;
import android.media.AudioManager;

public class AudioSettingManager {
    @SuppressWarnings("deprecation")
    public static boolean isHeadsetPlugged(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return am != null && am.isWiredHeadsetOn();
    }
}
