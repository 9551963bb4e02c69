package com.dorvito.com.tencent.av.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.dorvito.R;
import com.dorvito.com.tencent.av.app.GAudioUIObserver;
import com.dorvito.com.tencent.av.app.GroupVideoAppInterface;
import com.dorvito.com.tencent.av.utils.DorviToLevelController;
import com.dorvito.com.tencent.av.utils.GiftPresentUtil;
import com.dorvito.com.tencent.av.utils.NicknameLoader;
import com.dorvito.com.tencent.av.utils.SpannableStringHelper;
import com.dorvito.com.tencent.av.utils.TipsManager;
import com.dorvito.com.tencent.av.utils.UITools;
import com.dorvito.com.tencent.av.widget.TabDialog;
import com.dorvito.utils.DorviToUiUtils;
import com.tencent.av.gaudio.VideoViewInfo;
import com.tencent.av.service.RecvMsg;
import com.tencent.av.utils.TroopMemberUtil;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.immersive.ImmersiveUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Control layer of the group video room. It builds two GAudioUIObserver instances, reads room
 * setup from the launch intent, and also listens for beauty-mode and level events.
 */
public class DorviToCtrlLayerUI extends VideoControlUI implements View.OnClickListener,  BeautySettingUi.BeautyModeChangeListener, DorviToLevelController.IGVideoLevleListener {
    /**
     * These final fields are given their values in the constructor: MODE_NONE 0, MODE_ENTER 1,
     * MODE_CREATE 2.
     */
    final int MODE_NONE;
    final int MODE_CREATE;
    final int MODE_ENTER;
    int bitmapType;
    /**
     * The constructor sets this to 0. The security-limit and chat-closed broadcasts fire only for
     * a relationId equal to it.
     */
    long defaultUin;
    int enterType;
    int inviteCount;
    /**
     * Overwritten with sendTips on every join or leave event for the current group.
     */
    boolean isFirstLaunch;
    /**
     * Starts as true and is recomputed in onTroopMemberStateChanged. When false, the visitor paths
     * are taken for tips, kick-out and speak settings.
     */
    boolean isTroopMember;//区分游客
    boolean isVideo;
    String mInviteTipsText;
    long mGroupId;
    /**
     * Mirrors rankItem.score each time a non-null rank item arrives.
     */
    public int mRankScore;
    int mUinType;
    ImageView anchorView;
    /**
     * Set to true when the launch intent's Fromwhere is SmallScreen or AVNotification.
     */
    boolean externalDataPending;
    GAudioUIObserver audioObserver;
    GAudioUIObserver audioUiObserver;
    DorviToInputLayout inputLayout;
    DorviToLevelController levelController;
    DorviToMsgUI msgUI;
    protected RankItem rankItem;
    /**
     * A single shared instance is used so that removeCallbacks followed by postDelayed collapses
     * bursts of events into one pending run. functionName is overwritten on every post and is used
     * only for logging.
     */
    StartRecvAllVideoRunnable drawUiRunnable;

    TabDialog tabDialog;
    /**
     * Taken from the intent's isInviteMode extra, false when absent.
     */
    boolean hidden;
    PopupWindow mPopupWindow;
    String groupName;
    long selfUin;
    /**
     * Uins whose welcome is waiting for a nickname. An entry is removed once onNicknameLoaded
     * delivers that uin's nick.
     */
    private List<String> mPendingWelcomeUins;
    class StartRecvAllVideoRunnable implements Runnable {
        public String functionName = null;

        @Override
        public void run() {
            if (QLog.isColorLevel()) {
                QLog.d("DorviToCtrlLayerUI", 2, "StartRecvAllVideoRunnable-->FunctionName=" + this.functionName);
            }
            DorviToCtrlLayerUI.this.startRecvAllVideo();
        }
    }
    /**
     * Captures its arguments at construction so drawUI later runs with the values from post time.
     */
    class ChangeViewRunnable implements Runnable {
        boolean enabled;
        int extra;
        int type;
        long uin;
        public ChangeViewRunnable(int type, long uin, boolean enabled, int extra) {
            this.uin = uin;
            this.type = type;
            this.enabled = enabled;
            this.extra = extra;
        }

        @Override
        public void run() {
            DorviToCtrlLayerUI.this.drawUI(this.type, this.uin, this.enabled, this.extra);
        }
    }
    /**
     * This reposts itself every 2000 ms on the app handler. The loop continues until it is removed
     * from that handler. A null membersCtrl only skips the refresh for that tick; polling keeps
     * going.
     */
    class MembersPollRunnable implements Runnable {
        @Override
        public void run() {
            if (DorviToCtrlLayerUI.this.membersCtrl != null) {
                DorviToCtrlLayerUI.this.membersCtrl.refreshMembers();
            }
            DorviToCtrlLayerUI.this.appInterface.getHandler().postDelayed(this, 2000);
        }
    }
    /**
     * Runs enterOrResumeRemoteOrLocalVideo on the outer instance.
     */
    class RefreshMembersRunnable implements Runnable {
        @Override
        public void run() {
            DorviToCtrlLayerUI.this.enterOrResumeRemoteOrLocalVideo();
        }
    }
    class RefreshStatusTipsRunnable implements Runnable {
        int type;
        boolean flag;
        public RefreshStatusTipsRunnable(int type, boolean flag) {
            this.type = type;
            this.flag = flag;
        }

        @Override
        public void run() {
            if (QLog.isColorLevel()) {
                QLog.d("DorviToCtrlLayerUI", 2, "RefreshStatusTipsRunnale,type=" + this.type + " flag=" + this.flag);
            }
            // Types 48, 50, 55, 56, 57 and 58 are room tips and go to showRoomTips. Every other
            // type goes to showTips. Nothing is shown while tipsManager is null.
            int i = this.type;
            if (i != 48) {
                switch (i) {
                    case 50:
                    case 55:
                    case 56:
                    case 57:
                    case 58:
                        break;
                    default:
                        if (DorviToCtrlLayerUI.this.tipsManager != null) {
                            DorviToCtrlLayerUI.this.tipsManager.showTips(this.type, this.flag);
                            return;
                        }
                        return;
                }
            }
            if (DorviToCtrlLayerUI.this.tipsManager != null) {
                DorviToCtrlLayerUI.this.tipsManager.showRoomTips(this.type, this.flag);
            }
        }
    }
    /**
     * Stops the pending video request and reports the timeout. With a null controller it only
     * logs, and onRequestVideoTimeout is not called.
     */
    class RequestVideoTimeOutRunnable implements Runnable {
        @Override
        public void run() {
            if (DorviToCtrlLayerUI.this.videoController != null) {
                DorviToCtrlLayerUI.this.videoController.stopRequestVideo();
                DorviToCtrlLayerUI.this.onRequestVideoTimeout();
                return;
            }
            if (QLog.isColorLevel()) {
                QLog.e("DorviToCtrlLayerUI", 2, "RequestVideoTimeOutRunnable, mVideoController = null!!!");
            }
        }
    }

    public DorviToCtrlLayerUI(GroupVideoAppInterface app, GroupVideoActivity activity, ViewGroup parent, ControlUIObserver controlObserver, Intent intent) {
        super(app, activity, parent, controlObserver);
        this.mUinType = -1;
        this.bitmapType = 0;
        this.defaultUin = 0;
        this.mGroupId = 0;
        this.selfUin = 0;
        this.msgUI = null;
        this.inputLayout = null; //输入布局
        this.tabDialog = null;
        this.mInviteTipsText = null; //邀请的提示字眼
        this.groupName = null;
        this.isFirstLaunch = true;
        this.isVideo = false;
        this.isTroopMember = true;
        this.externalDataPending = false;
        this.mRankScore = 0;
        this.hidden = false;
        this.enterType = 0;
        this.MODE_NONE = 0;
        this.MODE_ENTER = 1;
        this.MODE_CREATE = 2;
        this.inviteCount = 0;
        // Must exist before the observers below, because onMemberJoin and onNicknameLoaded read
        // and write it.
        this.mPendingWelcomeUins = new ArrayList();
        this.audioObserver = new GAudioUIObserver() {

            @Override
            public void onGiftPresent(int giftId, long sender, long rec, int flowerCount, long flowerId, long sessionId) {
                DorviToCtrlLayerUI.this.showGiftAnimation(sessionId, sender, rec, flowerCount, flowerId, giftId);
            }

            @Override
            public void onGiftSpeedChanged(int giftId, long monthStart, long farmStart, int speedStart, int realSpeed, long speedEndTime, long nowTime) {
                // The member names serve only as a guard. The level controller is updated only
                // when both names resolve to non-null.
                long gId = DorviToCtrlLayerUI.this.videoController.getRoomInfo().relationId;
                String speakerName = GiftPresentUtil.getMemberName(DorviToCtrlLayerUI.this.appInterface, DorviToCtrlLayerUI.this.mUinType, gId, String.valueOf(monthStart));
                String receiverName = GiftPresentUtil.getMemberName(DorviToCtrlLayerUI.this.appInterface, DorviToCtrlLayerUI.this.mUinType, gId, String.valueOf(farmStart));
                if (speakerName != null && receiverName != null && DorviToCtrlLayerUI.this.levelController != null) {
                    DorviToCtrlLayerUI.this.levelController.handleSpeedChanged(giftId, monthStart, farmStart, speedStart, realSpeed, speedEndTime, nowTime);
                }
            }

            @Override
            public void onGroupInfoChanged(long gId) {
                // Group info changes for other groups are ignored.
                if (gId == DorviToCtrlLayerUI.this.mGroupId) {
                    if (DorviToCtrlLayerUI.this.videoController != null) {
                        DorviToCtrlLayerUI.this.videoController.refreshGroupInfo(DorviToCtrlLayerUI.this.mGroupId);
                    }
                }
            }

            @Override
            public void onMemberJoin(long gId, long changeUin, boolean changeState, boolean sendTips) {
                // The base handler runs before the group check, so it sees joins from every group.
                // onMemberLeave checks the group first and calls super only for the current group,
                // so the two handlers do not behave the same for other groups.
                super.onMemberJoin(gId, changeUin, changeState, sendTips);
                if (DorviToCtrlLayerUI.this.mGroupId != gId) {
                    if (QLog.isColorLevel()) {
                        QLog.e("DorviToCtrlLayerUI", 2, "onMemberJoin,wrong group uin.GroupUin = " + gId + " ,mGroupId = " + DorviToCtrlLayerUI.this.mGroupId + " ,isQQUser = " + sendTips);
                    }
                    return;
                }
                DorviToCtrlLayerUI.this.isFirstLaunch = sendTips;
                DorviToCtrlLayerUI.this.queueMemberChange(gId, changeUin, true);
                DorviToCtrlLayerUI.this.levelController.applyOrRequestLevel(changeUin);
                // A welcome is only produced once this client's own welcome has been shown, or
                // when the joiner is this account. Joins from other members that arrive before
                // that point get no welcome message at all.
                if (DorviToCtrlLayerUI.this.appInterface.getSessionInfo().welcomeShown || changeUin == DorviToCtrlLayerUI.this.appInterface.getLongAccountUin()) {
                    // The uin is marked as welcomed before its name is looked up. A repeated join
                    // event for the same uin therefore cannot produce a second message or a second
                    // pending entry, even when the name is still unresolved.
                    if (!DorviToCtrlLayerUI.this.appInterface.getSessionInfo().isWelcomed("" + changeUin)) {
                        DorviToCtrlLayerUI.this.appInterface.getSessionInfo().markWelcomed("" + changeUin);
                        if (changeUin == DorviToCtrlLayerUI.this.appInterface.getLongAccountUin()) {
                            DorviToCtrlLayerUI.this.appInterface.getSessionInfo().welcomeShown = true;
                        }
                        String targetName = DorviToCtrlLayerUI.this.appInterface.getDisplayName(1000, "" + changeUin, DorviToCtrlLayerUI.this.appInterface.getSessionInfo().getRoomInfo().troopId);
                        // A display name that is empty or equal to the bare uin counts as not
                        // loaded yet. The welcome is then parked in mPendingWelcomeUins and sent
                        // later from onNicknameLoaded.
                        if (TextUtils.isEmpty(targetName) || ("" + changeUin).equals(targetName)) {
                            DorviToCtrlLayerUI.this.mPendingWelcomeUins.add("" + changeUin);
                            return;
                        }
                        RecvMsg r = new RecvMsg();
                        r.isWelcomeMsg = true;
                        // Three colored spans are built; the middle one carries the member's name.
                        // Tapping the name opens that member's card in the current troop.
                        r.setSpannableMsg(SpannableStringHelper.build(new SpannableStringHelper.ColorSpan("欢迎", Color.parseColor("#cccccc")), new SpannableStringHelper.ColorSpan(targetName, Color.parseColor("#f74f79"), new SpannableStringHelper.ColorSpan.Callback() {

                            @Override
                            public void onClick() {
                                DorviToUiUtils.showMemberCard(DorviToCtrlLayerUI.this.appInterface, DorviToCtrlLayerUI.this.mContext.get(), DorviToCtrlLayerUI.this.appInterface.getSessionInfo().getRoomInfo().troopId, "" + changeUin, 3, "1");
                            }
                        }), new SpannableStringHelper.ColorSpan("加入", Color.parseColor("#cccccc"))));
                        if (DorviToCtrlLayerUI.this.msgUI != null) {
                            DorviToCtrlLayerUI.this.msgUI.enqueueMessage(r);
                        }
                    }
                }
            }

            @Override
            public void onMemberLeave(long gId, long changeUin, boolean sendTips) {
                if (DorviToCtrlLayerUI.this.mGroupId != gId) {
                    if (QLog.isColorLevel()) {
                        QLog.e("DorviToCtrlLayerUI", 2, "onMemberJoin,wrong group uin.GroupUin = " + gId + " ,mGroupId = " + DorviToCtrlLayerUI.this.mGroupId + " ,isQQUser = " + sendTips);
                    }
                    return;
                }
                DorviToCtrlLayerUI.this.isFirstLaunch = sendTips;
                super.onMemberLeave(gId, changeUin, sendTips);
                DorviToCtrlLayerUI.this.queueMemberChange(gId, changeUin, false);
            }

            @Override
            public void onMemberCameraChanged(long userUin, boolean isCameraOpen, boolean isScreenShare) {
                super.onMemberCameraChanged(userUin, isCameraOpen, isScreenShare);
                // Type 2 with update 42 when the camera opens, and 43 when it closes.
                int updateType = 43;
                if (isCameraOpen) {
                    updateType = 42;
                }
                DorviToCtrlLayerUI.this.refreshUI2(userUin, 2, isScreenShare, updateType);
            }

            @Override
            public void onMemberSpeakChanged(long gId, long userUin, boolean speakState, boolean isScreenShare) {
                super.onMemberSpeakChanged(gId, userUin, speakState, isScreenShare);
                int type;
                int updateType;
                // Speaking uses 7 and 78. Stopping uses 8 and 79, and also clears tip 105.
                if (speakState) {
                    type = 7;
                    updateType = 78;
                } else {
                    TipsManager.resetTips(105);
                    DorviToCtrlLayerUI.this.tipsManager.hideTips(105);
                    type = 8;
                    updateType = 79;
                }
                DorviToCtrlLayerUI.this.refreshUI2(userUin, type, false, updateType);
            }

            @Override
            public void onGaOperationResult(int type, long uin, long info, long seq, int extra) {
                if (QLog.isColorLevel()) {
                    QLog.d("DorviToCtrlLayerUI", 2, "onGaOperationResult, result = " + type + ", uin = " + uin + ", info = " + info);
                }
                // Type groups, as the log text names them: 90 is the go-on-stage result, 91 and 92
                // are on-stage failures, 93 to 95 are going off stage, 96 is the request-video
                // result, and 97 and 98 are request failures. Every path falls through to
                // updateAnchorVisibility at the end.
                switch (type) {
                    case 90:
                        boolean openStageSuccess = false;
                        boolean cameraOn = false;
                        if (QLog.isColorLevel()) {
                            QLog.d("DorviToCtrlLayerUI", 2, "go on stage success CameraNum=" + DorviToCtrlLayerUI.this.cameraNum);
                        }
                        // Only info 3 counts as success. Any other info goes to the failure
                        // branch, which shows tip 52 for info 2, tip 53 for info 4, and no tip
                        // otherwise.
                        if (info == 3) {
                            openStageSuccess = true;
                        }
                        if (openStageSuccess) {
                            ReportController.report(null, "dc01332", "Grp_video", "", "video", "suc_video_up", 0, 0, DorviToCtrlLayerUI.this.videoController.getRoomInfo().troopId, "" + TroopMemberUtil.getMemberRole(DorviToCtrlLayerUI.this.appInterface, DorviToCtrlLayerUI.this.appInterface.getCurrentAccountUin(), DorviToCtrlLayerUI.this.videoController.getRoomInfo().troopId), "", DorviToCtrlLayerUI.this.cameraSwitch == 0 ? "0" : "1");
                            DorviToCtrlLayerUI.this.mMoreBtn.setVisibility(0);
                            DorviToCtrlLayerUI.this.cameraBtn.setVisibility(0);
                            // The input layout's camera stage status is true only when cameraNum
                            // is above 1.
                            if (DorviToCtrlLayerUI.this.cameraNum > 1) {
                                if (DorviToCtrlLayerUI.this.inputLayout != null) {
                                    DorviToCtrlLayerUI.this.inputLayout.setCameraStageStatus(true);
                                }
                            } else if (DorviToCtrlLayerUI.this.inputLayout != null) {
                                DorviToCtrlLayerUI.this.inputLayout.setCameraStageStatus(false);
                            }
                            // Finds the entry for uin to learn whether its video is on. If uin is
                            // not in the list, cameraOn stays false.
                            ArrayList<VideoViewInfo> list = DorviToCtrlLayerUI.this.videoController.getRoomInfo().videoInfoList;
                            int i = 0;
                            while (true) {
                                if (i >= list.size()) {
                                    break;
                                }
                                VideoViewInfo vi = list.get(i);
                                if (uin == vi.uin) {
                                    cameraOn = vi.hasVideo;
                                    break;
                                } else {
                                    i++;
                                }
                            }
                            DorviToCtrlLayerUI.this.controlObserver.update(null, new Object[]{105, Boolean.valueOf(cameraOn)});
                            DorviToCtrlLayerUI.this.refreshBottomBarLayout();
                            DorviToCtrlLayerUI.this.switchUIMode();
                            DorviToCtrlLayerUI.this.setSpeakerState(true);
                            // The mic button is turned off only in ui mode 1, when press-to-speak
                            // is off and the room mode is not 108.
                            if (DorviToCtrlLayerUI.this.bitmapType == 1 && !DorviToCtrlLayerUI.this.videoController.getRoomInfo().isPressSpeaking && DorviToCtrlLayerUI.this.videoController.getRoomInfo().roomMode != 108) {
                                DorviToCtrlLayerUI.this.setMicBtnState(false);
                            }
                            DorviToCtrlLayerUI.this.videoController.onGoOnStageSuccess(uin);
                            DorviToCtrlLayerUI.this.updateStageState(0);
                            if (DorviToCtrlLayerUI.this.mContext.get() != null && (DorviToCtrlLayerUI.this.mContext.get() instanceof GroupVideoActivity)) {
                                ((GroupVideoActivity) DorviToCtrlLayerUI.this.mContext.get()).controlPanel.refreshVideoState();
                                // This break only leaves the switch, exactly like the one at the
                                // end of the case. The control panel is refreshed only when the
                                // context is a GroupVideoActivity.
                                break;
                            }
                        } else {
                            DorviToCtrlLayerUI.this.mMoreBtn.setVisibility(8);
                            DorviToCtrlLayerUI.this.cameraBtn.setVisibility(8);
                            if (DorviToCtrlLayerUI.this.inputLayout != null) {
                                DorviToCtrlLayerUI.this.inputLayout.setCameraStageStatus(false);
                            }
                            DorviToCtrlLayerUI.this.updateCameraState(DorviToCtrlLayerUI.this.bitmapType);
                            if (info == 2) {
                                DorviToCtrlLayerUI.this.showStatusTips(52);
                            } else if (info == 4) {
                                DorviToCtrlLayerUI.this.showStatusTips(53);
                            }
                        }
                        break;
                    case 91:
                    case 92:
                        if (QLog.isColorLevel()) {
                            QLog.d("DorviToCtrlLayerUI", 2, "go on stage failed");
                        }
                        ReportController.report(null, "dc01332", "Grp_video", "", "video", "fail_video_up", 0, 0, DorviToCtrlLayerUI.this.videoController.getRoomInfo().troopId, "" + TroopMemberUtil.getMemberRole(DorviToCtrlLayerUI.this.appInterface, DorviToCtrlLayerUI.this.appInterface.getCurrentAccountUin(), DorviToCtrlLayerUI.this.videoController.getRoomInfo().troopId), "", DorviToCtrlLayerUI.this.cameraSwitch == 0 ? "0" : "1");
                        DorviToCtrlLayerUI.this.mMoreBtn.setVisibility(8);
                        DorviToCtrlLayerUI.this.cameraBtn.setVisibility(8);
                        if (DorviToCtrlLayerUI.this.inputLayout != null) {
                            DorviToCtrlLayerUI.this.inputLayout.setCameraStageStatus(false);
                        }
                        DorviToCtrlLayerUI.this.updateCameraState(DorviToCtrlLayerUI.this.bitmapType);
                        // Info 7 shows tip 70 to troop members and tip 54 to visitors. Any other
                        // failure shows tip 46.
                        if (info == 7) {
                            if (DorviToCtrlLayerUI.this.isTroopMember) {
                                DorviToCtrlLayerUI.this.showStatusTips(70);
                            } else {
                                DorviToCtrlLayerUI.this.showStatusTips(54);
                            }
                        } else {
                            DorviToCtrlLayerUI.this.tipsManager.showTips(46, true);
                        }
                        // An extra report is sent only when bitmapType is 2; both paths then leave
                        // the switch.
                        if (DorviToCtrlLayerUI.this.bitmapType == 2) {
                            ReportController.report(null, "dc01331", "", "", "0X800441E", "0X800441E", 0, 0, "", "", "", "");
                            break;
                        }
                        break;
                    case 93:
                    case 94:
                    case 95:
                        if (QLog.isColorLevel()) {
                            QLog.d("DorviToCtrlLayerUI", 2, "Go Off Stage-->roomMode=" + DorviToCtrlLayerUI.this.videoController.getRoomInfo().roomMode + " isBeBan" + DorviToCtrlLayerUI.this.videoController.getRoomInfo().isBeBan + " isPressSpeaking=" + DorviToCtrlLayerUI.this.videoController.getRoomInfo().isPressSpeaking + " isOnlyManagerCanOnStage=" + DorviToCtrlLayerUI.this.videoController.getRoomInfo().isOnlyManagerCanOnStage);
                        }
                        DorviToCtrlLayerUI.this.updateCameraState(DorviToCtrlLayerUI.this.bitmapType);
                        // The order of these checks matters. Mode 104 combined with manager-only
                        // staging is tested before either condition alone, so it gets tip 51
                        // rather than 50 or 57. Every branch requires that speaking is not denied;
                        // otherwise only the camera state is updated.
                        if (DorviToCtrlLayerUI.this.videoController.getRoomInfo().roomMode == 104 && DorviToCtrlLayerUI.this.videoController.getRoomInfo().isOnlyManagerCanOnStage && !DorviToCtrlLayerUI.this.videoController.getRoomInfo().isSpeakingDenied) {
                            DorviToCtrlLayerUI.this.disableCameraBtn();
                            if (!DorviToCtrlLayerUI.this.videoController.getRoomInfo().isPressSpeaking) {
                                DorviToCtrlLayerUI.this.setMicBtnState(true);
                            }
                            DorviToCtrlLayerUI.this.showStatusTips(51);
                        } else if (DorviToCtrlLayerUI.this.videoController.getRoomInfo().roomMode == 104 && !DorviToCtrlLayerUI.this.videoController.getRoomInfo().isSpeakingDenied) {
                            DorviToCtrlLayerUI.this.setMicBtnState(true);
                            DorviToCtrlLayerUI.this.showStatusTips(50);
                        } else if (DorviToCtrlLayerUI.this.videoController.getRoomInfo().isOnlyManagerCanOnStage && !DorviToCtrlLayerUI.this.videoController.getRoomInfo().isSpeakingDenied) {
                            DorviToCtrlLayerUI.this.disableCameraBtn();
                            DorviToCtrlLayerUI.this.showStatusTips(57);
                        }
                        break;
                    case 96:
                        if (QLog.isColorLevel()) {
                            QLog.d("DorviToCtrlLayerUI", 2, "request video success,Info=" + info);
                        }
                        // Only info 1 starts the request timeout and drops this user from the
                        // video list. Any other value changes nothing.
                        if (info == 1) {
                            DorviToCtrlLayerUI.this.startRequestTimeout("onGaOperationResult");
                            DorviToCtrlLayerUI.this.switchUIMode();
                            DorviToCtrlLayerUI.this.removeSelfFromList(DorviToCtrlLayerUI.this.videoController.getRoomInfo().videoInfoList);
                            break;
                        }
                        int infoSign = info < 0 ? -1 : info == 0 ? 0 : 1;
                        break;
                    case 97:
                    case 98:
                        if (QLog.isColorLevel()) {
                            QLog.d("DorviToCtrlLayerUI", 2, "request video failed");
                        }
                        DorviToCtrlLayerUI.this.refreshUI2(uin, type, false, -1);
                        break;
                    default:
                        break;
                }
                DorviToCtrlLayerUI.this.updateAnchorVisibility();
            }

            @Override
            public void onFirstFrameDataComeIn(long gId, int info) {
                if (QLog.isColorLevel()) {
                    QLog.d("DorviToCtrlLayerUI", 2, "onFirstFrameDataComeIn");
                }
                // When findVideoIndex returns -1, tips 105 and 102 are left alone. The bottom bar
                // refresh and the timeout stop always run.
                int index = DorviToCtrlLayerUI.this.videoController.getRoomInfo().findVideoIndex(gId, info);
                if (index != -1 && DorviToCtrlLayerUI.this.videoController.getRoomInfo().videoInfoList.get(index).hasVideo) {
                    TipsManager.resetTips(105);
                    DorviToCtrlLayerUI.this.tipsManager.hideTips(105);
                    TipsManager.resetTips(102);
                    DorviToCtrlLayerUI.this.tipsManager.hideTips(102);
                }
                DorviToCtrlLayerUI.this.refreshBottomBarLayout();
                DorviToCtrlLayerUI.this.stopRequestTimeout("onFirstFrameDataComeIn");
            }

            @Override
            public void onMemberVideoIn(long relationId, long userUin) {
                super.onMemberVideoIn(relationId, userUin);

                DorviToCtrlLayerUI.this.refreshUI2(userUin, 5, false, 72);
                RecvMsg r = new RecvMsg();
                r.setMsg("欢迎" + DorviToCtrlLayerUI.this.appInterface.getDisplayName(0, "" + userUin, null) + "加入");
                if (DorviToCtrlLayerUI.this.msgUI != null) {
                    DorviToCtrlLayerUI.this.msgUI.enqueueMessage(r);
                }
            }

            @Override
            public void onMemberVideoOut(long relationId, long userUin, int state) {
                super.onMemberVideoIn(relationId, userUin);
                // For this account the event is only logged. For others, a one-entry list carrying
                // the new state is pushed through update 104, and state 2 also clears tip 105.
                if (userUin == DorviToCtrlLayerUI.this.selfUin) {
                    if (DorviToCtrlLayerUI.this.videoController.getRoomInfo().localVideoOpen && QLog.isColorLevel()) {
                        QLog.e("DorviToCtrlLayerUI", 2, "onMemberVideoOut-->Server  gooffstahe ,must close local video");
                    }
                } else {
                    VideoViewInfo info = new VideoViewInfo();
                    info.uin = userUin;
                    info.videoState = state;
                    ArrayList<VideoViewInfo> list = new ArrayList<>();
                    list.add(info);
                    DorviToCtrlLayerUI.this.controlObserver.update(null, new Object[]{104, list});
                    if (state == 2) {
                        TipsManager.resetTips(105);
                        DorviToCtrlLayerUI.this.tipsManager.hideTips(105);
                    }
                    // The anchor view keeps its user as a String tag. Tip 102 is cleared only if
                    // that tag matches the departing uin.
                    Object tag = DorviToCtrlLayerUI.this.anchorView.getTag();
                    if ((tag instanceof String) && ((String) tag).equals(String.valueOf(userUin))) {
                        TipsManager.resetTips(102);
                        DorviToCtrlLayerUI.this.tipsManager.hideTips(102);
                    }
                }
                // These two steps run for this account as well as for others.
                DorviToCtrlLayerUI.this.updateBigVideoView(null, true);
                DorviToCtrlLayerUI.this.refreshUI2(userUin, 6, false, 73);
            }

            @Override
            public void onStageRuleChanged(int ssoSeq, long serverSeq, int result) {
                // Like the other room-rule handlers, this ignores events unless bitmapType is 1.
                if (DorviToCtrlLayerUI.this.bitmapType != 1) {
                    return;
                }
                // Result 102 turns manager-only staging on and 103 turns it off. Any other result
                // leaves the flag unchanged and only refreshes the panel.
                if (result == 102) {
                    if (!DorviToCtrlLayerUI.this.videoController.getRoomInfo().localVideoOpen && !DorviToCtrlLayerUI.this.videoController.getRoomInfo().isSpeakingDenied) {
                        DorviToCtrlLayerUI.this.disableCameraBtn();
                        DorviToCtrlLayerUI.this.showStatusTips(57);
                    }
                    DorviToCtrlLayerUI.this.videoController.getRoomInfo().isOnlyManagerCanOnStage = true;
                } else if (result == 103) {
                    if (DorviToCtrlLayerUI.this.videoController.getRoomInfo().localVideoOpen) {
                        DorviToCtrlLayerUI.this.setSpeakerState(true);
                    } else {
                        DorviToCtrlLayerUI.this.updateCameraState(DorviToCtrlLayerUI.this.bitmapType);
                    }
                    DorviToCtrlLayerUI.this.videoController.getRoomInfo().isOnlyManagerCanOnStage = false;
                }
                Context context = DorviToCtrlLayerUI.this.mContext.get();
                if (context != null && (context instanceof GroupVideoActivity)) {
                    GroupVideoActivity activity = (GroupVideoActivity) context;
                    if (activity.controlPanel != null) {
                        activity.controlPanel.refreshRoomState();
                    }
                }
                DorviToCtrlLayerUI.this.updateAnchorVisibility();
            }

            @Override
            public void onRoomModeChanged(int ssoSeq, long serverSeq, int result) {
                if (DorviToCtrlLayerUI.this.bitmapType != 1) {
                    return;
                }
                // Result 101 switches to press-to-speak and mutes through the controller, but does
                // not write roomMode. Results 104, 107 and 108 each store their value in roomMode.
                if (result == 101) {
                    DorviToCtrlLayerUI.this.setMicBtnState(true);
                    DorviToCtrlLayerUI.this.showStatusTips(56);
                    DorviToCtrlLayerUI.this.videoController.setMicState(false);
                    DorviToCtrlLayerUI.this.videoController.getRoomInfo().isPressSpeaking = true;
                } else if (result == 104) {
                    if (DorviToCtrlLayerUI.this.videoController.getRoomInfo().isSpeakingDenied || DorviToCtrlLayerUI.this.videoController.getRoomInfo().localVideoOpen) {
                        if (!DorviToCtrlLayerUI.this.videoController.getRoomInfo().isPressSpeaking) {
                            DorviToCtrlLayerUI.this.setMicBtnState(false);
                        }
                    } else {
                        DorviToCtrlLayerUI.this.setMicBtnState(true);
                        DorviToCtrlLayerUI.this.showStatusTips(50);
                    }
                    DorviToCtrlLayerUI.this.videoController.getRoomInfo().roomMode = 104;
                    if (DorviToCtrlLayerUI.this.mPopupWindow != null && DorviToCtrlLayerUI.this.mPopupWindow.isShowing()) {
                        DorviToCtrlLayerUI.this.mPopupWindow.dismiss();
                    }
                } else if (result == 107) {
                    if (!(DorviToCtrlLayerUI.this.videoController.getRoomInfo().isPressSpeaking || DorviToCtrlLayerUI.this.videoController.getRoomInfo().isBeBan)) {
                        DorviToCtrlLayerUI.this.setMicBtnState(false);
                        // The menu popup is shown only when cameraView is selected, cameraSwitch
                        // is 0, and the activity is still alive. Attaching a popup window to a
                        // finishing activity is not allowed.
                        if (DorviToCtrlLayerUI.this.cameraView.isSelected() && DorviToCtrlLayerUI.this.cameraSwitch == 0) {
                            Activity activity2 = DorviToCtrlLayerUI.this.getActivity();
                            if (!(activity2 == null || activity2.isFinishing())) {
                                DorviToCtrlLayerUI.this.showMenuPopup(DorviToCtrlLayerUI.this.cameraView);
                            }
                        }
                    }
                    DorviToCtrlLayerUI.this.videoController.getRoomInfo().roomMode = 107;
                } else if (result == 108) {
                    DorviToCtrlLayerUI.this.setMicBtnState(true);
                    DorviToCtrlLayerUI.this.showStatusTips(48);
                    DorviToCtrlLayerUI.this.videoController.getRoomInfo().roomMode = 108;
                    if (DorviToCtrlLayerUI.this.mPopupWindow != null && DorviToCtrlLayerUI.this.mPopupWindow.isShowing()) {
                        DorviToCtrlLayerUI.this.mPopupWindow.dismiss();
                    }
                }
            }

            @Override
            public void onMemberSpeakAllowed(long gId, long userUin, boolean open) {
                if (DorviToCtrlLayerUI.this.bitmapType != 1) {
                    return;
                }
                // The flag changes first, then all views are refreshed. The tip is picked only
                // when local video is closed.
                DorviToCtrlLayerUI.this.videoController.getRoomInfo().isSpeakingDenied = false;
                DorviToCtrlLayerUI.this.refreshAllViews();
                if (!DorviToCtrlLayerUI.this.videoController.getRoomInfo().localVideoOpen) {
                    // Tip choice follows the same order as the off-stage case: 104 with
                    // manager-only gives 51, 104 alone gives 50, manager-only alone gives 57.
                    if (DorviToCtrlLayerUI.this.videoController.getRoomInfo().roomMode == 104 && DorviToCtrlLayerUI.this.videoController.getRoomInfo().isOnlyManagerCanOnStage) {
                        DorviToCtrlLayerUI.this.showStatusTips(51);
                    } else if (DorviToCtrlLayerUI.this.videoController.getRoomInfo().roomMode == 104) {
                        DorviToCtrlLayerUI.this.showStatusTips(50);
                    } else if (DorviToCtrlLayerUI.this.videoController.getRoomInfo().isOnlyManagerCanOnStage) {
                        DorviToCtrlLayerUI.this.showStatusTips(57);
                    }
                }
            }

            @Override
            public void onMemberSpeakDenied(long gId, long userUin, boolean open) {
                if (DorviToCtrlLayerUI.this.bitmapType != 1) {
                    return;
                }
                DorviToCtrlLayerUI.this.videoController.getRoomInfo().isSpeakingDenied = true;
                if (DorviToCtrlLayerUI.this.tipsManager != null) {
                    DorviToCtrlLayerUI.this.tipsManager.hideTips(57);
                    DorviToCtrlLayerUI.this.tipsManager.hideTips(51);
                    DorviToCtrlLayerUI.this.tipsManager.hideTips(50);
                }
                DorviToCtrlLayerUI.this.refreshAllViews();
            }

            @Override
            public void onMemberBanOrCancelBanAudio(long gId, long userUin, int relationType, boolean isBan) {
                if (QLog.isColorLevel()) {
                    QLog.d("DorviToCtrlLayerUI", 2, "onMemberBanOrCancelBanAudio-->relationId=" + gId + " userUin=" + userUin + " relationType=" + relationType + " bBan=" + isBan);
                }
                // Only ban changes for this account in the current group, with relationType 1, are
                // handled. All other events are only logged.
                if (DorviToCtrlLayerUI.this.mGroupId == gId && userUin == DorviToCtrlLayerUI.this.selfUin && relationType == 1) {
                    if (isBan) {
                        DorviToCtrlLayerUI.this.videoController.getRoomInfo().isBeBan = true;
                        // On a ban, open local video is closed both in this UI and through the
                        // controller.
                        if (DorviToCtrlLayerUI.this.videoController.getRoomInfo().localVideoOpen) {
                            DorviToCtrlLayerUI.this.closeLocalVideo();
                            DorviToCtrlLayerUI.this.videoController.closeMemberVideo(DorviToCtrlLayerUI.this.selfUin, 1);
                        }
                        DorviToCtrlLayerUI.this.disableCameraBtn();
                        DorviToCtrlLayerUI.this.setMicBtnState(true);
                        DorviToCtrlLayerUI.this.showStatusTips(58);
                    } else {
                        DorviToCtrlLayerUI.this.videoController.getRoomInfo().isBeBan = false;
                        DorviToCtrlLayerUI.this.updateCameraState(DorviToCtrlLayerUI.this.bitmapType);
                        // On unban, the mic state is left as it is under press-to-speak or mode
                        // 108. Otherwise the button becomes true in mode 104 when speaking is not
                        // denied, and false in every other case.
                        if (!DorviToCtrlLayerUI.this.videoController.getRoomInfo().isPressSpeaking && DorviToCtrlLayerUI.this.videoController.getRoomInfo().roomMode != 108) {
                            if (DorviToCtrlLayerUI.this.videoController.getRoomInfo().roomMode == 104 && !DorviToCtrlLayerUI.this.videoController.getRoomInfo().isSpeakingDenied) {
                                DorviToCtrlLayerUI.this.setMicBtnState(true);
                            } else {
                                DorviToCtrlLayerUI.this.setMicBtnState(false);
                            }
                        }
                    }
                    DorviToCtrlLayerUI.this.updateAnchorVisibility();
                }
            }

            @Override
            public void onGroupSecurityLimit(long gId, long info, String msg) {
                if (QLog.isColorLevel()) {
                    QLog.d("DorviToCtrlLayerUI", 2, "onGroupSecurityLimit-->groupid=" + gId + " info=" + info + " strMsg=" + msg);
                }
                if (DorviToCtrlLayerUI.this.bitmapType != 1) {
                    return;
                }
                // The event is relayed only for the room this UI was opened with. setPackage
                // restricts the broadcast to receivers in this application's package.
                if (gId != DorviToCtrlLayerUI.this.defaultUin) {
                    return;
                }
                Intent intent = new Intent();
                intent.setAction("com.tencent.tim.av.v2q.MultiVideo");
                intent.putExtra("type", 33);
                intent.putExtra("relationId", gId);
                intent.putExtra("uinType", DorviToCtrlLayerUI.this.mUinType);
                intent.putExtra("info", info);
                intent.putExtra("strMsg", msg);
                // This assumes mContext holds a GroupVideoActivity. When get() returns null,
                // nothing is broadcast and the event is only logged.
                GroupVideoActivity activity = (GroupVideoActivity) DorviToCtrlLayerUI.this.mContext.get();
                if (activity != null) {
                    intent.setPackage(DorviToCtrlLayerUI.this.appInterface.getApplication().getPackageName());
                    activity.sendBroadcast(intent);
                    DorviToCtrlLayerUI.this.notifyVideoMuted(true);
                } else if (QLog.isColorLevel()) {
                    QLog.e("DorviToCtrlLayerUI", 2, "onGroupSecurityLimit-->can not get the activity");
                }
            }

            @Override
            public void onGroupVideoChatClosed(long relationId, int bRoomEmpty, int closeType) {
                if (QLog.isColorLevel()) {
                    QLog.d("DorviToCtrlLayerUI", 2, "onGroupVideoChatClosed-->relationId" + relationId);
                }
                if (DorviToCtrlLayerUI.this.defaultUin != relationId) {
                    if (QLog.isColorLevel()) {
                        QLog.e("DorviToCtrlLayerUI", 2, "onGroupVideoChatClosed--> relationId != mIntentGroupId");
                    }
                } else if (DorviToCtrlLayerUI.this.bitmapType == 1) {
                    Intent intent = new Intent();
                    intent.setAction("com.tencent.tim.av.v2q.MultiVideo");
                    intent.putExtra("type", 32);
                    intent.putExtra("relationId", relationId);
                    intent.putExtra("uinType", DorviToCtrlLayerUI.this.mUinType);
                    intent.putExtra("closeType", bRoomEmpty);
                    intent.putExtra("MultiAVType", closeType);
                    GroupVideoActivity activity = (GroupVideoActivity) DorviToCtrlLayerUI.this.mContext.get();
                    if (activity != null) {
                        intent.setPackage(DorviToCtrlLayerUI.this.appInterface.getApplication().getPackageName());
                        activity.sendBroadcast(intent);
                        DorviToCtrlLayerUI.this.notifyVideoMuted(true);
                    } else if (QLog.isColorLevel()) {
                        QLog.e("DorviToCtrlLayerUI", 2, "onGroupVideoChatClosed-->can not get the activity");
                    }
                }
            }

            @Override
            public void onVideoSrcTypeChange(long gId, long uin, int mediaChannel, int relationType) {
                if (QLog.isColorLevel()) {
                    QLog.d("DorviToCtrlLayerUI", 2, "onVideoSrcTypeChange-->mGroupId=" + DorviToCtrlLayerUI.this.mGroupId + " userUin=" + uin + " groupUin=" + gId + " videoSrcType=" + mediaChannel + " relationType" + relationType);
                }
                if (gId != DorviToCtrlLayerUI.this.mGroupId) {
                    return;
                }
                // Only relationType 1 is acted on. Notification 111 carries true only when
                // mediaChannel is 2 and the room is screen sharing.
                if (relationType == 1) {
                    DorviToCtrlLayerUI.this.refreshUI2(uin, 10, false, mediaChannel);
                    if (mediaChannel == 2 && DorviToCtrlLayerUI.this.videoController.getRoomInfo().isScreenShare) {
                        DorviToCtrlLayerUI.this.appInterface.notifyObservers(new Object[]{111, true});
                    } else {
                        DorviToCtrlLayerUI.this.appInterface.notifyObservers(new Object[]{111, false});
                    }
                    if (DorviToCtrlLayerUI.this.mContext.get() != null && (DorviToCtrlLayerUI.this.mContext.get() instanceof GroupVideoActivity)) {
                        ((GroupVideoActivity) DorviToCtrlLayerUI.this.mContext.get()).controlPanel.refreshVideoState();
                    }
                    DorviToCtrlLayerUI.this.sendCmd102();
                }
            }

            @Override
            public void onMemberPPTInOrOut(long gId, long userUin, int relationType, boolean isPPTIn) {
                if (isPPTIn) {
                    if (DorviToCtrlLayerUI.this.tipsManager != null) {
                        DorviToCtrlLayerUI.this.tipsManager.showRoomTips(55, false);
                    }
                    // With no video entries, the network-abnormal state is cleared. If the network
                    // or net level still looks usable, one start-receive is scheduled 1000 ms
                    // later, but only while retryCount is below 4. Otherwise the room is marked
                    // abnormal. Events with isPPTIn false are ignored.
                    if (DorviToCtrlLayerUI.this.videoController.getRoomInfo().videoInfoList.size() == 0) {
                        DorviToCtrlLayerUI.this.videoController.getRoomInfo().setNetAbnormal(false, false);
                        DorviToCtrlLayerUI.this.switchUIMode();
                        DorviToCtrlLayerUI.this.updateNetworkTips(false, false, false);
                    } else if (NetworkUtil.isNetworkAvailable(DorviToCtrlLayerUI.this.mContext.get()) || DorviToCtrlLayerUI.this.videoController.getRoomInfo().getNetLevel() != -1 || DorviToCtrlLayerUI.this.videoController.getRoomInfo().isNetAbnormal) {
                        if (DorviToCtrlLayerUI.this.retryCount < 4) {
                            DorviToCtrlLayerUI.this.appInterface.getHandler().removeCallbacks(DorviToCtrlLayerUI.this.drawUiRunnable);
                            DorviToCtrlLayerUI.this.drawUiRunnable.functionName = "onMemberPPTInOrOut";
                            DorviToCtrlLayerUI.this.appInterface.getHandler().postDelayed(DorviToCtrlLayerUI.this.drawUiRunnable, 1000);
                        }
                    } else {
                        DorviToCtrlLayerUI.this.videoController.getRoomInfo().setNetAbnormal(true, true);
                        DorviToCtrlLayerUI.this.switchUIMode();
                        DorviToCtrlLayerUI.this.updateNetworkTips(true, true, true);
                    }
                }
            }

            @Override
            public void preDestroyUI(long gId, int request) {
                if (QLog.isColorLevel()) {
                    QLog.d("DorviToCtrlLayerUI", 2, "preDestroyUI");
                }
                super.preDestroyUI(gId, request);
                // The no-member toast is shown only for request 3 on the current group.
                if (DorviToCtrlLayerUI.this.mGroupId == gId && request == 3 && DorviToCtrlLayerUI.this.mContext != null) {
                    Context context = DorviToCtrlLayerUI.this.mContext.get();
                    if (context != null) {
                        QQToast.makeIconText(context, 2, context.getResources().getString(R.string.qav_dorvito_no_member), 0).show();
                    }
                }
            }

            @Override
            public void onDestroyUI(long gId) {
                if (QLog.isColorLevel()) {
                    QLog.d("DorviToCtrlLayerUI", 2, "onDestroyUI");
                }
                super.onDestroyUI(gId);
                if (DorviToCtrlLayerUI.this.mGroupId == gId) {
                    DorviToCtrlLayerUI.this.notifyVideoMuted(true);
                }
            }

            @Override
            public void onServiceConnected() {
                if (QLog.isColorLevel()) {
                    QLog.d("DorviToCtrlLayerUI", 2, "onServiceConnected");
                }
                super.onServiceConnected();
                // A group is bound only when mGroupId is non-zero, which is its constructor
                // default.
                if (DorviToCtrlLayerUI.this.mGroupId != 0) {
                    int type = DorviToCtrlLayerUI.this.mUinType;
                    String discussionUin = String.valueOf(DorviToCtrlLayerUI.this.mGroupId);
                    DorviToCtrlLayerUI.this.appInterface.bindGroup(type, discussionUin);
                }
            }

            @Override
            public void onTroopMemberStateChanged() {
                super.onTroopMemberStateChanged();
                if (DorviToCtrlLayerUI.this.appInterface != null) {
                    boolean oldIsTroopMember = DorviToCtrlLayerUI.this.isTroopMember;
                    DorviToCtrlLayerUI dorviToCtrlLayerUI = DorviToCtrlLayerUI.this;
                    StringBuilder sb = new StringBuilder();
                    sb.append("");
                    sb.append(DorviToCtrlLayerUI.this.mGroupId);
                    // The previous value is kept so the join report fires only on the change from
                    // visitor to member, not on every refresh.
                    dorviToCtrlLayerUI.isTroopMember = DorviToCtrlLayerUI.this.appInterface.isTroopMember(sb.toString());
                    if (DorviToCtrlLayerUI.this.isTroopMember) {
                        if (DorviToCtrlLayerUI.this.appInterface != null) {
                            DorviToCtrlLayerUI.this.appInterface.requestRankInfo(false);
                        }
                        DorviToCtrlLayerUI.this.syncTroopMemberState();
                        if (!oldIsTroopMember) {
                            String currentaccount = "";
                            if (DorviToCtrlLayerUI.this.appInterface != null) {
                                currentaccount = DorviToCtrlLayerUI.this.appInterface.getCurrentAccountUin();
                            }
                            ReportController.report(null, "dc01332", "Grp_qiqiqun", "", "show_guest", "joinin_success", 0, 0, "" + DorviToCtrlLayerUI.this.mGroupId, currentaccount, "", "android");
                        }
                    }
                }
            }

            @Override
            public void onSpeakPermissionChanged(String uin, boolean canSendSpeak, int role, int relationType) {
                super.onSpeakPermissionChanged(uin, canSendSpeak, role, relationType);
                DorviToCtrlLayerUI.this.updateInputLayout(canSendSpeak, false);
            }

            @Override
            public void onVisitorKickedOut(final long groupUin, boolean isMsgSingle) {
                super.onVisitorKickedOut(groupUin, isMsgSingle);

                Context context = DorviToCtrlLayerUI.this.getActivity();
                // Only visitors are removed. Leaving is delayed 1000 ms so the toast appears
                // first. new Handler() binds to the looper of the calling thread.
                if (!DorviToCtrlLayerUI.this.isTroopMember && context != null) {
                    QQToast.makeResText(context.getApplicationContext(), isMsgSingle ? R.string.qb_group_dorvito_kick_out_all_visitor : R.string.qb_group_dorvito_kick_out_current_visitor, 1).show();
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            DorviToCtrlLayerUI.this.videoController.exitRoom(groupUin, DorviToCtrlLayerUI.this.bitmapType, DorviToCtrlLayerUI.this.videoController.getRoomInfo().sessionId);
                        }
                    }, 1000);
                }
            }

            @Override
            public void onVisitorSpeakSettingChanged(long l, boolean canSendSpeak) {
                super.onVisitorSpeakSettingChanged(l, canSendSpeak);

                Activity activity = DorviToCtrlLayerUI.this.getActivity();
                if (activity != null) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("管理员修改了设置，本群");
                    sb.append(canSendSpeak ? "" : "不");
                    sb.append("允许游客发言");
                    QQToast.makeText(activity, sb.toString(), 1).show();
                    if (!DorviToCtrlLayerUI.this.isTroopMember) {
                        DorviToCtrlLayerUI.this.updateInputLayout(canSendSpeak, false);
                    }
                }
            }

            @Override
            public void onEnterRoomSuc(long gId) {
                if (QLog.isColorLevel()) {
                    QLog.d("DorviToCtrlLayerUI", 2, "onEnterRoomSuc-->GroupID=" + gId);
                }
                super.onEnterRoomSuc(gId);
                DorviToCtrlLayerUI.this.updateVideoUiState();
                DorviToCtrlLayerUI.this.statusBar.showTimer(true);
                DorviToCtrlLayerUI.this.statusBar.showNetState(true);
                // Entering a room runs the auto check 500 ms later. Creating a room sets
                // autoCheckDone directly instead.
                DorviToCtrlLayerUI.this.appInterface.getHandler().postDelayed(new AutoCheckVideoRunnable(), 500);
                if (DorviToCtrlLayerUI.this.videoController.getRoomInfo().localVideoOpen) {
                    DorviToCtrlLayerUI.this.disableCameraBtn();
                }
            }

            @Override
            public void onCreateRoomSuc(long gId) {
                if (QLog.isColorLevel()) {
                    QLog.d("DorviToCtrlLayerUI", 2, "onCreateRoomSuc-->GroupID=" + gId);
                }
                super.onCreateRoomSuc(gId);
                DorviToCtrlLayerUI.this.updateVideoUiState();
                DorviToCtrlLayerUI.this.statusBar.showTimer(true);
                DorviToCtrlLayerUI.this.statusBar.showNetState(true);
                DorviToCtrlLayerUI.this.videoController.getRoomInfo().autoCheckDone = true;

                // A newly created room starts with video disabled when isVideo is set, and with
                // the mic on.
                if (DorviToCtrlLayerUI.this.isVideo) {
                    DorviToCtrlLayerUI.this.setVideoEnabled(false);
                }
                DorviToCtrlLayerUI.this.videoController.setMicState(true);
                DorviToCtrlLayerUI.this.updateBottomBarItem(R.id.qav_bottombar_mute);

                if (DorviToCtrlLayerUI.this.videoController.getRoomInfo().localVideoOpen) {
                    DorviToCtrlLayerUI.this.disableCameraBtn();
                }
                if (DorviToCtrlLayerUI.this.mUinType == 1) {
                    DorviToCtrlLayerUI.this.appInterface.requestGroupInfo(DorviToCtrlLayerUI.this.mGroupId);
                }
            }

            @Override
            public void onInviteMembers(String operator, String[] invitedUins) {
                super.onInviteMembers(operator, invitedUins);
                // An empty invite list is ignored. One invitee uses the single-person text; for
                // example, 3 invitees format the plural text with the count 3.
                if (invitedUins.length < 1) {
                    return;
                }
                String firstUid = invitedUins[0];
                String firstUinName = DorviToCtrlLayerUI.this.videoController.getMemberName(firstUid, String.valueOf(DorviToCtrlLayerUI.this.mGroupId), DorviToCtrlLayerUI.this.bitmapType);
                float nameMaxWidth = DorviToCtrlLayerUI.this.resources.getDimensionPixelSize(R.dimen.gaudio_name_maxwidth);
                String strPosition = invitedUins.length == 1 ? DorviToCtrlLayerUI.this.resources.getString(R.string.qav_gaudio_invite_someone_3) : String.format(DorviToCtrlLayerUI.this.resources.getString(R.string.qav_gaudio_invite_someone_2), Integer.valueOf(invitedUins.length));
                String str = null;
                // When this account is the inviter, only the first invitee's name appears.
                // Otherwise the inviter's name is prefixed. Each name is ellipsized to its own
                // dimension width.
                if (operator.equals(DorviToCtrlLayerUI.this.appInterface.getCurrentAccountUin())) {
                    str = UITools.ellipsize(DorviToCtrlLayerUI.this.mContext.get(), firstUinName, DorviToCtrlLayerUI.this.mTitleView, nameMaxWidth);
                    DorviToCtrlLayerUI.this.mInviteTipsText = DorviToCtrlLayerUI.this.resources.getString(R.string.qav_gaudio_invite_someone_1) + str + strPosition;
                } else {
                    String inviterName = DorviToCtrlLayerUI.this.videoController.getMemberName(operator, String.valueOf(DorviToCtrlLayerUI.this.mGroupId), DorviToCtrlLayerUI.this.bitmapType);
                    float inviterNameMaxWidth = DorviToCtrlLayerUI.this.resources.getDimensionPixelSize(R.dimen.gaudio_name_maxwidth_inviter);
                    String str2 = UITools.ellipsize(DorviToCtrlLayerUI.this.mContext.get(), firstUinName, DorviToCtrlLayerUI.this.mTitleView, inviterNameMaxWidth);
                    String inviterShortName = UITools.ellipsize(DorviToCtrlLayerUI.this.mContext.get(), inviterName, DorviToCtrlLayerUI.this.mTitleView, inviterNameMaxWidth);
                    DorviToCtrlLayerUI.this.mInviteTipsText = inviterShortName + DorviToCtrlLayerUI.this.resources.getString(R.string.qav_gaudio_invite_someone_0) + str2 + strPosition;
                }
                // operator must be a decimal uin string, because Long.valueOf throws otherwise.
                DorviToCtrlLayerUI.this.refreshUI2(Long.valueOf(operator).longValue(), 82, true, -1);
            }

            class AutoCheckVideoRunnable implements Runnable {
                @Override
                public void run() {
                    if (QLog.isColorLevel()) {
                        QLog.d("DorviToCtrlLayerUI", 2, "AutoCheckVideoRunnable");
                    }
                    if (DorviToCtrlLayerUI.this.videoController != null) {
                        DorviToCtrlLayerUI.this.videoController.getRoomInfo().autoCheckDone = true;
                    }
                    DorviToCtrlLayerUI.this.enterOrResumeRemoteOrLocalVideo();
                    if (DorviToCtrlLayerUI.this.mUinType == 1 && DorviToCtrlLayerUI.this.appInterface != null) {
                        DorviToCtrlLayerUI.this.appInterface.requestGroupInfo(DorviToCtrlLayerUI.this.mGroupId);
                    }
                }
            }
        };
        this.drawUiRunnable = new StartRecvAllVideoRunnable();
        this.rankItem = null;
        this.audioUiObserver = new GAudioUIObserver() {

            @Override
            public void onRankInfoReceived(boolean success, int ssoSeq, RankItem rItem) {
                // A null rank item is ignored. The dialog is updated only while it is showing.
                if (rItem != null) {
                    DorviToCtrlLayerUI.this.rankItem = rItem;
                    DorviToCtrlLayerUI.this.mRankScore = rItem.score;
                    if (DorviToCtrlLayerUI.this.tabDialog != null && DorviToCtrlLayerUI.this.tabDialog.isShow()) {
                        DorviToCtrlLayerUI.this.tabDialog.onRankReceived(rItem);
                    }
                }
            }

            @Override
            public void onNicknameLoaded(final String uin, String nick) {
                // This finishes a welcome that onMemberJoin deferred for lack of a name. The uin
                // is removed first so the message is sent at most once. The nickname is cached
                // whether or not a welcome was pending.
                if (DorviToCtrlLayerUI.this.mPendingWelcomeUins.contains(uin)) {
                    DorviToCtrlLayerUI.this.mPendingWelcomeUins.remove(uin);
                    RecvMsg r = new RecvMsg();
                    r.isWelcomeMsg = true;
                    r.setSpannableMsg(SpannableStringHelper.build(new SpannableStringHelper.ColorSpan("欢迎", Color.parseColor("#cccccc")), new SpannableStringHelper.ColorSpan(nick, Color.parseColor("#f74f79"), new SpannableStringHelper.ColorSpan.Callback() {

                        @Override
                        public void onClick() {
                            DorviToUiUtils.showMemberCard(DorviToCtrlLayerUI.this.appInterface, DorviToCtrlLayerUI.this.mContext.get(), DorviToCtrlLayerUI.this.appInterface.getSessionInfo().getRoomInfo().troopId, uin, 3, "1");
                        }
                    }), new SpannableStringHelper.ColorSpan("加入", Color.parseColor("#cccccc"))));
                    if (DorviToCtrlLayerUI.this.msgUI != null) {
                        DorviToCtrlLayerUI.this.msgUI.enqueueMessage(r);
                    }
                }
                NicknameLoader.putNickname(uin, nick);
            }
        };
        // 沉浸式状态栏下，为布局留出状态栏的高度
        if (Build.VERSION.SDK_INT >= 19 && ImmersiveUtils.isSupporImmersive() == 1) {
            parent.setFitsSystemWindows(true);
            parent.setPadding(0, ImmersiveUtils.getStatusBarHeight(this.mContext.get()), 0, 0);
        }
        // With a null intent the constructor stops here. bitmapType stays 0, selfUin 0, mUinType
        // -1, and no level controller is created. The observers above already exist and are left
        // as they are.
        if (intent == null) {
            return;
        }
        String fromwhere = intent.getStringExtra("Fromwhere");
        if (!TextUtils.isEmpty(fromwhere) && (fromwhere.equals("SmallScreen") || fromwhere.equals("AVNotification"))) {
            this.externalDataPending = true;
        }
        this.hidden = intent.getBooleanExtra("isInviteMode", false);
        // Both a missing extra (parseInt(null)) and a non-numeric value throw
        // NumberFormatException. In either case enterType keeps its default of 0.
        try {
            this.enterType = Integer.parseInt(intent.getStringExtra("enterType"));
        } catch (NumberFormatException e2) {
            if (QLog.isColorLevel()) {
                QLog.d("DorviToCtrlLayerUI", 2, "NumberFormatException, intent.getStringExtra(TroopConstants.PARAM_ENTER_TYPE):" + intent.getStringExtra("enterType"));
            }
        }
        // groupName receives the current account uin, and selfUin is parsed from that same string.
        // Long.valueOf throws if the account uin is not a decimal number.
        this.groupName = this.appInterface.getCurrentAccountUin();
        this.selfUin = Long.valueOf(this.groupName);
        this.mUinType = this.videoController.getRoomInfo().uinType;
        // Most room callbacks in audioObserver return early unless this value is 1. Setting it
        // here is what activates them.
        this.bitmapType = 1;
        this.videoController.getRoomInfo().uiMode = this.bitmapType;
        // Created last, with this instance registered as its listener.
        this.levelController = new DorviToLevelController(appInterface);
        this.levelController.setListener(this);
    }
}
