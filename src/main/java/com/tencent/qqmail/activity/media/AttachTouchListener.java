/*
 * Decides whether a touch on the attachment viewer is consumed: it returns true, swallowing the
 * event, only while scanState is 2 and the pager's current page equals the activity's position;
 * otherwise the touch passes on.
 */
package com.tencent.qqmail.activity.media;

import android.view.MotionEvent;
import android.view.View;

final class AttachTouchListener implements View.OnTouchListener {
    final ImageAttachBucketSelectActivity activity;

    AttachTouchListener(ImageAttachBucketSelectActivity a) { super(); this.activity = a; }

    @Override
    public final boolean onTouch(View v, MotionEvent e) {
        final boolean isCurrItem =
                activity.scanState == 2 &&
                        activity.viewPager.getCurrentItem() == activity.position;
        return isCurrItem;
    }
}
