// Stand-in for the host's tab bar (com.tencent.mobileqq.widget.TabBarView): a row of text tabs;
// selecting one tells the listener its old and new index.
package com.tencent.mobileqq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TabBarView extends LinearLayout {
    private OnTabChangeListener listener;
    private int selected = -1;

    public TabBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextView addTab(String title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        final int index = getChildCount();
        tab.setOnClickListener(v -> setSelectedTab(index, true));
        addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return tab;
    }

    public void setSelectedTab(int index, boolean animate) {
        int old = selected;
        selected = index;
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setSelected(i == index);
        if (listener != null && old != index) listener.onTabSelected(old, index);
    }

    public void setOnTabChangeListener(OnTabChangeListener listener) {
        this.listener = listener;
    }

    public interface OnTabChangeListener {
        void onTabSelected(int oldIndex, int newIndex);
    }
}
