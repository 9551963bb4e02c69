/*
 * Routes a click on the media preview's back control to the activity's onButtonBackClick handler.
 */
package com.tencent.qqmail.activity.media;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final MeidaBigBucketSelectActivity activity;

    BackClickListener(MeidaBigBucketSelectActivity a) { super(); this.activity = a; }

    @Override
    public final void onClick(View view) {
        activity.onButtonBackClick();
    }
}
