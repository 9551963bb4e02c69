/*
 * A ScrollView that lets chosen descendants handle their own drags. addScrollableChild registers
 * views by id. onInterceptTouchEvent then declines to intercept touches inside a registered view.
 * For views also registered in the check set, it declines only while that view can still scroll in
 * the finger's direction, using mLastY from the previous event. dispatchTouchEvent first offers
 * down events to the listener's onDown and all other events to onTouch.
 */
package com.syteria.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.syteria.widget.dynamicgridview.DynamicGridView;

import java.util.HashSet;
import java.util.Iterator;

public class ExtendScrollView extends ScrollView {
    private OnDownListener mDownListener;
    /**
     * Views whose on-screen area stops this view from intercepting. It is created lazily on the
     * first valid registration.
     */
    private HashSet<View> mScrollableChildren;
    /**
     * Consulted only for views that are also in mScrollableChildren.
     */
    private HashSet<View> mCheckCanScrollWhenScrollVerticalList;
    /**
     * Raw screen Y of the previous event over a scrollable child. A value of -1 means no previous
     * position, as after ACTION_UP or ACTION_CANCEL.
     */
    private int mLastY = -1;

    public ExtendScrollView(Context context) {
        super(context);
    }

    public ExtendScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendScrollView(Context cxt, AttributeSet set, int defStyle) {
        super(cxt, set, defStyle);
    }

    public void addScrollableChild(int id) {
        // An id of 0 is rejected before any lookup.
        if (id == 0) {
            return;
        }

        if(mScrollableChildren == null) {
            mScrollableChildren = new HashSet();
        }

        // If no view with this id exists in the hierarchy yet, nothing is registered. Register
        // only after the children are attached.
        View v = findViewById(id);
        if (v != null) {
            mScrollableChildren.add(v);
        }
    }

    public void removeScrollableChild(int id) {
        if (mScrollableChildren != null && findViewById(id) != null) {
            mScrollableChildren.remove(findViewById(id));
        }
    }

    public void addCheckCanScrollWhenScrollVerticalChild(int id) {
        if (id == 0) {
            return;
        }

        if(mCheckCanScrollWhenScrollVerticalList == null) {
            mCheckCanScrollWhenScrollVerticalList = new HashSet();
        }

        View v = findViewById(id);
        if (v != null) {
            mCheckCanScrollWhenScrollVerticalList.add(v);
        }
    }

    public void removeCheckCanScrollWhenScrollVerticalChild(int id) {
        if (mCheckCanScrollWhenScrollVerticalList != null && findViewById(id) != null) {
            mCheckCanScrollWhenScrollVerticalList.remove(findViewById(id));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // Returning false leaves the gesture with the child under the finger.
            if (shouldDeliverToChild(ev)) {
                return false;
            }
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private boolean shouldDeliverToChild(MotionEvent ev) {
        boolean result = false;

        if (mScrollableChildren != null) {
            Iterator childIterator = mScrollableChildren.iterator();
            while (childIterator.hasNext()) {
                View child = (View) childIterator.next();
                if (isPositionInView(child, ev)) {
                    result = true;
                    // The child keeps the touch only while it can scroll further. Once it reaches
                    // its edge, this view may take over the drag.
                    if(mCheckCanScrollWhenScrollVerticalList != null && mCheckCanScrollWhenScrollVerticalList.contains(child)) {
                        // canScrollVertical reads mLastY before it is updated below, so it
                        // compares this event with the previous one.
                        result = canScrollVertical(child, ev);
                    }

                    // The last Y is only tracked while the touch is over a scrollable child
                    int action = ev.getActionMasked();
                    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                        mLastY = -1;
                    } else {
                        mLastY = (int) ev.getRawY();
                    }
                    // Only the first hit is used. HashSet order is unspecified, so for overlapping
                    // children the chosen one is arbitrary.
                    break;
                }
            }
        }
        return result;
    }

    private boolean isPositionInView(View view, MotionEvent ev) {
        if(view == null || ev == null) {
            return false;
        }

        // Checks whether the touch lies strictly inside the view's on-screen bounds
        try {
            float rawX = ev.getRawX();
            float rawY = ev.getRawY();
            int[] location = new int[2]; // two element array
            view.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            int w = view.getWidth();
            int h = view.getHeight();
            // Edges are excluded. For a view at (100,200) of size 50x40, the point (120,220) is
            // inside but (100,220) is not.
            return x < rawX && rawX < (x + w) && y < rawY && rawY < (y + h);
        }catch(Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private boolean canScrollVertical(View view, MotionEvent ev) {
        // View.canScrollVertically exists only from API 14. Below that, only a DynamicGridView is
        // asked, through its own flag, and any other child keeps the touch.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (view instanceof DynamicGridView) {
                return !((DynamicGridView)view).isLetParentInterceptTouchEventAt23();
            }
			else {
                return true;
            }
        }
        else {
            if (view == null || ev == null) {
                return false;
            }
            // With no previous Y, as on a first down over the child, the decision falls to the
            // superclass.
            if(mLastY == -1) {
                return false;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // Example: previous Y 500 and current Y 520 give +20, so the finger moved down and
                // the child is asked whether it can scroll toward its top (-1). Equal Y values
                // fall through to true.
                if (ev.getRawY() - mLastY > 0) {
                    // 下滑(scroll up)
                    return view.canScrollVertically(-1);
                } else if (ev.getRawY() - mLastY < 0) {
                    // 上滑(scroll down)
                    return view.canScrollVertically(1);
                }
            }
            return true;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            if (mDownListener != null && mDownListener.onDown(ev)) {
                return true;
            }
        } else {
            // Moves, ups and secondary-pointer actions all go to onTouch.
            if (mDownListener != null && mDownListener.onTouch(ev)) {
                return true;
            }
        }

        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            // An exception from the superclass dispatch is swallowed and the event reported as
            // consumed.
            return true;
        }
    }

    public void setOnDownListener(OnDownListener l) {
        mDownListener = l;
    }

    public interface OnDownListener {
        public boolean onDown(MotionEvent ev);

        public boolean onTouch(MotionEvent ev);
    }
}
