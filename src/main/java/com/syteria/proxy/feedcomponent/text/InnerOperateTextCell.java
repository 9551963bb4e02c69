/*
 * Unlike TextCell, this cell can't be broken across lines or copied, and its text and clickability
 * can change after creation. Its own colors are used only once setTextColor or setLinkColor has
 * been called; then a clickable cell takes the link color, otherwise the text color. A shadow goes
 * on the shared paint only while this cell draws, and only when its radius is above zero.
 */
package com.syteria.proxy.feedcomponent.text;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * The layout's own action text ("展开", "收起", "查看全文"), drawn with its own colors and shadow.
 */
public class InnerOperateTextCell extends TextCell {
    public boolean useDefaultFont;
    /**
     * Clickable by default, unlike the base TextCell.
     */
    private boolean clickable = true;
    private int textColor;
    private int linkColor;
    /**
     * Turns on when either color is set. The other color then stays 0, which is fully transparent,
     * until it is set too.
     */
    private boolean hasColors;
    private int shadowRadius;
    private int shadowX;
    private int shadowY;
    private int shadowColor;

    public InnerOperateTextCell(int type, String text) {
        super(type, text);
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setTextColor(int color) {
        this.textColor = color;
        this.hasColors = true;
    }

    public void setLinkColor(int color) {
        this.linkColor = color;
        this.hasColors = true;
    }

    public void setDefaultShadowLayer(int radius, int x, int y, int color) {
        this.shadowRadius = radius;
        this.shadowX = x;
        this.shadowY = y;
        this.shadowColor = color;
    }

    @Override
    public boolean canBreak() {
        return false;
    }

    @Override
    public boolean canCopy() {
        return false;
    }

    @Override
    public boolean clickable() {
        return clickable;
    }

    @Override
    protected int textColor(int textColor, int linkColor) {
        if (!hasColors) {
            return super.textColor(textColor, linkColor);
        }
        return clickable ? this.linkColor : this.textColor;
    }

    /**
     * The paint is shared with other cells, so the shadow is cleared right after this cell draws;
     * that clear also removes any shadow the paint carried before. A radius of 0 or below leaves
     * the paint alone.
     */
    @Override
    public void draw(Canvas canvas, Paint paint, int cellHeight, Rect rect, int textColor, int linkColor, Bitmap cache) {
        if (shadowRadius > 0) {
            paint.setShadowLayer(shadowRadius, shadowX, shadowY, shadowColor);
        }
        super.draw(canvas, paint, cellHeight, rect, textColor, linkColor, cache);
        if (shadowRadius > 0) {
            paint.clearShadowLayer();
        }
    }
}
