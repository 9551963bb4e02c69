// Stand-in for the host video player's seek bar (com.tencent.mobileqq.qzoneplayer.ui.RotationSeekBar): a SeekBar that tells a listener when it is turned.
package com.tencent.mobileqq.qzoneplayer.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class RotationSeekBar extends SeekBar {
    public interface OnRotationChangeListener {
        void onRotationChanged(float rotation);
    }

    private OnRotationChangeListener mOnRotationChangeListener;

    public RotationSeekBar(Context context) {
        super(context);
    }

    public RotationSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRotationChangeListener(OnRotationChangeListener listener) {
        mOnRotationChangeListener = listener;
    }

    @Override
    public void setRotation(float rotation) {
        super.setRotation(rotation);
        if (mOnRotationChangeListener != null) {
            mOnRotationChangeListener.onRotationChanged(rotation);
        }
    }
}
