/*
 * Groups feeds by their user's uin in a static map, and when adding that user as a friend
 * succeeds, marks every feed recorded for that uin as having finished the add-friend dropdown. All
 * state is static and shared by every caller.
 */
package com.syteria.event.ui;

import com.syteria.proxy.feedcomponent.model.BusinessFeedData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class EventTagFeedDropdownAddFriendsManager {
    private static HashMap<Long, List<BusinessFeedData>> mDatas = new HashMap<>(); // 按uin记录的feed
    private static long curAddingUin = 0; // 当前正在加好友的feed的uin

    // 填充数据
    public static void record(BusinessFeedData feed) {
        long uin = feed.getUser().uin;
        if (uin == 0)
            return;
        
        curAddingUin = uin;
        if (mDatas.containsKey(uin)) {
            mDatas.get(uin).add(feed);
        } else {
            List<BusinessFeedData> arrayList = new ArrayList<>();
            arrayList.add(feed);
            mDatas.put(uin, arrayList);
        }
    }

    // 成功加好友
    public static void update() {
        // Acts on the uin from the latest record call with a non-zero uin; since the list is
        // removed, a second update without a new record finds nothing.
        List<BusinessFeedData> list = mDatas.remove(curAddingUin);
        if (list != null && list.size() > 0) {
            Iterator<BusinessFeedData> iterator = list.iterator();
            while (iterator.hasNext())
                iterator.next().hasDropdownFinishedAddFriend = true;
        }
    }
}
