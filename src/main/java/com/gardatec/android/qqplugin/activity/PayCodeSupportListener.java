/*
 * Action-sheet handler for the payment-code page. It dismisses the sheet first, then logs an
 * action name and runs the matching step on the activity.
 */
package com.gardatec.android.qqplugin.activity;

import android.view.View;

import com.gardatec.android.qqplugin.util.GlobalConfig;
import com.tencent.widget.ActionSheet;

/**
 * The menu of the payment-code page: receive money (0), the merchants that take the code (1),
 * then the device authorisation when offered, and last pausing the code.
 */
public class PayCodeSupportListener implements ActionSheet.OnButtonClickListener {
    private final QrcodePayActivity activity;

    public PayCodeSupportListener(QrcodePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnClick(View view, int which) {
        activity.actionSheet.dismiss();
        // The wear entry sits at index 2 only when isWearPayAuthorized is true; otherwise
        // authIndex is -1, which no button matches. For example, when authorized, index 2 opens
        // wear verification and 3 pauses; when not authorized, index 2 pauses.
        int authIndex = activity.isWearPayAuthorized() ? 2 : -1;
        if (which == 0) {
            activity.reportAction("receive");
            activity.requestAuthCode();
        } else if (which == 1) {
            activity.reportAction("merchant");
            activity.openUrl(GlobalConfig.baseUrl() + "/qrcode/merchants.shtml");
        } else if (which == authIndex) {
            activity.reportAction("wear");
            activity.startActivity(new android.content.Intent(activity, WearVerifyActivity.class));
        } else {
            activity.reportAction("pause");
            activity.resetPayState();
        }
    }
}
