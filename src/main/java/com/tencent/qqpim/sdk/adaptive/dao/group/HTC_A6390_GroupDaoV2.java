/*
 * Inherits the undeleted-groups query and maps the three titles that carry a "System Group: "
 * prefix to Chinese names, leaving other titles as they are.
 */
package com.tencent.qqpim.sdk.adaptive.dao.group;

import android.content.Context;

public class HTC_A6390_GroupDaoV2 extends Base_GrouptDaoV2 {

    public HTC_A6390_GroupDaoV2(Context context) {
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
