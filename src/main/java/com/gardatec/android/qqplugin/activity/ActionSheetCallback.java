/*
 * Handles a tap on the card page's action sheet. The sheet always closes, and only choice 0 goes
 * on to report and send an unbind request with the activity's account, card serial, session key
 * and sequence.
 */
package com.gardatec.android.qqplugin.activity;

import android.view.View;

import com.gardatec.android.qqplugin.net.PayServiceIds;
import com.gardatec.android.qqplugin.util.PayStatReporter;
import com.tencent.widget.ActionSheet;

import org.json.JSONObject;

/**
 * The card page's menu: the first entry unbinds the card (the pay server decides), the other
 * entries close the menu.
 */
public class ActionSheetCallback implements ActionSheet.OnButtonClickListener {
    private final MyBankcardActivity activity;

    public ActionSheetCallback(MyBankcardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnClick(View view, int which) {
        activity.actionSheet.dismiss();
        if (which != 0) {
            return;
        }
        PayStatReporter.report(activity.uin, 110, "wallet.cardactionsheet.unbind", "", "", 2, "", activity.reportExtra);
        JSONObject data = new JSONObject();
        // If putting a field fails, the method returns and no request is sent, though the report
        // has already gone out.
        try {
            data.put("uin", activity.uin);
            data.put("bind_serial", activity.bindSerial);
            data.put("skey", activity.sessionSkey);
            data.put("trans_seq", activity.transSeq);
        } catch (Exception e) {
            return;
        }
        activity.startRequest(7, data, PayServiceIds.URL);
    }
}
