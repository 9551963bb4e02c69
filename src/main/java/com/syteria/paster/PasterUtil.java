/*
 * Only logs at preload time; no stickers are downloaded or cached, so calling preloadPaster ahead
 * of uploads has no other effect.
 */
package com.syteria.paster;

import com.syteria.util.QZLog;

/**
 * Stickers for photos: they come with the host's photo editor here, so nothing is fetched ahead of
 * an upload.
 */
public class PasterUtil {
    static final String TAG = "PasterUtil";

    public static void preloadPaster() {
        QZLog.d(TAG, 1, "preloadPaster: the photo editor brings its stickers");
    }
}
