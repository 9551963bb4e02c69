/*
 * The base of the parts a feed card draws itself: each area is measured into mWidth and mHeight,
 * then drawn at the canvas origin, then handed touches in its own coordinates. A SubAreaShell
 * places the area in a view and attaches itself through attachShell. The area keeps only a weak
 * link back to that shell, and it redraws or relays out by asking that shell's parent view.
 * Subclasses override measure and draw, and only the hooks they need; every other hook here
 * returns an empty default.
 */
package com.syteria.module.feedcomponent.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.syteria.adapter.feedcomponent.FeedEnv;

import java.lang.ref.WeakReference;

/**
 * A drawn part of a feed card (a name, a text, an icon, a picture grid): it measures itself and
 * draws on the card's canvas; a {@link SubAreaShell} places it in a view and hands it touches.
 */
public abstract class SubArea {
    /** The kind of area; clicks are told apart by it. */
    protected int mType;

    /**
     * Set by a subclass's measure; the shell adds its own padding around it in getWidth.
     */
    protected int mWidth;

    protected int mHeight;

    /** The shell that shows this area now, if any. */
    protected WeakReference<SubAreaShell> rShell;

    /**
     * Leaves mType at 0; subclasses using this constructor set mType themselves.
     */
    public SubArea() {
    }

    public SubArea(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public int getMarginTop() {
        return 0;
    }

    public Object getData() {
        return null;
    }

    public String getTag() {
        return null;
    }

    /** The widest the area may lay itself out (areas of text wrap within it). */
    public void setMaxWidth(int maxWidth) {
    }

    /**
     * Must fill mWidth and mHeight, because SubAreaShell reads them through getWidth and getHeight
     * to size and place the area.
     */
    public abstract void measure(int widthMeasureSpec, int heightMeasureSpec);

    /**
     * Draws from the canvas origin, which the shell has already moved past its padding;
     * SubAreaShell.drawE inverts the result, so false means the area must be drawn again.
     */
    public abstract boolean draw(Canvas canvas, Paint paint);

    /** Hands a touch (in the area's own coordinates) to the area; true when it used it. */
    public boolean onTouchEvent(MotionEvent event, SubAreaShell shell, boolean handled) {
        return false;
    }

    public void clearTouchingEvent() {
    }

    public void onRecycled() {
    }

    /** A loaded part (a picture) arrives on the main thread for the area keyed {@code uni}. */
    public void setAreaData(int uni, int index, AreaDataHolder holder) {
    }

    public void recyleAreaDataHolder(AreaDataHolder holder) {
    }

    /**
     * Called by SubAreaShell.obtain and recycle; null drops the link, and the weak reference keeps
     * the area from holding a pooled shell or its view.
     */
    void attachShell(SubAreaShell shell) {
        rShell = shell == null ? null : new WeakReference<SubAreaShell>(shell);
    }

    /**
     * Null when no shell is attached, the shell has been collected, or the shell has no parent
     * set; the four redraw helpers below then do nothing.
     */
    protected View getParentView() {
        SubAreaShell shell = rShell == null ? null : rShell.get();
        return shell == null ? null : shell.getParent();
    }

    /** The list stopped scrolling: an area may start what it plays (a GIF). */
    public void onGifStateIdle() {
    }

    boolean isListViewScrollIdle() {
        return FeedEnv.g().isListViewScrollIdle();
    }

    /**
     * Redraws the whole parent view, not only this area; like View.invalidate, it must run on the
     * main thread, whereas postInvalidate below may be called from any thread.
     */
    public void invalidate() {
        View parent = getParentView();
        if (parent != null) {
            parent.invalidate();
        }
    }

    public void postInvalidate() {
        View parent = getParentView();
        if (parent != null) {
            parent.postInvalidate();
        }
    }

    public void invalidateDelayed(int delay) {
        View parent = getParentView();
        if (parent != null) {
            parent.postInvalidateDelayed(delay);
        }
    }

    public void requestLayout() {
        View parent = getParentView();
        if (parent != null) {
            parent.requestLayout();
        }
    }
}
