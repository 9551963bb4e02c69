/*
 * Receives the room screen's lifecycle events and answers whether the video may stop. All event
 * hooks are empty, and canStopVideo always returns true.
 */
package com.dorvito.com.tencent.av.smallscreen;

import android.app.Activity;

import com.dorvito.com.tencent.av.app.GroupVideoAppInterface;

/**
 * The room screen's part in the small-screen (floating video window) feature: it hears the
 * screen leaving (back, home key, stop) and says whether the video may stop. No floating
 * window is shown here, so leaving the screen always stops its video.
 */
public class SmallScreenActivityPlugin {
    /**
     * The runtime passed at construction. Nothing in this class reads it.
     */
    final GroupVideoAppInterface appInterface;

    public SmallScreenActivityPlugin(GroupVideoAppInterface appInterface) {
        this.appInterface = appInterface;
    }

    public void onResume() {
    }

    public void onBackPressed() {
    }

    public void onHomeKey(boolean resumed) {
    }

    public void onActivityStop(Activity activity, boolean leaving) {
    }

    /** True when the room's video may stop as the screen stops (no floating window takes it). */
    public boolean canStopVideo() {
        return true;
    }
}
