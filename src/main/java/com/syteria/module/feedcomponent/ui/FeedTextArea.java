/*
 * Wraps a TextCellLayout that parses, lays out, draws and hit-tests the text, and implements
 * TextLayoutBase so the layout can call back into the area. Touches go to the layout along with a
 * main-thread handler. The layout reports taps through performCellClick and the start of a press
 * through performCellLongClick, and both reach the area's SubAreaShell. The long click is a
 * delayed runnable on that handler. It is removed on release, cancel, a cell click or
 * clearTouchingEvent, so it fires only for a press still held after the long-press time.
 */
package com.syteria.module.feedcomponent.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.syteria.module.feedcomponent.ui.common.AccessibleArea;
import com.syteria.proxy.feedcomponent.FeedGlobalEnv;
import com.syteria.proxy.feedcomponent.text.TextCell;
import com.syteria.proxy.feedcomponent.text.TextCellLayout;
import com.syteria.proxy.feedcomponent.text.TextCellParser;
import com.syteria.proxy.feedcomponent.text.TextLayoutBase;

import java.util.ArrayList;

/**
 * A rich-text area of a card (names, links, emoticons), laid out and drawn by a
 * {@link TextCellLayout}; a tap on a cell is a click on the area with that cell.
 */
public class FeedTextArea extends SubArea implements TextLayoutBase, AccessibleArea {
    /**
     * One handler serves all areas. Each area posts and removes only its own mLongPress, so areas
     * never cancel each other's timers.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    protected Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected TextCellLayout textLayout;
    protected int textColor = AreaManager.contentColor;
    protected int textColorLink = AreaManager.linkColor;
    protected ArrayList<TextCell> mCells;
    protected int mTextType;
    private boolean pressed;
    private boolean longClickTrig;
    /**
     * Fires only if the layout still marks the area pressed and the shell is still there.
     * longClickTrig then tells the layout that the press became a long click.
     */
    private final Runnable mLongPress = new Runnable() {
        public void run() {
            SubAreaShell shell = rShell == null ? null : rShell.get();
            if (pressed && shell != null) {
                longClickTrig = true;
                shell.onAreaLongClicked();
            }
        }
    };

    public FeedTextArea(int type) {
        super(type);
        // The layout shares this paint, so setTextSize reaches both.
        textLayout = new TextCellLayout(this, paint);
        textLayout.setTextColor(textColor);
        textLayout.setTextColorLink(textColorLink);
    }

    public void setText(String text) {
        textLayout.setText(text);
    }

    /** Sets the feed's rich text ("{uin:..,nick:..}", links, emoticons); {@code textType} is kept. */
    public void setData(String text, int textType) {
        mTextType = textType;
        // Parsing turns the raw feed string into cells before layout; setText(ArrayList) also
        // keeps them in mCells for getCells.
        setText(TextCellParser.parseRichText(text, false));
    }

    public void setRichText(String text, int textType) {
        setData(text, textType);
    }

    /** Lays the text out again once a net emoticon's picture has arrived. */
    public void updateNetEmoji() {
        // Forces a new layout even though the text itself did not change.
        textLayout.forceRequestLayout();
    }

    public int preMeasuewLine(int width) {
        return textLayout.preMeasuewLine(width);
    }

    public Paint getPaint() {
        return paint;
    }

    public void setLineSpace(int lineSpace) {
        textLayout.setLineSpace(lineSpace);
    }

    public void setTextGravity(int gravity) {
        textLayout.setTextGravity(gravity);
    }

    public void setText(ArrayList<TextCell> cells) {
        mCells = cells;
        textLayout.setText(cells);
    }

    public ArrayList<TextCell> getCells() {
        return mCells;
    }

    public void setTextSize(float size) {
        paint.setTextSize(size);
        textLayout.setTextSize(size);
    }

    public void setTextSizeInSp(float sp) {
        // Scales sp by the display's scaled density: 14sp at density 3 gives a 42px text size.
        setTextSize(sp * FeedGlobalEnv.getContext().getResources().getDisplayMetrics().scaledDensity);
    }

    public void setRichText(String text) {
        setData(text, 0);
    }

    public int getMeasuredWidth() {
        return textLayout.getMeausredWidth();
    }

    public int getMeasuredHeight() {
        return textLayout.getMeausredHeight();
    }

    public void setTextColor(int color) {
        textColor = color;
        textLayout.setTextColor(color);
    }

    public void setTextColorLink(int color) {
        textColorLink = color;
        textLayout.setTextColorLink(color);
    }

    public void setTextBold(boolean bold) {
        textLayout.setTextBold(bold);
    }

    public void setMaxLine(int maxLine) {
        textLayout.setMaxLine(maxLine);
    }

    public void setMaxWidth(int maxWidth) {
        textLayout.setMaxWidth(maxWidth);
    }

    public void setClickable(boolean clickable) {
        textLayout.setClickable(clickable);
    }

    public void setCellClickable(boolean clickable) {
        textLayout.setCellClickable(clickable);
    }

    public void setEllipsisStr(String ellipsis) {
        textLayout.setEllipsisStr(ellipsis);
    }

    public int getLineCount() {
        return textLayout.getLineCount();
    }

    public String getText() {
        return textLayout.getText();
    }

    public CharSequence getContentDescription() {
        return textLayout.getDisplayedText();
    }

    @Override
    public void measure(int widthMeasureSpec, int heightMeasureSpec) {
        textLayout.measure(widthMeasureSpec, heightMeasureSpec);
        // The area's size is the laid-out text size, so it is valid only after measure.
        mWidth = textLayout.getMeausredWidth();
        mHeight = textLayout.getMeausredHeight();
    }

    @Override
    public boolean draw(Canvas canvas, Paint paint) {
        return textLayout.draw(this, canvas);
    }

    /**
     * A tap on a link or name cell is a click with that cell; a tap elsewhere on the area is a
     * click on the area (no cell); a press held for the long-press time is a long click.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event, SubAreaShell shell, boolean handled) {
        // The layout gets the handler for its own timed touch work and decides whether the event
        // was used.
        boolean used = textLayout.onTouchEvent(event, sHandler);
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Release or cancel ends the press, so a pending long click must not fire.
            sHandler.removeCallbacks(mLongPress);
        }
        return used;
    }

    @Override
    public void clearTouchingEvent() {
        // Also clears the layout's touched cell, so the next event starts fresh.
        sHandler.removeCallbacks(mLongPress);
        textLayout.clearTouchTarget();
    }

    // The layout's view: the card view that shows this area.

    public View getAttachedView() {
        return getParentView();
    }

    public boolean isPressed() {
        return pressed;
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    public boolean isLongClickTrig() {
        return longClickTrig;
    }

    public void setLongClickTrig(boolean trig) {
        longClickTrig = trig;
    }

    public void performCellClick(TextCell cell) {
        // A click cancels the pending long click first, so one press yields either a click or a
        // long click, not both.
        sHandler.removeCallbacks(mLongPress);
        SubAreaShell shell = rShell == null ? null : rShell.get();
        if (shell != null) {
            shell.onAreaClicked(this, cell);
        }
    }

    /** The press began: a long click follows if it is still held after the long-press time. */
    public void performCellLongClick() {
        sHandler.removeCallbacks(mLongPress);
        // Restarts the timer on each press. With a 500 ms long-press time, releasing at 300 ms
        // removes the runnable before it runs.
        sHandler.postDelayed(mLongPress, ViewConfiguration.getLongPressTimeout());
    }
}
