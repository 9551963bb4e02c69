/*
 * Stores one member row per team and user: the REPLACE constraint makes a second save for the same
 * pair overwrite the first. role is saved as bytes before writing and rebuilt after reading.
 */
package com.tencent.mobileqq.cooperationspace.data;

import com.tencent.mobileqq.persistence.ConflictClause;
import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.notColumn;
import com.tencent.mobileqq.persistence.uniqueConstraints;
import com.tencent.tim.model.RoleOuterClass.Role;

/**
 * A user's membership of one team. The user itself is stored as a User; role is kept as its
 * encoded form and rebuilt on read.
 */
@uniqueConstraints(columnNames = {"teamId", "user_id"}, clause = ConflictClause.REPLACE)
public class Member extends Entity {
    public String teamId = "";
    public String user_id = "";
    public String remark_name = "";
    public int join_time;
    public int update_time;
    public int score;
    public boolean online;
    // Encoded role, the only form of it in the database.
    public byte[] roleData;
    @notColumn
    public Role role;
    @notColumn
    public User user;

    @Override
    public void prewrite() {
        // Runs before a write, so changes to role are saved.
        roleData = role == null ? null : role.toByteArray();
    }

    @Override
    public void postRead() {
        try {
            role = roleData == null ? null : Role.parseFrom(roleData);
        } catch (Exception e) {
            // Undecodable bytes leave role null, the same as a member with no role.
            role = null;
        }
    }
}
