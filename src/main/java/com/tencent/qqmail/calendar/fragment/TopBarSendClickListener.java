/*
 * Handles the top bar send button. It checks every address in the view, then either lists the
 * invalid ones in an error dialog or starts the share through QMCalendarManager with no ShareInfo
 * yet.
 */
package com.tencent.qqmail.calendar.fragment;

import android.view.View;

import com.tencent.androidqqmail.R;
import com.tencent.qqmail.calendar.model.QMCalendarManager;
import com.tencent.qqmail.qmui.dialog.QMDialogBuilder;

import java.util.ArrayList;

final class TopBarSendClickListener implements View.OnClickListener {
    final CalendarShareFragment fragment;

    TopBarSendClickListener(CalendarShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Each new send starts with retryCount at 0, so automatic retries from ShowShareError are
        // counted from this click.
        fragment.retryCount = 0;
        fragment.addrView.setFocused(false);
        ArrayList<String> addresses = fragment.getAddressList();

        ArrayList<String> illegalMailAddresses = CalendarShareFragment.filterInvalidAddresses(addresses);

        // One invalid address blocks the whole send. If validate rejects one of two addresses,
        // only that one is listed and neither is shared. An empty list passes both checks and
        // sends nothing.
        if (!illegalMailAddresses.isEmpty()) {
            new QMDialogBuilder(fragment.getHostContext())
                    .setTitle(R.string.tip_error)
                    .setMessage(fragment.getString(R.string.calendar_share_error_address_tips)
                            + "\n" + org.apache.commons.b.h.a(illegalMailAddresses, ","))
                    .addButton(R.string.ok, new DismissDialogListener(fragment))
                    .create().show();
        } else if (!addresses.isEmpty()) {
            QMCalendarManager.getInstance().shareToAddresses(fragment.calendar,
                    addresses.toArray(new String[addresses.size()]), null);
        }
    }
}
