// Stand-in for the host's contact name helpers (com.tencent.mobileqq.utils.ContactUtils).
package com.tencent.mobileqq.utils;

import android.text.TextUtils;

import com.tencent.mobileqq.app.QQAppInterface;

public class ContactUtils {
    // A group nickname is usable when it is set and is not just the member's uin.
    public static boolean mK(String nick, String uin) {
        return !TextUtils.isEmpty(nick) && !nick.trim().isEmpty() && !nick.equals(uin);
    }

    // The display name of the account: the host keeps no friend list here, so the uin.
    public static String bN(QQAppInterface app, String uin) {
        return uin;
    }
}
