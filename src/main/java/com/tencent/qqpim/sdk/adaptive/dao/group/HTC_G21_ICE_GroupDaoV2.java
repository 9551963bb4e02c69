/*
 * Filters and names the groups read from the provider: the inherited query skips deleted rows,
 * translateTitle maps five titles to Chinese, and addGroup keeps out two reserved names before
 * storing the rest. New groups get a fixed account name and type.
 */
package com.tencent.qqpim.sdk.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;
import android.provider.ContactsContract;

import com.tencent.qqpim.sdk.defines.GroupInfo;
import com.tencent.qqpim.sdk.object.GroupRequest;

import java.util.List;
import java.util.Map;

public class HTC_G21_ICE_GroupDaoV2 extends Base_GrouptDaoV2 {

    public HTC_G21_ICE_GroupDaoV2(Context context) {
        super(context);
    }

    @Override
    public String translateTitle(String title) {
        if ("Friends".equals(title))
            title = "好友";
        else if ("Family".equals(title))
            title = "家人";
        else if ("Coworkers".equals(title))
            title = "同事";
        else if ("Frequent Contacts".equals(title))
            title = "经常联系";
        else if ("Favorite_8656150684447252476_6727701920173350445"
                .equals(title))
            title = "收藏夹";
        return title;
    }

    @Override
    public void fillValues(ContentValues values) {
        values.put(ContactsContract.Groups.ACCOUNT_NAME, "pcsc");
        values.put(ContactsContract.Groups.ACCOUNT_TYPE, "com.htc.android.pcsc");
    }

    /**
     * gName must not be null, since equals is called on it. A kept group goes into the list and
     * into the map keyed by groupRequest.getKey(); a repeated key replaces the map entry while the
     * list keeps both.
     */
    @Override
    public void addGroup(List list, Map map, GroupInfo group, GroupRequest groupRequest, String gName) {
        // reserved system group names are skipped
        if (!gName.equals("My Contacts") && !gName.equals("Starred in Android")) {
            group.setName(gName);
            list.add(group);
            map.put(groupRequest.getKey(), group);
        }
    }
}
