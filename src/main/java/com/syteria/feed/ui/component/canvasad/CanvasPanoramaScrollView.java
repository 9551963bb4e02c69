/*
 * Horizontal scroll view for panoramas, whose fling slows to 40 percent of the given velocity.
 */
package com.syteria.feed.ui.component.canvasad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class CanvasPanoramaScrollView extends HorizontalScrollView {

    public CanvasPanoramaScrollView(Context context) {
        super(context);
    }

    public CanvasPanoramaScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CanvasPanoramaScrollView(Context context, AttributeSet attrs, int pis) {
        super(context, attrs, pis);
    }

    @Override
    public void fling(int velocityX) {
        // Divides by 2.5, so 5000 px/s becomes 2000; the int cast truncates toward zero.
        super.fling((int) (velocityX / 2.5));
    }

}
