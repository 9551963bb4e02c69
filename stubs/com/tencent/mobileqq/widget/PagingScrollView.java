// Stand-in for the host's scroll view with a replaceable scroller
// (com.tencent.mobileqq.widget.PagingScrollView): a vertical ScrollView that can be pulled past
// its top and springs back through mScroller when let go; touches that start on a touch view
// (a horizontal pager) stay with that view.
package com.tencent.mobileqq.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.tencent.widget.OverScroller;

public class PagingScrollView extends ScrollView {
    protected OverScroller mScroller;
    private final java.util.List<View> touchViews = new java.util.ArrayList<>();

    public PagingScrollView(Context context) {
        this(context, null);
    }

    public PagingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new OverScroller(context);
        setOverScrollMode(OVER_SCROLL_ALWAYS);
    }

    public void addTouchView(View view) {
        if (!touchViews.contains(view)) {
            touchViews.add(view);
        }
    }

    /** Stops scrolling and forgets the touch views when the screen goes. */
    public void release() {
        mScroller.forceFinished(true);
        touchViews.clear();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Rect rect = new Rect();
        for (View view : touchViews) {
            if (view.getGlobalVisibleRect(rect) && rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                return false;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
            int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, isTouchEvent ? getHeight() / 2 : maxOverScrollY, isTouchEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        int action = ev.getAction();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && mScroller.springBack(getScrollX(), getScrollY(), 0, 0, 0, getScrollRange())) {
            postInvalidateOnAnimation();
        }
        return handled;
    }

    private int getScrollRange() {
        if (getChildCount() == 0) {
            return 0;
        }
        return Math.max(0, getChildAt(0).getHeight() - (getHeight() - getPaddingTop() - getPaddingBottom()));
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            onScrollChanged(mScroller.getCurrX(), mScroller.getCurrY(), getScrollX(), getScrollY());
            super.scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidateOnAnimation();
        } else {
            super.computeScroll();
        }
    }
}
