/*
 * Pairs a screen-wide ARGB_8888 bitmap with a canvas drawing on it. Only this package can create
 * one, through BitmapManager, which calls clear before handing it out.
 */
package com.syteria.module.feedcomponent.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * A bitmap a card pre-draws a text area on (one line of cards wide), with its canvas.
 */
public class FeedBitmap {
    public static final int BITMAP_WIDTH = AreaManager.SCREEN_WIDTH;

    /** How far down the bitmap is drawn on. */
    public int heightOffset;
    /** Whether a card holds the bitmap. */
    public boolean isUsed;
    private final Bitmap mBitmap;
    private final Canvas mCanvas;

    FeedBitmap(int height) {
        // Four bytes per pixel: on a 1080-wide screen, a 200-high bitmap takes 864,000 bytes.
        mBitmap = Bitmap.createBitmap(BITMAP_WIDTH, height, Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mBitmap);
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public Canvas getCanvas() {
        return mCanvas;
    }

    public int getHeight() {
        return mBitmap.getHeight();
    }

    void clear(int color) {
        // Also resets the offset and the in-use mark, so a reused bitmap starts empty.
        mBitmap.eraseColor(color);
        heightOffset = 0;
        isUsed = false;
    }
}
