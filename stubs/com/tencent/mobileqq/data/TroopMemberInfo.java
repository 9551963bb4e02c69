// Stand-in for the host's group member record (com.tencent.mobileqq.data.TroopMemberInfo): one row
// per member of a group (key: group uin and member uin).
package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.uniqueConstraints;

@uniqueConstraints(columnNames = {"troopuin", "memberuin"})
public class TroopMemberInfo extends Entity {
    public String troopuin;
    public String memberuin;
    public String troopnick;
    public String friendnick;
    public boolean isTroopFollowed;
    public boolean mIsShielded;
    public String mUniqueTitle;
    public int mUniqueTitleExpire;
    /** The member's activity level in the group. */
    public int level;
    /** Gagged until this time (seconds); 0 when not gagged. */
    public long gagTimeStamp;
}
