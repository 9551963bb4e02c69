// Stand-in for the host's long chat message (com.tencent.mobileqq.data.MessageForLongMsg): a
// message sent in fragments, in their order.
package com.tencent.mobileqq.data;

import java.util.ArrayList;
import java.util.List;

public class MessageForLongMsg extends ChatMessage {
    public List<MessageRecord> longMsgFragmentList = new ArrayList<>();
}
