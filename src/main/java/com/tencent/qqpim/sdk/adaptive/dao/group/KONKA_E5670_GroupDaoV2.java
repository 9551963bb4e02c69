/*
 * Maps five English group titles, such as "VIP" and "Schoolmate", to Chinese names on read; the
 * match is exact, and any other title, or null, is returned unchanged.
 */
package com.tencent.qqpim.sdk.adaptive.dao.group;

import android.content.Context;

import com.tencent.qqpim.sdk.sync.contact.ContactGroupDao;

public class KONKA_E5670_GroupDaoV2 extends ContactGroupDao {

    public KONKA_E5670_GroupDaoV2(Context context) {
        super(context);
    }

    @Override
    public String translateTitle(String title) {
        if ("VIP".equals(title))
            title = "贵宾";
        else if ("Schoolmate".equals(title))
            title = "同学";
        else if ("Friends".equals(title))
            title = "朋友";
        else if ("Family".equals(title))
            title = "家庭";
        else if ("Co-worker".equals(title))
            title = "同事";
        return title;
    }

}
