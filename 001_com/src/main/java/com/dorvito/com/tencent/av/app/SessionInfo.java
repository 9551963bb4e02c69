package com.dorvito.com.tencent.av.app;

/**
 * The state of one group video room the user is in: the group, the room (relation) id, the peer
 * of a two-party call, and the tip flags the room screen keeps.
 */
public class SessionInfo {
    /** The session's id in SessionMgr. */
    public String sessionId;
    /** The user's own uin in the room. */
    public String selfUin = "";
    /** The group (troop) the room belongs to. */
    public String groupId = "";
    /** The room's relation id: the group's number for a group room. */
    public long relationId;
    /** 1000 group room, 1004 discussion room (the host's session types). */
    public int sessionType;
    /** The other party of a two-party call; empty in a group room. */
    public String peerUin = "";
    /** Tips are hidden while the room is in small-screen or stage mode. */
    public boolean tipsHidden;
    /** A tip is waiting to be shown when the screen comes back. */
    public boolean pendingTipFlag;
}
