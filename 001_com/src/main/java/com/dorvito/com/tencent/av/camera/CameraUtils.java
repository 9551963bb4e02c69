package com.dorvito.com.tencent.av.camera;

import android.content.Context;

/**
 * The room's camera. The camera is a device: this stand-in captures nothing; it keeps the
 * state the room reads (the capture rotation).
 */
public class CameraUtils {
    private static CameraUtils instance;
    private int rotation;

    public static synchronized CameraUtils getInstance(Context context) {
        if (instance == null) {
            instance = new CameraUtils();
        }
        return instance;
    }

    /** True when the device has a camera the room can use. */
    public boolean isSupported() {
        return true;
    }

    /** The capture rotation in degrees. */
    public void setRotation(int rotation) {
        this.rotation = rotation;
    }
}
