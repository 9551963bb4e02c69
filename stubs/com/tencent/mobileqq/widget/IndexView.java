// Stand-in for the host's letter index bar (com.tencent.mobileqq.widget.IndexView): a column of
// letters; touching one tells the listener which letter to scroll to.
package com.tencent.mobileqq.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class IndexView extends View {
    public interface OnIndexChangedListener {
        void scrollToIndexLetter(String letter);
    }

    private String[] index = new String[0];
    private OnIndexChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndexView(Context context) {
        this(context, null);
    }

    public IndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setIndex(String[] index) {
        this.index = index == null ? new String[0] : index;
        invalidate();
    }

    public void setOnIndexChangedListener(OnIndexChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (index.length == 0) return;
        float rowHeight = getHeight() / (float) index.length;
        paint.setTextSize(Math.min(rowHeight * 0.8f, getWidth() * 0.8f));
        for (int i = 0; i < index.length; i++) {
            canvas.drawText(index[i], getWidth() / 2f, rowHeight * (i + 0.8f), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (index.length == 0 || getHeight() == 0) return false;
        int i = (int) (event.getY() / (getHeight() / (float) index.length));
        if (i >= 0 && i < index.length && listener != null) {
            listener.scrollToIndexLetter(index[i]);
        }
        return true;
    }
}
