/*
 * A GridView that measures itself at its full content height, so it shows every row instead of
 * scrolling inside a parent that scrolls.
 */
package com.ralrevel.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/** A grid as tall as all its rows, for one page of the draggable grid inside its list. */
public class MeasureGridView extends GridView {
    public MeasureGridView(Context context) {
        super(context);
    }

    public MeasureGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is AT_MOST with the largest size that the 30-bit size field of a
        // MeasureSpec holds, so GridView grows to fit all its rows.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
    }
}
