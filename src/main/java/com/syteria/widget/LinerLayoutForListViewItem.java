/*
 * A LinearLayout subclass that adds nothing beyond the two standard constructors; its layout and
 * drawing are LinearLayout's own.
 */
package com.syteria.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The linear layout a list's item views are built on; a title bar reads the first one's top to
 * fade in as the list scrolls.
 */
public class LinerLayoutForListViewItem extends LinearLayout {
    public LinerLayoutForListViewItem(Context context) {
        super(context);
    }

    public LinerLayoutForListViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
