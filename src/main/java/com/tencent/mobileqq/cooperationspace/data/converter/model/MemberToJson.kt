/*
 * Turns a cooperation-space Member, and the proto Role it carries, into org.json objects with
 * snake_case keys. Each public converter hands its source and a private filler to Util.fromSource
 * and returns the JSONObject it yields, and the filler writes one key per field into the object it
 * is given. The nested user is delegated to UserToJson. The member and role permission lists are
 * both a fixed one-entry array built here, not read from the source.
 */
package com.tencent.mobileqq.cooperationspace.data.converter.model

import com.tencent.mobileqq.cooperationspace.data.Member
import com.tencent.mobileqq.cooperationspace.data.converter.Util
import com.tencent.tim.model.RoleOuterClass.Role
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object MemberToJson {
    // Member
    fun memberToJson(member: Member): JSONObject {
        return Util.fromSource(member, MemberFiller)
    }

    private object MemberFiller : Util.FillJson<Member> {
        override fun fill(o: Member, baseJson: JSONObject) = fillMember(o, baseJson)

        fun fillMember(member: Member, baseJson: JSONObject) {
            baseJson.put("user_id", member.user_id)
            baseJson.put("remark_name", member.remark_name)
            baseJson.put("join_time", member.join_time)
            baseJson.put("update_time", member.update_time)
            // A null role leaves the "role" key out entirely rather than writing a null value, and
            // a null user below is handled the same way.
            member.role?.let { baseJson.put("role", roleToJson(it)) }
            // Permission data is never read from the member, so every member gets the same single
            // default entry.
            baseJson.put("permission", defaultPermissions())
            baseJson.put("score", member.score)
            member.user?.let { baseJson.put("user", UserToJson.userToJson(it)) }
            baseJson.put("online", member.online)
        }
    }

    // Role
    fun roleToJson(role: Role): JSONObject {
        return Util.fromSource(role, RoleFiller)
    }

    private object RoleFiller : Util.FillJson<Role> {
        override fun fill(o: Role, baseJson: JSONObject) = fillRole(o, baseJson)

        fun fillRole(role: Role, baseJson: JSONObject) {
            baseJson.put("id", role.id)
            baseJson.put("name", role.name)
            baseJson.put("desc", role.desc)
            baseJson.put("create_time", role.createTime)
            baseJson.put("update_time", role.updateTime)
            // Like the member's "permission", this ignores the role and writes the shared default
            // array.
            baseJson.put("permissions", defaultPermissions())
            baseJson.put("identity_value", role.identityValue)
        }
    }

    // Permission
    fun defaultPermissions(): JSONArray {
        return JSONArray().apply {
            put(defaultPermission())
        }
    }

    fun defaultPermission(): JSONObject {
        return JSONObject().apply {
            // org.json declares JSONException on put, so a failure is printed and the object is
            // returned with whatever keys were already set.
            try {
                put("id", "")
                put("desc", "")
                put("enable", false)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }
}
