/*
 * Sets the inherited hasSystemGroup flag when a group name matches any of five built-in names,
 * including VIP and a favourites group. Other names leave the flag unchanged.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;

import com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV2;

/**
 * HTC_G14_ROMValentine 手机通讯录DAO
 */
public class HTC_G14_ROMValentine_ContactDaoV2 extends SYSContactDaoV2 {

    public HTC_G14_ROMValentine_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    public void checkSystemGroup(String groupName) {
        if ("家人".equals(groupName) || "同事".equals(groupName) || "好友".equals(groupName) || "VIP".equals(groupName) || "收藏夹".equals(groupName)) {
            hasSystemGroup = true;
            return;
        }
    }

}
