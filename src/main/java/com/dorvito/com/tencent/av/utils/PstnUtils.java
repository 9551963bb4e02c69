/*
 * Splits a phone string into nation code and mobile number for an AVPhoneUserInfo.
 */
package com.dorvito.com.tencent.av.utils;

import com.tencent.av.gaudio.AVPhoneUserInfo;

/**
 * Phone (PSTN) members of a room.
 */
public class PstnUtils {
    /** "+86-13800000000" (or a bare number, country code 86) to a phone member. */
    public static AVPhoneUserInfo parsePhoneUser(String phone) {
        AVPhoneUserInfo user = new AVPhoneUserInfo();
        int dash = phone.indexOf('-');
        // A dash at index 0, or no dash at all, leaves the whole string as the number. A leading
        // '+' is dropped from the code, so "+1-555" gives nation 1 and mobile 555.
        if (dash > 0) {
            user.nation = phone.substring(phone.startsWith("+") ? 1 : 0, dash);
            user.mobile = phone.substring(dash + 1);
        } else {
            user.nation = "86";
            user.mobile = phone;
        }
        return user;
    }
}
