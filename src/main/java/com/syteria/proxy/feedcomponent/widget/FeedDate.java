/*
 * A TextView for feed dates, built from code or from layout XML, whose SetSpanable call changes
 * nothing about the view.
 */
package com.syteria.proxy.feedcomponent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class FeedDate extends TextView {
    public FeedDate(Context context) {
        super(context);
    }

    public FeedDate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void SetSpanable(boolean spanable) {
    }
}
