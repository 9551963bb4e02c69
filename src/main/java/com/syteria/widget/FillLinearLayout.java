/*
 * A LinearLayout that, once fill mode is switched on through setFillParent, turns the incoming
 * measure specs into AT_MOST caps before the normal LinearLayout measurement runs. When the parent
 * is a ListView that already has a height, the height cap is raised to at least that parent
 * height.
 */
package com.syteria.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.tencent.widget.ListView;

public class FillLinearLayout extends LinearLayout {
    /**
     * Off by default, so the layout measures exactly like a plain LinearLayout until
     * setFillParent(true) is called.
     */
    private boolean mFillParent = false;

    public FillLinearLayout(Context context) {
        super(context);
    }

    public FillLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The new specs use MeasureSpec.AT_MOST, so they cap the size at the given size rather
        // than fixing it.
        if (mFillParent) {
            ViewParent parent = getParent();
            // A null parent also fails the instanceof test, so only a ListView parent takes the
            // other branch.
            if (parent == null || !(parent instanceof ListView)) {
                int width = MeasureSpec.getSize(widthMeasureSpec);
                int height = MeasureSpec.getSize(heightMeasureSpec);
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
            } else {
                int width = MeasureSpec.getSize(widthMeasureSpec);
                int height = MeasureSpec.getSize(heightMeasureSpec);
                View parentView = (View) parent;
                // A parent height of 0, as before its first layout, leaves the given height
                // unchanged; for example, a spec height of 300 inside a ListView 800 tall gives an
                // AT_MOST cap of 800.
                if (parentView.getHeight() > 0) {
                    height = Math.max(height, parentView.getHeight());
                }
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setFillParent(boolean fillParent) {
        // Only a real change calls requestLayout, so repeated calls with the same value start no
        // new layout pass.
        if (this.mFillParent != fillParent) {
            this.mFillParent = fillParent;
            requestLayout();
        }
    }
}
