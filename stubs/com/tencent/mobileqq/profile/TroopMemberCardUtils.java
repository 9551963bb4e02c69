// Stand-in for the host's member-card page helper (com.tencent.mobileqq.profile.TroopMemberCardUtils):
// puts the group-title page's parameters into a browser intent.
package com.tencent.mobileqq.profile;

import android.content.Intent;

public class TroopMemberCardUtils {
    public static Intent a(Intent intent, String from, String selfUin, String troopUin, String memberUin, String extra) {
        intent.putExtra("from", from);
        intent.putExtra("uin", selfUin);
        intent.putExtra("troop_uin", troopUin);
        intent.putExtra("member_uin", memberUin);
        return intent;
    }
}
