// Stand-in for the host's status-bar tint (com.tencent.widget.immersive.SystemBarCompact): colours
// the activity's status bar through its window.
package com.tencent.widget.immersive;

import android.app.Activity;
import android.view.WindowManager;

public class SystemBarCompact {
    private final Activity activity;
    private final boolean translucent;
    private int color;

    public SystemBarCompact(Activity activity, boolean translucent, int color) {
        this.activity = activity;
        this.translucent = translucent;
        this.color = color;
    }

    public void init() {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        setStatusBarColor(color);
    }

    public void setStatusBarColor(int color) {
        this.color = color;
        activity.getWindow().setStatusBarColor(color);
    }

    public void setStatusBarVisible(boolean visible, int delay) {
        if (visible) activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        else activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** In multi-window the status bar takes this height (plus offset) over the content's top. */
    public void updateStatusBarHeight(int height, int offset) {
        android.view.View content = activity.findViewById(android.R.id.content);
        if (content != null) content.setPadding(content.getPaddingLeft(), translucent ? height + offset : 0, content.getPaddingRight(), content.getPaddingBottom());
    }
}
