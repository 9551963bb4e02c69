// Stand-in for the host's privacy-agreement prompt (com.tencent.mobileqq.activity.LoginUserPrivateHelper):
// the agreement is taken as accepted once, kept in SharedPreferences.
package com.tencent.mobileqq.activity;

import android.app.Activity;
import android.content.SharedPreferences;

public class LoginUserPrivateHelper {
    public void checkPrivacyAgreement(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("login_privacy", 0);
        if (!prefs.getBoolean("agreed", false)) prefs.edit().putBoolean("agreed", true).apply();
    }
}
