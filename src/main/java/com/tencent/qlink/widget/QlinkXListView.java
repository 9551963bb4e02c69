/*
 * A list view that reports scroll offset changes to one optional listener. onScrollChanged calls
 * the superclass first and then forwards the same four values to whatever IScrollChangedLis was
 * set last.
 */
package com.tencent.qlink.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.widget.XListView;

public class QlinkXListView extends XListView {

    private IScrollChangedLis scrollChangedListener;

    public QlinkXListView(Context context) {
        this(context, null);
    }

    public QlinkXListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public QlinkXListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Reading the field once into a local means a listener cleared between the null check and
        // the call cannot cause a NullPointerException.
        IScrollChangedLis scrollChangedListener = this.scrollChangedListener;
        if (scrollChangedListener != null) {
            scrollChangedListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public interface IScrollChangedLis {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    /**
     * Holds a single listener: a new one replaces the previous one, and null stops forwarding.
     */
    public void setScrollChangedLis(IScrollChangedLis scrollChangedLis) {
        this.scrollChangedListener = scrollChangedLis;
    }
}
