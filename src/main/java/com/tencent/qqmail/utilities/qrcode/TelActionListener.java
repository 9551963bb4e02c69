/*
 * Handles taps on the action sheet shown for a decoded tel: code: open the dialer, add the number
 * as a contact, or copy it. Items are told apart by comparing label text with localized strings,
 * and the sheet is dismissed after any of the three. If a screen cannot be started, the code falls
 * back to QrCodeResolver.showResultInfo with the raw text.
 */
package com.tencent.qqmail.utilities.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.tencent.androidqqmail.R;
import com.tencent.qqmail.QMApplicationContext;
import com.tencent.qqmail.utilities.log.QMLog;
import com.tencent.qqmail.utilities.ui.ActionSheet;
import com.tencent.qqmail.utilities.ui.ActionSheetListener;
import com.tencent.qqmail.utilities.clipboard.FtnLogTags;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class TelActionListener implements ActionSheetListener {
    final Activity activity;
    /**
     * Full scanned text including the "tel:" prefix. It serves as the dial URI and as fallback
     * content.
     */
    final String rawText;
    /**
     * Characters after the prefix, without the dashes that were added for the sheet title.
     */
    final String number;

    TelActionListener(Activity activity, String rawText, String number) {
        this.activity = activity;
        this.rawText = rawText;
        this.number = number;
    }

    @Override
    public final void onClick(ActionSheet sheet, View view, final int index, final String cascade) {
        if (cascade.equals(activity.getString(R.string.qrcode_dial))) {
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            // Lowercasing turns "TEL:123" into a "tel:" URI. ACTION_DIAL opens the dialer with the
            // number filled in and does not place the call.
            callIntent.setData(Uri.parse(rawText.toLowerCase(Locale.US)));
            try {
                activity.startActivity(callIntent);
            } catch (Exception e) {
                QMLog.logException(Log.WARN, QrCodeResolver.TAG, "start dial page error!!", e);
                Toast.makeText(
                        QMApplicationContext.sharedInstance(),
                        R.string.qrcode_call_fail,
                        Toast.LENGTH_SHORT).show();
                QrCodeResolver.showResultInfo(activity, rawText);
            }
            sheet.dismiss();
        }
        else if (cascade.equals(activity.getString(R.string.qrcode_add_contact))) {
            Map<String, Object> map = new HashMap<>();
            List<String> list = new ArrayList<>();
            // A one-element list under "tel", the same list-valued key that VcardResponseCallback
            // builds, for example ["13812345678"].
            list.add(number);
            map.put("tel", list);
            boolean succ = QrCodeResolver.openContactPage(activity, rawText, map);
            if (!succ) {
                QrCodeResolver.showResultInfo(activity, rawText);
            }
            sheet.dismiss();
        }
        else if (cascade.equals(activity.getString(R.string.qrcode_copy))) {
            boolean success;
            try {
                // If the copy call throws, the failure tip is shown instead of the success tip.
                FtnLogTags.copyToClipboard(number);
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
