/*
 * A vertical ScrollView used as one page of a canvas pager; it takes vertical swipes from its
 * children and reports scrolling to an OnScrollEventListener. onInterceptTouchEvent records the
 * down point and claims moves steeper than 45 degrees. onTouchEvent then refreshes currentScroll
 * and lets onTouchMove detect a pull of more than pullGutter past the top or the end, which fires
 * onScrollOverTheTop or onScrollOverTheEnd once per gesture. After the finger lifts,
 * scrollCheckTask polls every DELAY ms and reports onScrolling until the position stops changing,
 * then reports onScrollStopped. hasTouchDown, hasReachBorder and currentScroll are shared across
 * these paths and reset on down and up.
 */
package com.syteria.feed.ui.component.canvasad;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

import com.syteria.proxy.feedcomponent.FLog;

public class CanvasViewPagerScroller extends ScrollView
{
    public static String TAG = "CanvasViewPagerScroller";

    public interface OnScrollEventListener {
        public void onScrollChange(ScrollView scrollView, int scrollY, int bottom);

        public void onScrollOverTheTop();

        public void onScrollOverTheEnd();

        public void onScrolling();

        public void onScrollStopped();
    }

    /**
     * Page position of this scroller; here it is used only in the scroll-to-top log message.
     */
    public int pageIndex = 0;
    private int mDownX = 0;
    private int mDownY = 0;
    public OnScrollEventListener onScrollEventListener;

    /**
     * Set once a pull past an edge has been reported, so each edge event fires once per gesture;
     * it is cleared on ACTION_DOWN and ACTION_UP.
     */
    private boolean hasReachBorder = false;
    private boolean hasTouchDown = false;

    /**
     * Minimum finger travel, 25 dp converted to pixels, before a pull past an edge counts.
     */
    public int pullGutter = CanvasViewUtils.getPixelOfDp(25);


    public CanvasViewPagerScroller(Context context) {
        this(context, null);
    }

    public CanvasViewPagerScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        this.setVerticalScrollBarEnabled(false);
        this.setVerticalFadingEdgeEnabled(false);
        // Polls the scroll position until it stops changing
        this.scrollCheckTask = new Runnable() {

            // Compares the position stored at the last check with the current one. If they are
            // equal, scrolling has stopped and the task is not posted again; otherwise onScrolling
            // fires, the position is stored and the check repeats after DELAY ms, so a fling keeps
            // being tracked after the finger lifts.
            public void run() {
                int newPosition = CanvasViewPagerScroller.this.getScrollY();
                if (CanvasViewPagerScroller.this.currentScroll == newPosition) {
                    if (CanvasViewPagerScroller.this.onScrollEventListener != null) {
                        CanvasViewPagerScroller.this.onScrollEventListener.onScrollStopped();
                    }
                } else {
                    if (CanvasViewPagerScroller.this.onScrollEventListener != null) {
                        CanvasViewPagerScroller.this.onScrollEventListener.onScrolling();
                    }

                    CanvasViewPagerScroller.this.currentScroll = CanvasViewPagerScroller.this.getScrollY();
                    CanvasViewPagerScroller.this.postDelayed(CanvasViewPagerScroller.this.scrollCheckTask, CanvasViewPagerScroller.DELAY);
                }
            }

        };
        setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_DOWN is consumed here, which skips onTouchEvent, only while hasTouchDown
                // is false; onInterceptTouchEvent sets that flag on each down it sees. Other
                // actions always pass through.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    return !hasTouchDown;
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // The ScrollView's own intercept runs to keep its drag tracking, but its answer is ignored
        // in favour of the angle test below.
        super.onInterceptTouchEvent(event);


        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int dx = Math.abs(x - mDownX);
                int dy = Math.abs(y - mDownY);
                // atan2 of the two distances exceeds pi/4 whenever dy is larger than dx. For
                // example, dx 10 and dy 30 give about 1.25 rad, so if 30 px is past the touch slop
                // the move is claimed and the children stop getting it.
                double tangle = Math.atan2(dy, dx);
                // steeper than 45 degrees counts as a vertical swipe
                if (tangle > Math.PI / 4 && dy > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    return true;

                }
                break;
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                hasReachBorder = false;
                hasTouchDown = true;
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Refreshed on every event so that onTouchMove and the polling task compare against the
        // latest position.
        currentScroll = getScrollY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // When an edge pull is reported, the move is consumed and the ScrollView does not
                // scroll on it.
                if (onTouchMove(event))
                    return true;
                break;
            case MotionEvent.ACTION_UP:
                hasReachBorder = false;
                hasTouchDown = false;
                // Polling starts when the finger lifts, so scrolling that goes on from a fling is
                // reported until it ends.
                postDelayed(scrollCheckTask, DELAY);
                break;
        }
        return super.onTouchEvent(event);
    }

    private boolean onTouchMove(MotionEvent event) {
        boolean res = false;
        int y = (int) event.getY();
        View childView = this.getChildAt(0);
        if (hasTouchDown) {
            if (onScrollEventListener != null) {
                // The last argument is the distance left to the end; for example, child height
                // 3000, scroll 1000 and view height 1920 give 80.
                onScrollEventListener.onScrollChange(CanvasViewPagerScroller.this, CanvasViewPagerScroller.this.currentScroll,
                        childView.getMeasuredHeight() - (currentScroll + getHeight()));
            }
            // A positive difference means the finger moved up. Pulling more than pullGutter while
            // the child's bottom is already in view reports the end, and moving down more than
            // pullGutter at scroll 0 reports the top.
            if (mDownY - y > pullGutter) {
                if (childView != null && (childView.getMeasuredHeight() <= currentScroll + getHeight())
                        && !hasReachBorder) {
                    hasReachBorder = true;
                    // The full scroll is posted so that it runs after this touch event has been
                    // handled.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });
                    if (onScrollEventListener != null) {
                        onScrollEventListener.onScrollOverTheEnd();
                    }
                    res = true;
                }

            } else if (mDownY - y < -pullGutter) {
                if (childView != null && currentScroll == 0
                        && !hasReachBorder) {
                    hasReachBorder = true;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            FLog.d(TAG, "scroll to the top of page: " + pageIndex);
                            fullScroll(View.FOCUS_UP);
                        }
                    });
                    if (onScrollEventListener != null) {
                        onScrollEventListener.onScrollOverTheTop();
                    }
                    res = true;
                }
            }
        }
        return res;
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
        View childView = this.getChildAt(0);
        // Reports every scroll change, including flings and programmatic scrolls, with the same
        // remaining-distance value that onTouchMove sends.
        if (onScrollEventListener != null) {
            onScrollEventListener.onScrollChange(CanvasViewPagerScroller.this, this.getScrollY()
                    , childView.getMeasuredHeight() - (this.getScrollY() + getHeight()));
        }
    }


    public boolean isChildVisible(View view) {
        if (view == null) {
            return false;
        }
        // The result comes from getLocalVisibleRect, which overwrites the rect with the visible
        // part of the view and returns whether any of it is on screen.
        Rect rect = new Rect();
        this.getHitRect(rect);
        return view.getLocalVisibleRect(rect);
    }

    /**
     * Interval in ms between scroll position checks after a lift.
     */
    private static final long DELAY = 100;
    private int currentScroll;
    private Runnable scrollCheckTask;

    @Override
    public void fling(int velocityY) {
        // Flings run at 1/2.5 of the measured speed, so 5000 px/s becomes 2000 and pages travel
        // less per swipe.
        super.fling((int) (velocityY / 2.5));
    }

}
