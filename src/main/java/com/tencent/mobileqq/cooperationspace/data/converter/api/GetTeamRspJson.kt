/*
 * Builds the JSON reply for a team lookup: one object holding the header, the converted team and a
 * single converted member.
 */
package com.tencent.mobileqq.cooperationspace.data.converter.api

import com.tencent.mobileqq.cooperationspace.data.Member
import com.tencent.mobileqq.cooperationspace.data.Team
import com.tencent.mobileqq.cooperationspace.data.converter.Util
import com.tencent.mobileqq.cooperationspace.data.converter.model.MemberToJson
import com.tencent.mobileqq.cooperationspace.data.converter.model.TeamToJson
import org.json.JSONObject

object GetTeamRspJson {
    /**
     * Only team is handed to fromSource as the source; member is taken straight from the
     * parameter, and nothing here checks that it belongs to the team.
     */
    fun teamToJson(team: Team, member: Member): JSONObject = Util.fromSource(team) { source, json ->
        json.put(
            "header",
            RspHeaderJson.buildHeader()
        )
        json.put(
            "team",
            TeamToJson.teamToJson(source)
        )
        json.put(
            "member",
            MemberToJson.memberToJson(member)
        )
    }
}
