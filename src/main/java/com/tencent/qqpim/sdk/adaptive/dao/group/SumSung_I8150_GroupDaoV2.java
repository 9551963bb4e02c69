/*
 * Renames titles carrying the "System Group: " prefix for one device model; other behaviour is
 * inherited.
 */
package com.tencent.qqpim.sdk.adaptive.dao.group;

import android.content.Context;

import com.tencent.qqpim.sdk.sync.contact.ContactGroupDao;

public class SumSung_I8150_GroupDaoV2 extends ContactGroupDao {

    public SumSung_I8150_GroupDaoV2(Context mContext) {
        super(mContext);
    }

    @Override
    public String translateTitle(String oldname) {
        String newname = oldname;

        // The prefix is part of the match, so a plain "Family" returns unchanged, as do null and
        // unlisted titles.
        if ("System Group: Friends".equals(oldname))
            newname = "\u670b\u53cb"; // 朋友
        else if ("System Group: Family".equals(oldname))
            newname = "\u5bb6\u4eba"; // 家人
        else if ("System Group: Coworkers".equals(oldname))
            newname = "\u5de5\u4f5c"; // 工作

        return newname;
    }
}
