// Stand-in for the host's pull frame around a page (com.tencent.biz.ui.RefreshView): a pulled page
// moves down with the finger (half the pull) and goes back to its place a set time after the release.
package com.tencent.biz.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class RefreshView extends FrameLayout implements TouchWebView.OnOverScrollHandler {
    private long delayBeforeScrollBack;

    private final Runnable scrollBack = new Runnable() {
        @Override
        public void run() {
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setTranslationY(0);
            }
        }
    };

    public RefreshView(Context context) {
        super(context);
    }

    public RefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelayBeforeScrollBack(long delay) {
        delayBeforeScrollBack = delay;
    }

    @Override
    public void onOverScroll(int distance) {
        removeCallbacks(scrollBack);
        View page = getChildAt(0);
        if (page != null) {
            page.setTranslationY(distance / 2f);
        }
    }

    @Override
    public void onBack() {
        postDelayed(scrollBack, delayBeforeScrollBack);
    }
}
