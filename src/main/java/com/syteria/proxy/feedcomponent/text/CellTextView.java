/*
 * A custom view that hands measuring, drawing and touch handling to a TextCellLayout. That layout
 * is built in the constructor with this view as the TextLayoutBase it calls back. Text comes in as
 * a plain string, as a single cell, or as rich text that TextCellParser splits into cells. Setters
 * that can change the size call requestLayout; those that only change color or gravity call
 * invalidate. The cell listener is kept both here and in the layout, and performCellClick and
 * performCellLongClick route the layout's reports to the copy kept here. A main-looper Handler
 * goes to the layout with each touch event.
 */
package com.syteria.proxy.feedcomponent.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * A view of rich text (names, links, colored words, emoticons) laid out and drawn by its
 * {@link TextCellLayout}; taps on a cell go to the cell listener.
 */
public class CellTextView extends View implements TextLayoutBase {
    /** What a long press on the text offers. */
    public interface OnTextOperater {
        void onCancle();

        void onCopy();
    }

    /**
     * Created once in the constructor and never replaced; nearly every setter below forwards to
     * it.
     */
    protected final TextCellLayout mTextLayout;
    /**
     * Bound to the main looper and passed to the layout with every touch event.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextCellLayout.OnCellClickListener onCellClickListener;
    /**
     * Set from the listener's onLongClick result in performCellLongClick, and writable by the
     * layout through setLongClickTrig.
     */
    private boolean longClickTrig;
    /**
     * Read by setRichText(CharSequence) and the four-argument setRichText. It is false by default,
     * so plain web addresses stay plain text there until setParseUrl(true). The two-argument
     * setRichText takes its own flag instead.
     */
    private boolean parseUrl;

    public CellTextView(Context context) {
        this(context, null);
    }

    public CellTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so the layout is always created exactly once, with
     * this view as its host.
     */
    public CellTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTextLayout = new TextCellLayout(this);
    }

    /**
     * Part of TextLayoutBase: the layout reaches the actual View through this.
     */
    public View getAttachedView() {
        return this;
    }

    public boolean isLongClickTrig() {
        return longClickTrig;
    }

    public void setLongClickTrig(boolean trig) {
        this.longClickTrig = trig;
    }

    /**
     * Called when a cell is tapped; does nothing while no listener is set.
     */
    public void performCellClick(TextCell cell) {
        if (onCellClickListener != null) {
            onCellClickListener.onClick(cell, this);
        }
    }

    /**
     * The listener's answer becomes longClickTrig. With no listener set, the flag keeps its
     * previous value.
     */
    public void performCellLongClick() {
        if (onCellClickListener != null) {
            longClickTrig = onCellClickListener.onLongClick(this, null);
        }
    }

    /**
     * The layout measures from the same specs, and the view adopts its width and height. onMeasure
     * must end with setMeasuredDimension.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mTextLayout.measure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(mTextLayout.getMeausredWidth(), mTextLayout.getMeausredHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super draws the background first; the cells are then drawn over it.
        super.onDraw(canvas);
        mTextLayout.draw(this, canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The layout sees the event first. View's default touch handling runs only when the layout
        // does not consume it.
        return mTextLayout.onTouchEvent(event, handler) || super.onTouchEvent(event);
    }

    public void setText(String text) {
        mTextLayout.setText(text);
        // requestLayout, because new text can change the measured size.
        requestLayout();
    }

    public void setText(TextCell cell) {
        mTextLayout.setText(cell);
        requestLayout();
    }

    public void setRichText(CharSequence text) {
        // A null text is passed on as null, which parseRichText turns into an empty list, clearing
        // the view. URL detection follows the parseUrl field.
        mTextLayout.setText(TextCellParser.parseRichText(text == null ? null : text.toString(), parseUrl));
        requestLayout();
    }

    /** Sets the rich text with the text, link and link-press colors; returns its cells. */
    public ArrayList<TextCell> setRichText(String text, int textColor, int linkColor, int linkBackgroundColor) {
        // Parsed with the view's parseUrl field. The list returned is the same one handed to the
        // layout.
        ArrayList<TextCell> cells = TextCellParser.parseRichText(text, parseUrl);
        mTextLayout.setTextColor(textColor);
        mTextLayout.setTextColorLink(linkColor);
        mTextLayout.setTextColorLinkBackground(linkBackgroundColor);
        mTextLayout.setText(cells);
        requestLayout();
        return cells;
    }

    /**
     * The flag applies to this call only; the view's parseUrl field is left unchanged.
     */
    public ArrayList<TextCell> setRichText(String text, boolean parseUrl) {
        ArrayList<TextCell> cells = TextCellParser.parseRichText(text, parseUrl);
        mTextLayout.setText(cells);
        requestLayout();
        return cells;
    }

    /**
     * Affects only later setRichText calls that use the field; text already set is not parsed
     * again.
     */
    public void setParseUrl(boolean parseUrl) {
        this.parseUrl = parseUrl;
    }

    /**
     * Only a redraw is asked for, since a color does not change the measured size.
     */
    public void setTextColor(int color) {
        mTextLayout.setTextColor(color);
        invalidate();
    }

    /** The links' color (its callers hand the color itself, as FeedResources.getColor gives it). */
    public void setUrlColorRes(int color) {
        mTextLayout.setTextColorLink(color);
        invalidate();
    }

    /** The links' color. */
    public void setTextColorLink(int color) {
        mTextLayout.setTextColorLink(color);
        invalidate();
    }

    /** The lines of the text as last measured. */
    public int getLineCount() {
        return mTextLayout.getLineCount();
    }

    /**
     * A new size changes line breaks and height, hence requestLayout.
     */
    public void setTextSize(float textSize) {
        mTextLayout.setTextSize(textSize);
        requestLayout();
    }

    public void setTextBold(boolean bold) {
        mTextLayout.setTextBold(bold);
        requestLayout();
    }

    /**
     * Only invalidate is called, so the measured size stays as it was.
     */
    public void setTextGravity(int gravity) {
        mTextLayout.setTextGravity(gravity);
        invalidate();
    }

    /**
     * The line limit changes the height, hence requestLayout.
     */
    public void setMaxLine(int maxLine) {
        mTextLayout.setMaxLine(maxLine);
        requestLayout();
    }

    public void setMaxWidth(int maxWidth) {
        mTextLayout.setMaxWidth(maxWidth);
        requestLayout();
    }

    public void setLineSpace(int lineSpace) {
        mTextLayout.setLineSpace(lineSpace);
        requestLayout();
    }

    /**
     * This setter and the ones below it up to setFont ask for neither relayout nor redraw; their
     * change shows on the next layout or draw pass.
     */
    public void setEllipsisStr(String ellipsis) {
        mTextLayout.setEllipsisStr(ellipsis);
    }

    public void setCellClickable(boolean clickable) {
        mTextLayout.setCellClickable(clickable);
    }

    public void setLongclickable(boolean longclickable) {
        mTextLayout.setLongclickable(longclickable);
    }

    public void setNinePatchBackground(int resId) {
        mTextLayout.setNinePatchBackground(resId);
    }

    public void setFont(int fontId, String path, int fontType) {
        mTextLayout.setFont(fontId, path, fontType);
    }

    /**
     * Stored here for performCellClick and performCellLongClick, and also handed to the layout.
     */
    public void setOnCellClickListener(TextCellLayout.OnCellClickListener listener) {
        this.onCellClickListener = listener;
        mTextLayout.setOnCellClickListener(listener);
    }

    public void setOnSideDrawableClickListener(TextCellLayout.OnSideDrawableClickListener listener) {
        mTextLayout.setOnSideDrawableClickListener(listener);
    }

    /**
     * The drawable goes to the layout under uniKey, and a relayout follows, as with text changes.
     */
    public void addRightDrawable(Drawable drawable, int uniKey) {
        mTextLayout.addRightDrawable(drawable, uniKey);
        requestLayout();
    }

    /**
     * Drops the side drawables added before and relays out.
     */
    public void resetSideDrawables() {
        mTextLayout.resetSideDrawables();
        requestLayout();
    }

    /**
     * No relayout is asked for here, so the new padding needs a later layout pass to show.
     */
    public void setDrawablePadding(int padding) {
        mTextLayout.setDrawablePadding(padding);
    }
}
