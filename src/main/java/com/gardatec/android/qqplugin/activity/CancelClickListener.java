/*
 * Ends the pay type choice with RESULT_CANCELED and no data when its cancel text is tapped.
 */
package com.gardatec.android.qqplugin.activity;

import android.view.View;

/**
 * The cancel text of the pay type choice: ends it without a choice.
 */
public class CancelClickListener implements View.OnClickListener {
    private final ChooseQrPayTypeActivity activity;

    public CancelClickListener(ChooseQrPayTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(ChooseQrPayTypeActivity.RESULT_CANCELED);
        activity.finish();
    }
}
