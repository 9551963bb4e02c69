/*
 * Adds no behaviour of its own: both constructors pass straight to SeekBar, so it slides and
 * reports progress as any SeekBar does.
 */
package com.tencent.av.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The beauty level slider.
 */
public class BidirectionSeekBar extends SeekBar {
    public BidirectionSeekBar(Context context) {
        super(context);
    }

    public BidirectionSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
