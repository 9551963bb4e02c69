// Stand-in for the host's message helpers (com.tencent.mobileqq.utils.MsgUtils): the first item of a
// public-account notice.
package com.tencent.mobileqq.utils;

import com.tencent.mobileqq.activity.aio.XMLMessageUtils;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.data.PAMessage;

public class MsgUtils {
    public static PAMessage.Item getPAMessageItem(QQAppInterface app, MessageRecord record) {
        PAMessage message = XMLMessageUtils.getPAMessage(record);
        return message == null || message.items == null || message.items.isEmpty() ? null : message.items.get(0);
    }
}
