/*
 * Defines the callbacks a group video room's screens receive, each an empty method, so a screen
 * subclasses this and overrides only the events it shows. Instances register through
 * GroupVideoAppInterface.addObserver, which ignores a second add of the same observer. The runtime
 * calls them on a copy of its list, so an observer may deregister inside a callback without
 * breaking the loop. In the code shown, the runtime calls onGroupInfoChanged after reloading the
 * group, and onRankInfoReceived after building a rank list.
 */
package com.dorvito.com.tencent.av.app;

import com.dorvito.com.tencent.av.ui.RankItem;
import com.dorvito.tencent.im.oidb.cmd0x6d1.cmd0x6d1;

import java.util.List;

/**
 * Listens to what happens in a group video room (members in and out, cameras and speaking,
 * gifts, ranks, room state). Each callback does nothing here; the room's screens override the
 * ones they show.
 */
public class GAudioUIObserver {
    public void onGiftPresent(int giftId, long sender, long rec, int flowerCount, long flowerId, long sessionId) {
    }

    public void onGiftSpeedChanged(int giftId, long monthStart, long farmStart, int speedStart, int realSpeed, long speedEndTime, long nowTime) {
    }

    /**
     * Called by requestGroupInfo with the same id it was given, and only after the controller has
     * refreshed that group, so an override can read the new owner and admins at once.
     */
    public void onGroupInfoChanged(long gId) {
    }

    public void onMemberJoin(long gId, long changeUin, boolean changeState, boolean sendTips) {
    }

    public void onMemberLeave(long gId, long changeUin, boolean sendTips) {
    }

    public void onMemberCameraChanged(long userUin, boolean isCameraOpen, boolean isScreenShare) {
    }

    public void onMemberSpeakChanged(long gId, long userUin, boolean speakState, boolean isScreenShare) {
    }

    public void onGaOperationResult(int type, long uin, long info, long seq, int extra) {
    }

    public void onFirstFrameDataComeIn(long gId, int info) {
    }

    public void onMemberVideoIn(long relationId, long userUin) {
    }

    public void onMemberVideoOut(long relationId, long userUin, int state) {
    }

    public void onStageRuleChanged(int ssoSeq, long serverSeq, int result) {
    }

    public void onRoomModeChanged(int ssoSeq, long serverSeq, int result) {
    }

    public void onMemberSpeakAllowed(long gId, long userUin, boolean open) {
    }

    public void onMemberSpeakDenied(long gId, long userUin, boolean open) {
    }

    public void onMemberBanOrCancelBanAudio(long gId, long userUin, int relationType, boolean isBan) {
    }

    public void onGroupSecurityLimit(long gId, long info, String msg) {
    }

    public void onGroupVideoChatClosed(long relationId, int bRoomEmpty, int closeType) {
    }

    public void onVideoSrcTypeChange(long gId, long uin, int mediaChannel, int relationType) {
    }

    public void onMemberPPTInOrOut(long gId, long userUin, int relationType, boolean isPPTIn) {
    }

    public void preDestroyUI(long gId, int request) {
    }

    public void onDestroyUI(long gId) {
    }

    public void onServiceConnected() {
    }

    public void onTroopMemberStateChanged() {
    }

    public void onSpeakPermissionChanged(String uin, boolean canSendSpeak, int role, int relationType) {
    }

    public void onVisitorKickedOut(long groupUin, boolean isMsgSingle) {
    }

    public void onVisitorSpeakSettingChanged(long l, boolean canSendSpeak) {
    }

    public void onEnterRoomSuc(long gId) {
    }

    public void onCreateRoomSuc(long gId) {
    }

    public void onInviteMembers(String operator, String[] invitedUins) {
    }

    /**
     * From requestRankList, success is always true and ssoSeq always 0. rItem has rankMode 1 and
     * ranks numbered from 1 in the server's order, and score is set only when the signed-in
     * account is in the list.
     */
    public void onRankInfoReceived(boolean success, int ssoSeq, RankItem rItem) {
    }

    public void onNicknameLoaded(String uin, String nick) {
    }

    public void onInviteCountResult(boolean success, int resultCode, long groupUin, int dailyLimit, int usedCount, int reserved, boolean startVideo) {
    }

    public void onCancelInviteRsp(boolean success, int resultCode, long uin, String inviteId) {
    }

    /** The invite answer: the members invited and those the server refused. */
    public void onRecvInviteRsp(boolean success, int resultCode, List<cmd0x6d1.ItemInfo> successList, List<cmd0x6d1.ItemInfo> failedList) {
    }
}
