// Stand-in for the host's table of roaming mail block states (com.tencent.mobileqq.data.RoamBlockEmail):
// one row a mail address, whether its notices are blocked and the kind of mailbox.
package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.ConflictClause;
import com.tencent.mobileqq.persistence.uniqueConstraints;

@uniqueConstraints(columnNames = {"key"}, clause = ConflictClause.REPLACE)
public class RoamBlockEmail extends Entity {
    public String key;
    public int isBlocked;
    public int mailType;

    public RoamBlockEmail() {
    }

    public RoamBlockEmail(String key, int isBlocked, int mailType) {
        this.key = key;
        this.isBlocked = isBlocked;
        this.mailType = mailType;
    }
}
