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

    public void setStatusBarVisible(int visibility, int delay) {
        activity.getWindow().getDecorView().setSystemUiVisibility(visibility);
    }
}
