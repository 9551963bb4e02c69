// Stand-in for the host's text message (com.tencent.mobileqq.data.MessageForText): a chat message whose
// msg is plain text.
package com.tencent.mobileqq.data;

public class MessageForText extends ChatMessage {
}
