/*
 * Renames two default titles and clears one for one device model.
 */
package com.tencent.qqpim.sdk.adaptive.dao.group;

import android.content.Context;

import com.tencent.qqpim.sdk.sync.contact.ContactGroupDao;

public class Samsung_I9008_GroupDaoV2 extends ContactGroupDao {
    public Samsung_I9008_GroupDaoV2(Context mContext) {
        super(mContext);
    }

    @Override
    public String translateTitle(String oldname) {
        String newname = oldname;

        // A title of exactly "Contacts" yields null rather than a name, so callers of
        // translateTitle must accept a null result.
        if ("Contacts".equals(oldname))
            newname = null;
        else if ("Friends".equals(oldname))
            newname = "\u670b\u53cb"; // 朋友
        else if ("Family".equals(oldname))
            newname = "\u5bb6\u5ead"; // 家庭

        return newname;
    }
}
