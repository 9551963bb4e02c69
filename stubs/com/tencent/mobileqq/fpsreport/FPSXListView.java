// Stand-in for the host's list that reports its scrolling frame rate (com.tencent.mobileqq.fpsreport.FPSXListView):
// a plain list here, nothing is reported.
package com.tencent.mobileqq.fpsreport;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.widget.XListView;

public class FPSXListView extends XListView {
    public FPSXListView(Context context) {
        super(context);
    }

    public FPSXListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
