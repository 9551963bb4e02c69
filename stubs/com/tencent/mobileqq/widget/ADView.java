// Stand-in for the host's banner carousel (com.tencent.mobileqq.widget.ADView): pages added to its
// workspace show one at a time; auto() turns them every few seconds while scrolling is enabled.
package com.tencent.mobileqq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class ADView extends FrameLayout {
    private static final long AUTO_INTERVAL_MS = 5000;

    private final FrameLayout workspace;
    private boolean scrollEnabled = true;
    private int current;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            showPage(current + 1);
            postDelayed(this, AUTO_INTERVAL_MS);
        }
    };

    public ADView(Context context) {
        this(context, null);
    }

    public ADView(Context context, AttributeSet attrs) {
        super(context, attrs);
        workspace = new FrameLayout(context);
        addView(workspace, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void addViewToWorkspace(FrameLayout page, int index) {
        workspace.addView(page, Math.min(index, workspace.getChildCount()));
        showPage(current);
    }

    public void removeAllFromWorkSpace() {
        workspace.removeAllViews();
        current = 0;
    }

    void showPage(int index) {
        int count = workspace.getChildCount();
        if (count == 0) {
            return;
        }
        current = ((index % count) + count) % count;
        for (int i = 0; i < count; i++) {
            workspace.getChildAt(i).setVisibility(i == current ? View.VISIBLE : View.GONE);
        }
    }

    public void enableScroll(boolean enable) {
        scrollEnabled = enable;
    }

    public void auto() {
        removeCallbacks(turn);
        if (scrollEnabled) {
            postDelayed(turn, AUTO_INTERVAL_MS);
        }
    }

    public void clearAuto() {
        removeCallbacks(turn);
    }

    public void disallowParentInterceptTouchEvent(boolean disallow) {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(disallow);
        }
    }
}
