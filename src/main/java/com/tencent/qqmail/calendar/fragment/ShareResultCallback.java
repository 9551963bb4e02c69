/*
 * Receives the ShareInfo produced by ShareHelper and shares the calendar again with that info,
 * this time to the addresses currently in the address view.
 */
package com.tencent.qqmail.calendar.fragment;

import com.tencent.qqmail.calendar.model.QMCalendarManager;
import com.tencent.qqmail.model.share.ShareInfo;
import com.tencent.qqmail.model.share.ShareResultReceiver;

import java.util.ArrayList;

final class ShareResultCallback implements ShareResultReceiver {
    final ShareImageTask task;

    ShareResultCallback(ShareImageTask task) {
        this.task = task;
    }

    @Override
    public void onShareInfo(ShareInfo info) {
        ArrayList<String> addressList = task.listener.fragment.getAddressList();
        // If the address view holds no MailContact items, nothing is sent and the info is dropped.
        if (!addressList.isEmpty()) {
            QMCalendarManager.getInstance().shareToAddresses(
                    task.listener.fragment.calendar,
                    addressList.toArray(new String[addressList.size()]),
                    info);
        }
    }
}
