// Stand-in for the host's theme listener (com.tencent.theme.SkinnableActivityProcesser): tells a
// screen before and after the skin changes; no skin changes here.
package com.tencent.theme;

import android.app.Activity;

public class SkinnableActivityProcesser {
    private Callback callback;

    public SkinnableActivityProcesser(Activity activity, Callback callback) {
        this.callback = callback;
    }

    public void destory() {
        callback = null;
    }

    public interface Callback {
        void onPreThemeChanged();

        void onPostThemeChanged();
    }
}
