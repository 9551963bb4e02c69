/*
 * Provides two converters that give users one JSON shape. protoUserToJson reads the protobuf User,
 * userToJson reads the local User model, and each writes the same nine keys through its own filler
 * passed to Util.fromSource. MessageToJson and MemberToJson call these, so a key renamed in one
 * filler has to be renamed in the other to keep both sources alike.
 */
package com.tencent.mobileqq.cooperationspace.data.converter.model

import com.tencent.mobileqq.cooperationspace.data.User
import com.tencent.mobileqq.cooperationspace.data.converter.Util
import com.tencent.tim.model.UserOuterClass.User as ProtoUser
import org.json.JSONObject

object UserToJson {
    fun protoUserToJson(user: ProtoUser): JSONObject {
        return Util.fromSource(user, ProtoUserFiller)
    }

    private object ProtoUserFiller : Util.FillJson<ProtoUser> {
        override fun fill(o: ProtoUser, baseJson: JSONObject) = fillProtoUser(o, baseJson)
        fun fillProtoUser(user: ProtoUser, baseJson: JSONObject) {
            baseJson.put("user_id", user.userId)
            baseJson.put("nick_name", user.nickName)
            baseJson.put("create_time", user.createTime)
            baseJson.put("update_time", user.updateTime)
            baseJson.put("delete_time", user.deleteTime)
            baseJson.put("sex", user.sex)
            baseJson.put("logo", user.logo)
            // The proto accessor logoHd and the model field logoHD both land on "logoHD", the one
            // camelCase key among these snake_case names.
            baseJson.put("logoHD", user.logoHd)
            baseJson.put("uin", user.uin)
        }
    }

    fun userToJson(user: User): JSONObject {
        return Util.fromSource(user, UserFiller)
    }

    private object UserFiller : Util.FillJson<User> {
        override fun fill(o: User, baseJson: JSONObject) = fillUser(o, baseJson)
        fun fillUser(user: User, baseJson: JSONObject) {
            baseJson.put("user_id", user.user_id)
            baseJson.put("nick_name", user.nick_name)
            baseJson.put("create_time", user.create_time)
            baseJson.put("update_time", user.update_time)
            baseJson.put("delete_time", user.delete_time)
            baseJson.put("sex", user.sex)
            baseJson.put("logo", user.logo)
            // Uses the same key as fillProtoUser, so the output does not show which user source it
            // came from.
            baseJson.put("logoHD", user.logoHD)
            baseJson.put("uin", user.uin)
        }
    }
}
