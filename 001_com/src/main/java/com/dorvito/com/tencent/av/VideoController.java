package com.dorvito.com.tencent.av;

import com.dorvito.com.tencent.av.app.SessionInfo;

import gvideoserver.GroupVideoRoomServer;

import java.util.ArrayList;

/**
 * The group video call engine: enters and leaves a group's room through the room server and
 * keeps the room's members. Camera, microphone and the media engine are devices: their on/off
 * state is kept here, nothing is captured or sent.
 */
public class VideoController {
    /** A member in the room. */
    public static class GAudioFriends implements Cloneable {
        public long uin;
        public int level;
        /** The hat the level gives. */
        public int ccy;
        /** The level switch (shown when not 0). */
        public int ccz;
        /** The hat shown in the member list. */
        public int ccA;
        public boolean isMicOn;
        public boolean isVideoOn;

        @Override
        public GAudioFriends clone() {
            try {
                return (GAudioFriends) super.clone();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private final ArrayList<GAudioFriends> friends = new ArrayList<>();
    /** The room's relation id: the group's number; 0 when in no room. */
    public long relationId;
    private long selfUin;

    /** The current session (SessionMgr's). */
    public SessionInfo getSessionInfo() {
        return SessionMgr.getInstance().getCurrentSession();
    }

    /** Enters the group's room as selfUin: the members become the room's. */
    public void enterRoom(String groupId, int sessionType, long selfUin) {
        this.selfUin = selfUin;
        relationId = Long.parseLong(groupId);
        SessionInfo sessionInfo = getSessionInfo();
        sessionInfo.selfUin = String.valueOf(selfUin);
        sessionInfo.groupId = groupId;
        sessionInfo.relationId = relationId;
        sessionInfo.sessionType = sessionType;
        setMembers(GroupVideoRoomServer.enter(relationId, selfUin));
    }

    /** Leaves the room; answers true when the room closed with it. */
    public boolean exitRoom() {
        if (relationId == 0) {
            return false;
        }
        boolean closed = GroupVideoRoomServer.exit(relationId, selfUin);
        relationId = 0;
        friends.clear();
        return closed;
    }

    /** Reads the room's members again from the server, keeping each one's state. */
    public void refreshMembers() {
        if (relationId != 0) {
            setMembers(GroupVideoRoomServer.members(relationId));
        }
    }

    private void setMembers(java.util.List<Long> uins) {
        ArrayList<GAudioFriends> list = new ArrayList<>();
        for (Long uin : uins) {
            GAudioFriends friend = getGAudioFriend(String.valueOf(uin));
            if (friend == null) {
                friend = new GAudioFriends();
                friend.uin = uin;
            }
            list.add(friend);
        }
        friends.clear();
        friends.addAll(list);
    }

    public GAudioFriends getGAudioFriend(String uin) {
        for (GAudioFriends friend : friends) {
            if (String.valueOf(friend.uin).equals(uin)) {
                return friend;
            }
        }
        return null;
    }

    public ArrayList<GAudioFriends> getGAudioFriends() {
        return new ArrayList<>(friends);
    }

    /** The own microphone (a device: only its state is kept). */
    public void setMicOn(boolean on) {
        GAudioFriends self = getGAudioFriend(String.valueOf(selfUin));
        if (self != null) {
            self.isMicOn = on;
        }
    }

    /** The own camera (a device: only its state is kept). */
    public void setCameraOn(boolean on) {
        GAudioFriends self = getGAudioFriend(String.valueOf(selfUin));
        if (self != null) {
            self.isVideoOn = on;
        }
    }

    /** The peer's terminal type (5 a phone line); every peer here is the app on a phone (2). */
    public int getPeerTerminalType(String peerUin) {
        return 2;
    }

    /** The peer's media SDK version; every peer here runs one that turns video on (16). */
    public int getPeerSdkVersion(String peerUin) {
        return 16;
    }
}
