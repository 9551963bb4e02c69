/*
 * A process-wide, synchronized pool of at most eight FeedBitmaps. obtainBitmap hands out the first
 * pooled bitmap that is tall enough, or a new one, cleared to the given color. recyle takes a
 * bitmap back while the pool has room.
 */
package com.syteria.module.feedcomponent.ui;

import java.util.LinkedList;

/**
 * Hands out the bitmaps cards pre-draw their text on and takes them back. Pre-drawing is off
 * ({@link #OPEN_BITMAP}): cards draw their areas straight on their canvas.
 */
public class BitmapManager {
    public static final boolean OPEN_BITMAP = false;
    private static final int POOL_SIZE = 8;
    private static BitmapManager sInstance;

    private final LinkedList<FeedBitmap> mPool = new LinkedList<FeedBitmap>();

    public static synchronized BitmapManager getInstance() {
        if (sInstance == null) {
            sInstance = new BitmapManager();
        }
        return sInstance;
    }

    /** A cleared bitmap at least {@code height} high. */
    public FeedBitmap obtainBitmap(int height) {
        return obtainBitmap(height, 0);
    }

    /** A bitmap at least {@code height} high, filled with {@code color}. */
    public synchronized FeedBitmap obtainBitmap(int height, int color) {
        // A height of zero or less gets null, not a bitmap.
        if (height <= 0) {
            return null;
        }
        // This is first fit, not best fit: with pooled heights 300 then 150, a request for 120
        // gets the 300 one. The loop returns right after removing, so iteration never goes on over
        // the changed list.
        for (FeedBitmap bitmap : mPool) {
            if (bitmap.getHeight() >= height) {
                mPool.remove(bitmap);
                bitmap.clear(color);
                return bitmap;
            }
        }
        FeedBitmap bitmap = new FeedBitmap(height);
        bitmap.clear(color);
        return bitmap;
    }

    public synchronized void recyle(FeedBitmap bitmap) {
        // A ninth returned bitmap is dropped and left to the garbage collector.
        if (bitmap != null && mPool.size() < POOL_SIZE) {
            mPool.add(bitmap);
        }
    }
}
