/*
 * Close button of the red packet. It reports the close, hands the caller a cancelled result with
 * an empty retmsg, then finishes the page.
 */
package com.gardatec.android.qqplugin.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.gardatec.android.qqplugin.util.PayStatReporter;

/**
 * The close button of the red packet: ends it as cancelled.
 */
public class CloseButtonClickListener implements View.OnClickListener {
    private final NfcHbActivity activity;

    public CloseButtonClickListener(NfcHbActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // backPressed picks the event name, so closes by the back key are reported apart from taps
        // on the button. The uin, layout type and reportExtra come from the page at click time.
        PayStatReporter.report(activity.uin, activity.getLayoutType(), activity.backPressed ? "redpackets.keyback" : "redpackets.close", "", "", 2, "", activity.reportExtra);
        Bundle bundle = new Bundle();
        bundle.putString("retmsg", "");
        // The result is sent before finish, while the page is still active.
        activity.notifyResult(Activity.RESULT_CANCELED, bundle);
        activity.finish();
    }
}
