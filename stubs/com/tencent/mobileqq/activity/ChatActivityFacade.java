// Stand-in for the host's chat-window helpers (com.tencent.mobileqq.activity.ChatActivityFacade):
// entering a session marks its messages read.
package com.tencent.mobileqq.activity;

import com.tencent.mobileqq.activity.aio.SessionInfo;
import com.tencent.mobileqq.app.QQAppInterface;

public class ChatActivityFacade {
    public static void onEnterSession(QQAppInterface app, SessionInfo session) {
        app.getMessageFacade().markMessagesRead(session.friendUin, session.sessionType, true, false);
    }
}
