/*
 * A fixed-size recommend badge that only gets a non-zero size once it is shown and measured.
 * setShow toggles the flag, measure copies the density-scaled size into mWidth and mHeight, and
 * draw stretches the label drawable over those bounds.
 */
package com.syteria.module.feedcomponent.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.syteria.adapter.feedcomponent.FeedResources;
import com.syteria.proxy.feedcomponent.FeedGlobalEnv;

/**
 * Recommend icon that takes up space only after setShow(true) followed by measure.
 */
public class RecommIconArea extends SubArea {
    /**
     * Density-scaled pixels, truncated toward zero; e.g. density 1.5 gives 49 by 24 and density 3
     * gives 99 by 48.
     */
    static final int RECOMM_ICON_WIDTH = (int) (FeedGlobalEnv.g().getDensity() * 33);
    static final int RECOMM_ICON_HEIGHT = (int) (FeedGlobalEnv.g().getDensity() * 16);
    int mWidth;
    int mHeight;
    boolean mShow;
    Drawable mRecomIcon;

    public RecommIconArea() {
        // Marks the area with type 45 for code that dispatches on getType.
        this.mType = 45;
        mRecomIcon = FeedResources.getDrawable(FeedResources.DrawableID.LABEL_FEED_GENERALIZE2);
    }

    @Override
    public int getHeight() {
        return mHeight;
    }

    @Override
    public int getWidth() {
        return mWidth;
    }

    @Override
    public void measure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mShow) {
            // The icon is wide and short, 33 by 16 dp. When hidden, the last size is kept.
            mWidth = RECOMM_ICON_WIDTH;
            mHeight = RECOMM_ICON_HEIGHT;
        }
    }

    @Override
    public boolean draw(Canvas canvas, Paint paint) {
        if (this.mRecomIcon != null) {
            // Bounds are reset on every draw from the measured size, so before any shown measure
            // the drawable is drawn with 0 by 0 bounds.
            this.mRecomIcon.setBounds(0, 0, mWidth, mHeight);
            this.mRecomIcon.draw(canvas);
        }
        return true;
    }

    /**
     * The badge keeps no touch state, so there is nothing to clear.
     */
    @Override
    public void clearTouchingEvent() {

    }

    public void setShow(boolean bool) {
        mShow = bool;
    }

    public boolean getIsShow() {
        return mShow;
    }

}
