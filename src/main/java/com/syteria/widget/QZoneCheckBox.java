/*
 * A check box that keeps its own click listener instead of handing it to the base class, so a
 * click runs only that listener.
 */
package com.syteria.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.CheckBox;

public class QZoneCheckBox extends CheckBox {
    View.OnClickListener mOnClickListener;

    public QZoneCheckBox(Context context) {
        this(context, null);
    }

    public QZoneCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.qZoneCheckBoxStyle);
    }

    public QZoneCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // Storing the listener here instead of calling super means the base view never holds it.
        mOnClickListener = l;
    }

    /**
     * Plays the click sound and calls the stored listener, returning true. With no listener it
     * returns false. It always sends the clicked accessibility event. The base performClick is not
     * called, so no toggle happens here.
     */
    @Override
    public boolean performClick() {
        boolean handled = false;

        if (mOnClickListener != null) {
            playSoundEffect(SoundEffectConstants.CLICK);
            mOnClickListener.onClick(this);
            handled = true;
        }
        sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_CLICKED);
        return handled;
    }

}
