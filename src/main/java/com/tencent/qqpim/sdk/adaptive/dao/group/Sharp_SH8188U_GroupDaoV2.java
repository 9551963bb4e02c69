/*
 * Renames three prefixed system-group titles and a "Block" group for one device model, and
 * inherits everything else from Base_GrouptDaoV2.
 */
package com.tencent.qqpim.sdk.adaptive.dao.group;

import android.content.Context;

/**
 * Unlike its siblings this extends Base_GrouptDaoV2 rather than ContactGroupDao.
 */
public class Sharp_SH8188U_GroupDaoV2 extends Base_GrouptDaoV2 {

    public Sharp_SH8188U_GroupDaoV2(Context mContext) {
        super(mContext);
    }

    @Override
    public String translateTitle(String oldname) {
        String newname = oldname;

        // Only exact, case-sensitive matches are renamed; a null or unknown title is returned as
        // passed in.
        if ("System Group: Friends".equals(oldname))
            newname = "\u597d\u53cb"; // 好友
        else if ("System Group: Family".equals(oldname))
            newname = "\u5bb6\u4eba"; // 家人
        else if ("System Group: Coworkers".equals(oldname))
            newname = "\u540c\u4e8b"; // 同事
        else if ("Block".equals(oldname))
            newname = "\u9ed1\u540d\u5355"; // 黑名单

        return newname;
    }
}
