// Stand-in for the host's mixed chat message (com.tencent.mobileqq.data.MessageForMixedMsg): text
// and picture elements in their order, kept in msgData when stored and rebuilt from it when read.
package com.tencent.mobileqq.data;

import java.util.ArrayList;
import java.util.List;

public class MessageForMixedMsg extends ChatMessage {
    public List<MessageRecord> msgElemList = new ArrayList<>();

    @Override
    public void prewrite() {
        msgData = packParts(msgElemList);
    }

    @Override
    public void postRead() {
        msgElemList = unpackParts(msgData);
    }

    /** The text of a message: its text elements joined for a mixed message, else its own text. */
    public static CharSequence getTextFromMixedMsg(ChatMessage message) {
        if (message instanceof MessageForMixedMsg) {
            StringBuilder sb = new StringBuilder();
            for (MessageRecord element : ((MessageForMixedMsg) message).msgElemList) {
                if (element instanceof MessageForText && element.msg != null) sb.append(element.msg);
            }
            return sb;
        }
        return message == null || message.msg == null ? "" : message.msg;
    }
}
