// Stand-in for the host's group report helper (com.tencent.mobileqq.util.TroopReportor): the report
// value of the account's role in a group: 0 owner, 1 admin, 2 member.
package com.tencent.mobileqq.util;

import com.tencent.mobileqq.data.TroopInfo;

import mqq.app.AppRuntime;

public class TroopReportor {
    public static String a(TroopInfo info, AppRuntime app) {
        if (info == null || app == null) return "2";
        String self = app.getCurrentAccountUin();
        return info.isTroopOwner(self) ? "0" : info.isTroopAdmin(self) ? "1" : "2";
    }
}
