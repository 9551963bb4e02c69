/*
 * A badge row keyed by teamId; saving replaces it. The manager merges cached and server copies
 * with BudgetMerger.
 */
package com.tencent.mobileqq.cooperationspace.data;

import com.tencent.mobileqq.persistence.ConflictClause;
import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.uniqueConstraints;

/**
 * A team's badge: the last seq the account has read, the team's newest seq and the unread count.
 */
@uniqueConstraints(columnNames = {"teamId"}, clause = ConflictClause.REPLACE)
public class TeamBudget extends Entity {
    public String teamId = "";
    public String selfUin = "";
    public int readedSeq;
    public int maxSeq;
    public int unreadNum;
}
