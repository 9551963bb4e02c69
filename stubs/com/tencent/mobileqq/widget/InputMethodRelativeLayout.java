// Stand-in for the host's layout that tells when the soft keyboard opens or closes
// (com.tencent.mobileqq.widget.InputMethodRelativeLayout): a shrink of the height by more than a
// quarter counts as the keyboard opening, growing back as it closing.
package com.tencent.mobileqq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class InputMethodRelativeLayout extends RelativeLayout {
    public interface onSizeChangedListenner {
        void onSizeChange(boolean keyboardShown, int oldHeight, int newHeight);
    }

    private onSizeChangedListenner listener;

    public InputMethodRelativeLayout(Context context) {
        super(context);
    }

    public InputMethodRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSizeChangedListenner(onSizeChangedListenner listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (listener != null && oldh > 0 && Math.abs(oldh - h) > oldh / 4) {
            listener.onSizeChange(h < oldh, oldh, h);
        }
    }
}
