// Stand-in for the host's shown chat message (com.tencent.mobileqq.data.ChatMessage): the base of the
// message kinds that a chat list shows.
package com.tencent.mobileqq.data;

public class ChatMessage extends MessageRecord {
}
