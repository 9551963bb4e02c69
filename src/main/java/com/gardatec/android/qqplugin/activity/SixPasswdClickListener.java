/*
 * Click handler whose only action is making the activity's keyboard view visible; nothing here
 * hides it again or touches the system keyboard.
 */
package com.gardatec.android.qqplugin.activity;

import android.view.View;

/**
 * A tap on the six-digit pay password shows the plug-in's keyboard.
 */
public class SixPasswdClickListener implements View.OnClickListener {
    private final FingerPaySettingActivity activity;

    public SixPasswdClickListener(FingerPaySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.keyboard.setVisibility(View.VISIBLE);
    }
}
