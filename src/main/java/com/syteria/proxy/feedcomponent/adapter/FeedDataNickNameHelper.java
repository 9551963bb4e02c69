/*
 * Looks up a friend's display name in the host app's friend manager and returns null when any step
 * of the lookup is missing.
 */
package com.syteria.proxy.feedcomponent.adapter;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.FriendsManager;
import com.tencent.mobileqq.data.Friends;

import mqq.app.AppRuntime;
import mqq.manager.Manager;

public class FeedDataNickNameHelper {
    private static FeedDataNickNameHelper instance;

    /**
     * Created on first use under the class lock.
     */
    public static synchronized FeedDataNickNameHelper getInstance() {
        if (instance == null) {
            instance = new FeedDataNickNameHelper();
        }
        return instance;
    }

    /** The nickname of a friend from the host's friend list; null when the uin is no friend. */
    public String getNickNameFromQQ(String uin) {
        AppRuntime runtime = BaseApplicationImpl.getApplication().getRuntime();
        // Manager 51 is used only when it is a FriendsManager; no runtime, another manager type or
        // an unknown uin all give null.
        Manager friends = (runtime != null) ? runtime.getManager(51) : null;
        if (!(friends instanceof FriendsManager)) {
            return null;
        }
        Friends friend = ((FriendsManager) friends).findFriendByUin(uin);
        return friend != null ? friend.name : null;
    }
}
