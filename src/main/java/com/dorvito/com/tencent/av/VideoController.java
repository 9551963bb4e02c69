/*
 * Tracks one group room at a time. enterRoom fills the current SessionMgr session, asks
 * GroupVideoRoomServer to enter and registers a listener that rereads the members on the UI
 * thread. exitRoom tells the server, closes the observers' screens, resets the state and ends the
 * session. setMembers is the single place that replaces the member list; it compares the new list
 * with the previous one to tell observers who came and who left. Stage seats, display views,
 * invites and video requests live in the current SessionInfo, while mic and camera state live on
 * the account's own GAudioFriends entry, so they need the account to be among the members.
 */
package com.dorvito.com.tencent.av;

import android.graphics.Bitmap;

import com.dorvito.com.tencent.av.app.GroupVideoAppInterface;
import com.dorvito.com.tencent.av.app.SessionInfo;
import com.dorvito.com.tencent.av.ui.GiftData;
import com.dorvito.tencent.im.oidb.cmd0x6d1.cmd0x6d1;
import com.tencent.av.gaudio.VideoViewInfo;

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
        public int honor;
        /** The level switch (shown when not 0). */
        public int levelSwitch;
        /** The hat shown in the member list. */
        public int hatLevel;
        public boolean isMicOn;
        public boolean isVideoOn;
        /** 1 the member's video is being received. */
        public int videoState;
        /** The member shares the screen. */
        public boolean isSharing;
        /** The member's name in the group; empty until known. */
        public String name = "";
        public boolean isFriend;
        public int accountType;

        @Override
        public GAudioFriends clone() {
            try {
                return (GAudioFriends) super.clone();
            } catch (CloneNotSupportedException e) {
                // Cannot happen, because the class implements Cloneable.
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Members in the server's order; entries are reused across rereads, so their state survives.
     */
    private final ArrayList<GAudioFriends> friends = new ArrayList<>();
    /** The next reading of the members tells the account's own join, not those already in. */
    private boolean joining;
    /** The room's relation id: the group's number; 0 when in no room. */
    public long relationId;
    private long selfUin;
    private final GroupVideoAppInterface app;
    /** In a room now. */
    public boolean isInRoom;
    /** The room the user was in before this screen opened another one. */
    public long originalRelationId;
    public int originalRelationType;
    /** The room left last (the exit goes to it when useLastRelation is set). */
    public boolean useLastRelation;
    public long lastRelationId;
    public int lastRelationType;
    public long roomDiscussionId;
    /** When a visitor's speaking time ends (elapsed real time), and the visitors' speak mode. */
    public long speakDeadline;
    public boolean visitorSpeakMode;
    public boolean pausedByNetwork;
    public boolean needFinishActivity;
    /** The key of the "video without Wi-Fi" confirmations an account has answered. */
    public static final String CONFIRM_PREF_PREFIX = "qav_wifi_confirm_";
    /**
     * Counts live in a static in-memory map, so all controllers share them and they last only as
     * long as the class stays loaded.
     */
    private static final java.util.Map<String, Integer> preferenceCounts = new java.util.HashMap<>();
    private boolean audioOn = true;
    private boolean activityVisible;
    private int enterStatus;
    private int destroyReason;
    private boolean requestingVideo;
    private java.util.Set<String> groupManagers;
    private GiftData giftData;

    public VideoController(GroupVideoAppInterface app) {
        this.app = app;
    }

    /** The current session (SessionMgr's). */
    public SessionInfo getSessionInfo() {
        // Always SessionMgr's current session, so once exitRoom has run, calls made here act on
        // the main session.
        return SessionMgr.getInstance().getCurrentSession();
    }

    /**
     * Enters the group's room as selfUin: the members become the room's, and are read again each
     * time the server tells that another member entered or left.
     */
    public void enterRoom(String groupId, int sessionType, long selfUin) {
        this.selfUin = selfUin;
        // groupId must be a decimal number; otherwise Long.parseLong throws NumberFormatException.
        relationId = Long.parseLong(groupId);
        SessionInfo sessionInfo = getSessionInfo();
        sessionInfo.selfUin = String.valueOf(selfUin);
        sessionInfo.groupId = groupId;
        sessionInfo.relationId = relationId;
        sessionInfo.sessionType = sessionType;
        // Set before the first setMembers so that this reading reports only the account's own
        // join.
        joining = true;
        setMembers(GroupVideoRoomServer.enter(relationId, selfUin));
        // The server's callback is posted to the UI thread before the members are reread, so
        // observers hear joins and leaves there.
        GroupVideoRoomServer.listen(relationId, selfUin, () -> app.runOnUiThread(this::refreshMembers));
        isInRoom = true;
    }

    /** Enters the group's room (relation type 1 group) as the signed-in account. */
    public void enterRoom(int relationType, long relationId, boolean video) {
        // Read before any exit, because exitRoom ends the current session, and the main session
        // that then becomes current may carry another type.
        int sessionType = getSessionInfo().sessionType;
        // Switching rooms: the old room is remembered as the original one and left with quit
        // false, so its screens close without quitting.
        if (isInRoom && this.relationId != relationId) {
            originalRelationId = this.relationId;
            originalRelationType = getSessionInfo().relationType;
            exitRoom(false);
        }
        enterRoom(String.valueOf(relationId), sessionType, app.getLongAccountUin());
        // These run after enterRoom so that they land on the session current after entering, and
        // so that setCameraOn finds the account among the new members.
        getSessionInfo().relationType = relationType;
        getSessionInfo().state = 1;
        setCameraOn(video);
        getSessionInfo().localHasVideo = video;
    }

    /** Opens the group's room: the first member enters it. */
    public void createRoom(int relationType, long relationId, boolean video) {
        // enter false makes observers hear onCreateRoomSuc instead of onEnterRoomSuc.
        enterRoom(relationType, relationId, video, false);
    }

    /** Enters the room and tells the room's listeners that it was entered (or opened). */
    public void enterRoom(int relationType, long relationId, boolean video, boolean enter) {
        enterRoom(relationType, relationId, video);
        if (app != null) {
            for (com.dorvito.com.tencent.av.app.GAudioUIObserver observer : app.getAudioObservers()) {
                if (enter) {
                    observer.onEnterRoomSuc(relationId);
                } else {
                    observer.onCreateRoomSuc(relationId);
                }
            }
        }
    }

    /** Leaves the room and ends its session; answers true when the room closed with it. */
    public boolean exitRoom() {
        return exitRoom(true);
    }

    /**
     * Leaves the room and ends its session; the room's screens close. Unless quit is set they close
     * without quitting, so they exit no session when they go: a screen opening another room leaves
     * the old one this way and stays in its own.
     */
    private boolean exitRoom(boolean quit) {
        // Not in a room: nothing is sent or closed, and false is returned.
        if (relationId == 0) {
            return false;
        }
        boolean closed = GroupVideoRoomServer.exit(relationId, selfUin);
        if (app != null) {
            // The room's screens close with the room.
            for (com.dorvito.com.tencent.av.app.GAudioUIObserver observer : app.getAudioObservers()) {
                observer.preDestroyUI(relationId, 0);
                observer.onDestroyUI(relationId);
            }
            for (com.dorvito.com.tencent.av.app.VideoObserver observer : app.getVideoObservers()) {
                observer.onDestroyUI(String.valueOf(relationId), quit);
            }
        }
        // The room is recorded as the last one before relationId is reset, and the session lists
        // are cleared while the room's session is still current. endCurrentSession comes last so
        // that the main session is not the one emptied.
        lastRelationId = relationId;
        lastRelationType = getSessionInfo().relationType;
        relationId = 0;
        isInRoom = false;
        friends.clear();
        getSessionInfo().state = 0;
        getSessionInfo().displayViewList.clear();
        getSessionInfo().stageMembers.clear();
        getSessionInfo().invitedMembers.clear();
        SessionMgr.getInstance().endCurrentSession();
        return closed;
    }

    /** Leaves the room of the group (the visitor kicked out, or the close button). */
    public void exitRoom(long relationId, int relationType, String sessionId) {
        // A request for a room other than the current one is ignored.
        if (this.relationId == relationId) {
            exitRoom();
        }
    }

    public void exitGroupVideo(int relationType, long relationId, int reason, int[] closeReasons) {
        exitRoom(relationId, relationType, getSessionInfo().sessionId);
    }

    public void exitMultiVideo(boolean notify, int reason, int[] multiAVTypes) {
        // notify is passed through as quit.
        exitRoom(notify);
    }

    public void closeMultiVideo(boolean exit, boolean notify, int reason, int[] multiAVTypes) {
        exitRoom(notify);
    }

    public void exitSession() {
        exitRoom();
    }

    /** The screen came up: the session it shows is the current one and hears the account's join. */
    public void onUiCreate() {
        activityVisible = true;
        // The next member reading will report only the account's own join.
        joining = true;
    }

    /** The screen settles its session from its intent: the current one stays until then. */
    public void prepareSession() {
    }

    public void setActivityVisible(boolean visible) {
        activityVisible = visible;
    }

    public void setInBackground(boolean background) {
        getSessionInfo().isBackground = background;
    }

    /** In the background the own camera stops. */
    public void onBackgroundStop() {
        if (getSessionInfo().isBackground) {
            // Acts only when setInBackground has marked the session as in the background.
            setCameraOn(false);
            getSessionInfo().localHasVideo = false;
        }
    }

    public void setEnterStatus(int status) {
        enterStatus = status;
    }

    public void setDestroyReason(int reason) {
        destroyReason = reason;
    }

    /** The device's readings: the media engine (a stand-in here) uses none. */
    public void onSensorValues(float[] values) {
    }

    /** The engine's video ability: 4 receives every member's video. */
    public int getVideoAbilityLevel() {
        return 4;
    }

    /** The room's kind of video: 0 a group's video room. */
    public int getVideoBizType() {
        return 0;
    }

    /** A sharp (two-party HD) call: never in a group room. */
    public boolean isSharp() {
        return false;
    }

    /** Ends a two-party call with the peer: none runs in a group room, the peer is cleared. */
    public void closeDoubleVideo(String peerUin, int reason, boolean notify) {
        getSessionInfo().peerUin = "";
    }

    public void notifyDoubleVideoClosed(String peerUin, int reason) {
        getSessionInfo().peerUin = "";
    }

    /** "uin:source type[,big]" for each view. */
    public String describeViews(ArrayList<VideoViewInfo> views) {
        // Views of uin 10 with source 1 as the main view and uin 20 with source 2 give
        // "10:1,big;20:2"; an empty list gives "".
        StringBuilder text = new StringBuilder();
        for (VideoViewInfo info : views) {
            if (text.length() > 0) {
                text.append(';');
            }
            text.append(info.uin).append(':').append(info.videoSrcType);
            if (info.isMain) {
                text.append(",big");
            }
        }
        return text.toString();
    }

    /**
     * Invites members to the room (up to the stage's free seats); the room's listeners get the
     * answer: the members invited now, and those refused for want of a seat (result 1001). Members
     * already invited are not asked again.
     */
    public void inviteMembers(long relationId, ArrayList<String> uins, boolean prepareMode) {
        SessionInfo info = getSessionInfo();
        ArrayList<cmd0x6d1.ItemInfo> invited = new ArrayList<>();
        ArrayList<cmd0x6d1.ItemInfo> refused = new ArrayList<>();
        for (String uin : uins) {
            // Members already invited are skipped without being counted as refused.
            if (info.invitedMembers.contains(uin)) {
                continue;
            }
            cmd0x6d1.ItemInfo item = new cmd0x6d1.ItemInfo();
            item.uint64_uin.set(Long.parseLong(uin));
            // The seat check is made again for each member, after the earlier members of this call
            // were added to invitedMembers.
            if (info.getMaxInviteCount() > 0) {
                info.invitedMembers.add(uin);
                invited.add(item);
            } else {
                refused.add(item);
            }
        }
        // When every member was already invited, the observers hear nothing.
        if (invited.isEmpty() && refused.isEmpty()) {
            return;
        }
        for (com.dorvito.com.tencent.av.app.GAudioUIObserver observer : app.getAudioObservers()) {
            // Example: for uins 1, 2 and 3, with 1 already invited and the seat check failing only
            // for 3, invited holds 2, refused holds 3 and the result is 1001.
            observer.onRecvInviteRsp(true, refused.isEmpty() ? 0 : 1001, invited, refused);
        }
    }

    /** Invites again the members still invited to the session's room. */
    public void inviteMembers(String sessionId, boolean prepareMode) {
        // Copied before clearing, because the other overload skips members already in
        // invitedMembers; without the clear, nobody would be asked again.
        ArrayList<String> uins = new ArrayList<>(getSessionInfo().invitedMembers);
        getSessionInfo().invitedMembers.clear();
        inviteMembers(relationId, uins, prepareMode);
    }

    /** An invited member's waiting view. */
    public void addInviteeView(VideoViewInfo info) {
        getSessionInfo().waitingViews.add(info);
    }

    public void removeInvitee(long uin, String inviteId) {
        SessionInfo info = getSessionInfo();
        info.invitedMembers.remove(String.valueOf(uin));
        // Walks backwards so that removing an entry does not shift the entries not yet checked.
        for (int i = info.waitingViews.size() - 1; i >= 0; i--) {
            if (info.waitingViews.get(i).uin == uin) {
                info.waitingViews.remove(i);
            }
        }
    }

    public void cancelInvite(long groupUin, long memberUin, String inviteId) {
        removeInvitee(memberUin, inviteId);
    }

    /**
     * Goes on stage with the own camera: its view joins the room's views, and the room's
     * listeners hear that the camera is open (result 90, info 3).
     */
    public boolean requestGoOnStage() {
        // At most four members can be on stage; outside a room, or with four already on, nothing
        // changes and false is returned.
        if (!isInRoom || getSessionInfo().stageMembers.size() >= 4) {
            return false;
        }
        onGoOnStageSuccess(selfUin);
        for (com.dorvito.com.tencent.av.app.GAudioUIObserver observer : app.getAudioObservers()) {
            observer.onGaOperationResult(90, selfUin, 3, 0, 0);
        }
        return true;
    }

    public void requestVideoUp() {
        requestGoOnStage();
    }

    public void onGoOnStageSuccess(long uin) {
        SessionInfo info = getSessionInfo();
        // Both steps check first, so a repeated success adds no second stage entry and no second
        // view.
        if (!info.stageMembers.contains(String.valueOf(uin))) {
            info.stageMembers.add(String.valueOf(uin));
        }
        if (info.getVideoViewIndex(uin, 1) < 0) {
            VideoViewInfo view = new VideoViewInfo();
            view.uin = uin;
            view.videoSrcType = 1;
            view.hasVideo = true;
            info.displayViewList.add(view);
        }
        // Only the account's own success turns the local camera on.
        if (uin == selfUin) {
            setCameraOn(true);
            info.localHasVideo = true;
        }
    }

    public void requestGoOffStage() {
        getSessionInfo().stageMembers.remove(String.valueOf(selfUin));
        // Also drops the account's own source-1 view and turns the camera off through
        // removeVideoView.
        removeVideoView(selfUin, 1);
    }

    /** Removes the member's view of that source (its video stops). */
    public void removeVideoView(long uin, int videoSrcType) {
        SessionInfo info = getSessionInfo();
        int index = info.getVideoViewIndex(uin, videoSrcType);
        if (index >= 0) {
            info.displayViewList.remove(index);
        }
        // Removing any view of the account turns the local camera off, whatever its source.
        if (uin == selfUin) {
            setCameraOn(false);
            info.localHasVideo = false;
        }
    }

    public int getOnStageNum() {
        return getSessionInfo().stageMembers.size();
    }

    public int getVideoCount() {
        int count = 0;
        for (VideoViewInfo info : getSessionInfo().displayViewList) {
            if (info.hasVideo) {
                count++;
            }
        }
        return count;
    }

    /** Asks for the member's video of that source. */
    public void requestVideo(long uin, int videoSrcType) {
        int index = getSessionInfo().getVideoViewIndex(uin, videoSrcType);
        // A member with no view of that source is not asked for, and requestingVideo stays as it
        // was.
        if (index >= 0) {
            getSessionInfo().displayViewList.get(index).hasVideoRequest = true;
            requestingVideo = true;
        }
    }

    /** Asks for every view in the request list; answers whether any was asked for. */
    public boolean requestAllVideo() {
        SessionInfo info = getSessionInfo();
        for (VideoViewInfo view : info.requestViewList) {
            view.hasVideoRequest = true;
        }
        // An empty request list leaves both flags false and returns false.
        requestingVideo = !info.requestViewList.isEmpty();
        info.requestingVideo = requestingVideo;
        return requestingVideo;
    }

    public void cancelVideoRequest() {
        requestingVideo = false;
        getSessionInfo().requestingVideo = false;
        for (VideoViewInfo view : getSessionInfo().displayViewList) {
            view.hasVideoRequest = false;
        }
    }

    public void startRoomSession() {
        getSessionInfo().state = 1;
    }

    public void stopVideoSession() {
        setCameraOn(false);
        getSessionInfo().localHasVideo = false;
    }

    /** Reads the room's members and state again. */
    public void refreshRoomInfo() {
        refreshMembers();
    }

    public void requestGroupMembers(long relationId) {
        if (this.relationId == relationId) {
            refreshMembers();
        }
    }

    /** Keeps the room to come back to (the small screen or a later visit). */
    public void saveRoomInfo() {
        lastRelationId = relationId;
        lastRelationType = getSessionInfo().relationType;
    }

    /** The group's owner and admins, loaded by initGroupInfo; null before. */
    public java.util.Set<String> getGroupInfo() {
        return groupManagers;
    }

    public void initGroupInfo(boolean refresh) {
        refreshGroupInfo(relationId);
    }

    public void refreshGroupInfo(long relationId) {
        String groupId = String.valueOf(relationId);
        java.util.Set<String> managers = GroupVideoRoomServer.getAdmins(groupId);
        String owner = GroupVideoRoomServer.getOwner(groupId);
        // The owner is added to the admin set the server returned; a null owner adds nothing.
        if (owner != null) {
            managers.add(owner);
        }
        groupManagers = managers;
    }

    /** The gifts the room offers, once the gift list arrived. */
    public GiftData getGiftData() {
        return giftData;
    }

    public void setGiftData(GiftData giftData) {
        this.giftData = giftData;
    }

    /** Asks for the room's gift rank; the rank arrives through the room's observers. */
    public void requestRankList(long relationId) {
        app.requestRankList(relationId);
    }

    public boolean isSpeaking(long uin) {
        GAudioFriends friend = getGAudioFriend(String.valueOf(uin));
        return friend != null && friend.isMicOn;
    }

    public String getDisplayName(String uin, String groupId, int relationType) {
        // Relation type 2 passes 1004 as the first argument; any other type passes 1000.
        return app.getDisplayName(relationType == 2 ? 1004 : 1000, uin, groupId);
    }

    public String getMemberName(String uin, String groupId, int relationType) {
        return getDisplayName(uin, groupId, relationType);
    }

    public Bitmap getFaceBitmap(String uin, String groupId, int relationType, boolean round, boolean fromCacheOnly) {
        return app.getFaceBitmap(relationType == 2 ? 1004 : 1000, groupId, uin, round, fromCacheOnly);
    }

    /** The speaker (the others' voices): on unless muted. */
    public boolean isAudioOn() {
        return audioOn;
    }

    public void setAudioOn(boolean on) {
        audioOn = on;
    }

    public void setSpeakerMuted(boolean muted) {
        audioOn = !muted;
    }

    public boolean isMicOn() {
        GAudioFriends self = getGAudioFriend(String.valueOf(selfUin));
        // False when the account is not among the members, as when no room has been entered.
        return self != null && self.isMicOn;
    }

    public boolean isMicMuted() {
        return !isMicOn();
    }

    /** How many times a confirmation under the key was answered. */
    public static int getPreferenceCount(String key) {
        Integer count = preferenceCounts.get(key);
        return count == null ? 0 : count;
    }

    public static void addPreferenceCount(String key) {
        // Counts only go up; nothing here resets them.
        preferenceCounts.put(key, getPreferenceCount(key) + 1);
    }

    /** Reads the room's members again from the server, keeping each one's state. */
    public void refreshMembers() {
        // Outside a room relationId is 0, and nothing is read.
        if (relationId != 0) {
            setMembers(GroupVideoRoomServer.members(relationId));
        }
    }

    /**
     * The room's members are these now; the call's listeners hear how many, and the room's
     * listeners each member who came and each who left. On joining, only the account itself came:
     * those already there are the room's members.
     */
    private void setMembers(java.util.List<Long> uins) {
        ArrayList<GAudioFriends> list = new ArrayList<>();
        ArrayList<GAudioFriends> came = new ArrayList<>();
        for (Long uin : uins) {
            // Members already known keep their existing object and state; only unknown uins get a
            // new entry and count as having come.
            GAudioFriends friend = getGAudioFriend(String.valueOf(uin));
            if (friend == null) {
                friend = new GAudioFriends();
                friend.uin = uin;
                came.add(friend);
            }
            list.add(friend);
        }
        // left is found by object identity, since GAudioFriends does not override equals; this
        // works because members who stayed are the same objects that were put into list.
        ArrayList<GAudioFriends> left = new ArrayList<>(friends);
        left.removeAll(list);
        friends.clear();
        friends.addAll(list);
        // On joining, the came list is replaced by the account's own entry, so observers hear one
        // join instead of one for every member already present.
        if (joining) {
            came.clear();
            came.add(getGAudioFriend(String.valueOf(selfUin)));
            joining = false;
        }
        // Video observers hear the member count first; then each audio observer hears all the
        // joins before all the leaves.
        for (com.dorvito.com.tencent.av.app.VideoObserver observer : app.getVideoObservers()) {
            observer.onMemberCountChanged(list.size());
        }
        for (com.dorvito.com.tencent.av.app.GAudioUIObserver observer : app.getAudioObservers()) {
            for (GAudioFriends friend : came) {
                observer.onMemberJoin(relationId, friend.uin, true, true);
            }
            for (GAudioFriends friend : left) {
                observer.onMemberLeave(relationId, friend.uin, true);
            }
        }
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
        // A copy of the list, so callers cannot change the membership, though the entries
        // themselves are shared.
        return new ArrayList<>(friends);
    }

    /** The own microphone (a device: only its state is kept). */
    public void setMicOn(boolean on) {
        GAudioFriends self = getGAudioFriend(String.valueOf(selfUin));
        // When the account is not among the members, the state is not kept anywhere.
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
