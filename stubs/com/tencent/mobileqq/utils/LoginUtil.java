// Stand-in for the host's sign-in follow-up (com.tencent.mobileqq.utils.LoginUtil): after a
// sign-in the host opens its main window and closes the sign-in screen.
package com.tencent.mobileqq.utils;

import android.app.Activity;
import android.content.Intent;

import com.tencent.mobileqq.activity.SplashActivity;

import mqq.app.AppRuntime;

public class LoginUtil {
    public static void onLoginBackground(AppRuntime app, String uin) {
    }

    public static void handleLoginSuccess(AppRuntime app, Activity activity, Intent intent, String uin) {
        Intent main = new Intent(activity, SplashActivity.class);
        main.putExtra("uin", uin);
        main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(main);
        activity.finish();
    }
}
