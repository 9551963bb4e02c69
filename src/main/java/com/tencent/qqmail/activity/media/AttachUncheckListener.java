/*
 * On click, passes the view to the activity's shared action handler and then runs action 0, the
 * counterpart of AttachCheckListener's action 1.
 */
package com.tencent.qqmail.activity.media;

import android.view.View;

final class AttachUncheckListener implements View.OnClickListener {
    final ImageAttachBucketSelectActivity activity;

    AttachUncheckListener(ImageAttachBucketSelectActivity a) {
        super();
        this.activity = a;
    }

    @Override
    public final void onClick(View view) {
        activity.onActionClick(view);
        activity.doAction(0);
    }
}
