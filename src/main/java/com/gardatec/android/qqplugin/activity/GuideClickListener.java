/*
 * Guide row of the balance page. It opens guideLink, which is read at tap time, so a value set
 * after construction is used.
 */
package com.gardatec.android.qqplugin.activity;

import android.view.View;

/**
 * The guide row of the balance page: opens the guide's link.
 */
public class GuideClickListener implements View.OnClickListener {
    private final MyBalanceActivity activity;

    public GuideClickListener(MyBalanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openUrl(activity.guideLink);
    }
}
