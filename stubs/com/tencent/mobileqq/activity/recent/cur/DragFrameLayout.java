// Stand-in for the host's drag layer over the main window (com.tencent.mobileqq.activity.recent.cur.DragFrameLayout).
package com.tencent.mobileqq.activity.recent.cur;

import android.content.Context;
import android.widget.FrameLayout;

public class DragFrameLayout extends FrameLayout {
    public DragFrameLayout(Context context) {
        super(context);
    }
}
