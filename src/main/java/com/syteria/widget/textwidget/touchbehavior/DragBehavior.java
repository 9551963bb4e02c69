/*
 * Turns single- and two-finger touch events into one drag position, reported to the owning
 * TouchAnalizer through onBehavior with a start, move or end phase. The position is the down point
 * plus movement accumulated from the tracked point, so switching which point is tracked does not
 * make it jump.
 */
package com.syteria.widget.textwidget.touchbehavior;

import android.view.MotionEvent;

/**
 * 拖拽的触摸
 */
public class DragBehavior extends TouchBehavior {
    public static final int DRAG_START = 0;
    public static final int DRAG_MOVE = 1;
    public static final int DRAG_END = 2;

    // 跟踪的触点：0 为第一个手指，1 为第二个手指，2 为两指中点
    private int dragPoint = -1;

    /**
     * Position of the tracked point at the previous event; each move adds the change since then to
     * deltaX and deltaY.
     */
    private float lastX;
    private float lastY;

    private float oriX;
    private float oriY;
    private float deltaX;
    private float deltaY;

    public DragBehavior(TouchAnalizer manager) {
        super(manager);
        behaviorType = 2;
    }

    @Override
    public int analizeTouchEvent(MotionEvent e) {
        int result = 0;

        switch (e.getAction()) {
            //第一个手指按下
            case MotionEvent.ACTION_DOWN:
                dragPoint = 0;
                lastX = oriX = e.getX();
                lastY = oriY = e.getY();
                deltaX = deltaY = 0;
                if(manager.onBehavior(2, oriX, oriY, DRAG_START)) {
                    result = 3;
                }
                break;

            //手指移动，进行拖拽
            case MotionEvent.ACTION_MOVE:
                // Example: down at (100,100), move to (110,100) reports (110,100); a second finger
                // at (200,100) sets lastX to the midpoint 155; both moving right by 5 gives
                // midpoint 160, delta 15, reported (115,100).
                if (dragPoint == 2) {
                    deltaX += (e.getX(1) + e.getX()) / 2 - lastX;
                    deltaY += (e.getY(1) + e.getY()) / 2 - lastY;
                    lastX = (e.getX(1) + e.getX()) / 2;
                    lastY = (e.getY(1) + e.getY()) / 2;
                } else if(dragPoint == 0) {
                    deltaX += e.getX() - lastX;
                    deltaY += e.getY() - lastY;
                    lastX = e.getX();
                    lastY = e.getY();
                } else if(dragPoint == 1) {
                    deltaX += e.getX() - lastX;
                    deltaY += e.getY() - lastY;
                    lastX = e.getX();
                    lastY = e.getY();
                }
                if(manager.onBehavior(2, oriX + deltaX, oriY + deltaY, DRAG_MOVE)) {
                    result = 3;
                }
                break;

            case MotionEvent.ACTION_UP:
                if(manager.onBehavior(2, oriX + deltaX, oriY + deltaY, DRAG_END)) {
                    result = 3;
                }
                deltaX = deltaY = 0;
                manager.pauseBehavior(2);
                break;

            // getAction() keeps the pointer index bits, so this is the first finger lifting; the
            // staying finger is still index 1 in this event.
            case MotionEvent.ACTION_POINTER_UP:
                dragPoint = 1;
                lastX = e.getX(1);
                lastY = e.getY(1);
                break;

            // The second finger lifting; tracking returns to the first finger.
            case MotionEvent.ACTION_POINTER_2_UP:
                dragPoint = 0;
                lastX = e.getX();
                lastY = e.getY();
                break;

            // Only lastX and lastY are re-based, so accumulated delta carries over into midpoint
            // tracking.
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_2_DOWN:
                dragPoint = 2;
                lastX = (e.getX(1) + e.getX()) / 2;
                lastY = (e.getY(1) + e.getY()) / 2;
                break;
        }
        return result;
    }
}
