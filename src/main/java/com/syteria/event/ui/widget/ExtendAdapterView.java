/*
 * Base for LinearLayout views that show an adapter's items and report taps: subclasses keep the
 * adapter behind getAdapter and setAdapter, and call performItemClick when an item view is tapped,
 * which forwards the tap to the one registered listener.
 */
package com.syteria.event.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.LinearLayout;

/**
 * A row of views that an adapter supplies; a tap on one is handed to the item click listener with
 * its position.
 */
public abstract class ExtendAdapterView<T extends Adapter> extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(ExtendAdapterView<?> parent, View view, int position, long id);
    }

    private OnItemClickListener mOnItemClickListener;

    public ExtendAdapterView(Context context) {
        super(context);
    }

    public ExtendAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract T getAdapter();

    public abstract void setAdapter(T adapter);

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Returns false when no listener is set, so the caller can tell the tap went unhandled;
     * otherwise calls the listener and returns true.
     */
    public boolean performItemClick(View view, int position, long id) {
        if (mOnItemClickListener == null) {
            return false;
        }
        mOnItemClickListener.onItemClick(this, view, position, id);
        return true;
    }
}
