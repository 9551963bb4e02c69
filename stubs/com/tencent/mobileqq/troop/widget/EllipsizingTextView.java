// Stand-in for the host's ellipsizing text view (com.tencent.mobileqq.troop.widget.EllipsizingTextView): a plain TextView.
package com.tencent.mobileqq.troop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class EllipsizingTextView extends TextView {
    public EllipsizingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
