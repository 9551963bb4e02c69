// Stand-in for the host's fling-to-close handler (com.tencent.mobileqq.activity.fling.FlingHandler):
// a left-to-right fling on the screen's gesture layer finishes the activity.
package com.tencent.mobileqq.activity.fling;

import android.app.Activity;

public class FlingHandler implements TopGestureLayout.OnGestureListener {
    protected final Activity activity;
    protected TopGestureLayout topLayout;

    public FlingHandler(Activity activity) {
        this.activity = activity;
    }

    public void setTopLayout(TopGestureLayout layout) {
        topLayout = layout;
        layout.setOnFlingGesture(this);
    }

    /** Starts hearing the gesture layer's flings. */
    public void onStart() {
        if (topLayout != null) topLayout.setOnFlingGesture(this);
    }

    public void onStop() {
        if (topLayout != null) topLayout.setOnFlingGesture(null);
    }

    @Override
    public void flingLToR() {
        activity.finish();
    }

    @Override
    public void flingRToL() {
    }
}
