/*
 * Serializes a cooperation-space Message, and the protobuf Post, Action and Message values it can
 * point to, into nested org.json objects. messageToJson writes the common header fields and then
 * uses the message type to pick a body. A Post goes through PostFiller, which also receives the
 * message's comment count, and an Action goes through ActionFiller. Posts and actions can refer to
 * other proto messages, which go through ProtoMessageFiller. That filler reuses the same post and
 * action fillers, so conversion recurses for as long as the references nest. Every converter runs
 * through Util.fromSource with a filler.
 */
package com.tencent.mobileqq.cooperationspace.data.converter.model

import com.tencent.mobileqq.cooperationspace.data.Message.Message
import com.tencent.mobileqq.cooperationspace.data.converter.Util
import com.tencent.tim.model.MessageOuterClass.Action
import com.tencent.tim.model.MessageOuterClass.Post
import com.tencent.tim.model.MessageOuterClass.Message as ProtoMessage
import org.json.JSONArray
import org.json.JSONObject

object MessageToJson {
    fun messageToJson(message: Message): JSONObject {
        return Util.fromSource(message, MessageFiller)
    }

    /**
     * Writes the local Message model, whose post comment count comes from the message itself
     * rather than being fixed.
     */
    private object MessageFiller : Util.FillJson<Message> {
        override fun fill(o: Message, baseJson: JSONObject) {
            fillMessage(o, baseJson)
        }
        fun fillMessage(message: Message, baseJson: JSONObject) = baseJson.apply {
            put("seq", message.seq)
            message.user?.let { put("user", UserToJson.userToJson(it)) }
            put("team_id", message.teamId)
            put("type", message.typeValue)
            put("create_time", message.create_time)
            put("update_time", message.update_time)
            put("delete_time", message.delete_time)
            put("is_top", message.is_top)
            put("is_budget", message.is_budget)
            put("random", message.random)

            // detail is cast to the type implied by message.type. A PostType message whose detail
            // is not a Post, or an ActionType message whose detail is not an Action, throws
            // ClassCastException. Any other type writes no body.
            when (message.type) {
                ProtoMessage.Type.PostType -> {
                    put("post", postToJson(message.detail as Post, message.commentCount))
                }
                ProtoMessage.Type.ActionType -> {
                    put("action", actionToJson(message.detail as Action))
                }
                else -> {}
            }
        }
    }

    /**
     * Holds the comment count as state because fill only receives the post and the target object,
     * so a new filler is built for each post.
     */
    private class PostFiller(val commentCount: Int) : Util.FillJson<Post> {
        override fun fill(o: Post, baseJson: JSONObject) {
            fillPost(o, baseJson)
        }
        fun fillPost(post: Post, baseJson: JSONObject) = baseJson.apply {
            put("type", post.typeValue)
            val eleList = JSONArray()
            post.elementListList.forEach { eleList.put(ElementToJson.elementToJson(it)) }
            put("element_list", eleList)
            put("element_count", post.elementCount)
            val users = JSONArray()
            post.mentionListList.forEach { users.put(UserToJson.protoUserToJson(it)) }
            put("mention_list", users)
            put("mention_all", post.mentionAll)
            // A zero or negative count leaves the key out, while a count of 3 adds
            // {"comment_summary":{"comment_count":3}}.
            if (commentCount>0) {
                put("comment_summary", commentCountToJson(commentCount))
            }

            // Referenced messages are serialized in full through protoMessageToJson, so a
            // reference whose post refers to yet another message nests again.
            if (post.hasRootMessageRefer()) {
                put("root_message_refer", protoMessageToJson(post.rootMessageRefer))
            }
            if (post.hasParentMessageRefer()) {
                put("parent_message_refer", protoMessageToJson(post.parentMessageRefer))
            }
        }
    }

    private object CommentCountFiller : Util.FillJson<Int> {
        /**
         * The nullable parameter is dereferenced with !!, so a null would throw, but
         * commentCountToJson only ever passes a non-null Int.
         */
        override fun fill(o: Int?, baseJson: JSONObject) {
            fillCommentCount(o!!, baseJson)
        }
        fun fillCommentCount(commentCount: Int, baseJson: JSONObject) = baseJson.apply {
            put("comment_count", commentCount)
        }
    }

    private fun postToJson(post: Post, commentCount: Int): JSONObject {
        return Util.fromSource(post, PostFiller(commentCount))
    }

    private fun commentCountToJson(commentCount: Int): JSONObject {
        return Util.fromSource(commentCount, CommentCountFiller)
    }

    private object ActionFiller : Util.FillJson<Action> {
        override fun fill(o: Action, baseJson: JSONObject) {
            fillAction(o, baseJson)
        }
        fun fillAction(action: Action, baseJson: JSONObject) = baseJson.apply {
            put("type", action.typeValue)
            // Only a set reference is written, so an action without one carries just its "type".
            if (action.hasActionMessageRefer()) {
                put("action_message_refer", protoMessageToJson(action.actionMessageRefer))
            }
        }
    }

    private fun actionToJson(action: Action): JSONObject {
        return Util.fromSource(action, ActionFiller)
    }

    private object ProtoMessageFiller : Util.FillJson<ProtoMessage> {
        override fun fill(o: ProtoMessage, baseJson: JSONObject) {
            fillProtoMessage(o, baseJson)
        }
        /**
         * Proto counterpart of fillMessage with the same header keys except the camelCase
         * "teamId". The user is written without a presence check.
         */
        fun fillProtoMessage(message: ProtoMessage, baseJson: JSONObject) = baseJson.apply {
            put("seq", message.seq)
            put("user", UserToJson.protoUserToJson(message.user))
            put("teamId", message.teamId)
            put("type", message.typeValue)
            put("create_time", message.createTime)
            put("update_time", message.updateTime)
            put("delete_time", message.deleteTime)
            put("is_top", message.isTop)
            put("is_budget", message.isBudget)
            put("random", message.random)

            // Unlike the local Message, the body is written only when the matching has-check
            // passes. A nested post gets a comment count of 0, so it never carries
            // "comment_summary".
            when (message.type) {
                ProtoMessage.Type.PostType -> {
                    if (message.hasPost()) {
                        put("post", postToJson(message.post, 0))
                    }
                }
                ProtoMessage.Type.ActionType -> {
                    if (message.hasAction()) {
                        put("action", actionToJson(message.action))
                    }
                }
                else -> {}
            }
        }
    }

    private fun protoMessageToJson(message: ProtoMessage): JSONObject {
        return Util.fromSource(message, ProtoMessageFiller)
    }
}
