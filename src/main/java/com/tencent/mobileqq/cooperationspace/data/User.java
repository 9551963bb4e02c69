package com.tencent.mobileqq.cooperationspace.data;

import com.tencent.mobileqq.persistence.ConflictClause;
import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.uniqueConstraints;

/**
 * A team-space user, stored once per user id and shared by every team and message that names it.
 */
@uniqueConstraints(columnNames = {"user_id"}, clause = ConflictClause.REPLACE)
public class User extends Entity {
    public String user_id = "";
    public String nick_name = "";
    public int create_time;
    public int update_time;
    public int delete_time;
    public String sex = "";
    public String logo = "";
    public String logoHD = "";
    public String uin = "";
}
