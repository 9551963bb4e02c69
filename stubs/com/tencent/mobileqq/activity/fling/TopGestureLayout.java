// Stand-in for the host's screen-edge gesture layer (com.tencent.mobileqq.activity.fling.TopGestureLayout):
// a frame over the screen that reports a horizontal fling to its listener.
package com.tencent.mobileqq.activity.fling;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class TopGestureLayout extends FrameLayout {
    private OnGestureListener gestureListener;
    private boolean interceptTouch = true;
    private final GestureDetector detector;

    public TopGestureLayout(Context context) {
        super(context);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (gestureListener == null || e1 == null || Math.abs(velocityX) < Math.abs(velocityY)) return false;
                if (velocityX > 0) gestureListener.flingLToR();
                else gestureListener.flingRToL();
                return true;
            }
        });
    }

    public void setOnFlingGesture(OnGestureListener listener) {
        gestureListener = listener;
    }

    /** While false the layer lets touches through without looking for a fling. */
    public void setInterceptTouchFlag(boolean intercept) {
        interceptTouch = intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return interceptTouch && detector.onTouchEvent(event) || super.onInterceptTouchEvent(event);
    }

    public interface OnGestureListener {
        void flingLToR();

        void flingRToL();
    }

    public interface OnChangeMultiScreenListener {
        void onChangeMultiScreen(boolean multiScreen);
    }
}
