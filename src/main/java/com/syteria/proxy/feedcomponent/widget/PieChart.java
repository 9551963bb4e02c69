/*
 * Draws a filled wedge clockwise from the top of the view, sized by a fraction in percent;
 * setPercent and reset update it and trigger a redraw.
 */
package com.syteria.proxy.feedcomponent.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class PieChart extends View{


    Paint paintFill;
    RectF oval;
    float percent;

    public PieChart(Context context) {
        super(context);
        init();
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {

        paintFill = new Paint();
        paintFill.setColor(0xFF2A9AEC);
        paintFill.setAntiAlias(true);

        oval = new RectF();
    }

    public void reset() {
        percent = 0;
        invalidate();
    }

    /**
     * Values above 0.98 snap to 1, so an almost full chart shows as a whole disc; other values,
     * including negatives or values above 1, are kept as given.
     */
    public void setPercent(float percent) {
        this.percent = percent;
        if (this.percent > 0.98) {
            this.percent = 1;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        oval.left = 0;
        oval.top = 0;
        oval.right = getWidth();
        oval.bottom = getHeight();
        // Starting at -90 degrees puts the wedge's edge at twelve o'clock, and 0.25 sweeps 90
        // degrees to three o'clock; the oval spans the whole view, so a non-square view gives an
        // elliptical wedge.
        canvas.drawArc(oval, -90, percent * 360, true, paintFill);
        super.onDraw(canvas);
    }

}
