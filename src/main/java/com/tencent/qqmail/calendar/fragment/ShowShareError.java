/*
 * Handles a failed share on the main thread. Two specific error codes are retried automatically:
 * each raises the fragment's retryCount and asks QMCalendarManager to resend the same request by
 * its id, leaving the tips as they are. Any other code hides the tips, shows the error message in
 * a dialog and broadcasts the failed addresses.
 */
package com.tencent.qqmail.calendar.fragment;

import com.tencent.androidqqmail.R;
import com.tencent.qqmail.calendar.entity.CalendarError;
import com.tencent.qqmail.calendar.model.QMCalendarManager;
import com.tencent.qqmail.qmui.dialog.QMDialogBuilder;
import com.tencent.qqmail.utilities.broadcast.BroadcastSender;

import java.util.ArrayList;

final class ShowShareError implements Runnable {
    final ShareStatusWatcher watcher;
    final CalendarError error;

    ShowShareError(ShareStatusWatcher watcher, CalendarError error) {
        this.watcher = watcher;
        this.error = error;
    }

    @Override
    public void run() {
        if (error.getErrorCode() == -2) {
            // retryCount is raised before the retry. ShareImageTask passes this count to
            // ShareHelper.sendImage, and TopBarSendClickListener resets it to 0 on each new send.
            watcher.fragment.retryCount++;
            // 自动开始重发
            QMCalendarManager.getInstance().retryShare(
                    watcher.fragment.calendar.getAccountId(),
                    watcher.fragment.calendar.getId(),
                    error.getRequest().getRequestId());
        } else if (error.getErrorCode() == -141) {
            watcher.fragment.retryCount++;

            // 自动开始重发
            QMCalendarManager.getInstance().retryShare(
                    watcher.fragment.calendar.getAccountId(),
                    watcher.fragment.calendar.getId(),
                    error.getRequest().getRequestId());
        } else {
            watcher.fragment.getTips().hide();

            new QMDialogBuilder(watcher.fragment.getHostContext())
                    .setTitle(R.string.tip_error)
                    .setMessage(error.getErrorMessage())
                    .addButton(R.string.ok, new DismissErrorDialogListener(this))
                    .create().show();

            ArrayList<String> addresses = new ArrayList<>();
            // A null or empty failed-address array still leads to the update_error_addr broadcast,
            // just with an empty list, so the broadcast goes out after every non-retried error.
            if ((error.getFailedAddresses() != null && error.getFailedAddresses().length > 0)) {
                for (String address : error.getFailedAddresses()) {
                    addresses.add(address);
                }
            }

            BroadcastSender.send("update_error_addr", addresses);
        }
    }
}
