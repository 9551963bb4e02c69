/*
 * Consumes every touch on the view it is set on by returning true, so the event is handled no
 * further.
 */
package com.tencent.qqmail.activity.media;

import android.view.MotionEvent;
import android.view.View;

final class TouchConsumeListener implements View.OnTouchListener {
    final MeidaBigBucketSelectActivity activity;

    TouchConsumeListener(MeidaBigBucketSelectActivity parent) {
        this.activity = parent;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent e) {
        return true;
    }
}
