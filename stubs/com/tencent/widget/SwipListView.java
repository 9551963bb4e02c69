// Stand-in for the host's list with swipe menus (com.tencent.widget.SwipListView): rows built by a
// SwipRightMenuBuilder scroll left to show their menu when swiped, while dragging is enabled.
package com.tencent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SwipListView extends XListView {
    private boolean dragEnable;
    private RightIconMenuListener rightIconMenuListener;
    private SwipListListener swipListListener;
    private View shownRow;
    private float downX;
    private View touchedRow;

    public SwipListView(Context context) {
        super(context);
    }

    public SwipListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragEnable(boolean enable) {
        dragEnable = enable;
        if (!enable) hideCurShowingRightView();
    }

    public void setRightIconMenuListener(RightIconMenuListener listener) {
        rightIconMenuListener = listener;
    }

    public void setSwipListListener(SwipListListener listener) {
        swipListListener = listener;
    }

    public void setContentBackground(int resId) {
        setBackgroundResource(resId);
    }

    public void setNeedCheckSpringback(boolean need) {
    }

    public void hideCurShowingRightView() {
        if (shownRow == null) return;
        View row = shownRow;
        shownRow = null;
        row.scrollTo(0, 0);
        if (rightIconMenuListener != null) rightIconMenuListener.onRightIconMenuHide(row);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragEnable) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = event.getX();
                int position = pointToPosition((int) event.getX(), (int) event.getY());
                touchedRow = position < 0 ? null : getChildAt(position - getFirstVisiblePosition());
            } else if (event.getActionMasked() == MotionEvent.ACTION_UP && touchedRow != null) {
                float dx = event.getX() - downX;
                int slop = getWidth() / 8;
                if (dx < -slop && touchedRow != shownRow) {
                    hideCurShowingRightView();
                    shownRow = touchedRow;
                    if (swipListListener != null) swipListListener.onRightIconMenuShow(shownRow);
                    int width = 0;
                    if (shownRow instanceof android.view.ViewGroup) {
                        android.view.ViewGroup group = (android.view.ViewGroup) shownRow;
                        for (int i = 1; i < group.getChildCount(); i++) {
                            if (group.getChildAt(i).getVisibility() == View.VISIBLE) width += group.getChildAt(i).getWidth();
                        }
                    }
                    shownRow.scrollTo(width, 0);
                    if (rightIconMenuListener != null) rightIconMenuListener.onRightIconMenuShow(shownRow);
                    return true;
                } else if (dx > slop && shownRow != null) {
                    hideCurShowingRightView();
                    if (swipListListener != null) swipListListener.onRightIconMenuHide(null);
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }

    public interface RightIconMenuListener {
        void onRightIconMenuHide(View menu);

        void onRightIconMenuShow(View menu);
    }

    public interface SwipListListener {
        void onRightIconMenuShow(View row);

        void onRightIconMenuHide(View row);
    }
}
