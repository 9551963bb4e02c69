// Stand-in for the host's list (com.tencent.widget.ListView): an android.widget.ListView that
// hands the host's item, scroll and recycler listeners on to Android's, and shows an over-scroll
// header whose listener hears the pull.
package com.tencent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ListView extends android.widget.ListView implements AbsListView {
    private FrameLayout overScrollFrame;
    private View overScrollHeader;
    private OverScrollViewListener overScrollListener;
    private float downY = -1;
    private int pulled;
    private boolean headerHeld;

    public ListView(Context context) {
        super(context);
    }

    public ListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        super.setOnItemClickListener(listener == null ? null : (parent, view, position, id) -> listener.onItemClick(this, view, position, id));
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        super.setOnItemLongClickListener(listener == null ? null : (parent, view, position, id) -> listener.onItemLongClick(this, view, position, id));
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        super.setOnScrollListener(listener == null ? null : new android.widget.AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(android.widget.AbsListView view, int scrollState) {
                listener.onScrollStateChanged(ListView.this, scrollState);
            }

            @Override
            public void onScroll(android.widget.AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                listener.onScroll(ListView.this, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });
    }

    public void setRecyclerListener(AbsListView.RecyclerListener listener) {
        super.setRecyclerListener(listener == null ? null : listener::onMovedToScrapHeap);
    }

    /** The header shows above the first row as far as the list is pulled down past its top. */
    public void setOverScrollHeader(View header) {
        if (overScrollFrame == null) {
            overScrollFrame = new FrameLayout(getContext());
            overScrollFrame.setLayoutParams(new android.widget.AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            addHeaderView(overScrollFrame, null, false);
        }
        overScrollFrame.removeAllViews();
        overScrollHeader = header;
        if (header != null) overScrollFrame.addView(header);
    }

    /** The background behind the rows. */
    public void setContentBackground(int resId) {
        setBackgroundResource(resId);
    }

    public void setOverScrollListener(OverScrollViewListener listener) {
        overScrollListener = listener;
    }

    private void setPulled(int height) {
        pulled = Math.max(0, height);
        ViewGroup.LayoutParams params = overScrollFrame.getLayoutParams();
        params.height = pulled;
        overScrollFrame.setLayoutParams(params);
    }

    private boolean headerComplete() {
        overScrollHeader.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST), MeasureSpec.UNSPECIFIED);
        return pulled >= overScrollHeader.getMeasuredHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (overScrollHeader == null || overScrollListener == null) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY >= 0 && getFirstVisiblePosition() == 0 && (pulled > 0 || event.getY() > downY)) {
                    setPulled((int) (event.getY() - downY) / 2);
                    if (headerComplete()) overScrollListener.onViewCompleteVisable(0, overScrollHeader, this);
                    else overScrollListener.onNotCompleteVisable(0, overScrollHeader, this);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                if (pulled > 0) {
                    if (headerComplete()) {
                        headerHeld = overScrollListener.onViewCompleteVisableAndReleased(0, overScrollHeader, this);
                    } else {
                        overScrollListener.onViewNotCompleteVisableAndReleased(0, overScrollHeader, this);
                        headerHeld = false;
                    }
                    setPulled(headerHeld ? overScrollHeader.getMeasuredHeight() : 0);
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /** Hides a header that a release kept showing (a refresh has ended). */
    public void springBackOverScrollHeaderView() {
        headerHeld = false;
        if (overScrollFrame != null) setPulled(0);
    }

    /** Tells the listener the rows in view after each scroll, beside any scroll listener. */
    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        super.setOnScrollListener(listener == null ? null : new android.widget.AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(android.widget.AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(android.widget.AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                listener.onScrollChanged(firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });
    }

    public interface OnScrollChangeListener {
        void onScrollChanged(int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }
}
