/*
 * Checks the converters that turn stored team data into the JSON the page reads. A protobuf reply
 * that quotes a root post is built into a Message with CooperationSpaceDataBuilder.
 * GetMessagesRspJson then renders it with header, finish flag, user, elements and the quoted root,
 * and the comment summary goes on the top post only. A member with no role is rendered by
 * MemberToJson without a role key.
 */
package com.tencent.mobileqq.cooperationspace.data.converter;

import com.tencent.mobileqq.cooperationspace.data.CooperationSpaceDataBuilder;
import com.tencent.mobileqq.cooperationspace.data.Member;
import com.tencent.mobileqq.cooperationspace.data.Message.Message;
import com.tencent.mobileqq.cooperationspace.data.converter.api.GetMessagesRspJson;
import com.tencent.mobileqq.cooperationspace.data.converter.model.MemberToJson;
import com.tencent.tim.model.ElementOuterClass;
import com.tencent.tim.model.MemberOuterClass;
import com.tencent.tim.model.MessageOuterClass;
import com.tencent.tim.model.UserOuterClass;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConvertersTest {
    @Test
    public void messagesBecomeThePageJsonWithCommentsOnlyOnTheTopPost() throws Exception {
        MessageOuterClass.Message root = MessageOuterClass.Message.newBuilder().setSeq(1).setTeamId("t1")
                .setPost(MessageOuterClass.Post.newBuilder().addElementList(ElementOuterClass.Element.newBuilder()
                        .setType(ElementOuterClass.Element.Type.TextElement)
                        .setText(ElementOuterClass.Text.newBuilder().setContent("原帖")))).build();
        MessageOuterClass.Message reply = MessageOuterClass.Message.newBuilder().setSeq(2).setTeamId("t1")
                .setUser(UserOuterClass.User.newBuilder().setUserId("u2").setNickName("小王"))
                .setPost(MessageOuterClass.Post.newBuilder().setRootMessageRefer(root).addElementList(ElementOuterClass.Element.newBuilder()
                        .setType(ElementOuterClass.Element.Type.FileElement)
                        .setFile(ElementOuterClass.File.newBuilder().setName("plan.docx").setTypeValue(1)))).build();
        // commentCount is set on the built message, so the summary must come from this field
        // rather than from the protobuf.
        Message message = CooperationSpaceDataBuilder.getInstance().buildMessage(reply);
        message.commentCount = 3;

        // The boolean argument becomes the page's is_finish flag.
        JSONObject page = GetMessagesRspJson.INSTANCE.messageListToJson(Arrays.asList(message), true);
        assertEquals("android", page.getJSONObject("header").getString("message"));
        assertTrue(page.getBoolean("is_finish"));
        JSONObject json = page.getJSONArray("message_list").getJSONObject(0);
        assertEquals("小王", json.getJSONObject("user").getString("nick_name"));
        JSONObject post = json.getJSONObject("post");
        assertEquals(3, post.getJSONObject("comment_summary").getInt("comment_count"));
        // The file element keeps its name, here at the first position of element_list.
        assertEquals("plan.docx", post.getJSONArray("element_list").getJSONObject(0).getJSONObject("file").getString("name"));
        JSONObject refer = post.getJSONObject("root_message_refer");
        assertEquals("t1", refer.getString("teamId"));
        // The quoted root post carries no comment_summary, even though the reply has a count of 3.
        assertFalse(refer.getJSONObject("post").has("comment_summary"));
        assertEquals("原帖", refer.getJSONObject("post").getJSONArray("element_list").getJSONObject(0)
                .getJSONObject("text").getString("content"));
    }

    @Test
    public void memberWithoutRoleHasNoRoleKey() throws Exception {
        // The member is built without a role; only a user id and a remark name are set.
        Member member = CooperationSpaceDataBuilder.getInstance().buildMember("t1",
                MemberOuterClass.Member.newBuilder().setUser(UserOuterClass.User.newBuilder().setUserId("u1")).setRemarkName("老李").build());
        JSONObject json = MemberToJson.INSTANCE.memberToJson(member);
        assertFalse(json.has("role"));
        assertEquals("老李", json.getString("remark_name"));
        // The permission array holds one entry even with no role set.
        assertEquals(1, json.getJSONArray("permission").length());
        assertEquals("u1", json.getJSONObject("user").getString("user_id"));
    }
}
