/*
 * Base view of one detail-page block: it stores its type, its data and its click listener in
 * protected fields for subclasses to draw from and call.
 */
package com.syteria.proxy.feedcomponent.ui.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.syteria.proxy.feedcomponent.ui.OnFeedElementClickListener;

/**
 * A small block of a feed's detail page (enter the owner's space, a blank gap, the "no comments"
 * tip): it shows its widget data and hands its clicks on.
 */
public class AbsDetailWidgetView extends LinearLayout {
    /** Which block it is: 0 enter the owner's space, 1 blank gap, 2 comment tip. */
    protected int mWidgetType;
    /**
     * Held as given, with no check; what it holds depends on the block type.
     */
    protected Object mWidgetData;
    protected OnFeedElementClickListener onFeedElementClickListener;

    public AbsDetailWidgetView(Context context) {
        super(context);
    }

    public AbsDetailWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsDetailWidgetView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * There is no setter here, so the type stays 0 (enter the owner's space) unless a subclass
     * assigns it.
     */
    public int getWidgetType() {
        return mWidgetType;
    }

    public void setWidgetData(Object data) {
        mWidgetData = data;
    }

    public void setOnFeedElementClickListener(OnFeedElementClickListener listener) {
        onFeedElementClickListener = listener;
    }
}
