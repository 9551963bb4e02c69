/*
 * Both methods ignore all their arguments and return 0 quarter turns, so callers apply no extra
 * device rotation in either orientation, on either camera, or for the remote or display side.
 */
package com.dorvito.com.tencent.av.config;

import android.content.Context;

/**
 * The per-device camera rotation the sharp config gives (in quarter turns). No device table is
 * loaded here, so every device takes no extra rotation.
 */
public class ConfigSystemImpl {
    public static int getLandscapeRotation(Context context, boolean frontCamera, boolean remote, byte reserved, boolean display) {
        return 0;
    }

    public static int getPortraitRotation(Context context, boolean frontCamera, boolean remote, byte reserved, boolean display) {
        return 0;
    }
}
