package com.syteria.proxy.feedcomponent.ui.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AbsDetailWidgetView extends LinearLayout {
    public AbsDetailWidgetView(Context context) {
        super(context);
    }

    public AbsDetailWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
