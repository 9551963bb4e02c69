/*
 * A TextView that adds nothing: both constructors pass straight to TextView's.
 */
package com.syteria.proxy.feedcomponent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class SafeTextView extends TextView {
    public SafeTextView(Context context) {
        super(context);
    }

    public SafeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
