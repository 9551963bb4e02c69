/*
 * Translates five fixed English titles, including "Co-worker" with its hyphen, to Chinese names;
 * the match is exact and case-sensitive, so other titles and null come back as given.
 */
package com.tencent.qqpim.sdk.adaptive.dao.group;

import android.content.Context;

import com.tencent.qqpim.sdk.sync.contact.ContactGroupDao;

public class KONKA_E860_GroupDaoV2 extends ContactGroupDao {

    public KONKA_E860_GroupDaoV2(Context context) {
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
