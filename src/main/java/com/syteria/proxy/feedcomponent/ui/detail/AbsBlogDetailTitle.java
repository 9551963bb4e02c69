/*
 * Base view for a blog's detail-page title: subclasses supply how the title text and its boldness
 * are shown, while the background choice is only stored here by setNeedBackground.
 */
package com.syteria.proxy.feedcomponent.ui.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The big title of a blog feed on its detail page.
 */
public abstract class AbsBlogDetailTitle extends LinearLayout {
    private boolean needBackground;

    public AbsBlogDetailTitle(Context context) {
        super(context);
    }

    public AbsBlogDetailTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNeedBackground(boolean needBackground) {
        this.needBackground = needBackground;
    }

    /** Shows the title (rich text); an empty one hides it. */
    public abstract void setTitle(String title);

    public abstract void setTextBold(boolean bold);
}
