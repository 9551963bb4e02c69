/*
 * Converts a Team into a JSONObject through Util.fromSource and TeamFiller, copying most fields
 * directly and regrouping the rest into two nested objects. The type id and description become a
 * "type" object. The join, search, invite-link and guest-display settings become a "property"
 * object. Key styles are mixed, with camelCase timestamps beside snake_case "creator_id".
 */
package com.tencent.mobileqq.cooperationspace.data.converter.model

import com.tencent.mobileqq.cooperationspace.data.Team
import com.tencent.mobileqq.cooperationspace.data.converter.Util
import org.json.JSONObject

object TeamToJson {
    fun teamToJson(team: Team): JSONObject {
        return Util.fromSource(team, TeamFiller)
    }
    private object TeamFiller : Util.FillJson<Team> {
        override fun fill(o: Team, baseJson: JSONObject) = fillTeam(o, baseJson)
        fun fillTeam(team: Team, baseJson: JSONObject) {
            baseJson.put("id", team.id)
            baseJson.put("name", team.name)
            baseJson.put("desc", team.desc)
            baseJson.put("logo", team.logo)
            baseJson.put("createTime", team.createTime)
            baseJson.put("updateTime", team.updateTime)
            baseJson.put("creator_id", team.creator_id)
            // The flat type_id and type_desc fields are folded into one object, so a team with
            // type_id 2 yields "type": {"id": 2, "desc": ...}.
            val type = JSONObject()
            type.put("id", team.type_id)
            type.put("desc", team.type_desc)
            baseJson.put("type", type)
            val property = JSONObject()
            property.put("joinWay", team.joinWay)
            property.put("allowSearch", team.allowSearch)
            property.put("inviteLinkExpired", team.inviteLinkExpired)
            property.put("guestShowMsgItems", team.guestShowMsgItems)
            baseJson.put("property", property)
        }
    }
}
