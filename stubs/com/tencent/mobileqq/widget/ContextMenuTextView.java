// Stand-in for the host's text with a copy menu (com.tencent.mobileqq.widget.ContextMenuTextView): a TextView.
package com.tencent.mobileqq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ContextMenuTextView extends TextView {
    public ContextMenuTextView(Context context) {
        super(context);
    }

    public ContextMenuTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
