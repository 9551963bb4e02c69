/*
 * Static capability checks that each return true unconditionally. Every branch that callers guard
 * with one of them therefore takes the supported path.
 */
package com.dorvito.com.tencent.av.core;

/**
 * What the device's media engine supports. The engine is a device stand-in here: every device
 * that runs the room has multi-party and sharp video.
 */
public class VcSystemInfo {
    public static boolean isSupportMultiVideo() {
        return true;
    }

    public static boolean isSupportSharpVideo() {
        return true;
    }

    public static boolean isVideoSupported() {
        return true;
    }

    public static boolean isCameraAvailable() {
        return true;
    }

    public static boolean isOpenGlSupported() {
        return true;
    }
}
