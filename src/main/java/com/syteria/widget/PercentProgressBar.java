/*
 * A ProgressBar that draws a text string centered over the bar. Both progress setters refresh the
 * text through setText before delegating to the superclass. onDraw measures the text with mPaint
 * and draws it on top of the normal bar, and each constructor creates mRect and mPaint.
 */
package com.syteria.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class PercentProgressBar extends ProgressBar {
    private Rect mRect;
    Paint mPaint;
    String text;

    @Override
    public synchronized void setProgress(int progress) {
        // The text is stored before the superclass update so the next onDraw uses it.
        setText(progress);
        super.setProgress(progress);
    }

    @Override
    public synchronized void setSecondaryProgress(int secondaryProgress) {
        setText(secondaryProgress);
        super.setSecondaryProgress(secondaryProgress);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.mRect.setEmpty();
        // Centers the text bounds on the view. For example, width 200, height 40 and bounds left
        // 0, right 60, top -14, bottom 2 give centerX 30 and centerY -6, so x is 70 and the
        // baseline y is 26.
        this.mPaint.getTextBounds(this.text, 0, this.text.length(), this.mRect);
        canvas.drawText(this.text, (getWidth() / 2) - this.mRect.centerX(), (getHeight() / 2) - this.mRect.centerY(), this.mPaint);
    }

    public PercentProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mRect = new Rect();
        initText();
    }

    public PercentProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mRect = new Rect();
        initText();
    }

    public PercentProgressBar(Context context) {
        super(context);
        this.mRect = new Rect();
        initText();
    }

    private void initText() {
        this.mPaint = new Paint();
        this.mPaint.setColor(-16777216);
        // Paint.setTextSize takes pixels, so this size is not scaled for screen density.
        this.mPaint.setTextSize(18.0f);
    }

    private void setText(int progress) {
        this.text = "";
    }
}
