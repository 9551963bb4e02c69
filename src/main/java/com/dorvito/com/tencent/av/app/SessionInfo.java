/*
 * Holds one video room's state as public fields that the room screen, the camera and the control
 * layer read and write directly, along with a few queries derived from them. The video view lists
 * hold VideoViewInfo entries. Every lookup scans displayViewList from the front and returns the
 * first matching index, or -1. updateVideoViewState edits the matched entry in place, while
 * updateRemoteVideoState touches every entry of remoteVideoList. The welcomed set, the network
 * level and the Wi-Fi answer are private and are reached only through their methods. No method
 * synchronizes access.
 */
package com.dorvito.com.tencent.av.app;

import com.tencent.av.gaudio.AVPhoneUserInfo;
import com.tencent.av.gaudio.VideoViewInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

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

    /** The intent's room: its type (0 enter, 1 create, 2 back to the running room) and group. */
    public int intentType;
    public long intentGroupId;
    /** 1 group room, 2 discussion room (the room's relation type). */
    public int relationType;
    public int multiAVType;
    public int uinType;
    public int groupType;
    /** 1 the call is running (2 connected two-party call, 9 waiting to be answered). */
    public int state;
    public int sessionStatus;
    public int callType;
    public int uiMode;
    /** Where the room was opened from (107 the group's chat). */
    public int sourceType;
    /** 104 free to speak, 108 the host only. */
    public int roomMode;
    public int chatType;
    public int micState;
    public int closeReason;
    public int smallScreenPosition;
    /** The screen's rotation in degrees. */
    public int rotation;
    public int originalSessionType;
    public int subServiceType;
    public int friendTerminal;
    public int vipType;
    public int bindType;
    public int extraType;
    /** The room's host (the member on the big view by the host's choice). */
    public long hostUin;
    public long colorRingId;
    public long[] discussUinList;
    public byte[] signature;
    public String extraUin;
    public String peerName;
    public String phoneNum;
    public String selfNation;
    public String selfMobile;
    public String dstClient;
    public String bindId;
    public String extraCode;
    public String c2bLogoUrl;
    public boolean isReceiver;
    public boolean isAudioMode;
    public boolean isFriend;
    public boolean isPeerNetworkWell;
    public boolean shutCamera;
    public boolean autoOpenCamera;
    public boolean isCameraLocked;
    public boolean isAdminRoom;
    public boolean hasVideoPermission;
    /** Only admins may go on stage. */
    public boolean adminOnlyOnStage;
    public boolean isOnlyManagerCanOnStage;
    public boolean isPressSpeaking;
    public boolean isBeBan;
    public boolean isSpeakingDenied;
    public boolean isMicForced;
    public boolean isHostRole;
    public boolean isTalking;
    public boolean isScreenShare;
    public boolean isVideoChat;
    public boolean isBackground;
    public boolean isLevel2Pstn;
    public boolean allowSmallScreen;
    public boolean beautyRestored;
    public boolean welcomeShown;
    public boolean autoCheckDone;
    public boolean audioTipShown;
    public boolean guideShown;
    public boolean answered;
    /** The own camera and microphone. */
    public boolean localHasVideo;
    public boolean localHasAudio;
    public boolean localVideoOpen;
    public boolean cameraOn;
    public boolean frontCamera = true;
    public boolean cameraAvailable = true;
    public boolean cameraBusy;
    public boolean deviceBusy;
    public boolean micDisabled;
    public boolean forceVideo;
    public boolean cameraConfirmedWithoutWifi;
    public boolean acceptedVideo;
    public boolean hasAcceptedVideo;
    /** Someone else's video is on. */
    public boolean remoteHasVideo;
    public boolean hasRemoteVideo;
    public boolean videoEnabled = true;
    public boolean peerVideoPaused;
    public boolean requestingVideo;
    public boolean hasBigVideo;
    /** The room's invite is still open to a full stage. */
    public boolean cgj;
    /**
     * setPhoneUsers stores the caller's list itself, not a copy, so later changes the caller makes
     * to that list show up here.
     */
    public ArrayList<AVPhoneUserInfo> phoneUsers = new ArrayList<AVPhoneUserInfo>();
    /** The video views shown, the big one first. */
    public ArrayList<VideoViewInfo> displayViewList = new ArrayList<VideoViewInfo>();
    /**
     * updateRemoteVideoState sets the render flag on every entry here. The index lookups never
     * search this list; they search only displayViewList.
     */
    public ArrayList<VideoViewInfo> remoteVideoList = new ArrayList<VideoViewInfo>();
    public ArrayList<VideoViewInfo> waitingViews = new ArrayList<VideoViewInfo>();
    public ArrayList<VideoViewInfo> requestViewList = new ArrayList<VideoViewInfo>();
    /** Invited members who did not come yet, and members on stage (uins). */
    public ArrayList<String> invitedMembers = new ArrayList<String>();
    public ArrayList<String> stageMembers = new ArrayList<String>();
    /**
     * Being a set, it keeps a single entry even when a uin is marked welcomed twice. Nothing in
     * this class removes entries.
     */
    private final Set<String> welcomed = new HashSet<String>();
    public boolean isNetAbnormal;
    /**
     * -1 means the level is unknown. It starts at -1, and setNetAbnormal puts it back to -1 when
     * asked to reset.
     */
    private int netLevel = -1;
    /**
     * Read through getWifiConfirmState, which reports 1 instead of this value once
     * cameraConfirmedWithoutWifi is true.
     */
    private int wifiConfirmState = -1;

    public void setMultiAVType(int multiAVType) {
        this.multiAVType = multiAVType;
    }

    /**
     * Replaces the list reference, so views holding the old list no longer see updates.
     */
    public void setPhoneUsers(ArrayList<AVPhoneUserInfo> users) {
        this.phoneUsers = users;
    }

    /** A two-party call that was answered. */
    public boolean isConnected() {
        // Only state 2 counts. The running state 1 and the waiting state 9 both answer false.
        return this.state == 2;
    }

    public boolean isCameraSession() {
        // Reads the same flag as hasLocalVideo, so the two always agree.
        return this.localHasVideo;
    }

    public boolean hasLocalVideo() {
        return this.localHasVideo;
    }

    /** A room with video turned off: voice only. */
    public boolean isAudioOnlyRoom() {
        return !this.videoEnabled;
    }

    /** The screen is turned sideways (landscape). */
    public boolean isRotated() {
        // 90 and 270 leave a remainder of 90 and answer true; 0 and 180 answer false. A negative
        // angle such as -90 gives -90 in Java, which is nonzero, so it also answers true.
        return this.rotation % 180 != 0;
    }

    /** Seats left on the stage of four for invitations. */
    public int getMaxInviteCount() {
        // Stage and invite counts both use up the four seats. For example, 2 on stage and 1
        // invited give 4 - 2 - 1 = 1 seat left.
        return 4 - this.stageMembers.size() - this.invitedMembers.size();
    }

    public boolean isWelcomed(String uin) {
        return this.welcomed.contains(uin);
    }

    public void markWelcomed(String uin) {
        this.welcomed.add(uin);
    }

    /** The network went bad (or back); a bad network's level is unknown (-1). */
    public void setNetAbnormal(boolean abnormal, boolean resetLevel) {
        // The abnormal flag is always written. The level is touched only when resetLevel is true;
        // otherwise the last level stays.
        this.isNetAbnormal = abnormal;
        if (resetLevel) {
            this.netLevel = -1;
        }
    }

    public int getNetLevel() {
        return this.netLevel;
    }

    /** The audio stream in use: -1 while the room has no audio. */
    public int getStreamType() {
        // Either local flag on its own is enough. Video with no audio still yields stream 0, and
        // -1 comes only when both flags are false.
        return this.localHasAudio || this.localHasVideo ? 0 : -1;
    }

    /** -1 until the user answered whether to use video without Wi-Fi. */
    public int getWifiConfirmState() {
        // The confirmation flag wins. With cameraConfirmedWithoutWifi true the answer is 1
        // whatever the stored state; otherwise the stored value is returned, which starts at -1.
        return this.cameraConfirmedWithoutWifi ? 1 : this.wifiConfirmState;
    }

    /** The own camera's state: on or off, and whether it is shown. */
    public void setLocalVideo(boolean hasVideo, boolean open) {
        this.localHasVideo = hasVideo;
        this.localVideoOpen = open;
    }

    /** The own video (camera source 1) in the views. */
    public void updateVideoState(boolean hasVideo, boolean render) {
        // Writes the same two fields as setLocalVideo; the own entry in displayViewList is not
        // changed here.
        this.localHasVideo = hasVideo;
        this.localVideoOpen = render;
    }

    /** A member's camera view (source 1) in the view list: its video and render state. */
    public void updateVideoState(long uin, boolean hasVideo, boolean render) {
        // Delegates to updateVideoViewState, so both overloads for a member act on that member's
        // camera view only.
        updateVideoViewState(uin, hasVideo, render);
    }

    public void updateVideoViewState(long uin, boolean hasVideo, boolean render) {
        // Only the view with source type 1 is matched, so a view of another source for the same
        // uin keeps its state. When no view matches, nothing changes.
        int index = getVideoViewIndex(uin, 1);
        if (index >= 0) {
            VideoViewInfo info = this.displayViewList.get(index);
            info.hasVideo = hasVideo;
            info.isRender = render;
        }
    }

    /** The others' videos: whether any is on, and whether they are drawn. */
    public void updateRemoteVideoState(boolean hasVideo, boolean render) {
        // Both remote-video flags are set together so that readers of either one agree.
        this.remoteHasVideo = hasVideo;
        this.hasRemoteVideo = hasVideo;
        // The render flag is applied to every remote view, including those whose own hasVideo is
        // false.
        for (VideoViewInfo info : this.remoteVideoList) {
            info.isRender = render;
        }
    }

    /** The index of the member's view of that source in the view list, -1 when none. */
    public int getVideoViewIndex(long uin, int videoSrcType) {
        // Returns at the first match, so any later duplicate for the same uin and source is never
        // found.
        for (int i = 0; i < this.displayViewList.size(); i++) {
            VideoViewInfo info = this.displayViewList.get(i);
            if (info.uin == uin && info.videoSrcType == videoSrcType) {
                return i;
            }
        }
        return -1;
    }

    /** The index of the member's first view, -1 when none. */
    public int indexOfUin(long uin) {
        // Ignores the source type, so it finds whichever of the member's views comes first in the
        // list.
        for (int i = 0; i < this.displayViewList.size(); i++) {
            if (this.displayViewList.get(i).uin == uin) {
                return i;
            }
        }
        return -1;
    }

    /** The index of the first view with video on, -1 when none. */
    public int getFirstVideoIndex() {
        // The big view is first in the list, so this answers 0 whenever the big view has video.
        for (int i = 0; i < this.displayViewList.size(); i++) {
            if (this.displayViewList.get(i).hasVideo) {
                return i;
            }
        }
        return -1;
    }
}
