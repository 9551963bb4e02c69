/*
 * Until reloadDrawable finds a picture in EmoObjectPool, drawable is null and draw falls back to
 * TextCell's text drawing, showing the code. Width equals the paint's line height, so the emoticon
 * fills a square one line tall. It can't be broken and counts as a single unit in the width
 * queries.
 */
package com.syteria.proxy.feedcomponent.text;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * An emoticon in the text: its code is kept as text and it draws its picture, one line high.
 */
public class EmoCell extends TextCell {
    /**
     * Set by EmoObjectPool; null means no picture yet.
     */
    public Drawable drawable;

    public EmoCell(String code) {
        super(TYPE_EMO, code);
    }

    @Override
    public boolean canBreak() {
        return false;
    }

    @Override
    public boolean isEmo() {
        return true;
    }

    /** Asks the emoticon pool for the picture again; the view redraws once it is there. */
    public void reloadDrawable(TextLayoutBase view) {
        EmoObjectPool.getInstance().refreshEmoDrawable(this, view);
    }

    @Override
    public float getWidth(Paint paint) {
        return getHeight(paint);
    }

    /**
     * The whole emoticon is one width entry. Only a query from start 0 with room for a value gets
     * it; any later start returns 0. For example, start 0 and count 5 fill widths[0] with the
     * height and return 1.
     */
    @Override
    public int getWidths(Paint paint, int start, int count, float[] widths) {
        if (start > 0 || count == 0 || widths.length == 0) {
            return 0;
        }
        widths[0] = getWidth(paint);
        return 1;
    }

    @Override
    public void draw(Canvas canvas, Paint paint, int cellHeight, Rect rect, int textColor, int linkColor, Bitmap cache) {
        if (drawable == null) {
            super.draw(canvas, paint, cellHeight, rect, textColor, linkColor, cache);
            return;
        }
        // Bottom-aligned with the line: with cellHeight 40 and size 30, the picture spans from
        // top+10 to top+40.
        int size = getHeight(paint);
        drawable.setBounds(rect.left, rect.top + cellHeight - size, rect.left + size, rect.top + cellHeight);
        drawable.draw(canvas);
    }
}
