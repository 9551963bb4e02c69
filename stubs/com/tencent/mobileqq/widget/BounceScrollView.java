// Stand-in for the host's scroll view that bounces at its ends (com.tencent.mobileqq.widget.BounceScrollView).
package com.tencent.mobileqq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class BounceScrollView extends ScrollView {
    public BounceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
