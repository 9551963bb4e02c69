/*
 * Draws a shared badge image with a year written over it, as one sub-area of a feed item. The year
 * is set through initData; before that, draw shows only the image.
 */
package com.syteria.module.feedcomponent.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.syteria.adapter.feedcomponent.FeedResources;
import com.syteria.proxy.feedcomponent.FeedGlobalEnv;
import com.syteria.proxy.feedcomponent.util.FeedUIHelper;

public class TodayInHistoryArea extends SubArea {
    static final Drawable TODAY_IN_HISTORY_DRAWBLE = FeedResources.getDrawable(FeedResources.DrawableID.ICON_FEED_TODAY_IN_HISTORY);
    static int TEXT_COLOR;
    final int TEXT_LEFT = FeedUIHelper.dpToPx(3.0f);
    static final float TEXT_SIZE = FeedGlobalEnv.g().getSpValue(12.0f);
    static final int TEXT_TOP = FeedUIHelper.dpToPx(14.0f);
    Paint mPaint;
    String mHistoryYear;

    static {
        TEXT_COLOR = -1554875;
        // Bounds are set once on the shared drawable, so every instance draws it at the canvas
        // origin, 88 by 18 dp.
        TODAY_IN_HISTORY_DRAWBLE.setBounds(0, 0, FeedUIHelper.dpToPx(88.0f),
                FeedUIHelper.dpToPx(18.0f));
    }

    public TodayInHistoryArea() {
        mType = 29;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(TEXT_COLOR);
        mPaint.setTextSize(TEXT_SIZE);
    }

    /**
     * Stored as decimal text, so 1969 becomes "1969" and draw needs no formatting.
     */
    public void initData(int historyYear) {
        mHistoryYear = String.valueOf(historyYear);
    }

    @Override
    public void measure(int specWidth, int maxWidth) {

    }

    @Override
    public boolean draw(Canvas canvas, Paint paint) {
        TODAY_IN_HISTORY_DRAWBLE.draw(canvas);
        if (mHistoryYear != null) {
            // Baseline sits 14 dp down and 3 dp in, drawn with this area's own paint, not the one
            // passed in.
            canvas.drawText(mHistoryYear, TEXT_LEFT, TEXT_TOP, mPaint);
        }
        return true;
    }

    @Override
    public int getHeight() {
        return TODAY_IN_HISTORY_DRAWBLE.getIntrinsicHeight();
    }

    @Override
    public int getWidth() {
        return TODAY_IN_HISTORY_DRAWBLE.getIntrinsicWidth();
    }

    @Override
    public void clearTouchingEvent() {

    }
}
