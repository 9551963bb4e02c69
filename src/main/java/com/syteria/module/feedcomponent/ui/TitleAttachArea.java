/*
 * Draws a fixed square icon of AreaManager.dp30 pixels and reports taps on it as clicks to the
 * shell, with the bound feed as its data. setFeedData must be called first, because it loads the
 * drawable the first time. The content description gives a screen reader a label for the icon.
 */
package com.syteria.module.feedcomponent.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.syteria.adapter.feedcomponent.FeedResources;
import com.syteria.module.feedcomponent.ui.common.AccessibleArea;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;

/**
 * The drop-down mark at the right of a card's title line (area 59): a tap opens the feed's "more"
 * menu.
 */
public class TitleAttachArea extends SubArea implements AccessibleArea {
    static final int SIZE = AreaManager.dp30;

    Drawable mDrawable;
    BusinessFeedData mFeedData;
    boolean mPressed;

    public TitleAttachArea() {
        mType = 59;
    }

    /**
     * The drawable is loaded only once, on the first call, and then reused for later feeds;
     * isForward is not read.
     */
    public void setFeedData(BusinessFeedData feedData, boolean isForward) {
        mFeedData = feedData;
        if (mDrawable == null) {
            mDrawable = FeedResources.getDrawable(FeedResources.DrawableID.ICON_RIGHT_ARROW);
        }
    }

    public CharSequence getContentDescription() {
        return "更多";
    }

    @Override
    public Object getData() {
        return mFeedData;
    }

    @Override
    public void measure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is fixed and both specs are ignored.
        mWidth = SIZE;
        mHeight = SIZE;
    }

    @Override
    public boolean draw(Canvas canvas, Paint paint) {
        // Until setFeedData has run there is nothing to draw, so this reports the area as not yet
        // drawn.
        if (mDrawable == null) {
            return false;
        }
        // The icon is drawn in the middle half of the square: if SIZE were 90, the inset would be
        // 22 and the bounds would run from 22 to 68.
        int inset = SIZE / 4;
        mDrawable.setBounds(inset, inset, SIZE - inset, SIZE - inset);
        mDrawable.draw(canvas);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event, SubAreaShell shell, boolean handled) {
        // Unlike TextButtonArea, a down counts wherever it lands, since there is no bounds check.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mPressed = true;
            return true;
        }
        // An up only clicks after a down seen here; moves keep the gesture while pressed, and a
        // cancel ends it.
        if (event.getAction() == MotionEvent.ACTION_UP && mPressed) {
            mPressed = false;
            if (shell != null) {
                shell.onAreaClicked(this, null);
            }
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            mPressed = false;
        }
        return mPressed;
    }

    @Override
    public void clearTouchingEvent() {
        mPressed = false;
    }
}
