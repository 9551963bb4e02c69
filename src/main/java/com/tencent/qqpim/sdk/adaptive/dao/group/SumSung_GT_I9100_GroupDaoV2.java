/*
 * Renames the three default group titles for one device model; all other behaviour is inherited.
 */
package com.tencent.qqpim.sdk.adaptive.dao.group;

import android.content.Context;

import com.tencent.qqpim.sdk.sync.contact.ContactGroupDao;

public class SumSung_GT_I9100_GroupDaoV2 extends ContactGroupDao {

    public SumSung_GT_I9100_GroupDaoV2(Context mContext) {
        super(mContext);
    }

    @Override
    public String translateTitle(String oldname) {
        String newname = oldname;

        // Unlike some sibling models, "ICE" is not listed here, so it is returned unchanged, as is
        // null.
        if ("Friends".equals(oldname))
            newname = "\u597d\u53cb"; // 好友
        else if ("Family".equals(oldname))
            newname = "\u5bb6\u4eba"; // 家人
        else if ("Coworkers".equals(oldname))
            newname = "\u540c\u4e8b"; // 同事

        return newname;
    }
}
