// Stand-in for the host's friend list (com.tencent.mobileqq.app.FriendsManager, manager 51): no
// friend server here; friends are those saved to it.
package com.tencent.mobileqq.app;

import com.tencent.mobileqq.data.Friends;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import mqq.manager.Manager;

public class FriendsManager implements Manager {
    private final Map<String, Friends> friends = new ConcurrentHashMap<>();

    public FriendsManager(QQAppInterface app) {
    }

    public Friends findFriendByUin(String uin) {
        return uin == null ? null : friends.get(uin);
    }

    /** Every friend saved. */
    public List<Friends> getFriends() {
        return new ArrayList<>(friends.values());
    }

    public void saveFriend(Friends friend) {
        friends.put(friend.uin, friend);
    }

    @Override
    public void onDestroy() {
        friends.clear();
    }
}
