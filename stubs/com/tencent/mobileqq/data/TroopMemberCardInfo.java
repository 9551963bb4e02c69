// Stand-in for the host's stored member card (com.tencent.mobileqq.data.TroopMemberCardInfo): a
// member's card in a group (key: group uin and member uin).
package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.uniqueConstraints;

@uniqueConstraints(columnNames = {"troopuin", "memberuin"})
public class TroopMemberCardInfo extends Entity {
    public String troopuin;
    public String memberuin;
    public String name;
}
