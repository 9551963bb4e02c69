// Stand-in for the host's list with a pull-to-refresh header (com.tencent.widget.XListView).
package com.tencent.widget;

import android.content.Context;
import android.util.AttributeSet;

public class XListView extends ListView {
    public XListView(Context context) {
        super(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
