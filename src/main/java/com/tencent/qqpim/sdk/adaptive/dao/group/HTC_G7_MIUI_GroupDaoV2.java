/*
 * Shapes the groups read from the provider: prefixed system titles for friends, family and
 * coworkers become Chinese names, and addGroup discards two reserved names before adding the rest
 * to the caller's list and map.
 */
package com.tencent.qqpim.sdk.adaptive.dao.group;

import android.content.Context;

import com.tencent.qqpim.sdk.defines.GroupInfo;
import com.tencent.qqpim.sdk.object.GroupRequest;
import com.tencent.qqpim.sdk.sync.contact.ContactGroupDao;

import java.util.List;
import java.util.Map;

public class HTC_G7_MIUI_GroupDaoV2 extends ContactGroupDao {

    public HTC_G7_MIUI_GroupDaoV2(Context context) {
        super(context);
    }

    @Override
    public String translateTitle(String title) {

        if ("System Group: Friends".equals(title))
            title = "朋友";
        else if ("System Group: Family".equals(title))
            title = "家人";
        else if ("System Group: Coworkers".equals(title))
            title = "同事";
        return title;
    }

    /**
     * gName is compared before anything is stored, so a skipped group leaves the list, the map and
     * the group's name untouched; a null gName throws.
     */
    @Override
    public void addGroup(List list, Map map, GroupInfo group, GroupRequest groupRequest, String gName) {
        // reserved system group names are skipped
        if (!gName.equals("System Group: My Contacts") && !gName.equals("Starred in Android")) {
            group.setName(gName);
            list.add(group);
            map.put(groupRequest.getKey(), group);
        }
    }
}
