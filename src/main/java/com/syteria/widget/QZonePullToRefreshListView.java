/*
 * A list view that tracks a downward pull from its top in onTouchEvent and turns it into a
 * refresh, and that calls onGetMore when a scroll leaves the last row visible. A hidden
 * LoadingLayout, added in the constructor as the first, non-selectable header, shows while
 * refreshing and is hidden again by onRefreshComplete, which the showResult methods call after
 * setting its text. The list also forwards touches and scroll changes to optional listeners,
 * reports its first draw once, and can hold back its empty view.
 */
package com.syteria.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.widget.ListView;

/**
 * The plug-in's list with pull-to-refresh: pulling down past the header refreshes, reaching the
 * end loads more, and the header tells the result.
 */
public class QZonePullToRefreshListView extends ListView {
    public interface OnRefreshListener {
        void onRefresh();

        void onGetMore();

        void onPullStart();

        /**
         * Always followed by a refresh starting, unless one is already running.
         */
        void onPullEnd();

        /** The refresh header has gone. */
        default void onRefreshComplete() {
        }
    }

    public interface OnDispatchTouchEventListener {
        /**
         * Returning true consumes the event before the list sees it.
         */
        boolean dispatchTouchEvent(MotionEvent event);
    }

    public interface OnListViewItemFisrtDrawListner {
        void onListViewItemFirstDraw();
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(int left, int top, int oldLeft, int oldTop);
    }

    /** The header above the list that shows the pull and refresh state. */
    public static class LoadingLayout extends LinearLayout {
        private final TextView text;

        public LoadingLayout(Context context) {
            super(context);
            text = new TextView(context);
            addView(text);
        }

        public void setHeaderLayoutBackgroundColor(int color) {
            setBackgroundColor(color);
        }

        public void setTextColor(int color) {
            text.setTextColor(color);
        }

        public void setText(CharSequence value) {
            text.setText(value);
        }
    }

    /**
     * Added with isSelectable false, so taps on it are not item clicks; while hidden it adds no
     * height.
     */
    private final LoadingLayout header;
    private OnRefreshListener onRefreshListener;
    private OnDispatchTouchEventListener onDispatchTouchEventListener;
    private OnListViewItemFisrtDrawListner onFirstDrawListner;
    private OnScrollChangedListener onScrollChangedListener;
    private boolean supportPullDown = true;
    private boolean supportPullUp = true;
    /**
     * True from setRefreshing until onRefreshComplete; a pull released in between starts no second
     * refresh.
     */
    private boolean refreshing;
    private boolean firstDrawn;
    /**
     * Gesture state: -1 means no pull is possible, 0 or more is the y where a touch began at the
     * list's top, and -2 means a pull started and onPullStart was sent.
     */
    private float downY = -1;

    public QZonePullToRefreshListView(Context context) {
        this(context, null);
    }

    public QZonePullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new LoadingLayout(context);
        header.setVisibility(View.GONE);
        addHeaderView(header, null, false);
    }

    /** The list itself; the pull header is its first header view. */
    public ListView getRefreshableView() {
        return this;
    }

    public LoadingLayout getLoadingLayoutHeader() {
        return header;
    }

    public int getPullPaddingTop() {
        return header.getVisibility() == View.VISIBLE ? header.getHeight() : 0;
    }

    public boolean isOverscrollHeadVisiable() {
        return header.getVisibility() == View.VISIBLE;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void setDispatchTouchEventListener(OnDispatchTouchEventListener listener) {
        this.onDispatchTouchEventListener = listener;
    }

    public void setOnFirstDrawListner(OnListViewItemFisrtDrawListner listener) {
        this.onFirstDrawListner = listener;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.onScrollChangedListener = listener;
    }

    public void setSupportPullDown(boolean support) {
        this.supportPullDown = support;
    }

    public void setSupportPullUp(boolean support) {
        this.supportPullUp = support;
    }

    /**
     * Shows the refreshing header and tells the listener a refresh starts; doScroll brings the header into view.
     * Called from another thread, it does so on the list's own thread.
     */
    public void setRefreshing(final boolean doScroll) {
        // Off the main thread, the call re-posts itself and returns, so the header and listener
        // are only touched on the UI thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            post(new Runnable() {
                @Override
                public void run() {
                    setRefreshing(doScroll);
                }
            });
            return;
        }
        refreshing = true;
        header.setVisibility(View.VISIBLE);
        if (doScroll) {
            // Selecting row 0 scrolls the list so that the header, its first row, is on screen.
            setSelection(0);
        }
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    public void onRefreshComplete() {
        refreshing = false;
        header.setVisibility(View.GONE);
        if (onRefreshListener != null) {
            onRefreshListener.onRefreshComplete();
        }
    }

    public void showResultSucess(String text) {
        header.setText(text);
        onRefreshComplete();
    }

    public void showResultFail(String text, String reason) {
        // A null or empty reason shows just the text; otherwise the two are joined by a space, so
        // "Failed" and "timeout" give "Failed timeout".
        header.setText(reason == null || reason.length() == 0 ? text : text + " " + reason);
        onRefreshComplete();
    }

    public void smoothScrollTo(int y) {
        smoothScrollBy(y - getScrollY(), 300);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (onDispatchTouchEventListener != null && onDispatchTouchEventListener.dispatchTouchEvent(event)) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A pull can only start when the first row, the header, is on screen; otherwise -1
                // turns the gesture off.
                downY = getFirstVisiblePosition() == 0 ? event.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // The finger must move down by more than the touch slop: with a slop of 24 px, a
                // touch at y 100 starts the pull once it passes 124.
                if (supportPullDown && downY >= 0
                        && event.getY() - downY > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                        && onRefreshListener != null) {
                    onRefreshListener.onPullStart();
                    // -2 marks the pull as reported, so onPullStart is not repeated on later
                    // moves.
                    downY = -2;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // -2 was set only while a listener was present, so onPullEnd goes to it. A cancel
                // ends the pull the same way as a lift.
                if (downY == -2) {
                    onRefreshListener.onPullEnd();
                    if (!refreshing) {
                        setRefreshing(true);
                    }
                }
                downY = -1;
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
        if (onScrollChangedListener != null) {
            onScrollChangedListener.onScrollChanged(left, top, oldLeft, oldTop);
        }
        // Fires on every scroll change while the last row is visible, not once per reach of the
        // end, so onGetMore can come many times in a row.
        if (supportPullUp && onRefreshListener != null && getAdapter() != null && getCount() > 0
                && getLastVisiblePosition() == getCount() - 1) {
            onRefreshListener.onGetMore();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // More than one child means at least one row besides the pull header has been laid out;
        // firstDrawn limits the call to the first such draw.
        if (!firstDrawn && getChildCount() > 1 && onFirstDrawListner != null) {
            firstDrawn = true;
            onFirstDrawListner.onListViewItemFirstDraw();
        }
    }

    /** A home page's list under a cover: the title bar lies over the list's top. */
    private boolean coverMode;
    /** Whether the empty view shows while the list is empty. */
    private boolean emptyEnabled = true;
    private View emptyView;

    public boolean isCoverMode() {
        return coverMode;
    }

    public void setCoverMode(boolean coverMode) {
        this.coverMode = coverMode;
    }

    @Override
    public void setEmptyView(View emptyView) {
        // The view is kept even while disabled, so setEmptyEnabled(true) can hand it back to the
        // list.
        this.emptyView = emptyView;
        super.setEmptyView(emptyEnabled ? emptyView : null);
    }

    public void setEmptyEnabled(boolean enabled) {
        emptyEnabled = enabled;
        // Disabling also hides a view the list may already have shown, since the list is then
        // given no empty view to manage.
        if (!enabled && emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        super.setEmptyView(enabled ? emptyView : null);
    }

    /** The feed list's plain background. */
    public void setListViewBGFeedNormal() {
        setBackgroundColor(0xFFF5F6FA);
    }

    public void scrollToTop() {
        setSelection(0);
    }
}
