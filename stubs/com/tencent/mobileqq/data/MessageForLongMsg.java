// Stand-in for the host's long chat message (com.tencent.mobileqq.data.MessageForLongMsg): a
// message sent in fragments, in their order, kept in msgData when stored and rebuilt from it when read.
package com.tencent.mobileqq.data;

import java.util.ArrayList;
import java.util.List;

public class MessageForLongMsg extends ChatMessage {
    public List<MessageRecord> longMsgFragmentList = new ArrayList<>();

    @Override
    public void prewrite() {
        msgData = packParts(longMsgFragmentList);
    }

    @Override
    public void postRead() {
        longMsgFragmentList = unpackParts(msgData);
    }
}
