/*
 * Base list adapter for one detail-page block: subclasses take the block's data as a plain Object,
 * and the click listener that clicks are passed to.
 */
package com.syteria.proxy.feedcomponent.ui.detail;

import android.widget.BaseAdapter;

import com.syteria.proxy.feedcomponent.ui.OnFeedElementClickListener;

/**
 * The detail page's list part holding one small block; its data says what the block shows.
 */
public abstract class AbsDetailWidgetAdapter extends BaseAdapter {
    public abstract void setWidgetData(Object data);

    public abstract void setOnDetailFeedElementClickListener(OnFeedElementClickListener listener);
}
