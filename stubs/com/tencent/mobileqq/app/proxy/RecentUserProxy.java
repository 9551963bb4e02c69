// Stand-in for the host's recent-conversation list (com.tencent.mobileqq.app.proxy.RecentUserProxy):
// the entries by other side and kind, kept in memory for the signed-in account.
package com.tencent.mobileqq.app.proxy;

import com.tencent.mobileqq.data.RecentUser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RecentUserProxy {
    private final Map<String, RecentUser> users = new LinkedHashMap<>();

    /** The entry of uin and type; a new one (not yet in the list) when there is none. */
    public synchronized RecentUser findRecentUser(String uin, int type) {
        RecentUser user = users.get(type + "_" + uin);
        return user != null ? user : new RecentUser(uin, type);
    }

    public synchronized void saveRecentUser(RecentUser user) {
        users.put(user.type + "_" + user.uin, user);
    }

    public synchronized void delRecentUser(RecentUser user) {
        users.remove(user.type + "_" + user.uin);
    }

    public synchronized List<RecentUser> getRecentList() {
        return new ArrayList<>(users.values());
    }
}
