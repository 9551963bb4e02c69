/*
 * Only the title mapping differs from the base DAO: the three "System Group: "-prefixed titles
 * become Chinese names, and any other title, or null, is returned untouched.
 */
package com.tencent.qqpim.sdk.adaptive.dao.group;

import android.content.Context;

import com.tencent.qqpim.sdk.sync.contact.ContactGroupDao;

public class HTC_G14_GroupDaoV2 extends ContactGroupDao {

    public HTC_G14_GroupDaoV2(Context context) {
        super(context);
    }

    @Override
    public String translateTitle(String title) {
        if ("System Group: Friends".equals(title))
            title = "好友";
        else if ("System Group: Family".equals(title))
            title = "家人";
        else if ("System Group: Coworkers".equals(title))
            title = "同事";

        return title;
    }

}
