/*
 * Returns from the attachment image viewer to the mail that holds a given attachment when its view
 * is clicked, then logs the back-to-mail event.
 */
package com.tencent.qqmail.activity.media;

import android.view.View;

import com.tencent.qqmail.attachment.model.Attach;
import com.tencent.qqmail.protocol.DataCollector;

final class AttachBackListener implements View.OnClickListener {
    final ImageAttachBucketSelectActivity activity;
    final Attach attach;

    AttachBackListener(ImageAttachBucketSelectActivity a, Attach attachObj) { super(); this.activity = a; this.attach = attachObj; }

    @Override
    public final void onClick(View v) {
        // The account, mail, attach, file and folder identifiers all come from the attach captured
        // at construction, so the listener must be built per attachment.
        activity.backToMailWithAttach(attach.getAccountId(), attach.getMailId(), attach.getAttachId(), attach.getFileKey(),
                attach.getFileId(), attach.getDownloadUrl(),
                attach.getFolderId());
        DataCollector.logEvent("Event_Attach_BackToMail");
    }
}
