// Stand-in for the host's audio helpers (com.tencent.mobileqq.utils.AudioHelper): asks AudioManager.
package com.tencent.mobileqq.utils;

import android.content.Context;
import android.media.AudioManager;

public class AudioHelper {
    public static boolean isBluetoothConnected(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return am != null && (am.isBluetoothA2dpOn() || am.isBluetoothScoOn());
    }
}
