// Stand-in for the host's sectioned list (com.tencent.mobileqq.widget.PinnedDividerListView): a
// list whose adapter marks section header rows; the layout listener hears of each layout pass.
package com.tencent.mobileqq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;

import com.tencent.widget.XListView;

public class PinnedDividerListView extends XListView {
    public interface OnLayoutListener {
        void onListScrolled(View view, int left, int top, int right, int bottom);
    }

    /** An adapter with section header rows: Q tells a header position, c binds its text. */
    public static abstract class DividerAdapter extends BaseAdapter {
        public abstract void c(View dividerView, int position);

        public abstract boolean Q(int position);
    }

    private OnLayoutListener onLayoutListener;

    public PinnedDividerListView(Context context) {
        super(context);
    }

    public PinnedDividerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLayoutListener(OnLayoutListener listener) {
        this.onLayoutListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (onLayoutListener != null) {
            onLayoutListener.onListScrolled(this, left, top, right, bottom);
        }
    }
}
