/*
 * Adds the icon's width and gap to the measured text, and shifts the text right by that much both
 * when drawing and when hit-testing, so the layout always works in text coordinates. mData belongs
 * to callers; the area only hands it back.
 */
package com.syteria.module.feedcomponent.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.syteria.proxy.feedcomponent.FeedGlobalEnv;
import com.syteria.proxy.feedcomponent.util.FeedUIHelper;

/**
 * A text area with an optional icon left of its text and a value of its own (what a button area
 * stands for, read back by the click handler through {@link #getData()}).
 */
public class FeedTextAreaEx extends FeedTextArea {
    /** The gap between the icon and the text. */
    public static final int IMG_SPACE = FeedUIHelper.dpToPx(5);

    protected Drawable mLeftDrawable;
    protected int mImageSpace = IMG_SPACE;
    protected Object mData;

    public FeedTextAreaEx(int type) {
        super(type);
    }

    public void setData(Object data) {
        mData = data;
    }

    @Override
    public Object getData() {
        return mData;
    }

    public void setImageSpace(int space) {
        mImageSpace = space;
    }

    public void setLeftDrawable(int resId) {
        // Resource id 0 clears the icon instead of loading one.
        setLeftDrawable(resId == 0 ? null : FeedGlobalEnv.getContext().getResources().getDrawable(resId));
    }

    public void setLeftDrawable(Drawable drawable) {
        mLeftDrawable = drawable;
        if (mLeftDrawable != null && mLeftDrawable.getBounds().isEmpty()) {
            // An icon without bounds gets a square one font line high; bounds set beforehand are
            // kept. Set the text size first, since it decides that line height.
            int size = textLayout.getFontHeight(paint.getTextSize());
            mLeftDrawable.setBounds(0, 0, size, size);
        }
    }

    private int leftWidth() {
        // A 42px icon with a 15px gap gives 57; no icon gives 0.
        return mLeftDrawable == null ? 0 : mLeftDrawable.getBounds().right + mImageSpace;
    }

    @Override
    public void measure(int widthMeasureSpec, int heightMeasureSpec) {
        super.measure(widthMeasureSpec, heightMeasureSpec);
        if (mLeftDrawable != null) {
            mWidth += leftWidth();
            // The icon sits at the top left, so it only raises the height when it is taller than
            // the text.
            mHeight = Math.max(mHeight, mLeftDrawable.getBounds().bottom);
        }
    }

    @Override
    public boolean draw(Canvas canvas, Paint paint) {
        if (mLeftDrawable == null) {
            return super.draw(canvas, paint);
        }
        mLeftDrawable.draw(canvas);
        canvas.save();
        // Saved and restored, so the shift does not carry over to later areas drawn on the same
        // canvas.
        canvas.translate(leftWidth(), 0);
        boolean drawn = super.draw(canvas, paint);
        canvas.restore();
        return drawn;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event, SubAreaShell shell, boolean handled) {
        // A touch at x 100 with a 57px left part reaches the layout as x 43, matching where the
        // text was drawn.
        event.offsetLocation(-leftWidth(), 0);
        return super.onTouchEvent(event, shell, handled);
    }
}
