/*
 * Builds JSON replies for messages, each topped with a newly built header. One function wraps a
 * single message under message. The other puts a list under message_list, in input order, followed
 * by the caller's is_finish flag.
 */
package com.tencent.mobileqq.cooperationspace.data.converter.api

import com.tencent.mobileqq.cooperationspace.data.Message.Message
import com.tencent.mobileqq.cooperationspace.data.converter.Util
import com.tencent.mobileqq.cooperationspace.data.converter.model.MessageToJson
import org.json.JSONArray
import org.json.JSONObject

object GetMessagesRspJson {
    /**
     * The lambda ignores its source argument and converts the message parameter directly.
     */
    fun messageToJson(message: Message): JSONObject = Util.fromSource(message) { _, json ->
        json.put("header", RspHeaderJson.buildHeader())
        json.put(
            "message",
            MessageToJson.messageToJson(message)
        )
    }

    fun messageListToJson(messages: List<Message>, isFinish: Boolean): JSONObject = Util.fromSource(messages) { source, json ->
        json.put(
            "header",
            RspHeaderJson.buildHeader()
        )
        json.put(
            "message_list",
            JSONArray().also {
                for (message in source) {
                    it.put(MessageToJson.messageToJson(message))
                }
            }
        )
        // is_finish is copied from the caller as given; nothing here checks it against how many
        // messages were written.
        json.put(
            "is_finish",
            isFinish
        )
    }
}
