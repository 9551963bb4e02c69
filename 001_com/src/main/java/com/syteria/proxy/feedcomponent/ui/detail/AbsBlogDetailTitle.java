package com.syteria.proxy.feedcomponent.ui.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AbsBlogDetailTitle extends LinearLayout {
    private boolean needBackground;

    public AbsBlogDetailTitle(Context context) {
        super(context);
    }

    public AbsBlogDetailTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNeedBackground(boolean arg0) {
        this.needBackground = arg0;
    }
}
