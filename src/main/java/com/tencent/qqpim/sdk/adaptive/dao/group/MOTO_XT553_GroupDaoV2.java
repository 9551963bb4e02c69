/*
 * Overrides translateTitle so three English group titles come back as Chinese ones; everything
 * else is inherited from ContactGroupDao.
 */
package com.tencent.qqpim.sdk.adaptive.dao.group;

import android.content.Context;

import com.tencent.qqpim.sdk.sync.contact.ContactGroupDao;

public class MOTO_XT553_GroupDaoV2 extends ContactGroupDao {

    public MOTO_XT553_GroupDaoV2(Context mContext) {
        super(mContext);
    }

    /**
     * Matching is exact and case-sensitive, so "friends" returns unchanged. A null title fails
     * every equals check and comes back as null.
     */
    @Override
    public String translateTitle(String oldname) {
        String newname = oldname;

        if ("Friends".equals(oldname))
            newname = "\u670b\u53cb"; // 朋友
        else if ("Family".equals(oldname))
            newname = "\u5bb6\u4eba"; // 家人
        else if ("Work".equals(oldname))
            newname = "\u540c\u4e8b"; // 同事

        return newname;
    }
}
