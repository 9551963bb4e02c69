/*
 * Maps default English group titles to Chinese display names for one device model; only
 * translateTitle is overridden, and everything else comes from the base DAO.
 */
package com.tencent.qqpim.sdk.adaptive.dao.group;

import android.content.Context;

import com.tencent.qqpim.sdk.sync.contact.ContactGroupDao;

public class PHILIPS_W632_GroupDaoV2 extends ContactGroupDao {

    public PHILIPS_W632_GroupDaoV2(Context mContext) {
        super(mContext);

    }

    @Override
    public String translateTitle(String oldname) {
        String newname = oldname;

        // Matching is exact and case-sensitive, so null or any unlisted title, such as
        // "Colleagues", falls through and is returned unchanged.
        if ("VIP".equals(oldname))
            newname = "\u8d35\u5bbe"; // 贵宾
        else if ("Schoolmate".equals(oldname))
            newname = "\u540c\u5b66"; // 同学
        else if ("Friends".equals(oldname))
            newname = "\u670b\u53cb"; // 朋友
        else if ("Family".equals(oldname))
            newname = "\u5bb6\u5ead"; // 家庭
        else if ("Co-worker".equals(oldname))
            newname = "\u540c\u4e8b"; // 同事

        return newname;
    }
}
