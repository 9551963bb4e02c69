// Stand-in for the host's forward entry (com.tencent.mobileqq.forward.ForwardBaseOption): opens
// the host's chat picker with what is forwarded, or a given chat's forward screen.
package com.tencent.mobileqq.forward;

import android.app.Activity;
import android.content.Intent;

import com.tencent.mobileqq.activity.ForwardRecentActivity;

public class ForwardBaseOption {
    public static void startForwardActivity(Activity activity, Intent intent, int requestCode) {
        startForwardForResult(activity, intent, requestCode);
    }

    public static void startForwardForResult(Activity activity, Intent intent, int requestCode) {
        intent.setClass(activity, ForwardRecentActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startDirectForwardForResult(Activity activity, Intent intent, Class<? extends Activity> target, int requestCode) {
        intent.setClass(activity, target);
        activity.startActivityForResult(intent, requestCode);
    }
}
