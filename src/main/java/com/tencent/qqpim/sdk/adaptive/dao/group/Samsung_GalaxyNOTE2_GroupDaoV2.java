/*
 * Translates four default group titles for one device model and otherwise defers to the base DAO.
 */
package com.tencent.qqpim.sdk.adaptive.dao.group;

import android.content.Context;

import com.tencent.qqpim.sdk.sync.contact.ContactGroupDao;

public class Samsung_GalaxyNOTE2_GroupDaoV2 extends ContactGroupDao {


    public Samsung_GalaxyNOTE2_GroupDaoV2(Context mContext) {
        super(mContext);
    }

    @Override
    public String translateTitle(String oldname) {
        String newname = oldname;

        // Only the ICE result keeps its English prefix; unmatched or null titles are returned as
        // given.
        if ("Friends".equals(oldname))
            newname = "好友"; // 好友
        else if ("Family".equals(oldname))
            newname = "家人"; // 家人
        else if ("Coworkers".equals(oldname))
            newname = "同事"; // 同事
        else if ("ICE".equals(oldname))
            newname = "ICE-紧急联系人"; // ICE-紧急联系人

        return newname;
    }

}
