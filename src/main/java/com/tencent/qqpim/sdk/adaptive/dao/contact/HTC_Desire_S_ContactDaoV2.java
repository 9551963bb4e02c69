/*
 * Translates the Chinese friends, family and coworkers group names into their system group titles.
 * Every other name, null included, is returned as given.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;

import com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV2;

public class HTC_Desire_S_ContactDaoV2 extends SYSContactDaoV2 {

    public HTC_Desire_S_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    public String mapGroupName(String gName) {
        String groupName = gName;
        // Calling equals on the literal means null input simply falls through.
        if ("好友".equals(gName)) {
            groupName = "System Group: Friends";
        } else if ("家人".equals(gName)) {
            groupName = "System Group: Family";
        } else if ("同事".equals(gName)) {
            groupName = "System Group: Coworkers";
        }
        return groupName;
    }
}
