/*
 * Action-sheet handler that dismisses the sheet for any button. It acts only for index 0, logging
 * "receive" and calling requestAuthCode; other indexes just close the sheet.
 */
package com.gardatec.android.qqplugin.activity;

import android.view.View;

import com.tencent.widget.ActionSheet;

/**
 * The menu of the payment-code page before it is enabled: "receive money" shows the receiving
 * code.
 */
public class ReceiveMoneyListener implements ActionSheet.OnButtonClickListener {
    private final QrcodePayActivity activity;

    public ReceiveMoneyListener(QrcodePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnClick(View view, int which) {
        activity.actionSheet.dismiss();
        if (which == 0) {
            activity.reportAction("receive");
            activity.requestAuthCode();
        }
    }
}
