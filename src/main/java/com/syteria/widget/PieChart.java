/*
 * Draws a filled pie wedge that grows clockwise from the top as a fraction is set, stretched over
 * the view's full bounds.
 */
package com.syteria.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class PieChart extends View {
    private Paint paintFill;

    private float percent = 0f;

    private RectF oval;

    public PieChart(Context context) {
        super(context);
        init();
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init() {
        paintFill = new Paint();
        paintFill.setColor(0xff399aea);
        paintFill.setAntiAlias(true);
        oval = new RectF();
    }

    public void reset() {
        percent = 0f;
        invalidate();
    }

    /**
     * Values above 0.98 snap to 1, so a nearly complete value draws a full circle. Each change
     * triggers a redraw.
     */
    public void setPercent(float perc) {
        percent = perc;
        if (percent > 0.98d) {
            percent = 1f;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        oval.left = 0;
        oval.top = 0;
        oval.right = getWidth();
        oval.bottom = getHeight();
        // Starts at -90 degrees, the 12 o'clock point, and sweeps 360 times the fraction with the
        // center included. For example, 0.25 fills the top-right quarter.
        canvas.drawArc(oval, -90f, 360f * percent, true, paintFill);
        super.onDraw(canvas);
    }

}
