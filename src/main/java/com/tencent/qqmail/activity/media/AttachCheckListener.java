/*
 * On click, passes the view to the activity's shared action handler and then runs action 1;
 * AttachUncheckListener differs only by passing 0.
 */
package com.tencent.qqmail.activity.media;

import android.view.View;

final class AttachCheckListener implements View.OnClickListener {
    final ImageAttachBucketSelectActivity activity;

    AttachCheckListener(ImageAttachBucketSelectActivity a) { super(); this.activity = a; }

    @Override
    public final void onClick(View view) {
        activity.onActionClick(view);
        activity.doAction(1);
    }
}
