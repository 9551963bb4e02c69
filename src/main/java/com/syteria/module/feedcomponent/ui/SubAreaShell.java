/*
 * Connects a drawn SubArea to a card view and keeps shells in a shared pool of at most 64. obtain
 * takes a shell from the pool, or builds one, and attaches the area. The card then sets the
 * parent, position, padding and listeners, calls measure and draws through draw, and passes
 * touches to onTouchEvent. The area calls onAreaClicked or onLongClicked back on the shell, which
 * forwards them to the listeners. recycle clears every field and returns the shell to the pool, so
 * a shell must not be used after it is recycled.
 */
package com.syteria.module.feedcomponent.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.syteria.proxy.feedcomponent.text.TextCell;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Places one {@link SubArea} in a card view: its position (left, top) and padding in the view,
 * the view it draws in, and the listeners its clicks go to. Shells are pooled: {@link #obtain}
 * takes one for an area, {@link #recycle} gives it back.
 */
public class SubAreaShell {
    public interface OnAreaClickListener {
        void onAreaClicked(SubAreaShell shell, TextCell cell);
    }

    public interface OnAreaLongClickListener {
        void onLongClicked(SubAreaShell shell);
    }

    /**
     * Shells recycled beyond this many are not kept; they are left for the garbage collector.
     */
    private static final int POOL_SIZE = 64;
    private static final LinkedList<SubAreaShell> sPool = new LinkedList<SubAreaShell>();

    private SubArea mSubArea;
    private View mParent;
    private OnAreaClickListener mClickListener;
    private OnAreaLongClickListener mLongClickListener;
    private int mLeft;
    private int mTop;
    private int mPaddingLeft;
    private int mPaddingTop;
    private int mPaddingRight;
    private int mPaddingBottom;
    private int mMaxWidth = -1;
    private boolean mShellClick;
    private boolean mPressedInShell;

    /**
     * The pool lock is held only for the poll, so two threads may each build a new shell at once.
     * Attaching the area lets its invalidate calls reach this shell's parent.
     */
    public static SubAreaShell obtain(SubArea area) {
        SubAreaShell shell;
        synchronized (sPool) {
            shell = sPool.poll();
        }
        if (shell == null) {
            shell = new SubAreaShell();
        }
        shell.mSubArea = area;
        if (area != null) {
            area.attachShell(shell);
        }
        return shell;
    }

    /**
     * Resets every field to the state of a new shell (no max width is -1) before pooling it, so a
     * reused shell carries over no position, padding, listener or pressed state.
     */
    public static void recycle(SubAreaShell shell) {
        if (shell == null) {
            return;
        }
        // Detaches the area only if it still points at this shell; the area may since have been
        // placed in another shell, and clearing it then would cut that newer link.
        if (shell.mSubArea != null && shell.mSubArea.rShell != null && shell.mSubArea.rShell.get() == shell) {
            shell.mSubArea.attachShell(null);
        }
        shell.mSubArea = null;
        shell.mParent = null;
        shell.mClickListener = null;
        shell.mLongClickListener = null;
        shell.mLeft = shell.mTop = 0;
        shell.mPaddingLeft = shell.mPaddingTop = shell.mPaddingRight = shell.mPaddingBottom = 0;
        shell.mMaxWidth = -1;
        shell.mShellClick = false;
        shell.mPressedInShell = false;
        synchronized (sPool) {
            if (sPool.size() < POOL_SIZE) {
                sPool.add(shell);
            }
        }
    }

    /** Gives every shell of the list back to the pool and empties the list. */
    public static void clearAreaList(ArrayList<SubAreaShell> list) {
        if (list == null) {
            return;
        }
        // Each shell goes back to the pool before the list is emptied, so the caller must not keep
        // using any of them.
        for (SubAreaShell shell : list) {
            recycle(shell);
        }
        list.clear();
    }

    public SubArea getSubArea() {
        return mSubArea;
    }

    public int getType() {
        // -1 marks a shell that has no area.
        return mSubArea == null ? -1 : mSubArea.getType();
    }

    public Object getData() {
        return mSubArea == null ? null : mSubArea.getData();
    }

    public void setParent(View parent) {
        mParent = parent;
    }

    public View getParent() {
        return mParent;
    }

    public void setOnClickListener(OnAreaClickListener listener) {
        mClickListener = listener;
    }

    public void setOnLongClickListener(OnAreaLongClickListener listener) {
        mLongClickListener = listener;
    }

    /** A tap anywhere on the shell counts as a click on it, even where the area itself takes none. */
    public void enableShellClick() {
        mShellClick = true;
    }

    /** Called by the area when it is clicked; hands the click on to the shell's listener. */
    public void onAreaClicked(SubArea area, TextCell cell) {
        // The listener receives the shell, not the area; it reaches the area through getSubArea or
        // getData, and cell is null for clicks not on a text cell.
        if (mClickListener != null) {
            mClickListener.onAreaClicked(this, cell);
        }
    }

    public void onAreaLongClicked() {
        if (mLongClickListener != null) {
            mLongClickListener.onLongClicked(this);
        }
    }

    /** Called by the area on a long press; hands it on to the shell's long-click listener. */
    public void onLongClicked(SubArea area) {
        onAreaLongClicked();
    }

    /** The area lets go of this shell: its touch state is dropped. */
    public void reset() {
        mPressedInShell = false;
    }

    public void setLeft(int left) {
        mLeft = left;
    }

    public void setTop(int top) {
        mTop = top;
    }

    public int getLeft() {
        return mLeft;
    }

    public int getTop() {
        return mTop;
    }

    /**
     * Right and bottom use the padded size, so they are only meaningful after measure has run.
     */
    public int getRight() {
        return mLeft + getWidth();
    }

    public int getBottom() {
        return mTop + getHeight();
    }

    /**
     * Builds a new Rect on each call.
     */
    public Rect getRect() {
        return new Rect(mLeft, mTop, getRight(), getBottom());
    }

    public void setPaddingLeft(int padding) {
        mPaddingLeft = padding;
    }

    public void setPaddingTop(int padding) {
        mPaddingTop = padding;
    }

    public void setPaddingRight(int padding) {
        mPaddingRight = padding;
    }

    public void setPaddingBottom(int padding) {
        mPaddingBottom = padding;
    }

    public int getPaddingLeft() {
        return mPaddingLeft;
    }

    public int getPaddingTop() {
        return mPaddingTop;
    }

    public void setMaxWidth(int maxWidth) {
        mMaxWidth = maxWidth;
    }

    /**
     * Measures the area within the shell's max width (less its padding) when one is set, else
     * within the width asked for.
     */
    public void measure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mSubArea == null) {
            return;
        }
        // Without a max width the caller's spec passes through unchanged. With one, the area gets
        // AT_MOST of the width inside the padding: a max width of 600 with padding 20 and 20 gives
        // AT_MOST 560, and too much padding is clamped to 0.
        int width = widthMeasureSpec;
        if (mMaxWidth > 0) {
            width = View.MeasureSpec.makeMeasureSpec(Math.max(0, mMaxWidth - mPaddingLeft - mPaddingRight), View.MeasureSpec.AT_MOST);
        }
        mSubArea.measure(width, heightMeasureSpec);
    }

    public int getWidth() {
        // Padding counts only when there is an area, so an empty shell takes no room.
        return mSubArea == null ? 0 : mPaddingLeft + mSubArea.getWidth() + mPaddingRight;
    }

    public int getHeight() {
        return mSubArea == null ? 0 : mPaddingTop + mSubArea.getHeight() + mPaddingBottom;
    }

    /** Draws the area at the canvas origin, moved by the shell's padding. */
    public boolean draw(Canvas canvas, Paint paint) {
        if (mSubArea == null) {
            return false;
        }
        // save and restore keep the padding offset from leaking into whatever the card draws next.
        canvas.save();
        canvas.translate(mPaddingLeft, mPaddingTop);
        boolean drawn = mSubArea.draw(canvas, paint);
        canvas.restore();
        return drawn;
    }

    /** Draws the area; true when it still has to be drawn again (a picture not loaded yet). */
    public boolean drawE(Canvas canvas, Paint paint) {
        return !draw(canvas, paint);
    }

    /** Draws the area at ({@code x}, {@code y}) of the canvas, moved by the shell's padding. */
    public boolean draw(Canvas canvas, Paint paint, int x, int y) {
        // The position offset is applied first, then draw adds the padding, so the area lands at x
        // + left padding, y + top padding.
        canvas.save();
        canvas.translate(x, y);
        boolean drawn = draw(canvas, paint);
        canvas.restore();
        return drawn;
    }

    /** Takes a touch in the shell's coordinates; true when the area (or the shell) used it. */
    public boolean onTouchEvent(MotionEvent event) {
        if (mSubArea == null) {
            return false;
        }
        // Moves the caller's own event into the area's coordinates; the caller sees the shifted
        // location after this returns.
        event.offsetLocation(-mPaddingLeft, -mPaddingTop);
        boolean handled = mSubArea.onTouchEvent(event, this, false);
        // The shell's own click is tried only when the area did not use the event and
        // enableShellClick was called.
        if (!handled && mShellClick) {
            switch (event.getAction()) {
                // Claiming the down keeps the rest of the gesture coming to this shell.
                case MotionEvent.ACTION_DOWN:
                    mPressedInShell = true;
                    return true;
                case MotionEvent.ACTION_UP:
                    // An up with no earlier down on this shell falls through and returns the
                    // area's result.
                    if (mPressedInShell) {
                        mPressedInShell = false;
                        onAreaClicked(mSubArea, null);
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    mPressedInShell = false;
                    break;
                default:
                    // Moves and other actions keep the gesture claimed while a shell press is
                    // open.
                    return mPressedInShell;
            }
        }
        return handled;
    }

    /**
     * Clears the shell's press as well as the area's, so the next up is not taken as a click.
     */
    public void clearTouchingEvent() {
        mPressedInShell = false;
        if (mSubArea != null) {
            mSubArea.clearTouchingEvent();
        }
    }
}
