/*
 * Gives plain text and links the same color, so names and links don't stand out, and keeps the
 * left icon across a new text.
 */
package com.syteria.module.feedcomponent.ui;

import android.graphics.drawable.Drawable;

/**
 * A text area in one color of its own, with an optional icon on its left.
 */
public class ColorFeedTextAreaEx extends FeedTextAreaEx {

    public ColorFeedTextAreaEx(int type) {
        super(type);
    }

    @Override
    public void setData(String text, int color) {
        setTextColor(color);
        setTextColorLink(color);
        // The text type is always 0 here. The icon is set again so that an icon without bounds
        // gets them from the current font height.
        super.setData(text, 0);
        if (mLeftDrawable != null) {
            setLeftDrawable(mLeftDrawable);
        }
    }

    public void setData(String text, int color, Drawable drawable) {
        mLeftDrawable = drawable;
        setData(text, color);
    }
}
