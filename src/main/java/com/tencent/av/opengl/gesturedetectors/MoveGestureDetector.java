/*
 * Turns a touch stream into move callbacks. ACTION_DOWN asks the listener whether to begin. After
 * an accepted begin, each ACTION_MOVE stores the travel since the previous event and calls onMove,
 * and up or cancel ends the gesture. The getters read the deltas back during onMove; only the
 * first pointer's coordinates are used.
 */
package com.tencent.av.opengl.gesturedetectors;

import android.content.Context;
import android.view.MotionEvent;

/** Tells a one-finger move on the video surface: the focus point's travel since the last event. */
public class MoveGestureDetector {
    public interface OnMoveGestureListener {
        boolean onMoveBegin(MoveGestureDetector detector);

        boolean onMove(MoveGestureDetector detector);

        void onMoveEnd(MoveGestureDetector detector);
    }

    private final OnMoveGestureListener listener;
    private float lastX;
    private float lastY;
    private float deltaX;
    private float deltaY;
    private boolean moving;

    /**
     * The context is not kept.
     */
    public MoveGestureDetector(Context context, OnMoveGestureListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                deltaX = 0;
                deltaY = 0;
                // A false answer makes the detector ignore the moves and the end of this gesture.
                moving = listener.onMoveBegin(this);
                break;
            case MotionEvent.ACTION_MOVE:
                if (moving) {
                    // Travel is per event, not since the down: moving from x 100 to 104 and then
                    // to 110 gives deltas 4 and 6.
                    deltaX = event.getX() - lastX;
                    deltaY = event.getY() - lastY;
                    lastX = event.getX();
                    lastY = event.getY();
                    listener.onMove(this);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (moving) {
                    moving = false;
                    listener.onMoveEnd(this);
                }
                break;
            default:
                break;
        }
        // Always true, so the caller treats every event as consumed.
        return true;
    }

    public float getFocusDeltaX() {
        return deltaX;
    }

    public float getFocusDeltaY() {
        return deltaY;
    }
}
