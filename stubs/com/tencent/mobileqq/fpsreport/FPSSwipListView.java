// Stand-in for the host's swipe list that reports its scrolling frame rate (com.tencent.mobileqq.fpsreport.FPSSwipListView):
// a plain swipe list here, nothing is reported.
package com.tencent.mobileqq.fpsreport;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.widget.SwipListView;

public class FPSSwipListView extends SwipListView {
    public FPSSwipListView(Context context) {
        super(context);
    }

    public FPSSwipListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
