/*
 * Closes the balance page when its back text is tapped, with no result set and nothing reported.
 */
package com.gardatec.android.qqplugin.activity;

import android.view.View;

/**
 * The back text of the balance page: closes it.
 */
public class BackClickListener implements View.OnClickListener {
    private final MyBalanceActivity activity;

    public BackClickListener(MyBalanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
