/*
 * Handles taps on the action sheet that QrCodeResolver shows for a decoded mailto code: compose a
 * message to the parsed recipients, add the address as a contact, or copy it. Each item is
 * identified by comparing its label text with localized strings, so the labels given to the sheet
 * and the ones checked here must come from the same resources. If another screen cannot be
 * started, the code falls back to QrCodeResolver.showResultInfo with the raw text.
 */
package com.tencent.qqmail.utilities.qrcode;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.tencent.androidqqmail.R;
import com.tencent.qqmail.QMApplicationContext;
import com.tencent.qqmail.activity.compose.ComposeMailActivity;
import com.tencent.qqmail.utilities.log.QMLog;
import com.tencent.qqmail.utilities.ui.ActionSheet;
import com.tencent.qqmail.utilities.ui.ActionSheetListener;
import com.tencent.qqmail.utilities.clipboard.FtnLogTags;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

final class MailActionListener implements ActionSheetListener {
    final Activity activity;
    /**
     * Value of the "to" parameter, which can carry several addresses joined by ';'.
     */
    final String address;
    final String cc;
    final String bcc;
    /**
     * Full scanned text, shown as fallback content when a screen cannot be opened.
     */
    final String rawText;

    MailActionListener(Activity activity, String address, String cc, String bcc, String rawText) {
        this.activity = activity;
        this.address = address;
        this.cc = cc;
        this.bcc = bcc;
        this.rawText = rawText;
    }

    @Override
    public final void onClick(ActionSheet sheet, View view, final int index, final String cascade) {
        // Matching is on label text, not on index. A label that matches none of the three branches
        // leaves the sheet open.
        if (cascade.equals(activity.getString(R.string.qrcode_compose_mail))) {
            try {
                activity.startActivity(ComposeMailActivity.createComposeIntent(address, cc, bcc));
            } catch (Exception e) {
                QMLog.logException(Log.WARN, QrCodeResolver.TAG, "start compose mail error!!", e);
                Toast.makeText(
                        QMApplicationContext.sharedInstance(),
                        R.string.qrcode_compose_fail,
                        Toast.LENGTH_SHORT).show();
                QrCodeResolver.showResultInfo(activity, rawText);
            }
            sheet.dismiss();
        }
        else if (cascade.equals(activity.getString(R.string.qrcode_add_contact))) {
            Map<String, Object> map = new HashMap<>();
            map.put("email", Arrays.asList(address.split(";")));
            boolean succ = QrCodeResolver.openContactPage(activity, rawText, map);
            if (!succ) {
                QrCodeResolver.showResultInfo(activity, rawText);
            }
            sheet.dismiss();
        }
        else if (cascade.equals(activity.getString(R.string.qrcode_copy))) {
            boolean success;
            try {
                // Only the to field is copied, not cc or bcc.
                FtnLogTags.copyToClipboard(address);
                success = true;
            } catch (Exception e) {
                success = false;
            }
            if (success) {
                QrCodeResolver.showTip(activity, true, R.string.qrcode_copy_success);
            }
            else {
                QrCodeResolver.showTip(activity, false, R.string.qrcode_copy_fail);
            }
            sheet.dismiss();
        }
    }
}
