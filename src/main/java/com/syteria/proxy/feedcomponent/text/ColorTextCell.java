/*
 * A text cell whose color ignores both the layout's text and link colors: textColor always returns
 * the color kept here, which setTextColor can change.
 */
package com.syteria.proxy.feedcomponent.text;

/**
 * Text in a color of its own.
 */
public class ColorTextCell extends TextCell {
    private int color;

    public ColorTextCell(String text, int color) {
        super(TYPE_COLOR_TEXT, text);
        this.color = color;
    }

    public void setTextColor(int color) {
        this.color = color;
    }

    @Override
    protected int textColor(int textColor, int linkColor) {
        return color;
    }
}
