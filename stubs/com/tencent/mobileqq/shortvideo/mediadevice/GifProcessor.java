// Stand-in for the host's video-to-GIF converter (com.tencent.mobileqq.shortvideo.mediadevice.GifProcessor):
// its native encoder is not here, so every conversion fails with CODE_NO_ENCODER.
package com.tencent.mobileqq.shortvideo.mediadevice;

public class GifProcessor {
    public static final int CODE_NO_ENCODER = -1;

    /** Converts the video into a GIF at gifPath; 0 on success. */
    public static int d(String videoPath, int width, int height, long duration, String gifPath) {
        return CODE_NO_ENCODER;
    }
}
