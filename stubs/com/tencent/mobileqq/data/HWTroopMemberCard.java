// Stand-in for the host's homework-group member card (com.tencent.mobileqq.data.HWTroopMemberCard):
// the member's identity in a homework group.
package com.tencent.mobileqq.data;

import java.io.Serializable;

public class HWTroopMemberCard implements Serializable {
    public int identity;
}
