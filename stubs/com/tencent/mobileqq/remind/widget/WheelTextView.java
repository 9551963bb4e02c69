// Stand-in for the host's wheel item text (com.tencent.mobileqq.remind.widget.WheelTextView).
package com.tencent.mobileqq.remind.widget;

import android.content.Context;
import android.widget.TextView;

public class WheelTextView extends TextView {
    public WheelTextView(Context context) {
        super(context);
    }
}
