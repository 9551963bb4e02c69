/*
 * Draws a fixed-width button: its background drawable fills the area and its text is centred on
 * it. Touches set mPressed, which draw reads to pick the pressed drawable, text and color when the
 * press look is enabled. A tap that starts and ends inside the button is reported as a click to
 * the shell. Setters change the look without redrawing; call ReboundDrawable or invalidate
 * afterwards.
 */
package com.syteria.module.feedcomponent.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.syteria.proxy.feedcomponent.util.FeedUIHelper;

/**
 * A drawn button of a card: a background drawable with its text centred; while pressed it shows
 * its pressed drawable, text and color (unless the press state is turned off); a tap is a click
 * on the area.
 */
public class TextButtonArea extends SubArea {
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Drawable mNormalDrawable;
    protected Drawable mPressDrawable;
    protected Drawable mDisableDrawable;
    protected String mNormalText;
    protected String mPressText;
    protected int mNormalColor;
    protected int mPressColor;
    protected int mBtnWidth;
    protected int mMinimumHeight;
    protected boolean mEnablePressState = true;
    protected boolean mPressed;

    public TextButtonArea(int type, float fontSize, int width, int minimumHeight, Drawable normalDrawable,
            String normalText, int normalColor) {
        // Gives no pressed drawable or text and the same color both ways, so a press looks just
        // like the normal state.
        this(type, fontSize, width, minimumHeight, normalDrawable, null, null, normalText, null, normalColor, normalColor);
    }

    public TextButtonArea(int type, float fontSize, int width, int minimumHeight, Drawable normalDrawable,
            Drawable pressDrawable, Drawable disableDrawable, String normalText, String pressText, int normalColor,
            int pressColor) {
        super(type);
        // fontSize is in dp and is converted to pixels once; the button draws with its own text
        // paint, never the one passed to draw.
        mTextPaint.setTextSize(FeedUIHelper.dpToPx(fontSize));
        mBtnWidth = width;
        mMinimumHeight = minimumHeight;
        mNormalDrawable = normalDrawable;
        mPressDrawable = pressDrawable;
        mDisableDrawable = disableDrawable;
        mNormalText = normalText;
        mPressText = pressText;
        mNormalColor = normalColor;
        mPressColor = pressColor;
    }

    public void setNormalText(String text) {
        mNormalText = text;
    }

    public String getNormalText() {
        return mNormalText;
    }

    public void setNormalTextColor(int color) {
        mNormalColor = color;
    }

    public void setBtnNormalDrawable(Drawable drawable) {
        mNormalDrawable = drawable;
    }

    public void setBtnWidth(int width) {
        mBtnWidth = width;
    }

    public void setEnablePressState(boolean enable) {
        mEnablePressState = enable;
    }

    /** Redraws the button in its current look (after its text, drawable or color changed). */
    public void ReboundDrawable() {
        invalidate();
    }

    @Override
    public void measure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetricsInt fm = mTextPaint.getFontMetricsInt();
        mWidth = mBtnWidth;
        mHeight = Math.max(mMinimumHeight, fm.descent - fm.ascent);
    }

    @Override
    public boolean draw(Canvas canvas, Paint paint) {
        // The press look needs both an active press and the press state left enabled.
        boolean pressedLook = mPressed && mEnablePressState;
        // Falls back to the normal drawable when there is no pressed one, so the shorter
        // constructor always draws its normal background.
        Drawable background = pressedLook && mPressDrawable != null ? mPressDrawable : mNormalDrawable;
        if (background != null) {
            background.setBounds(0, 0, mWidth, mHeight);
            background.draw(canvas);
        }
        // An empty pressed text also falls back to the normal text.
        String text = pressedLook && !TextUtils.isEmpty(mPressText) ? mPressText : mNormalText;
        if (!TextUtils.isEmpty(text)) {
            mTextPaint.setColor(pressedLook ? mPressColor : mNormalColor);
            Rect bounds = new Rect();
            mTextPaint.getTextBounds(text, 0, text.length(), bounds);
            Paint.FontMetricsInt fm = mTextPaint.getFontMetricsInt();
            float x = (mWidth - mTextPaint.measureText(text)) / 2;
            // Centres the line box vertically and turns its top into a baseline: height 60, ascent
            // -30 and descent 10 give (60 - 40) / 2 + 30 = 40.
            float y = (mHeight - (fm.descent - fm.ascent)) / 2f - fm.ascent;
            canvas.drawText(text, x, y, mTextPaint);
        }
        // Always reports the button as fully drawn, even when it has nothing to show.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event, SubAreaShell shell, boolean handled) {
        // The edges count as inside; the coordinates are already relative to the area because the
        // shell removed its padding.
        boolean inside = event.getX() >= 0 && event.getX() <= mWidth && event.getY() >= 0 && event.getY() <= mHeight;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A down outside the button neither presses it nor claims the gesture.
                mPressed = inside;
                invalidate();
                return inside;
            case MotionEvent.ACTION_MOVE:
                // Leaving the bounds cancels the press for good; moving back in does not restore
                // it.
                if (mPressed && !inside) {
                    mPressed = false;
                    invalidate();
                }
                return mPressed;
            case MotionEvent.ACTION_UP:
                // A click fires only if the press survived until the finger lifted.
                if (mPressed) {
                    mPressed = false;
                    invalidate();
                    if (shell != null) {
                        shell.onAreaClicked(this, null);
                    }
                    return true;
                }
                return false;
            default:
                // Cancel and every other action drop the press and release the gesture.
                clearTouchingEvent();
                return false;
        }
    }

    @Override
    public void clearTouchingEvent() {
        if (mPressed) {
            mPressed = false;
            invalidate();
        }
    }
}
