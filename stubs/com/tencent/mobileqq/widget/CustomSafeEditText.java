// Stand-in for the host's password field (com.tencent.mobileqq.widget.CustomSafeEditText): a clearable
// edit field whose text is not offered for copying.
package com.tencent.mobileqq.widget;

import android.content.Context;
import android.util.AttributeSet;

public class CustomSafeEditText extends ClearableEditText {
    public CustomSafeEditText(Context context) {
        super(context);
    }

    public CustomSafeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLongClickable(false);
    }
}
