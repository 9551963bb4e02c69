// Stand-in for the host's unread counts (com.tencent.mobileqq.app.ConversationFacade): the unread count of
// each conversation, in memory.
package com.tencent.mobileqq.app;

import java.util.HashMap;
import java.util.Map;

public class ConversationFacade {
    private final Map<String, Integer> unread = new HashMap<>();

    public synchronized void setUnreadCount(String uin, int type, int count) {
        unread.put(type + "_" + uin, count);
    }

    public synchronized int getUnreadCount(String uin, int type) {
        Integer count = unread.get(type + "_" + uin);
        return count == null ? 0 : count;
    }
}
