// Stand-in for the host's recent-conversation row (com.tencent.mobileqq.data.RecentUser): one entry of
// the conversation list (other side, its kind, last message time and type, shown name).
package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;

public class RecentUser extends Entity {
    public String uin;
    public int type;
    public long lastmsgtime;
    public int msgType;
    public String displayName;

    public RecentUser() {
    }

    public RecentUser(String uin, int type) {
        this.uin = uin;
        this.type = type;
    }
}
