// Stand-in for the host's round progress (com.tencent.mobileqq.widget.OvalProgress): an arc that
// grows with the played part.
package com.tencent.mobileqq.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class OvalProgress extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long current;
    private long total;

    public OvalProgress(Context context) {
        super(context);
        init();
    }

    public OvalProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f);
        paint.setColor(0xff12b7f5);
    }

    public void setProgressParams(long current, long total) {
        this.current = current;
        this.total = total;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (total <= 0) return;
        float sweep = 360f * Math.min(current, total) / total;
        canvas.drawArc(new RectF(2, 2, getWidth() - 2, getHeight() - 2), -90f, sweep, false, paint);
    }
}
