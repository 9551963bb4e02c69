// Stand-in for the host's member card (com.tencent.mobileqq.data.TroopMemberCard): what the card
// screens show of a group member, passed between them.
package com.tencent.mobileqq.data;

import java.io.Serializable;

public class TroopMemberCard implements Serializable {
    public long memberUin;
    /** 0 none, 1 member, 2 admin, 3 owner. */
    public int memberRole;
    public String card;
    public String levelName;
    public String mUniqueTitle;
    public int mUniqueTitleExpire;
    public int mGroupType;
    public boolean isConcerned;
    public boolean mIsShield;
    public boolean isFriend;
    public long joinTime;
    public String phoneNumber;
    public String mPosition;
}
