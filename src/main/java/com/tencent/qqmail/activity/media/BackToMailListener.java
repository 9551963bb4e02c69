/*
 * Returns from the attachment image viewer to mail composition on click, handing over the intent
 * the activity was started with, then logs the back-to-mail event.
 */
package com.tencent.qqmail.activity.media;

import android.view.View;

import com.tencent.qqmail.protocol.DataCollector;

/**
 *点击编写邮件,回到邮件编写界面
 */
final class BackToMailListener implements View.OnClickListener {
    final ImageAttachBucketSelectActivity activity;

    BackToMailListener(ImageAttachBucketSelectActivity a) { super(); this.activity = a; }

    @Override
    public final void onClick(View v) {
        activity.backToMail(activity.getIntent());
        DataCollector.logEvent("Event_Attach_BackToMail");
    }
}
