// Stand-in for the host's status-bar strip (com.tencent.widget.immersive.ImmersiveTitleBar2): a view as tall as the status bar, placed above a screen's title bar.
package com.tencent.widget.immersive;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ImmersiveTitleBar2 extends View {
    public ImmersiveTitleBar2(Context context) {
        super(context);
    }

    public ImmersiveTitleBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStatusBarColor(int color) {
        setBackgroundColor(color);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), ImmersiveUtils.getStatusBarHeight(getContext()));
    }
}
