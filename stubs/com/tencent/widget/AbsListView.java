// Stand-in for the host's list base (com.tencent.widget.AbsListView): the face of the host's
// lists that scroll and recycler listeners see; com.tencent.widget.ListView, an android.widget.ListView, has it.
package com.tencent.widget;

import android.view.View;
import android.widget.ListAdapter;

public interface AbsListView extends AdapterView<ListAdapter> {
    void smoothScrollBy(int distance, int duration);

    void setSelection(int position);

    int getHeight();

    void getLocationOnScreen(int[] location);

    interface OnScrollListener {
        int SCROLL_STATE_IDLE = 0;
        int SCROLL_STATE_TOUCH_SCROLL = 1;
        int SCROLL_STATE_FLING = 2;

        void onScrollStateChanged(AbsListView view, int scrollState);

        void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    interface RecyclerListener {
        void onMovedToScrapHeap(View view);
    }

    class LayoutParams extends android.widget.AbsListView.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
