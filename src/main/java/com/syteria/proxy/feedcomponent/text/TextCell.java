/*
 * Subclasses change behavior by overriding canBreak, clickable, isEmo, textColor, the width
 * methods or draw. The base cell is breakable, copyable and not clickable. rect holds the cell's
 * place in the view, and the offset draw reuses it. copy gives a clone with its own Rect, so
 * moving one cell's rect never moves the other's.
 */
package com.syteria.proxy.feedcomponent.text;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * One run of rich text laid out by {@link TextCellLayout}: its text and type, measured and drawn
 * with the layout's paint. Cells that can be tapped (names, links) draw in the link color.
 */
public class TextCell implements Cloneable {
    /**
     * Type codes; EmoCell uses TYPE_EMO and ColorTextCell uses TYPE_COLOR_TEXT.
     */
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_EMO = 1;
    public static final int TYPE_URL = 2;
    public static final int TYPE_USER = 3;
    public static final int TYPE_COLOR_TEXT = 4;

    public String text;
    public int type;
    public Rect rect = new Rect();
    public boolean isDrawableLoaded;
    public boolean isPresseding;
    public int linebreakSeq;
    /**
     * No setter is shown for uin or url. getUin and getUrl read them, giving 0 and null until they
     * are set.
     */
    protected long uin;
    protected String url;
    public String post;
    private boolean canCopy = true;

    public TextCell() {
    }

    public TextCell(int type) {
        this.type = type;
    }

    public TextCell(int type, String text) {
        this.type = type;
        this.text = text;
    }

    public boolean canBreak() {
        return true;
    }

    public boolean canCopy() {
        return canCopy;
    }

    public void setCanCopy(boolean canCopy) {
        this.canCopy = canCopy;
    }

    public boolean clickable() {
        return false;
    }

    public boolean isEmo() {
        return false;
    }

    public TextCell copy() {
        try {
            // clone is shallow and would share rect, so the copy gets its own Rect. TextCell
            // implements Cloneable, so the AssertionError branch is never reached.
            TextCell copy = (TextCell) clone();
            copy.rect = new Rect(rect);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /** The color the cell's text draws in. */
    protected int textColor(int textColor, int linkColor) {
        return clickable() ? linkColor : textColor;
    }

    /** Draws the text on the baseline of a line {@code cellHeight} high starting at {@code rect}. */
    public void draw(Canvas canvas, Paint paint, int cellHeight, Rect rect, int textColor, int linkColor, Bitmap cache) {
        // A null text draws nothing.
        if (text == null) {
            return;
        }
        // The paint is shared, so its color is saved here and restored after drawing.
        int color = paint.getColor();
        paint.setColor(textColor(textColor, linkColor));
        // The baseline sits descent above the line's bottom: with top 100, cellHeight 40 and
        // descent 8, the text is drawn at y 132.
        canvas.drawText(text, rect.left, rect.top + cellHeight - paint.descent(), paint);
        paint.setColor(color);
    }

    /** Draws the text in the cell's own {@link #rect}, moved right by {@code offset}. */
    public void draw(Canvas canvas, Paint paint, int cellHeight, int textColor, int linkColor, int offset) {
        // Works on a copy, so the cell's own rect is never moved.
        Rect at = new Rect(rect);
        at.offset(offset, 0);
        draw(canvas, paint, cellHeight, at, textColor, linkColor, null);
    }

    public int getHeight(Paint paint) {
        // Rounded up so a line is never shorter than the font: 37.2 becomes 38.
        return (int) Math.ceil(paint.descent() - paint.ascent());
    }

    public float getWidth(Paint paint) {
        return text == null ? 0 : paint.measureText(text);
    }

    /** Fills {@code widths} with the widths of {@code count} chars from {@code start}; returns how many. */
    public int getWidths(Paint paint, int start, int count, float[] widths) {
        // A null text or a start past the end gives 0. The end is clamped to both the text and the
        // array. For example, with "hello", start 3, count 10 and an array of 4, end is min(5, 7)
        // = 5, so two widths are filled.
        if (text == null || start >= text.length()) {
            return 0;
        }
        int end = Math.min(text.length(), start + Math.min(count, widths.length));
        return paint.getTextWidths(text, start, end, widths);
    }

    public int getLength() {
        return text == null ? 0 : text.length();
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }

    public long getUin() {
        return uin;
    }

    public String getUrl() {
        return url;
    }

    public String getPost() {
        return post;
    }
}
