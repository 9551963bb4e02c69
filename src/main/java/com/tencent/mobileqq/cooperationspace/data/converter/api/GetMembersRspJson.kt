/*
 * Builds the JSON reply for a member listing: a newly built header, the caller's version string,
 * the is_finish flag and a members array with one object per member, in list order.
 */
package com.tencent.mobileqq.cooperationspace.data.converter.api

import com.tencent.mobileqq.cooperationspace.data.Member
import com.tencent.mobileqq.cooperationspace.data.converter.Util
import com.tencent.mobileqq.cooperationspace.data.converter.model.MemberToJson
import org.json.JSONArray
import org.json.JSONObject

object GetMembersRspJson {
    fun membersToJson(members: List<Member>, version: String, isFinish: Boolean): JSONObject = Util.fromSource(members) { source, json ->
        json.put("header", RspHeaderJson.buildHeader())
        json.put("version", version)
        json.put("is_finish", isFinish)
        json.put(
            "members",
            JSONArray().also {
                // An empty list still writes the members key, holding an empty array.
                for (member in source) {
                    it.put(MemberToJson.memberToJson(member))
                }
            }
        )
    }
}
