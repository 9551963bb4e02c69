/*
 * Draws an overlay on the loaded image after the parent has drawn it: a half-transparent dark
 * cover with a centered "+N" while the more-count is above zero, otherwise an optional white play
 * triangle. Each setter stores its value and invalidates, so the next onDraw picks up the change.
 */
package com.syteria.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

/**
 * A search result's picture: a play mark over a video, or a dark mask with "+N" over the last
 * picture when N more are not shown.
 */
public class QzoneMaskImageView extends AsyncImageView {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mNeedShowPlayIcon;
    private int mMoreCount;

    public QzoneMaskImageView(Context context) {
        super(context);
    }

    public QzoneMaskImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNeedShowPlayIcon(boolean show) {
        mNeedShowPlayIcon = show;
        invalidate();
    }

    /** {@code count} pictures more than shown (0: none). */
    public void setHasMore(int count) {
        mMoreCount = count;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // The count wins: a view with both a count and the play flag shows only the count.
        if (mMoreCount > 0) {
            mPaint.setColor(0x80000000);
            canvas.drawRect(0, 0, width, height, mPaint);
            mPaint.setColor(0xFFFFFFFF);
            // Text size is a quarter of the shorter side, so a 200×160 view draws 40 px text.
            mPaint.setTextSize(Math.min(width, height) / 4f);
            mPaint.setTextAlign(Paint.Align.CENTER);
            // Text is horizontally centered by the CENTER align. The baseline drops a third of the
            // text size below the middle so the digits sit near the vertical center: 40 px text on
            // a 160 px view gives a baseline at about 93.3.
            canvas.drawText("+" + mMoreCount, width / 2f, height / 2f + mPaint.getTextSize() / 3f, mPaint);
        } else if (mNeedShowPlayIcon) {
            float size = Math.min(width, height) / 4f;
            Path play = new Path();
            // A right-pointing triangle inside a centered square whose side is a quarter of the
            // shorter side. The left edge runs from the top corner to the bottom corner, and the
            // tip sits at the right middle.
            play.moveTo(width / 2f - size / 2f, height / 2f - size / 2f);
            play.lineTo(width / 2f + size / 2f, height / 2f);
            play.lineTo(width / 2f - size / 2f, height / 2f + size / 2f);
            play.close();
            mPaint.setColor(0xDDFFFFFF);
            canvas.drawPath(play, mPaint);
        }
    }
}
