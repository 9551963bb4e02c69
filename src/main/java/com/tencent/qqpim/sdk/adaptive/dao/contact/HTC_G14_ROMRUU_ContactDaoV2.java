/*
 * Sets the inherited hasSystemGroup flag when the name is one of four built-in groups, including
 * VIP. Other names never clear the flag.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;

import com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV2;

public class HTC_G14_ROMRUU_ContactDaoV2 extends SYSContactDaoV2 {

    public HTC_G14_ROMRUU_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    public void checkSystemGroup(String groupName) {
        if ("家人".equals(groupName) || "同事".equals(groupName) || "好友".equals(groupName) || "VIP".equals(groupName)) {
            hasSystemGroup = true;
            return;
        }
    }

}
