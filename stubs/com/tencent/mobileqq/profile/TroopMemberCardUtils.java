// Stand-in for the host's member-card page helper (com.tencent.mobileqq.profile.TroopMemberCardUtils):
// puts the group-title page and its parameters into a browser intent.
package com.tencent.mobileqq.profile;

import android.content.Intent;

public class TroopMemberCardUtils {
    public static final String TITLE_PAGE_URL = "https://qun.qq.com/qqweb/m/qun/title/index.html";

    public static Intent a(Intent intent, String from, String selfUin, String troopUin, String memberUin, String extra) {
        intent.putExtra("url", TITLE_PAGE_URL + "?from=" + from + "&gc=" + troopUin + "&uin=" + memberUin);
        intent.putExtra("uin", selfUin);
        return intent;
    }
}
