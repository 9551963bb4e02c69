/*
 * A team row keyed by id; saving a team with the same id replaces the row.
 */
package com.tencent.mobileqq.cooperationspace.data;

import com.tencent.mobileqq.persistence.ConflictClause;
import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.notColumn;
import com.tencent.mobileqq.persistence.uniqueConstraints;

import java.util.ArrayList;

/**
 * A team (cooperation space) as the account sees it. menuFlag and showUpTime are local row
 * settings that a list refresh keeps.
 */
@uniqueConstraints(columnNames = {"id"}, clause = ConflictClause.REPLACE)
public class Team extends Entity {
    public String id = "";
    public String name = "";
    public String desc = "";
    public String logo = "";
    public int createTime;
    public int updateTime;
    public String creator_id = "";
    public int type_id;
    public String type_desc = "";
    public int joinWay;
    public boolean allowSearch;
    public int inviteLinkExpired;
    public int guestShowMsgItems;
    // Set by neither the builder nor the manager shown; it keeps its default unless other code
    // sets it.
    public String selfUin = "";
    public int online_num;
    public int menuFlag;
    public long showUpTime;
    @notColumn
    public ArrayList<Member> onlineMembers;
}
