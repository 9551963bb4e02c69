// Stand-in for the host's group chat settings (com.tencent.mobileqq.activity.ChatSettingForTroop):
// opening a group's info goes to the host's group info screen.
package com.tencent.mobileqq.activity;

import android.content.Context;
import android.os.Bundle;

public class ChatSettingForTroop extends TroopInfoActivity {
    public static void openTroopInfo(Context context, Bundle params, int requestCode) {
        TroopInfoActivity.openTroopInfoActivity(context, params, requestCode);
    }
}
