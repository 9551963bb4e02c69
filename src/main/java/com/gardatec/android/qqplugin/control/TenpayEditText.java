/*
 * Adds no behaviour of its own: each constructor passes its arguments straight to
 * ClearableEditText, so the view can be built in code or inflated from layout XML, with or without
 * a default style.
 */
package com.gardatec.android.qqplugin.control;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pay screens' input field.
 */
public class TenpayEditText extends ClearableEditText {

    public TenpayEditText(Context context) {
        super(context);
    }

    public TenpayEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TenpayEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
