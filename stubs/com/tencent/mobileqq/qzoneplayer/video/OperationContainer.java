// Stand-in for the host video player's operation layer (com.tencent.mobileqq.qzoneplayer.video.OperationContainer): the layer over a video that holds its buttons, optionally of a fixed size.
package com.tencent.mobileqq.qzoneplayer.video;

import android.content.Context;
import android.widget.FrameLayout;

public class OperationContainer extends FrameLayout {
    private int mOverrideWidth;
    private int mOverrideHeight;
    private boolean mOverride;

    public OperationContainer(Context context) {
        super(context);
    }

    // Fixes the layer's size (when override is set) instead of following the video's.
    public void setContainerDimensionOverride(int width, int height, boolean override) {
        mOverrideWidth = width;
        mOverrideHeight = height;
        mOverride = override;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mOverride) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(mOverrideWidth, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mOverrideHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
