// Stand-in for the host's list that reports reaching its top (com.tencent.mobileqq.widget.SlideDetectListView):
// scroll events go to a listener, which also hears when the first row is fully shown again.
package com.tencent.mobileqq.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.widget.AbsListView;
import com.tencent.widget.XListView;

public class SlideDetectListView extends XListView {
    public interface OnScrollToTopListener {
        void onScrollStateChanged(AbsListView view, int scrollState);

        void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

        void onScrollToTop();
    }

    public SlideDetectListView(Context context) {
        super(context);
    }

    public SlideDetectListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollToTopListener(final OnScrollToTopListener listener) {
        setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                listener.onScrollStateChanged(view, scrollState);
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                if (firstVisibleItem == 0 && view.getChildCount() > 0 && view.getChildAt(0).getTop() >= 0) {
                    listener.onScrollToTop();
                }
            }
        });
    }
}
