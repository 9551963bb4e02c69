/*
 * A RelativeLayout with only the standard constructors; it adds no behavior of its own.
 */
package com.syteria.widget.copyabletextview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The detail page's root layout, over which the copy menu of a pressed text floats.
 */
public class FloatMenuRelativeLayout extends RelativeLayout {
    public FloatMenuRelativeLayout(Context context) {
        super(context);
    }

    public FloatMenuRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
