// Stand-in for the host's chat session (com.tencent.mobileqq.activity.aio.SessionInfo): who the
// open chat is with.
package com.tencent.mobileqq.activity.aio;

public class SessionInfo {
    public int sessionType;
    public String friendUin;
    public String friendName;
    public String troopUin;
    public String sessionExtra;
}
