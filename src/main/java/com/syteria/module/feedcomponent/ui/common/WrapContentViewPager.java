/*
 * A CenterViewPager that sizes its height to its tallest child. onMeasure measures every child
 * first, then fixes its own height exactly to that value plus vertical padding.
 */
package com.syteria.module.feedcomponent.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class WrapContentViewPager extends CenterViewPager {
    int height;
    int mDefaultHeight;
    boolean mMeasured;

    public WrapContentViewPager(Context context) {
        super(context);
    }

    public WrapContentViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            // Mode 0 is UNSPECIFIED, so each child reports its natural height with no limit.
            childAt.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, 0));
            int measuredHeight = childAt.getMeasuredHeight();
            if (measuredHeight > this.height) {
                this.height = measuredHeight;
            }
        }
        // With no children or only zero-height ones, the height set through setDefaultHeight is
        // used.
        if (this.height <= 0) {
            this.height = this.mDefaultHeight;
        }
        // With children of 120 and 200 and padding 8 top and bottom, the final height is 216.
        this.height += getPaddingTop() + getPaddingBottom();
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(this.height, View.MeasureSpec.EXACTLY));
    }

    public void setDefaultHeight(int defaultHeight) {
        this.mDefaultHeight = defaultHeight;
    }

    /**
     * Returns the height from the last measure pass, padding included.
     */
    public int getTotalHeight() {
        return this.height;
    }
}
