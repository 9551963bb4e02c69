// Stand-in for the host's chat session (com.tencent.mobileqq.activity.aio.SessionInfo): who the
// open chat is with.
package com.tencent.mobileqq.activity.aio;

public class SessionInfo {
    public int curType;
    public String curFriendUin;
    public String curFriendNick;
    public String troopUin;
}
