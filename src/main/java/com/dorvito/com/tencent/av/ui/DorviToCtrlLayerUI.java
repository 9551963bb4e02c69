/*
 * Drives the control layer of a group video room on top of VideoControlUI. It turns room events
 * from two GAudioUIObserver instances into button states, status tips, welcome and gift chat
 * lines, and remote-video requests made through the shared videoController session. The
 * constructor reads the launch intent. onCreate registers audioObserver, copies the session's
 * intent data and inflates the layout, then runs initControls, which calls initUI (and through it
 * bindViews) and then handleExterData; handleExterData creates or enters the room and registers
 * audioUiObserver. Most view changes go through refreshUI, which posts drawUI to the UI thread,
 * while timed work shares appInterface's handler: a reused 1 s receive retry, a 30 s request
 * timeout and a 2 s member poll. A hidden prepare mode shows invite buttons and a local preview
 * until enterRoomAndGoOnStage rebuilds the room widgets, and a background thread applies queued
 * member joins and leaves one per second until destroyed is set.
 */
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
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.dorvito.com.tencent.av.utils.QAVNotification;
import com.dorvito.com.tencent.av.utils.SensorHelper;
import com.dorvito.com.tencent.av.utils.TintStateDrawable;
import com.dorvito.com.tencent.av.utils.TraeHelper;
import com.tencent.util.InputMethodUtil;
import mqq.app.BaseActivity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.inputmethod.InputMethodManager;
import com.dorvito.com.tencent.av.smallscreen.SmallScreenUtils;
import com.dorvito.com.tencent.av.utils.PstnUtils;
import com.dorvito.com.tencent.av.webviewplugin.GiftAniToast;
import com.tencent.av.gaudio.AVPhoneUserInfo;
import java.util.HashMap;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import com.tencent.mobileqq.util.DisplayUtil;
import com.dorvito.com.tencent.av.VideoController;
import com.dorvito.com.tencent.av.core.VcSystemInfo;
import com.tencent.mobileqq.app.FontSettingManager;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import com.dorvito.com.tencent.av.opengl.utils.Utils;
import com.dorvito.com.tencent.av.widget.QQToastFixedForMx;
import com.tencent.mobileqq.activity.TroopMemberCardActivity;
import com.tencent.mobileqq.utils.DialogUtil;
import com.dorvito.com.tencent.av.smallscreen.SmallScreenActivityPlugin;
import com.tencent.mobileqq.activity.ChatSettingForTroop;
import com.tencent.mobileqq.activity.TroopInfoActivity;
import android.view.animation.DecelerateInterpolator;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.persistence.EntityManager;
import java.util.Map;
import com.tencent.av.service.RecvGVideoLevelInfo;
import com.tencent.mobileqq.activity.QQBrowserActivity;
import com.tencent.mobileqq.utils.StringUtil;
import com.tencent.mobileqq.widget.QQProgressDialog;
import java.util.Locale;



/**
 * Acts as the click listener for nearly every widget it binds, switching on the view id in
 * onClick. It also receives beauty-mode changes and level callbacks: onLevelInfoReceived redraws
 * the member strip and big-video header, while onLevelChanged has an empty body here.
 */
public class DorviToCtrlLayerUI extends VideoControlUI implements View.OnClickListener,  BeautySettingUi.BeautyModeChangeListener, DorviToLevelController.IGVideoLevleListener {
    /**
     * Blank finals; the constructor assigns MODE_NONE 0, MODE_ENTER 1 and MODE_CREATE 2 exactly
     * once.
     */
    final int MODE_NONE;
    final int MODE_CREATE;
    final int MODE_ENTER;
    /**
     * Relation type for this room. The constructor and processExtraData both set it to 1, and it
     * is passed to createRoom, enterRoom and exitRoom. Several observer callbacks return at once
     * unless it equals 1.
     */
    int bitmapType;
    /**
     * Group id taken from the session's intentGroupId in processExtraData. createOrEnterGAudio and
     * handleExterData copy it into mGroupId. The close and security-limit callbacks compare the
     * event's relation id against this field rather than mGroupId.
     */
    long defaultUin;
    /**
     * Parsed from the "enterType" intent string. It stays 0 when the extra is missing or not a
     * number. In bindViews the value 1 selects the delayed invite panel; any other value toggles
     * local video instead.
     */
    int enterType;
    /**
     * Number of invitees used by drawUI type 68: exactly 1 selects the single-person string, and
     * any other count is formatted into the plural string.
     */
    int inviteCount;
    /**
     * Overwritten with the sendTips flag of the latest member join or leave event for the current
     * group.
     */
    boolean isFirstLaunch;
    /**
     * Defaults to true and is overridden by the "troopmember" extra in onCreate and onNewIntent,
     * then recomputed in onTroopMemberStateChanged. When false, visitor-only paths apply: the
     * visitor title popup, visitor reports, auto refresh in onResume, and the kick-out handling.
     */
    boolean isTroopMember;//区分游客
    boolean isVideo;
    /**
     * Built by onInviteMembers and shown by drawUI when the refresh type is 82.
     */
    String mInviteTipsText;
    /**
     * Stays 0 until createOrEnterGAudio or the mType 2 branch of handleExterData copies
     * defaultUin. Most group callbacks drop events whose group id differs, and onServiceConnected
     * only rebinds when this is non-zero.
     */
    long mGroupId;
    public int mRankScore;
    int mUinType;
    ImageView anchorView;
    /**
     * True when the activity was reopened from the small screen or a notification. handleExterData
     * clears it at its end; while it is set, updateCameraState can force local video on when the
     * session has forceVideo.
     */
    boolean externalDataPending;
    /**
     * Registered in onCreate and removed in onDestroy. It handles the room, stage, mic and member
     * events.
     */
    GAudioUIObserver audioObserver;
    /**
     * Registered later than audioObserver: handleExterData posts the addObserver call to the
     * handler. It only carries rank results and nickname loads, and onDestroy removes it too.
     */
    GAudioUIObserver audioUiObserver;
    DorviToInputLayout inputLayout;
    DorviToLevelController levelController;
    DorviToMsgUI msgUI;
    protected RankItem rankItem;
    /**
     * One shared instance. Every poster removes pending copies before postDelayed, so at most one
     * retry of startRecvAllVideo is queued at any time.
     */
    StartRecvAllVideoRunnable drawUiRunnable;

    TabDialog tabDialog;
    /**
     * Prepare (invite) mode, read from the "isInviteMode" extra and returned by isPrepareMode.
     * While true, handleExterData, setRotation and updateBigVideoView skip their room work;
     * enterRoomAndGoOnStage sets it to false.
     */
    boolean hidden;
    /**
     * Holds the mic-tips popup created in showPopupFor. Room modes 104 and 108 dismiss it, and a
     * delayed runnable dismisses it 3000 ms after showing.
     */
    PopupWindow mPopupWindow;
    /**
     * The constructor stores the current account uin text here and then parses it into selfUin.
     */
    String groupName;
    long selfUin;
    /**
     * Uins whose welcome line waits for a nickname. onMemberJoin adds a uin when no readable name
     * exists yet, and onNicknameLoaded removes it and sends the line.
     */
    private List<String> mPendingWelcomeUins;
    /**
     * Retry wrapper for startRecvAllVideo. functionName is only logged; each poster sets it to its
     * own label before posting.
     */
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
     * Carries the four refreshUI arguments onto the UI thread. The constructor order is type, uin,
     * enabled, extra, and run passes them to drawUI in the order type, uin, fresh flag,
     * originalType.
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
     * Pushes the controller's member list into the member strip and then re-posts itself 2000 ms
     * later. It only stops when onDestroy removes it from the handler.
     */
    class MembersPollRunnable implements Runnable {
        @Override
        public void run() {
            // membersCtrl is null in prepare mode and after onDestroy, so the strip update is
            // skipped then, but the re-post still happens.
            if (DorviToCtrlLayerUI.this.membersCtrl != null) {
                DorviToCtrlLayerUI.this.membersCtrl.updateMembersDelayed(DorviToCtrlLayerUI.this.videoController.getGAudioFriends());
            }
            DorviToCtrlLayerUI.this.appInterface.getHandler().postDelayed(this, 2000);
        }
    }
    /**
     * Posted by resumeVideo with a 500 ms delay to re-run the remote or local video setup.
     */
    class RefreshMembersRunnable implements Runnable {
        @Override
        public void run() {
            DorviToCtrlLayerUI.this.enterOrResumeRemoteOrLocalVideo();
        }
    }
    /**
     * Shows a status tip on the UI thread; showStatusTips posts it with flag false.
     */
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
            // Every type ends in the same showStatusTips call when a tips manager exists. Types
            // 48, 50 and 55 to 58 reach it after the switch, and all other types reach it inside
            // default.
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
                            DorviToCtrlLayerUI.this.tipsManager.showStatusTips(this.type, this.flag);
                            return;
                        }
                        return;
                }
            }
            if (DorviToCtrlLayerUI.this.tipsManager != null) {
                DorviToCtrlLayerUI.this.tipsManager.showStatusTips(this.type, this.flag);
            }
        }
    }
    /**
     * Posted 30000 ms after startRequestTimeout. If no first frame or stop call removes it in
     * time, it cancels the pending video request and shows the failure tip.
     */
    class RequestVideoTimeOutRunnable implements Runnable {
        @Override
        public void run() {
            if (DorviToCtrlLayerUI.this.videoController != null) {
                DorviToCtrlLayerUI.this.videoController.cancelVideoRequest();
                DorviToCtrlLayerUI.this.onRequestVideoTimeout();
                return;
            }
            if (QLog.isColorLevel()) {
                QLog.e("DorviToCtrlLayerUI", 2, "RequestVideoTimeOutRunnable, mVideoController = null!!!");
            }
        }
    }

    /**
     * Sets defaults, builds both observers and the retry runnable, then reads the launch intent.
     * When intent is null it returns early, so selfUin stays 0, mUinType -1, bitmapType 0 and
     * levelController null.
     */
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
        // Raw ArrayList typed by the field declaration; it only ever holds uin strings.
        this.mPendingWelcomeUins = new ArrayList();
        this.audioObserver = new GAudioUIObserver() {

            @Override
            public void onGiftPresent(int giftId, long sender, long rec, int flowerCount, long flowerId, long sessionId) {
                DorviToCtrlLayerUI.this.showGiftAnimation(sessionId, sender, rec, flowerCount, flowerId, giftId);
            }

            @Override
            public void onGiftSpeedChanged(int giftId, long monthStart, long farmStart, int speedStart, int realSpeed, long speedEndTime, long nowTime) {
                // Both uins go through display-name lookup first; the level change reaches
                // levelController only when both names resolve and the controller still exists, so
                // after onDestroy nulls it the event is ignored.
                long gId = DorviToCtrlLayerUI.this.videoController.getSessionInfo().relationId;
                String speakerName = GiftPresentUtil.getDisplayNameForUin(DorviToCtrlLayerUI.this.appInterface, DorviToCtrlLayerUI.this.mUinType, gId, String.valueOf(monthStart));
                String receiverName = GiftPresentUtil.getDisplayNameForUin(DorviToCtrlLayerUI.this.appInterface, DorviToCtrlLayerUI.this.mUinType, gId, String.valueOf(farmStart));
                if (speakerName != null && receiverName != null && DorviToCtrlLayerUI.this.levelController != null) {
                    DorviToCtrlLayerUI.this.levelController.onLevelChanged(giftId, monthStart, farmStart, speedStart, realSpeed, speedEndTime, nowTime);
                }
            }

            @Override
            public void onGroupInfoChanged(long gId) {
                // Only the current group's info is refreshed; events for other groups are ignored.
                if (gId == DorviToCtrlLayerUI.this.mGroupId) {
                    if (DorviToCtrlLayerUI.this.videoController != null) {
                        DorviToCtrlLayerUI.this.videoController.refreshGroupInfo(DorviToCtrlLayerUI.this.mGroupId);
                    }
                }
            }

            @Override
            public void onMemberJoin(long gId, long changeUin, boolean changeState, boolean sendTips) {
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
                // Welcome lines start only once this client's own join has been seen: the own join
                // passes this test and sets welcomeShown, and every later join then passes on that
                // flag.
                if (DorviToCtrlLayerUI.this.appInterface.getVideoController().getSessionInfo().welcomeShown || changeUin == DorviToCtrlLayerUI.this.appInterface.getLongAccountUin()) {
                    // The uin is marked welcomed before the name check, so a join that is deferred
                    // to mPendingWelcomeUins cannot be queued a second time by a repeated join
                    // event.
                    if (!DorviToCtrlLayerUI.this.appInterface.getVideoController().getSessionInfo().isWelcomed("" + changeUin)) {
                        DorviToCtrlLayerUI.this.appInterface.getVideoController().getSessionInfo().markWelcomed("" + changeUin);
                        if (changeUin == DorviToCtrlLayerUI.this.appInterface.getLongAccountUin()) {
                            DorviToCtrlLayerUI.this.appInterface.getVideoController().getSessionInfo().welcomeShown = true;
                        }
                        String targetName = DorviToCtrlLayerUI.this.appInterface.getDisplayName(1000, "" + changeUin, DorviToCtrlLayerUI.this.appInterface.getVideoController().getSessionInfo().groupId);
                        // An empty name, or a name equal to the uin digits, means no nickname is
                        // known yet. The uin waits in mPendingWelcomeUins and onNicknameLoaded
                        // builds the same line later.
                        if (TextUtils.isEmpty(targetName) || ("" + changeUin).equals(targetName)) {
                            DorviToCtrlLayerUI.this.mPendingWelcomeUins.add("" + changeUin);
                            return;
                        }
                        RecvMsg welcomeMsg = new RecvMsg();
                        welcomeMsg.isWelcomeMsg = true;
                        // Three spans: grey lead text, the name in pink, which opens the member
                        // card on tap, and grey trailing text.
                        welcomeMsg.setSpannableMsg(SpannableStringHelper.build(new SpannableStringHelper.ColorSpan("欢迎", Color.parseColor("#cccccc")), new SpannableStringHelper.ColorSpan(targetName, Color.parseColor("#f74f79"), new SpannableStringHelper.ColorSpan.Callback() {

                            @Override
                            public void onClick() {
                                DorviToUiUtils.openTroopMemberCard(DorviToCtrlLayerUI.this.appInterface, DorviToCtrlLayerUI.this.mContext.get(), DorviToCtrlLayerUI.this.appInterface.getVideoController().getSessionInfo().groupId, "" + changeUin, 3, "1");
                            }
                        }), new SpannableStringHelper.ColorSpan("加入", Color.parseColor("#cccccc"))));
                        // msgUI is only bound in the in-room branch of initUI, so joins seen in
                        // prepare mode produce no chat line.
                        if (DorviToCtrlLayerUI.this.msgUI != null) {
                            DorviToCtrlLayerUI.this.msgUI.enqueueMessage(welcomeMsg);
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
                int updateType = 43;
                if (isCameraOpen) {
                    updateType = 42;
                }
                DorviToCtrlLayerUI.this.refreshUI(userUin, 2, isScreenShare, updateType);
            }

            @Override
            public void onMemberSpeakChanged(long gId, long userUin, boolean speakState, boolean isScreenShare) {
                super.onMemberSpeakChanged(gId, userUin, speakState, isScreenShare);
                int type;
                int updateType;
                if (speakState) {
                    type = 7;
                    updateType = 78;
                } else {
                    // When speech stops, tip 105 is cleared both from the resident store and from
                    // the visible tips.
                    TipsManager.removeResidentTips(105);
                    DorviToCtrlLayerUI.this.tipsManager.removeTip(105);
                    type = 8;
                    updateType = 79;
                }
                DorviToCtrlLayerUI.this.refreshUI(userUin, type, false, updateType);
            }

            @Override
            public void onGaOperationResult(int type, long uin, long info, long seq, int extra) {
                if (QLog.isColorLevel()) {
                    QLog.d("DorviToCtrlLayerUI", 2, "onGaOperationResult, result = " + type + ", uin = " + uin + ", info = " + info);
                }
                switch (type) {
                    case 90:
                        boolean openStageSuccess = false;
                        boolean cameraOn = false;
                        if (QLog.isColorLevel()) {
                            QLog.d("DorviToCtrlLayerUI", 2, "go on stage success CameraNum=" + DorviToCtrlLayerUI.this.cameraNum);
                        }
                        // For type 90 only info 3 counts as a successful move on stage; any other
                        // info takes the hide-controls branch below.
                        if (info == 3) {
                            openStageSuccess = true;
                        }
                        if (openStageSuccess) {
                            ReportController.report(null, "dc01332", "Grp_video", "", "video", "suc_video_up", 0, 0, DorviToCtrlLayerUI.this.videoController.getSessionInfo().groupId, "" + TroopMemberUtil.getMemberRole(DorviToCtrlLayerUI.this.appInterface, DorviToCtrlLayerUI.this.appInterface.getCurrentAccountUin(), DorviToCtrlLayerUI.this.videoController.getSessionInfo().groupId), "", DorviToCtrlLayerUI.this.cameraSwitch == 0 ? "0" : "1");
                            DorviToCtrlLayerUI.this.mMoreBtn.setVisibility(View.VISIBLE);
                            DorviToCtrlLayerUI.this.cameraBtn.setVisibility(View.VISIBLE);
                            // With more than one camera the input bar shows its camera control in
                            // the stage state; otherwise that state is cleared.
                            if (DorviToCtrlLayerUI.this.cameraNum > 1) {
                                if (DorviToCtrlLayerUI.this.inputLayout != null) {
                                    DorviToCtrlLayerUI.this.inputLayout.setCameraStageStatus(true);
                                }
                            } else if (DorviToCtrlLayerUI.this.inputLayout != null) {
                                DorviToCtrlLayerUI.this.inputLayout.setCameraStageStatus(false);
                            }
                            ArrayList<VideoViewInfo> list = DorviToCtrlLayerUI.this.videoController.getSessionInfo().displayViewList;
                            int i = 0;
                            // Looks up this result's uin in the display list and reports its
                            // hasVideo flag with update 105; if the uin is not listed, false is
                            // sent.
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
                            // setMicBtnState(false) enables the mic. That happens only for
                            // relation type 1 when press-to-speak is off and the room mode is not
                            // 108; in other cases the mic button keeps its state.
                            if (DorviToCtrlLayerUI.this.bitmapType == 1 && !DorviToCtrlLayerUI.this.videoController.getSessionInfo().isPressSpeaking && DorviToCtrlLayerUI.this.videoController.getSessionInfo().roomMode != 108) {
                                DorviToCtrlLayerUI.this.setMicBtnState(false);
                            }
                            DorviToCtrlLayerUI.this.videoController.onGoOnStageSuccess(uin);
                            DorviToCtrlLayerUI.this.updateStageState(0);
                            // The video view is redrawn only when the context is a
                            // GroupVideoActivity; either way the switch ends after the anchor
                            // refresh.
                            if (DorviToCtrlLayerUI.this.mContext.get() != null && (DorviToCtrlLayerUI.this.mContext.get() instanceof GroupVideoActivity)) {
                                DorviToCtrlLayerUI.this.refreshVideoView();
                                break;
                            }
                        } else {
                            DorviToCtrlLayerUI.this.mMoreBtn.setVisibility(View.GONE);
                            DorviToCtrlLayerUI.this.cameraBtn.setVisibility(View.GONE);
                            if (DorviToCtrlLayerUI.this.inputLayout != null) {
                                DorviToCtrlLayerUI.this.inputLayout.setCameraStageStatus(false);
                            }
                            DorviToCtrlLayerUI.this.updateCameraState(DorviToCtrlLayerUI.this.bitmapType);
                            // A failed type 90 result shows tip 52 for info 2 and tip 53 for info
                            // 4; other info values hide the controls without a tip.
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
                        ReportController.report(null, "dc01332", "Grp_video", "", "video", "fail_video_up", 0, 0, DorviToCtrlLayerUI.this.videoController.getSessionInfo().groupId, "" + TroopMemberUtil.getMemberRole(DorviToCtrlLayerUI.this.appInterface, DorviToCtrlLayerUI.this.appInterface.getCurrentAccountUin(), DorviToCtrlLayerUI.this.videoController.getSessionInfo().groupId), "", DorviToCtrlLayerUI.this.cameraSwitch == 0 ? "0" : "1");
                        DorviToCtrlLayerUI.this.mMoreBtn.setVisibility(View.GONE);
                        DorviToCtrlLayerUI.this.cameraBtn.setVisibility(View.GONE);
                        if (DorviToCtrlLayerUI.this.inputLayout != null) {
                            DorviToCtrlLayerUI.this.inputLayout.setCameraStageStatus(false);
                        }
                        DorviToCtrlLayerUI.this.updateCameraState(DorviToCtrlLayerUI.this.bitmapType);
                        // Info 7 selects a tip by membership: 70 for members and 54 for visitors.
                        // Any other failure info shows tip 46 directly through tipsManager rather
                        // than through the posted runnable.
                        if (info == 7) {
                            if (DorviToCtrlLayerUI.this.isTroopMember) {
                                DorviToCtrlLayerUI.this.showStatusTips(70);
                            } else {
                                DorviToCtrlLayerUI.this.showStatusTips(54);
                            }
                        } else {
                            DorviToCtrlLayerUI.this.tipsManager.showStatusTips(46, true);
                        }
                        if (DorviToCtrlLayerUI.this.bitmapType == 2) {
                            ReportController.report(null, "dc01331", "", "", "0X800441E", "0X800441E", 0, 0, "", "", "", "");
                            break;
                        }
                        break;
                    case 93:
                    case 94:
                    case 95:
                        if (QLog.isColorLevel()) {
                            QLog.d("DorviToCtrlLayerUI", 2, "Go Off Stage-->roomMode=" + DorviToCtrlLayerUI.this.videoController.getSessionInfo().roomMode + " isBeBan" + DorviToCtrlLayerUI.this.videoController.getSessionInfo().isBeBan + " isPressSpeaking=" + DorviToCtrlLayerUI.this.videoController.getSessionInfo().isPressSpeaking + " isOnlyManagerCanOnStage=" + DorviToCtrlLayerUI.this.videoController.getSessionInfo().isOnlyManagerCanOnStage);
                        }
                        // Camera state is refreshed first; then the first matching rule picks the
                        // tip. Mode 104 with manager-only staging disables the camera, disables
                        // the mic unless press-to-speak is on, and shows tip 51. Plain mode 104
                        // disables the mic and shows tip 50. Manager-only staging alone disables
                        // the camera and shows tip 57. A denied speaker gets no tip.
                        DorviToCtrlLayerUI.this.updateCameraState(DorviToCtrlLayerUI.this.bitmapType);
                        if (DorviToCtrlLayerUI.this.videoController.getSessionInfo().roomMode == 104 && DorviToCtrlLayerUI.this.videoController.getSessionInfo().isOnlyManagerCanOnStage && !DorviToCtrlLayerUI.this.videoController.getSessionInfo().isSpeakingDenied) {
                            DorviToCtrlLayerUI.this.disableCameraBtn();
                            if (!DorviToCtrlLayerUI.this.videoController.getSessionInfo().isPressSpeaking) {
                                DorviToCtrlLayerUI.this.setMicBtnState(true);
                            }
                            DorviToCtrlLayerUI.this.showStatusTips(51);
                        } else if (DorviToCtrlLayerUI.this.videoController.getSessionInfo().roomMode == 104 && !DorviToCtrlLayerUI.this.videoController.getSessionInfo().isSpeakingDenied) {
                            DorviToCtrlLayerUI.this.setMicBtnState(true);
                            DorviToCtrlLayerUI.this.showStatusTips(50);
                        } else if (DorviToCtrlLayerUI.this.videoController.getSessionInfo().isOnlyManagerCanOnStage && !DorviToCtrlLayerUI.this.videoController.getSessionInfo().isSpeakingDenied) {
                            DorviToCtrlLayerUI.this.disableCameraBtn();
                            DorviToCtrlLayerUI.this.showStatusTips(57);
                        }
                        break;
                    case 96:
                        if (QLog.isColorLevel()) {
                            QLog.d("DorviToCtrlLayerUI", 2, "request video success,Info=" + info);
                        }
                        // Info 1 arms the 30 s request timeout, switches the UI mode and takes
                        // this client's view out of the list when it has no local video. Other
                        // info values leave the state unchanged.
                        if (info == 1) {
                            DorviToCtrlLayerUI.this.startRequestTimeout("onGaOperationResult");
                            DorviToCtrlLayerUI.this.switchUIMode();
                            DorviToCtrlLayerUI.this.removeSelfFromList(DorviToCtrlLayerUI.this.videoController.getSessionInfo().displayViewList);
                            break;
                        }
                        int infoSign = info < 0 ? -1 : info == 0 ? 0 : 1;
                        break;
                    case 97:
                    case 98:
                        if (QLog.isColorLevel()) {
                            QLog.d("DorviToCtrlLayerUI", 2, "request video failed");
                        }
                        // Types 97 and 98 reach drawUI's failure branch, which marks remote video
                        // as paused, switches mode and shows the request-failure tip.
                        DorviToCtrlLayerUI.this.refreshUI(uin, type, false, -1);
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
                int index = DorviToCtrlLayerUI.this.videoController.getSessionInfo().getVideoViewIndex(gId, info);
                if (index != -1 && DorviToCtrlLayerUI.this.videoController.getSessionInfo().displayViewList.get(index).hasVideo) {
                    TipsManager.removeResidentTips(105);
                    DorviToCtrlLayerUI.this.tipsManager.removeTip(105);
                    TipsManager.removeResidentTips(102);
                    DorviToCtrlLayerUI.this.tipsManager.removeTip(102);
                }
                DorviToCtrlLayerUI.this.refreshBottomBarLayout();
                DorviToCtrlLayerUI.this.stopRequestTimeout("onFirstFrameDataComeIn");
            }

            @Override
            public void onMemberVideoIn(long relationId, long userUin) {
                super.onMemberVideoIn(relationId, userUin);

                DorviToCtrlLayerUI.this.refreshUI(userUin, 5, false, 72);
                RecvMsg welcomeMsg = new RecvMsg();
                welcomeMsg.setMsg("欢迎" + DorviToCtrlLayerUI.this.appInterface.getDisplayName(0, "" + userUin, null) + "加入");
                if (DorviToCtrlLayerUI.this.msgUI != null) {
                    DorviToCtrlLayerUI.this.msgUI.enqueueMessage(welcomeMsg);
                }
            }

            @Override
            public void onMemberVideoOut(long relationId, long userUin, int state) {
                super.onMemberVideoIn(relationId, userUin);
                if (userUin == DorviToCtrlLayerUI.this.selfUin) {
                    if (DorviToCtrlLayerUI.this.videoController.getSessionInfo().localVideoOpen && QLog.isColorLevel()) {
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
                        TipsManager.removeResidentTips(105);
                        DorviToCtrlLayerUI.this.tipsManager.removeTip(105);
                    }
                    // The anchor view's tag holds the shown uin as a String; a missing view or a
                    // non-String tag skips the comparison.
                    Object tag = DorviToCtrlLayerUI.this.anchorView != null ? DorviToCtrlLayerUI.this.anchorView.getTag() : null;
                    if ((tag instanceof String) && ((String) tag).equals(String.valueOf(userUin))) {
                        TipsManager.removeResidentTips(102);
                        DorviToCtrlLayerUI.this.tipsManager.removeTip(102);
                    }
                }
                DorviToCtrlLayerUI.this.updateBigVideoView(null, true);
                DorviToCtrlLayerUI.this.refreshUI(userUin, 6, false, 73);
            }

            @Override
            public void onStageRuleChanged(int ssoSeq, long serverSeq, int result) {
                if (DorviToCtrlLayerUI.this.bitmapType != 1) {
                    return;
                }
                if (result == 102) {
                    if (!DorviToCtrlLayerUI.this.videoController.getSessionInfo().localVideoOpen && !DorviToCtrlLayerUI.this.videoController.getSessionInfo().isSpeakingDenied) {
                        DorviToCtrlLayerUI.this.disableCameraBtn();
                        DorviToCtrlLayerUI.this.showStatusTips(57);
                    }
                    DorviToCtrlLayerUI.this.videoController.getSessionInfo().isOnlyManagerCanOnStage = true;
                } else if (result == 103) {
                    if (DorviToCtrlLayerUI.this.videoController.getSessionInfo().localVideoOpen) {
                        DorviToCtrlLayerUI.this.setSpeakerState(true);
                    } else {
                        DorviToCtrlLayerUI.this.updateCameraState(DorviToCtrlLayerUI.this.bitmapType);
                    }
                    DorviToCtrlLayerUI.this.videoController.getSessionInfo().isOnlyManagerCanOnStage = false;
                }
                Context context = DorviToCtrlLayerUI.this.mContext.get();
                if (context != null && (context instanceof GroupVideoActivity)) {
                    GroupVideoActivity activity = (GroupVideoActivity) context;
                    if (activity.controlPanel != null) {
                        DorviToCtrlLayerUI.this.refreshUI();
                    }
                }
                DorviToCtrlLayerUI.this.updateAnchorVisibility();
            }

            @Override
            public void onRoomModeChanged(int ssoSeq, long serverSeq, int result) {
                if (DorviToCtrlLayerUI.this.bitmapType != 1) {
                    return;
                }
                if (result == 101) {
                    DorviToCtrlLayerUI.this.setMicBtnState(true);
                    DorviToCtrlLayerUI.this.showStatusTips(56);
                    DorviToCtrlLayerUI.this.videoController.setMicOn(false);
                    DorviToCtrlLayerUI.this.videoController.getSessionInfo().isPressSpeaking = true;
                } else if (result == 104) {
                    // A denied speaker or a client with local video gets the mic enabled unless
                    // press-to-speak is on; everyone else is disabled with tip 50.
                    if (DorviToCtrlLayerUI.this.videoController.getSessionInfo().isSpeakingDenied || DorviToCtrlLayerUI.this.videoController.getSessionInfo().localVideoOpen) {
                        if (!DorviToCtrlLayerUI.this.videoController.getSessionInfo().isPressSpeaking) {
                            DorviToCtrlLayerUI.this.setMicBtnState(false);
                        }
                    } else {
                        DorviToCtrlLayerUI.this.setMicBtnState(true);
                        DorviToCtrlLayerUI.this.showStatusTips(50);
                    }
                    DorviToCtrlLayerUI.this.videoController.getSessionInfo().roomMode = 104;
                    if (DorviToCtrlLayerUI.this.mPopupWindow != null && DorviToCtrlLayerUI.this.mPopupWindow.isShowing()) {
                        DorviToCtrlLayerUI.this.mPopupWindow.dismiss();
                    }
                } else if (result == 107) {
                    // The mic is enabled unless press-to-speak or a ban is in effect, and a mic
                    // hint popup is tried for a selected cameraView while cameraSwitch is 0.
                    if (!(DorviToCtrlLayerUI.this.videoController.getSessionInfo().isPressSpeaking || DorviToCtrlLayerUI.this.videoController.getSessionInfo().isBeBan)) {
                        DorviToCtrlLayerUI.this.setMicBtnState(false);
                        if (DorviToCtrlLayerUI.this.cameraView.isSelected() && DorviToCtrlLayerUI.this.cameraSwitch == 0) {
                            Activity activity2 = DorviToCtrlLayerUI.this.getActivity();
                            if (!(activity2 == null || activity2.isFinishing())) {
                                DorviToCtrlLayerUI.this.showPopupFor(DorviToCtrlLayerUI.this.cameraView);
                            }
                        }
                    }
                    DorviToCtrlLayerUI.this.videoController.getSessionInfo().roomMode = 107;
                } else if (result == 108) {
                    DorviToCtrlLayerUI.this.setMicBtnState(true);
                    DorviToCtrlLayerUI.this.showStatusTips(48);
                    DorviToCtrlLayerUI.this.videoController.getSessionInfo().roomMode = 108;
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
                DorviToCtrlLayerUI.this.videoController.getSessionInfo().isSpeakingDenied = false;
                DorviToCtrlLayerUI.this.refreshAllViews();
                if (!DorviToCtrlLayerUI.this.videoController.getSessionInfo().localVideoOpen) {
                    if (DorviToCtrlLayerUI.this.videoController.getSessionInfo().roomMode == 104 && DorviToCtrlLayerUI.this.videoController.getSessionInfo().isOnlyManagerCanOnStage) {
                        DorviToCtrlLayerUI.this.showStatusTips(51);
                    } else if (DorviToCtrlLayerUI.this.videoController.getSessionInfo().roomMode == 104) {
                        DorviToCtrlLayerUI.this.showStatusTips(50);
                    } else if (DorviToCtrlLayerUI.this.videoController.getSessionInfo().isOnlyManagerCanOnStage) {
                        DorviToCtrlLayerUI.this.showStatusTips(57);
                    }
                }
            }

            @Override
            public void onMemberSpeakDenied(long gId, long userUin, boolean open) {
                if (DorviToCtrlLayerUI.this.bitmapType != 1) {
                    return;
                }
                DorviToCtrlLayerUI.this.videoController.getSessionInfo().isSpeakingDenied = true;
                if (DorviToCtrlLayerUI.this.tipsManager != null) {
                    DorviToCtrlLayerUI.this.tipsManager.removeTip(57);
                    DorviToCtrlLayerUI.this.tipsManager.removeTip(51);
                    DorviToCtrlLayerUI.this.tipsManager.removeTip(50);
                }
                DorviToCtrlLayerUI.this.refreshAllViews();
            }

            @Override
            public void onMemberBanOrCancelBanAudio(long gId, long userUin, int relationType, boolean isBan) {
                if (QLog.isColorLevel()) {
                    QLog.d("DorviToCtrlLayerUI", 2, "onMemberBanOrCancelBanAudio-->relationId=" + gId + " userUin=" + userUin + " relationType=" + relationType + " bBan=" + isBan);
                }
                if (DorviToCtrlLayerUI.this.mGroupId == gId && userUin == DorviToCtrlLayerUI.this.selfUin && relationType == 1) {
                    // A ban closes and removes any local video, disables camera and mic and shows
                    // tip 58. Lifting it re-evaluates the camera; the mic is enabled unless
                    // press-to-speak or mode 108 is active, and mode 104 without a denial keeps it
                    // disabled.
                    if (isBan) {
                        DorviToCtrlLayerUI.this.videoController.getSessionInfo().isBeBan = true;
                        if (DorviToCtrlLayerUI.this.videoController.getSessionInfo().localVideoOpen) {
                            DorviToCtrlLayerUI.this.closeLocalVideo();
                            DorviToCtrlLayerUI.this.videoController.removeVideoView(DorviToCtrlLayerUI.this.selfUin, 1);
                        }
                        DorviToCtrlLayerUI.this.disableCameraBtn();
                        DorviToCtrlLayerUI.this.setMicBtnState(true);
                        DorviToCtrlLayerUI.this.showStatusTips(58);
                    } else {
                        DorviToCtrlLayerUI.this.videoController.getSessionInfo().isBeBan = false;
                        DorviToCtrlLayerUI.this.updateCameraState(DorviToCtrlLayerUI.this.bitmapType);
                        if (!DorviToCtrlLayerUI.this.videoController.getSessionInfo().isPressSpeaking && DorviToCtrlLayerUI.this.videoController.getSessionInfo().roomMode != 108) {
                            if (DorviToCtrlLayerUI.this.videoController.getSessionInfo().roomMode == 104 && !DorviToCtrlLayerUI.this.videoController.getSessionInfo().isSpeakingDenied) {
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
                if (relationType == 1) {
                    DorviToCtrlLayerUI.this.refreshUI(uin, 10, false, mediaChannel);
                    if (mediaChannel == 2 && DorviToCtrlLayerUI.this.videoController.getSessionInfo().isScreenShare) {
                        DorviToCtrlLayerUI.this.appInterface.notifyObservers(new Object[]{111, true});
                    } else {
                        DorviToCtrlLayerUI.this.appInterface.notifyObservers(new Object[]{111, false});
                    }
                    if (DorviToCtrlLayerUI.this.mContext.get() != null && (DorviToCtrlLayerUI.this.mContext.get() instanceof GroupVideoActivity)) {
                        DorviToCtrlLayerUI.this.refreshVideoView();
                    }
                    DorviToCtrlLayerUI.this.sendCmd102();
                }
            }

            @Override
            public void onMemberPPTInOrOut(long gId, long userUin, int relationType, boolean isPPTIn) {
                if (isPPTIn) {
                    if (DorviToCtrlLayerUI.this.tipsManager != null) {
                        DorviToCtrlLayerUI.this.tipsManager.showStatusTips(55, false);
                    }
                    if (DorviToCtrlLayerUI.this.videoController.getSessionInfo().displayViewList.size() == 0) {
                        DorviToCtrlLayerUI.this.videoController.getSessionInfo().setNetAbnormal(false, false);
                        DorviToCtrlLayerUI.this.switchUIMode();
                        DorviToCtrlLayerUI.this.updateNetworkTips(false, false, false);
                    } else if (NetworkUtil.isNetworkAvailable(DorviToCtrlLayerUI.this.mContext.get()) || DorviToCtrlLayerUI.this.videoController.getSessionInfo().getNetLevel() != -1 || DorviToCtrlLayerUI.this.videoController.getSessionInfo().isNetAbnormal) {
                        if (DorviToCtrlLayerUI.this.retryCount < 4) {
                            DorviToCtrlLayerUI.this.appInterface.getHandler().removeCallbacks(DorviToCtrlLayerUI.this.drawUiRunnable);
                            DorviToCtrlLayerUI.this.drawUiRunnable.functionName = "onMemberPPTInOrOut";
                            DorviToCtrlLayerUI.this.appInterface.getHandler().postDelayed(DorviToCtrlLayerUI.this.drawUiRunnable, 1000);
                        }
                    } else {
                        DorviToCtrlLayerUI.this.videoController.getSessionInfo().setNetAbnormal(true, true);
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
                if (DorviToCtrlLayerUI.this.mGroupId == gId && request == 3 && DorviToCtrlLayerUI.this.mContext != null) {
                    Context context = DorviToCtrlLayerUI.this.mContext.get();
                    if (context != null) {
                        QQToast.makeText(context, 2, context.getResources().getString(R.string.qav_dorvito_no_member), 0).show();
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
                if (DorviToCtrlLayerUI.this.mGroupId != 0) {
                    int type = DorviToCtrlLayerUI.this.mUinType;
                    String discussionUin = String.valueOf(DorviToCtrlLayerUI.this.mGroupId);
                    DorviToCtrlLayerUI.this.appInterface.setBindInfo(type, discussionUin);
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
                    dorviToCtrlLayerUI.isTroopMember = DorviToCtrlLayerUI.this.appInterface.isTroopMember(sb.toString());
                    if (DorviToCtrlLayerUI.this.isTroopMember) {
                        if (DorviToCtrlLayerUI.this.appInterface != null) {
                            DorviToCtrlLayerUI.this.appInterface.requestRankList(DorviToCtrlLayerUI.this.mGroupId);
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
                if (!DorviToCtrlLayerUI.this.isTroopMember && context != null) {
                    QQToast.makeTextById(context.getApplicationContext(), isMsgSingle ? R.string.qb_group_dorvito_kick_out_all_visitor : R.string.qb_group_dorvito_kick_out_current_visitor, 1).show();
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            DorviToCtrlLayerUI.this.videoController.exitRoom(groupUin, DorviToCtrlLayerUI.this.bitmapType, DorviToCtrlLayerUI.this.videoController.getSessionInfo().sessionId);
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
                DorviToCtrlLayerUI.this.appInterface.getHandler().postDelayed(new AutoCheckVideoRunnable(), 500);
                if (DorviToCtrlLayerUI.this.videoController.getSessionInfo().localVideoOpen) {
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
                DorviToCtrlLayerUI.this.videoController.getSessionInfo().autoCheckDone = true;

                if (DorviToCtrlLayerUI.this.isVideo) {
                    DorviToCtrlLayerUI.this.setVideoEnabled(false);
                }
                DorviToCtrlLayerUI.this.videoController.setMicOn(true);
                DorviToCtrlLayerUI.this.updateBottomBarItem(R.id.qav_bottombar_mute);

                if (DorviToCtrlLayerUI.this.videoController.getSessionInfo().localVideoOpen) {
                    DorviToCtrlLayerUI.this.disableCameraBtn();
                }
                if (DorviToCtrlLayerUI.this.mUinType == 1) {
                    DorviToCtrlLayerUI.this.appInterface.requestGroupInfo(DorviToCtrlLayerUI.this.mGroupId);
                }
            }

            @Override
            public void onInviteMembers(String operator, String[] invitedUins) {
                super.onInviteMembers(operator, invitedUins);
                if (invitedUins.length < 1) {
                    return;
                }
                String firstUid = invitedUins[0];
                String firstUinName = DorviToCtrlLayerUI.this.videoController.getMemberName(firstUid, String.valueOf(DorviToCtrlLayerUI.this.mGroupId), DorviToCtrlLayerUI.this.bitmapType);
                float nameMaxWidth = DorviToCtrlLayerUI.this.resources.getDimensionPixelSize(R.dimen.gaudio_name_maxwidth);
                String strPosition = invitedUins.length == 1 ? DorviToCtrlLayerUI.this.resources.getString(R.string.qav_gaudio_invite_someone_3) : String.format(DorviToCtrlLayerUI.this.resources.getString(R.string.qav_gaudio_invite_someone_2), Integer.valueOf(invitedUins.length));
                String inviteeName = null;
                // Invites made by this account say who was invited; invites by others name both
                // inviter and invitee at the narrower inviter width.
                if (operator.equals(DorviToCtrlLayerUI.this.appInterface.getCurrentAccountUin())) {
                    inviteeName = UITools.getFitText(DorviToCtrlLayerUI.this.mContext.get(), firstUinName, DorviToCtrlLayerUI.this.mTitleView, nameMaxWidth);
                    DorviToCtrlLayerUI.this.mInviteTipsText = DorviToCtrlLayerUI.this.resources.getString(R.string.qav_gaudio_invite_someone_1) + inviteeName + strPosition;
                } else {
                    String inviterName = DorviToCtrlLayerUI.this.videoController.getMemberName(operator, String.valueOf(DorviToCtrlLayerUI.this.mGroupId), DorviToCtrlLayerUI.this.bitmapType);
                    float inviterNameMaxWidth = DorviToCtrlLayerUI.this.resources.getDimensionPixelSize(R.dimen.gaudio_name_maxwidth_inviter);
                    String inviteeShortName = UITools.getFitText(DorviToCtrlLayerUI.this.mContext.get(), firstUinName, DorviToCtrlLayerUI.this.mTitleView, inviterNameMaxWidth);
                    String inviterShortName = UITools.getFitText(DorviToCtrlLayerUI.this.mContext.get(), inviterName, DorviToCtrlLayerUI.this.mTitleView, inviterNameMaxWidth);
                    DorviToCtrlLayerUI.this.mInviteTipsText = inviterShortName + DorviToCtrlLayerUI.this.resources.getString(R.string.qav_gaudio_invite_someone_0) + inviteeShortName + strPosition;
                }
                DorviToCtrlLayerUI.this.refreshUI(Long.valueOf(operator).longValue(), 82, true, -1);
            }

            // Marks the auto check done, sets up video from the current list, and for uin type 1
            // requests group info.
            class AutoCheckVideoRunnable implements Runnable {
                @Override
                public void run() {
                    if (QLog.isColorLevel()) {
                        QLog.d("DorviToCtrlLayerUI", 2, "AutoCheckVideoRunnable");
                    }
                    if (DorviToCtrlLayerUI.this.videoController != null) {
                        DorviToCtrlLayerUI.this.videoController.getSessionInfo().autoCheckDone = true;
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
                if (DorviToCtrlLayerUI.this.mPendingWelcomeUins.contains(uin)) {
                    DorviToCtrlLayerUI.this.mPendingWelcomeUins.remove(uin);
                    RecvMsg welcomeMsg = new RecvMsg();
                    welcomeMsg.isWelcomeMsg = true;
                    welcomeMsg.setSpannableMsg(SpannableStringHelper.build(new SpannableStringHelper.ColorSpan("欢迎", Color.parseColor("#cccccc")), new SpannableStringHelper.ColorSpan(nick, Color.parseColor("#f74f79"), new SpannableStringHelper.ColorSpan.Callback() {

                        @Override
                        public void onClick() {
                            DorviToUiUtils.openTroopMemberCard(DorviToCtrlLayerUI.this.appInterface, DorviToCtrlLayerUI.this.mContext.get(), DorviToCtrlLayerUI.this.appInterface.getVideoController().getSessionInfo().groupId, uin, 3, "1");
                        }
                    }), new SpannableStringHelper.ColorSpan("加入", Color.parseColor("#cccccc"))));
                    if (DorviToCtrlLayerUI.this.msgUI != null) {
                        DorviToCtrlLayerUI.this.msgUI.enqueueMessage(welcomeMsg);
                    }
                }
                NicknameLoader.putNickname(uin, nick);
            }
        };
        // 沉浸式状态栏下，为布局留出状态栏的高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && ImmersiveUtils.isSupporImmersive() == 1) {
            parent.setFitsSystemWindows(true);
            parent.setPadding(0, ImmersiveUtils.getStatusBarHeight(this.mContext.get()), 0, 0);
        }
        // Without an intent the room fields below are never set; see the defaults noted on the
        // constructor.
        if (intent == null) {
            return;
        }
        String fromwhere = intent.getStringExtra("Fromwhere");
        // Only these two launch sources mark external data as pending; any other or missing value
        // leaves the flag false.
        if (!TextUtils.isEmpty(fromwhere) && (fromwhere.equals("SmallScreen") || fromwhere.equals("AVNotification"))) {
            this.externalDataPending = true;
        }
        this.hidden = intent.getBooleanExtra("isInviteMode", false);
        // A missing extra makes Integer.parseInt(null) throw NumberFormatException, which is
        // caught, so enterType stays 0; a value such as "1" gives 1.
        try {
            this.enterType = Integer.parseInt(intent.getStringExtra("enterType"));
        } catch (NumberFormatException e2) {
            if (QLog.isColorLevel()) {
                QLog.d("DorviToCtrlLayerUI", 2, "NumberFormatException, intent.getStringExtra(TroopConstants.PARAM_ENTER_TYPE):" + intent.getStringExtra("enterType"));
            }
        }
        // The account uin must be numeric, since Long.valueOf throws otherwise.
        this.groupName = this.appInterface.getCurrentAccountUin();
        this.selfUin = Long.valueOf(this.groupName);
        this.mUinType = this.videoController.getSessionInfo().uinType;
        // Relation type 1 is also stored as the session's uiMode.
        this.bitmapType = 1;
        this.videoController.getSessionInfo().uiMode = this.bitmapType;
        // The level controller reports back to this class through setListener.
        this.levelController = new DorviToLevelController(appInterface);
        this.levelController.setListener(this);
    }

  private static final String TAG = "DorviToCtrlLayerUI";
  LinearLayout mTitleInfoLayout;
  TextView mTitleInfoName;
  TextView mTitleInfoLevel;
  TextView mMembersNumber;
  TextView mAudienceNumber;
  RelativeLayout mBottomControlLayout = null;
  View mGlView = null;
  View mCharmAnchor = null;
  View mMaskTopView;
  View mMaskBottomView;
  View mAnchor = null;
  RelativeLayout mGAudioControl = null;
  ImageView mBigVideoUserFace;
  ImageView mBigVideoUserSpeaking;
  WebView mAnimationWebView = null;
  /**
   * Updated by the global layout listener in bindViews: true while the visible frame ends above
   * the root view's bottom.
   */
  boolean mIsKeyboardShown = false;
  boolean isPaused = false;
  boolean mSuppressGuide = false;
  Button mRecvAllVideoBtn = null;
  Button mInviteBtn;
  Button mSecondInviteBtn;
  /**
   * Starts false and is not assigned anywhere in this class; bindViews and the layout listener
   * branch on it.
   */
  boolean mIsPrepareMode = false;
  /**
   * When true, bindViews skips the admin's automatic invite panel or video toggle.
   */
  public boolean mSkipAutoInvite = false;

  @Override
  public void onCreate() {
    super.onCreate();
    if (QLog.isColorLevel()) {
      QLog.d(TAG, 2, "DorviToCtrlLayerUI OnCreate");
    }
    this.isPaused = false;
    this.baseActivity = (BaseActivity) this.mContext.get();
    if (this.baseActivity == null) {
      return;
    }
    this.appInterface.addObserver(this.audioObserver);
    Intent intent = this.baseActivity.getIntent();
    if (intent != null && intent.hasExtra("troopmember")) {
      this.isTroopMember = intent.getBooleanExtra("troopmember", true);
    }
    processExtraData();
    this.notification = QAVNotification.getInstance(this.appInterface);
    this.videoController.getSessionInfo().localHasVideo = false;
    super.inflate(R.layout.qav_dorvito_activity);
    initControls();
  }

  /**
   * initUI must run first: bindViews, called from it, creates mTraeHelper. handleExterData then
   * creates or enters the room, and the level controller starts once the views exist. Group info
   * is loaded only if the controller has none.
   */
  void initControls() {
    if (this.baseActivity == null) {
      return;
    }
    initUI();
    this.mTraeHelper.init();
    this.mTraeHelper.setModuleState(this.mModuleState);
    handleExterData();
    ReportController.report(null, "dc01332", "Grp_qiqiqun", "", "show", "view_index", 0, 0, this.videoController.getSessionInfo().groupId + "", this.appInterface.getCurrentAccountUin() + "", "", "");
    ReportController.report(null, "dc01332", "Grp_qiqiqun", "", "show_index", "view", 0, 0, this.videoController.getSessionInfo().groupId + "", this.appInterface.getCurrentAccountUin() + "", "", "");
    this.levelController.onStart();
    initAccountUin();
    if (!this.isTroopMember) {
      ReportController.report(null, "dc01332", "Grp_qiqiqun", "", "show_guest", "show_view", 0, 0, this.mGroupId + "", this.appInterface.getCurrentAccountUin(), "", "android");
    }
    IntentFilter intentFilter = new IntentFilter("com.tencent.tim.dorvito.GIFT_INFO_RECEIVED");
    intentFilter.addAction("com.tencent.tim.dorvito.OPEN_GIFT_DIALOG");
    if (this.videoController.getGroupInfo() == null) {
      this.videoController.initGroupInfo(false);
    }
  }


  /**
   * Adds the masks once: the top mask goes on the window's decor view, and the bottom mask goes at
   * index 0 of the container so it stays behind other children, aligned to the bottom edge.
   */
  public void addMaskView() {
    Context context = this.mContext.get();
    if (context != null && this.mMaskTopView == null) {
      this.mMaskTopView = new View(context);
      this.mMaskBottomView = new View(context);
      this.mMaskTopView.setBackgroundResource(R.drawable.dorvito_mask_top_bg);
      this.mMaskBottomView.setBackgroundResource(R.drawable.dorvito_mask_bottom_bg);
      ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, (int) context.getResources().getDimension(R.dimen.qav_dorvito_mask_top));
      RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(-1, (int) context.getResources().getDimension(R.dimen.qav_dorvito_mask_bottom));
      layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
      ((ViewGroup) getActivity().getWindow().getDecorView()).addView(this.mMaskTopView, layoutParams);
      this.container.addView(this.mMaskBottomView, 0, layoutParams1);
      updateMaskVisibility();
    }
  }

  /**
   * Clearing both fields lets a later addMaskView add fresh masks.
   */
  public void removeMaskView() {
    ((ViewGroup) getActivity().getWindow().getDecorView()).removeView(this.mMaskTopView);
    this.container.removeView(this.mMaskBottomView);
    this.mMaskTopView = null;
    this.mMaskBottomView = null;
  }


  /**
   * Finds and wires the title bar, the bottom icons, the member count views, the animation
   * WebView, the close button and the input field, and installs the keyboard detector.
   */
  void bindViews() {
    this.container.setOnClickListener(this);
    this.mTitleBar = (RelativeLayout) this.container.findViewById(R.id.qav_title_bar);
    this.mGiftBtn = (ImageView) this.container.findViewById(R.id.dorvito_bottom_layout_icon_gift);
    // Gift, title menu, zoom, home, charm anchor and room anchor start hidden; later code shows
    // the title menu and room anchor when needed.
    this.mGiftBtn.setVisibility(View.GONE);
    this.mTitleView = (TextView) this.container.findViewById(R.id.qav_titlebar_mid_txt);
    this.mTitleInfoLayout = (LinearLayout) this.container.findViewById(R.id.qav_titlebar_info_txt);
    this.mTitleInfoName = (TextView) this.container.findViewById(R.id.qav_titlebar_info_txt_name);
    this.mTitleInfoLevel = (TextView) this.container.findViewById(R.id.qav_titlebar_info_txt_level);
    this.mBottomBar = (RelativeLayout) this.container.findViewById(R.id.qav_bottom_bar);

    this.mTitleMenuBtn = (ImageView) this.container.findViewById(R.id.qav_dorvito_title_menu);
    this.mTitleMenuBtn.setOnClickListener(this);
    this.mTitleMenuBtn.setVisibility(View.GONE);

    this.mTitleZoomBtn = (ImageView) this.container.findViewById(R.id.dorvito_titlebar_icon_zoom);
    this.mTitleZoomBtn.setOnClickListener(this);
    this.mTitleZoomBtn.setVisibility(View.GONE);
    this.mTitleHomeBtn = (ImageView) this.container.findViewById(R.id.dorvito_titlebar_icon_home);
    this.mTitleHomeBtn.setVisibility(View.GONE);

    this.mCharmAnchor = this.container.findViewById(R.id.charm_anchor);
    this.mCharmAnchor.setVisibility(View.GONE);
    this.mAnchor = this.container.findViewById(R.id.room_anchor);
    this.mAnchor.setOnClickListener(this);
    this.mAnchor.setVisibility(View.GONE);

    if (!this.mIsPrepareMode) {
      this.mTalkBtn = (ImageView) this.container.findViewById(R.id.dorvito_bottom_layout_icon_talk);
      this.mHomeBtn = (ImageView) this.container.findViewById(R.id.dorvito_bottom_layout_icon_home);
      this.mZoomBtn = (ImageView) this.container.findViewById(R.id.dorvito_bottom_layout_icon_zoom);
      this.mAudioBtn = (ImageView) this.container.findViewById(R.id.dorvito_bottom_layout_icon_audio);
      this.mMoreBtn = (ImageView) this.container.findViewById(R.id.dorvito_bottom_layout_icon_more);
      this.mVideoLayoutBtn = (ImageView) this.container.findViewById(R.id.dorvito_bottom_layout_icon_video_layout);
      this.mAudioBtn.setOnClickListener(this);
      this.mTalkBtn.setOnClickListener(this);
      this.mZoomBtn.setOnClickListener(this);
      this.mMoreBtn.setOnClickListener(this);
      this.mVideoLayoutBtn.setOnClickListener(this);
      this.mAudioBtn.setSelected(this.videoController.isMicOn());
      this.mHomeBtn.setVisibility(View.GONE);
      if (QLog.isColorLevel()) {
        QLog.d(TAG, 2, "!mIsPrepareMode, mVideoController.getSessionInfo().localHasVideo:" + this.videoController.getSessionInfo().localHasVideo);
      }
      // Group admins see the more and video layout buttons only while local video is on.
      // Non-admins never get them from this method.
      if (this.appInterface.isTroopAdmin(this.videoController.getSessionInfo().groupId + "")) {
        if (this.videoController.getSessionInfo().localHasVideo) {
          this.mMoreBtn.setVisibility(View.VISIBLE);
          this.mVideoLayoutBtn.setVisibility(View.VISIBLE);
        } else {
          this.mMoreBtn.setVisibility(View.GONE);
          this.mVideoLayoutBtn.setVisibility(View.GONE);
        }
        // Unless the auto-invite is suppressed, entry type 1 opens the invite panel after 1000 ms
        // when fewer than 4 display views exist; other entry types toggle local video instead.
        if (!this.mSkipAutoInvite && !this.mSuppressGuide) {
          int i = this.videoController.getSessionInfo().displayViewList.size();
          if (QLog.isColorLevel()) {
            QLog.d("DorviToCtrlLayerUI.troopgroup_vedio.invite", 2, "displayViewListSize:" + i + ", enterType:" + this.enterType);
          }
          if (this.enterType == 1) {
            if (i < 4) {
              this.appInterface.getHandler().postDelayed(new Runnable() {
                public void run() {
                  DorviToCtrlLayerUI.this.showInvitePanel(true);
                }
              }, 1000L);
            }
            setInviteTipVisible(false);
          } else {
            toggleVideo();
            setVideoTipVisible(false);
          }
        }
      } else {
        this.mMoreBtn.setVisibility(View.GONE);
        this.mVideoLayoutBtn.setVisibility(View.GONE);
      }

      this.mTitleMenuBtn.setVisibility(View.VISIBLE);
      // The room anchor is shown when any member has video, a mic, a sharing flag or video state
      // 1.
      if (hasActiveFriend()) {
        this.mAnchor.setVisibility(View.VISIBLE);
      } else {
        this.mAnchor.setVisibility(View.GONE);
      }
      // Posted so the check runs after layout. The audio hint popup appears only once per session,
      // for source type 107, when the mic button is selected and display mode is 0.
      this.mAudioBtn.post(new Runnable() {
        public void run() {
          Activity activity = DorviToCtrlLayerUI.this.getActivity();
          if (activity != null && !activity.isFinishing() && DorviToCtrlLayerUI.this.videoController.getSessionInfo().sourceType == 107 && !DorviToCtrlLayerUI.this.videoController.getSessionInfo().audioTipShown && !DorviToCtrlLayerUI.this.videoController.getSessionInfo().guideShown && DorviToCtrlLayerUI.this.mAudioBtn.isSelected() && DorviToCtrlLayerUI.this.mDisplayMode == 0 && !DorviToCtrlLayerUI.this.mSuppressGuide) {
            DorviToCtrlLayerUI dorviToCtrlLayerUI = DorviToCtrlLayerUI.this;
            dorviToCtrlLayerUI.showPopupFor(dorviToCtrlLayerUI.mAudioBtn);
          }
        }
      });
    }
    this.mGAudioControl = (RelativeLayout) this.container.findViewById(R.id.qav_gaudio_control);
    this.mAnimationWebView = (WebView) this.container.findViewById(R.id.animationWebView);
    // Removes three JavaScript interface names that older platform WebViews expose to page
    // scripts.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      this.mAnimationWebView.removeJavascriptInterface("searchBoxJavaBridge_");
      this.mAnimationWebView.removeJavascriptInterface("accessibility");
      this.mAnimationWebView.removeJavascriptInterface("accessibilityTraversal");
    }
    Context context = this.mContext.get();
    if (context == null) {
      QLog.e(TAG, 2, "fail to get context");
      return;
    }
    // The animation view runs from the top margin to the screen height minus the bottom margin;
    // for example a 1920 px screen with a 200 px bottom margin gives a height of 1720.
    int i = context.getResources().getDimensionPixelSize(R.dimen.qav_gift_bottom_margin);
    int j = context.getResources().getDimensionPixelSize(R.dimen.qav_gift_top_margin);
    int k = UITools.getScreenHeight(context) - i;
    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.mAnimationWebView.getLayoutParams();
    if (layoutParams == null) {
      layoutParams = new FrameLayout.LayoutParams(-1, k);
    } else {
      layoutParams.height = k;
    }
    layoutParams.setMargins(0, j, 0, 0);
    this.mAnimationWebView.setLayoutParams(layoutParams);
    if (this.mMembersNumber == null) {
      this.mMembersNumber = (TextView) this.container.findViewById(R.id.members_number);
    }
    this.mMembersNumber.setOnClickListener(this);
    if (this.mAudienceNumber == null) {
      this.mAudienceNumber = (TextView) this.container.findViewById(R.id.audience_number);
    }
    this.mCloseBtn = (ImageView) this.container.findViewById(R.id.qav_titlebar_close_btn);
    this.mCloseBtn.setOnClickListener(this);
    this.container.findViewById(R.id.qav_titlebar_join_troop).setOnClickListener(this);
    this.mTitleView.setOnClickListener(this);
    this.container.setOnClickListener(this);
    if (this.mBigVideoUserFace == null) {
      this.mBigVideoUserFace = (ImageView) this.container.findViewById(R.id.big_video_user_face);
    }
    if (this.mBigVideoUserSpeaking == null) {
      this.mBigVideoUserSpeaking = (ImageView) this.container.findViewById(R.id.big_video_user_speaking);
    }
    GroupVideoActivity activity = null;
    if (context instanceof GroupVideoActivity) {
      activity = (GroupVideoActivity) context;
    }
    if (activity == null) {
      if (QLog.isColorLevel()) {
        QLog.e(TAG, 2, "initUI-->can not get GroupVideoActivity");
      }
      return;
    }
    // The tips layout and accept button belong to the activity layout rather than this container.
    this.mTipsLayout = (LinearLayout) activity.findViewById(R.id.qav_tips_layout);
    Button button = (Button) activity.findViewById(R.id.qav_btn_accept_video);
    TintStateDrawable.apply(button, R.drawable.qav_btn_white_normal, R.color.qav_btn_recv_video);
    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    DisplayMetrics displayMetrics = new DisplayMetrics();
    windowManager.getDefaultDisplay().getMetrics(displayMetrics);
    this.mScreenWidth = displayMetrics.widthPixels;
    if (activity != null) {
      // TraeHelper and SensorHelper are created here and the sensor is enabled; initControls calls
      // init on the TraeHelper after initUI returns.
      this.mTraeHelper = new TraeHelper(activity, this.videoController, this.mTraeListener);
      this.mSensorHelper = new SensorHelper(activity, this.videoController, this.mTraeHelper);
      this.mSensorHelper.enable(true);
    }
    this.mGlView = activity.findViewById(R.id.av_video_glview);
    this.container.setOnTouchListener(this.mOnTouchListener);
    this.inputEdit = (EditText) this.container.findViewById(R.id.input);
    // The touch listener returns false, so the edit field still handles the touch after the
    // report.
    this.inputEdit.setOnTouchListener(new View.OnTouchListener() {
      public boolean onTouch(View view, MotionEvent event) {
        ReportController.report(null, "dc01332", "Grp_qiqiqun", "", "show_index", "Clk_input", 0, 0, DorviToCtrlLayerUI.this.videoController.getSessionInfo().groupId + "", DorviToCtrlLayerUI.this.appInterface.getCurrentAccountUin() + "", "", "");
        return false;
      }
    });
    this.inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Action id 6 is EditorInfo.IME_ACTION_DONE; it hides the keyboard and still lets the
        // default handling run.
        if (actionId == 6) {
          InputMethodUtil.hide(view);
        }
        return false;
      }
    });
    final View decorView = activity.getWindow().getDecorView();
    decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      public void onGlobalLayout() {
        // Any gap below the visible frame is taken as the soft keyboard being shown.
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        if (decorView.getRootView().getHeight() - rect.bottom > 0) {
          DorviToCtrlLayerUI.this.mIsKeyboardShown = true;
        } else {
          DorviToCtrlLayerUI.this.mIsKeyboardShown = false;
        }
        // With the keyboard up the bottom controls hide and the input bar shows, and a disabled
        // hint is reported by kind. With the keyboard down the input bar hides and the controls
        // return only in display mode 0.
        if (DorviToCtrlLayerUI.this.mBottomControlLayout != null && DorviToCtrlLayerUI.this.inputLayout != null && !DorviToCtrlLayerUI.this.mIsPrepareMode) {
          if (DorviToCtrlLayerUI.this.mIsKeyboardShown) {
            DorviToCtrlLayerUI.this.mBottomControlLayout.setVisibility(View.INVISIBLE);
            DorviToCtrlLayerUI.this.inputLayout.setVisibility(View.VISIBLE);
            CharSequence charSequence = DorviToCtrlLayerUI.this.inputEdit.getHint();
            if (!TextUtils.isEmpty(charSequence)) {
              Context context = DorviToCtrlLayerUI.this.mContext.get();
              if (context != null) {
                Resources resources = context.getResources();
                // An exact match with the disabled-talk hint reports one event; a hint ending with
                // the disabled suffix reports the muted event with the member role.
                if (TextUtils.equals(charSequence, resources.getText(R.string.qav_input_edit_disable_talk))) {
                  ReportController.report(null, "dc01332", "Grp_video", "", "chat", "exp_deny", 0, 0, DorviToCtrlLayerUI.this.videoController.getSessionInfo().groupId, "", "", "");
                } else if (charSequence.toString().endsWith(resources.getText(R.string.qav_input_edit_disable_hint).toString())) {
                  ReportController.report(null, "dc01332", "Grp_video", "", "chat", "exp_silent", 0, 0, DorviToCtrlLayerUI.this.videoController.getSessionInfo().groupId, "" + TroopMemberUtil.getMemberRole(DorviToCtrlLayerUI.this.appInterface, DorviToCtrlLayerUI.this.appInterface.getCurrentAccountUin(), DorviToCtrlLayerUI.this.videoController.getSessionInfo().groupId), "", "");
                }
              }
            }
          } else {
            if (DorviToCtrlLayerUI.this.mDisplayMode == 0) {
              DorviToCtrlLayerUI.this.mBottomControlLayout.setVisibility(View.VISIBLE);
            }
            DorviToCtrlLayerUI.this.inputLayout.setVisibility(View.INVISIBLE);
          }
        }
      }
    });
  }

  /**
   * Masks are hidden when there is no big video and the display list is empty, and shown
   * otherwise.
   */
  public void updateMaskVisibility() {
    if (!this.videoController.getSessionInfo().hasBigVideo && this.videoController.getSessionInfo().displayViewList.size() <= 0) {
      View view = this.mMaskTopView;
      if (view != null) {
        view.setVisibility(View.GONE);
        this.mMaskBottomView.setVisibility(View.GONE);
      }
      if (this.mIsPrepareMode) {
        this.mSecondInviteBtn.setBackgroundResource(R.drawable.dorvito_invite_btn_no_bg);
        this.mInviteBtn.setBackgroundResource(R.drawable.dorvito_invite_btn_no_bg);
      }
    } else {
      View view = this.mMaskTopView;
      if (view != null) {
        view.setVisibility(View.VISIBLE);
        this.mMaskBottomView.setVisibility(View.VISIBLE);
      }
      if (this.mIsPrepareMode) {
        this.mSecondInviteBtn.setBackgroundResource(R.drawable.dorvito_invite_btn_bg);
        this.mInviteBtn.setBackgroundResource(R.drawable.dorvito_invite_btn_bg);
      }
    }
  }

  /**
   * Messages are dropped for session uin type 1011, and also while msgUI is not bound.
   */
  public void onRecvMsg(RecvMsg msg) {
    if (this.videoController.getSessionInfo().uinType == 1011)
      return;
    if (this.msgUI != null)
      this.msgUI.enqueueMessage(msg);
  }

  @Override
  public int onApnChanged(int type) {
    if (QLog.isColorLevel())
      QLog.i("DorviToCtrlLayerUI", 2, "onApnChanged" + type);
    if (this.tipsManager != null)
      this.tipsManager.showApnTips(36, type);
    Context context = this.mContext.get();
    if ((context != null) && (NetworkUtil.isNetworkAvailable(context)) && (this.videoController != null) && (this.tipsManager != null) && (this.mRecvAllVideoBtn != null) && (this.mRecvAllVideoBtn.getVisibility() == View.VISIBLE) && (this.videoController.pausedByNetwork))
      startRecvAllVideo();
    return 0;
  }
	BeautySettingUi beautySettingUi;
	/**
	 * Copied from the session intentType: 0 creates a room, 1 enters one, and 2 attaches to an
	 * existing room in handleExterData; -1 until processExtraData runs.
	 */
	public int mType = -1;
	DorviToMembersCtrl membersCtrl = null;
	RelativeLayout bottomIconLayout = null;
	/**
	 * Holds the RefreshMembersRunnable reused by resumeVideo.
	 */
	Runnable hideRunnable = null;
	Runnable requestTimeoutRunnable = null;
	Runnable refreshRunnable = null;
	Runnable membersPollRunnable = null;
	public boolean isMuted = false;
	boolean gaudioCreated = false;
	String mJumpFrom = null;
	QAVNotification notification = null;
	HashMap<Integer, String> giftIcons = null;
	GiftAniToast giftAniToast = null;
	Button acceptButton = null;
	/**
	 * Set in onDestroy; the member refresh thread checks it before each round and ends within
	 * about one second.
	 */
	boolean destroyed = false;
	/**
	 * Holds the SetTitleMaxWidthRunnable posted to the title view; onDestroy removes it.
	 */
	Runnable dismissRunnable = null;
	public boolean enterRoomFromPreparePage = false;
	/**
	 * Main-thread handler; onDestroy clears all its callbacks and messages.
	 */
	Handler mUiHanlder = new Handler();

	@Override
	public void onDestroy(){
		if (mUiHanlder!= null){
			mUiHanlder.removeCallbacksAndMessages(null);
		}

		isPaused = true;
		destroyed = true;
		if (QLog.isColorLevel()) {
			QLog.d("DorviToCtrlLayerUI", 2, "onDestroy");
		}

		if (levelController != null) {
			levelController.reportLevelDuration();
		}

		// Auto refresh and both observers are switched off first so no new room events arrive
		// during teardown.
		appInterface.setAutoRefresh(false);
		appInterface.deleteObserver(audioUiObserver);
		appInterface.deleteObserver(audioObserver);

		appInterface.getHandler().removeCallbacks(hideRunnable);
		appInterface.getHandler().removeCallbacks(requestTimeoutRunnable);
		appInterface.getHandler().removeCallbacks(refreshRunnable);
		appInterface.getHandler().removeCallbacks(membersPollRunnable);
		appInterface.getHandler().removeCallbacks(autoHideRunnable);

		hideRunnable = null;
		requestTimeoutRunnable = null;
		refreshRunnable = null;
		membersPollRunnable = null;
		autoHideRunnable = null;

		TipsManager.removeResidentTips(101);
		TipsManager.removeResidentTips(102);
		TipsManager.removeResidentTips(106);
		TipsManager.removeResidentTips(105);

		audioStateCtrl.setListening(false);
		audioStateCtrl.setShowing(false);

		membersCtrl = null;

		if (container != null) {
			container.removeAllViews();
		}

		mTitleView.removeCallbacks(dismissRunnable);

		if (giftAniToast != null) {
			giftAniToast.onDestroy();
			giftAniToast = null;
		}

		if (giftIcons != null) {
			giftIcons.clear();
			giftIcons = null;
		}

		if (levelController != null) {
			levelController.release();
			levelController = null;
		}


		if (beautySettingUi != null) {
			beautySettingUi.onDestroy();
		}

		removeMaskView();
		resetLayout();
		super.onDestroy();
	}


	/**
	 * Prepare mode skips the room work and only refreshes the video UI state.
	 */
	void handleExterData() {
		if (!hidden) {
			switch (mType) {
				case 0:
				case 1:
					// For create or enter, a visitor has the state view hidden and local video
					// toggled before remote video is closed and the room call is made.
					if (!appInterface.isTroopMember("" +videoController.getSessionInfo().intentGroupId)) {
						stateView.setVisibility(View.GONE);
						toggleVideo();
					}
					closeRemoteVideo();
					createOrEnterGAudio();
					break;

				// Attaching to an existing room: audio listening is turned on, the group id is
				// adopted, and the title shows the waiting text while the session state is 9.
				case 2:
					audioStateCtrl.setListening(true);
					audioStateCtrl.setShowing(true);

					mGroupId = defaultUin;

					if (videoController.getSessionInfo().state == 9) {
						this.showWaitingText = true;
						String tips = resources.getString(R.string.qav_gaudio_waiting_text_three_dot);
						if (mTitleView != null) {
							mTitleView.setText(tips);
						}
					} else {
						this.showWaitingText = false;
					}

					super.startTimer();
					break;

				default:
					if (QLog.isColorLevel()) {
						QLog.e("DorviToCtrlLayerUI", 2, "handleExterData-->Wrong gaudioStatusType-->type=" +
								mType + ",relationId=" + defaultUin
								+ ",relationType=" + bitmapType);
					}
			}

			// Posted so the rank and nickname observer and the member request run after the
			// current message finishes.
			appInterface.getHandler().post(new Runnable() {
				@Override
				public void run() {
					if (appInterface != null) {
						appInterface.addObserver(audioUiObserver);
					}

					if (videoController != null) {
						videoController.requestGroupMembers(mGroupId);
					}

				}
			});
		}

		// Runs in every mode; clearing the pending flag here ends the forced-video window in
		// updateCameraState.
		updateVideoUiState();
		externalDataPending = false;
	}

	/**
	 * Copies the room id and type from the session and reads phone-call extras. A missing context
	 * leaves isVideo and the phone user list untouched.
	 */
	void processExtraData() {
		if (QLog.isColorLevel()) {
			QLog.d("DorviToCtrlLayerUI", 2, "processExtraData-->mType=" + videoController.getSessionInfo().intentType
					+ " IntentGroupId=" + videoController.getSessionInfo().intentGroupId + " isInRoom=" + videoController.isInRoom +
					" mRoomDiscussionId=" + videoController.roomDiscussionId);
		}
		bitmapType = 1;
		videoController.getSessionInfo().callType = bitmapType;

		defaultUin = videoController.getSessionInfo().intentGroupId;
		mType = videoController.getSessionInfo().intentType;

		Activity contex = (GroupVideoActivity) mContext.get();
		if (contex == null) {
			return;
		}

		Intent intent = ((GroupVideoActivity) contex).getIntent();
		this.isVideo = intent.getBooleanExtra("isVideo", false);
		Bundle data = intent.getExtras();
		ArrayList<String> phones = (ArrayList<String>) data.getSerializable("phoneNumbers");

		// Each phone string is parsed into an AVPhoneUserInfo and the whole list is stored on the
		// session.
		if (phones != null) {
			ArrayList<AVPhoneUserInfo> allPhoneUsers = new ArrayList<AVPhoneUserInfo>();
			for (String phone : phones) {
				AVPhoneUserInfo phoneUser = PstnUtils.parsePhoneUser(phone);
				allPhoneUsers.add(phoneUser);
			}
			videoController.getSessionInfo().setPhoneUsers(allPhoneUsers);
			videoController.getSessionInfo().phoneUsers = allPhoneUsers;
		}
		String pstnLevel = intent.getStringExtra("PstnLevel");
		// Only the exact value LEVEL2 sets the flag; other values leave it as it was.
		if (pstnLevel != null && "LEVEL2".equals(pstnLevel)) {
			videoController.getSessionInfo().isLevel2Pstn = true;
		}
	}

	/**
	 * 适配各个屏幕大小，不同的手机适配
	 */
	@Override
	protected void adapterScreen() {
		super.adapterScreen();
		float width = 0;
		if (mContext != null && mContext.get() != null) {
			Context context = mContext.get();
			if (context != null) {
				width = UITools.getScreenWidth(context);
			}
		}
		if (acceptButton != null && resources != null) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) acceptButton.getLayoutParams();
			if (layoutParams != null) {
				layoutParams.topMargin = resources.getDimensionPixelSize(R.dimen.qav_accept_video_margin_top);
				// Screens 480 px wide or narrower use the 480 margin; for example 480 takes it and
				// 720 keeps the default. Width 0, when no context is available, also counts as
				// narrow.
				if (width <= 480) {
					layoutParams.topMargin = resources.getDimensionPixelSize(R.dimen.qav_gaudio_accept_btn_480);
				}
			}

			if (container != null) {
				LinearLayout bottomLayout = (LinearLayout) container.findViewById(R.id.qav_bottombar_toplayer);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
				if (params != null) {
					params.bottomMargin = resources.getDimensionPixelSize(R.dimen.qav_gaudio_toolbar_space_320);
				}

				// The title bar height is measured with unspecified specs and only logged.
				RelativeLayout titleBar = (RelativeLayout) container.findViewById(R.id.qav_title_bar);
				titleBar.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
						View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
				int titleBarHeight = titleBar.getMeasuredHeight();
				if (QLog.isColorLevel()) {
					QLog.e("DorviToCtrlLayerUI", 2, "adapterScreen--> height = " + titleBarHeight);
				}
			}
		} else {
			if (QLog.isColorLevel()) {
				QLog.e("DorviToCtrlLayerUI", 2, "adapterScreen-->Container is null");
			}
		}
	}

	/**
	 * Removing before posting keeps one pending refresh, so calls within 500 ms of each other
	 * collapse into one run.
	 */
	void resumeVideo() {
		if (QLog.isColorLevel()) {
			QLog.d("DorviToCtrlLayerUI", 2, "resumeVideo");
		}
		if (hideRunnable == null) {
			hideRunnable = new RefreshMembersRunnable();
		} else {
			appInterface.getHandler().removeCallbacks(hideRunnable);
		}
		appInterface.getHandler().postDelayed(hideRunnable, 500);
	}

	@Override
	public void setRotation(int degree) {
		if (isPaused || hidden) {
			return;
		}

		if (mContext == null) {
			return;
		}
		Context context = mContext.get();
		if (context == null) {
			return;
		}

		if (rotation == degree) {
			return;
		}
		if (QLog.isColorLevel()) {
			QLog.d("DorviToCtrlLayerUI", 2, "rotation:" + degree);
		}


		if (giftAniToast != null) {
			giftAniToast.setRotation(degree);
		}

		rotation = degree;
		// 90 and 270 count as landscape: the keyboard is hidden and a landscape report is sent.
		if (rotation == 90 || rotation == 270) {
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.hideSoftInputFromWindow(container.getWindowToken(), 0);
			}

			ReportController.report(null, "dc01332", "Grp_video", "", "main_screen", "cross_scr", 0, 0,
					videoController.getSessionInfo().groupId, "" + TroopMemberUtil.getMemberRole(appInterface,
							appInterface.getCurrentAccountUin(), videoController.getSessionInfo().groupId), "", "");
		}
		sendCmd102();
		resetLayout();

		// Landscape hides the bottom icons, input and member strip and pins the message list to
		// the bottom. Portrait restores them and puts the list above the bottom icons. Any other
		// angle, such as 180, only updates rotation.
		if (rotation == 90 || rotation == 270) {
			if (tabDialog != null && tabDialog.isShow()) {
				tabDialog.hide();
			}

			landscapeBar.setVisibility(View.GONE);
			mCloseBtn.setVisibility(View.GONE);
			portraitBar.setVisibility(View.VISIBLE);
			bottomIconLayout.setVisibility(View.INVISIBLE);
			inputLayout.setVisibility(View.GONE);
			membersCtrl.setVisibility(View.INVISIBLE);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) msgUI.getLayoutParams();
			params.addRule(RelativeLayout.ABOVE, 0);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			msgUI.setLayoutParams(params);
			msgUI.clickAction = rotation;
		} else if (rotation == 0) {
			if (!hidden) {
				portraitBar.setVisibility(View.GONE);
				landscapeBar.setVisibility(View.VISIBLE);
				mCloseBtn.setVisibility(View.VISIBLE);
				inputLayout.setVisibility(View.INVISIBLE);
				bottomIconLayout.setVisibility(View.VISIBLE);
				membersCtrl.setVisibility(View.VISIBLE);

				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) msgUI.getLayoutParams();
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
				params.addRule(RelativeLayout.ABOVE, R.id.qav_bottom_icon_layout);
				msgUI.setLayoutParams(params);
				msgUI.clickAction = rotation;
			}
		}

		if (!(context instanceof GroupVideoActivity)) {
			return;
		}
		Activity activity = ((GroupVideoActivity) context).getOutActivity();
		if (activity != null) {
			// The outer activity is locked to match: 270 gives landscape, 90 reverse landscape and
			// 0 portrait; the request is skipped when already set.
			if (rotation == 270) {
				if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
			} else if (rotation == 90) {
				if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
				}
			} else if (rotation == 0) {
				if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
			}
		}
	}

	@Override
	protected void refreshBottomBarLayout() {
		updateBottomBarState();
	}

	@Override
	protected void updateBottomBarState() {
		if (videoController == null) {
			return;
		}
		if (container == null) {
			return;
		}
		if (bottomBar == null) {
			bottomBar = (RelativeLayout) container.findViewById(R.id.qav_bottom_bar);
		}

		if (isVisitorMode && tipsManager != null) {
			tipsManager.disableTips();
		}

		if (appInterface != null) {
			appInterface.notifyObservers(new Object[]{118, isVisitorMode, true, 0L});
		}

		if (appInterface != null) {
			appInterface.notifyObservers(new Object[]{118, isVisitorMode, false, 0L});
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		if (QLog.isColorLevel()) {
			QLog.d("DorviToCtrlLayerUI", 2, "onNewIntent");
		}
		enterRoomFromPreparePage = false;

		updateAnchorVisibility();
		appInterface.setAutoRefresh(false);

		boolean needStartTRAE = false;
		if (intent != null) {
			needStartTRAE = intent.getBooleanExtra("needStartTRAE", false);

			mJumpFrom = intent.getStringExtra("jump_from");
			if (intent.hasExtra("troopmember")) {
				isTroopMember = intent.getBooleanExtra("troopmember", true);
			}
			if ("dorvito".equals(mJumpFrom) || "dorvito_h5".equals(mJumpFrom)) {
				pendingTitle = null;
			}

			super.refreshIntentState();
		}
		processExtraData();

		if (needStartTRAE) {
			pstnManager.startPstn();
		}
		handleExterData();
		initAccountUin();

		if (!isTroopMember) {
			String uin = "";
			if (appInterface != null) {
				uin = appInterface.getCurrentAccountUin();
			}
			ReportController.report(null, "dc01332", "Grp_qiqiqun",
					"", "show_guest", "show_view", 0, 0, "" + mGroupId, uin, "", "android");
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		isPaused = false;
		if (QLog.isColorLevel()) {
			QLog.d("DorviToCtrlLayerUI", 2, "onStart");
		}

		if (TipsManager.residentTip.type == 0) {
			tipsManager.showTip(TipsManager.residentTip.type, TipsManager.residentTip.wording, true);
		}
	}

	/**
	 * The remaining talk time is the deadline minus elapsed realtime; a deadline of 65000 ms at
	 * 60000 ms gives 5000 ms, and a past deadline gives a negative value.
	 */
	void updateInputLayout(boolean visitorSpeakMode, boolean isTroopMember) {
		inputLayout.setVisitorSpeakMode(visitorSpeakMode);
		inputLayout.setTroopMember(isTroopMember);
		inputLayout.applyTalkState(isTroopMember, visitorSpeakMode, videoController.speakDeadline - SystemClock.elapsedRealtime());
	}

	/**
	 * In a room, refreshes the camera and then the mic: forced mic, host role, chat type 108, or
	 * chat type 104 without talking disable it, and any other case enables it.
	 */
	void updateVideoUiState() {
		if (videoController == null) {
			return;
		}
		if (videoController.isInRoom) {
			updateCameraState(bitmapType);

			if (bitmapType == 2) {
				setMicBtnState(false);
				if (videoController.isAudioOn()) {
					videoController.setAudioOn(false);
					super.hideBottomIcon(R.id.dorvito_bottom_layout_icon_audio);
				} else {
					videoController.setAudioOn(true);
					super.showBottomIcon(R.id.dorvito_bottom_layout_icon_audio);
				}
			} else {

				if (videoController.getSessionInfo().isMicForced) {
					setMicBtnState(true);
				} else if (videoController.getSessionInfo().isHostRole || videoController.getSessionInfo().chatType == 108) {
					setMicBtnState(true);
				} else if (videoController.getSessionInfo().chatType == 104 && !videoController.getSessionInfo().isTalking) {
					setMicBtnState(true);
				} else {
					setMicBtnState(false);
				}
			}
		}

		// A room this client created announces itself once; the flag is cleared so later calls do
		// not repeat the broadcast.
		if (gaudioCreated) {
			sendVideoMsgBroadcast(mGroupId);
			gaudioCreated = false;
		}

		String roomId = String.valueOf(mGroupId);
		appInterface.refreshMemberList(mUinType, roomId);
	}

	@Override
	public void onResume() {
		super.onResume();
		isPaused = false;
		if (QLog.isColorLevel()) {
			QLog.d("DorviToCtrlLayerUI", 2, "onResume");
		}

		if (videoController == null) {
			return;
		}

		videoController.getSessionInfo().isBackground = false;
		if (videoController.isInRoom) {
			videoController.startRoomSession();
			if (videoController.getSessionInfo().state == 9) {
				this.showWaitingText = true;
				String tips = resources.getString(R.string.qav_gaudio_waiting_text_three_dot);
				if (mTitleView != null) {
					mTitleView.setText(tips);
				}
			} else {
				this.showWaitingText = false;
			}

			super.startTimer();
			audioStateCtrl.setShowing(true);
			audioStateCtrl.setListening(true);
		}

		if (notification != null && videoController != null) {
			notification.cancelNotification(videoController.getSessionInfo().sessionId);
		}

		videoController.refreshRoomInfo();

		if (videoController.isInRoom) {
			resumeVideo();
		}
		updateVideoUiState();


		// The poll is created only when the field is null, so repeated resumes do not start a
		// second loop.
		if (membersPollRunnable == null) {
			membersPollRunnable = new MembersPollRunnable();
			appInterface.getHandler().postDelayed(membersPollRunnable, 2000);
		}

		if (!isTroopMember) {
			appInterface.setAutoRefresh(true);
		}
		// Syncs the member strip and the input bar with the current membership.
		syncTroopMemberState();

		// onNewIntent clears pendingTitle for dorvito jumps, and it is restored here.
		if (pendingTitle == null) {
			pendingTitle = mTitleView;
		}

	}

	/**
	 * The member strip refreshes only for members, and the input bar is given the visitor speech
	 * flag and membership.
	 */
	private void syncTroopMemberState() {
		if (membersCtrl != null) {
			membersCtrl.refreshEnabled = isTroopMember;
		}

		if (inputLayout != null) {
			updateInputLayout(videoController.visitorSpeakMode, isTroopMember);
		}
	}

	@Override
	public void onShownChanged(boolean shown) {
		if (shown) {
			if (bottomBar != null) {
				bottomBar.setVisibility(View.GONE);
			}
			if (bottomBarExtra != null) {
				bottomBarExtra.setVisibility(View.GONE);
			}

			if (mContext.get() != null && mContext.get() instanceof GroupVideoActivity) {
				((GroupVideoActivity) mContext.get()).videoLayer.setMsgBoxVisible(false);
			}
		} else {

			if (bottomBar != null) {
				bottomBar.setVisibility(View.VISIBLE);
			}

			if (bottomBarExtra != null) {
				bottomBarExtra.setVisibility(View.VISIBLE);
			}


			if (mContext.get() != null && mContext.get() instanceof GroupVideoActivity) {
				((GroupVideoActivity) mContext.get()).videoLayer.setMsgBoxVisible(true);
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		isPaused = true;
		if (QLog.isColorLevel()) {
			QLog.d("DorviToCtrlLayerUI", 2, "onPause");
		}

		if (videoController != null) {
			videoController.getSessionInfo().isBackground = true;
		}
		appInterface.setAutoRefresh(false);

		if (videoController != null) {
			audioStateCtrl.setListening(false);
		}

		if (videoController != null) {
			// The small screen opens only when the session allows it and none is showing.
			if (!SmallScreenUtils.isSmallScreenShowing(appInterface.getApplication()) && videoController.getSessionInfo().allowSmallScreen) {
				enterSmallScreen();
			}

			if (videoController.getSessionInfo().getStreamType() != -1) {
				videoController.stopVideoSession();
			}
			videoController.getSessionInfo().updateVideoState(selfUin, true, true);
		}

		appInterface.getHandler().removeCallbacks(refreshTimerRunnable);
		appInterface.getHandler().removeCallbacks(drawUiRunnable);
	}

	@Override
	public void onStop() {
		super.onStop();
		isPaused = true;
		if (QLog.isColorLevel()) {
			QLog.d("DorviToCtrlLayerUI", 2, "onStop");
		}
		if (videoController != null && !isMuted) {
			String title = appInterface.getDisplayName(mUinType, videoController.getSessionInfo().groupId,
					null);
			Bitmap icon = appInterface.getFaceBitmap(mUinType,
					videoController.getSessionInfo().groupId, null, true, true);

			if (notification != null) {

				notification.showNotification(videoController.getSessionInfo().sessionId, title, icon,
						videoController.getSessionInfo().groupId, 44, mUinType, videoController.getSessionInfo().isVideoChat);
				videoController.saveRoomInfo();
			}
		}
		gaudioCreated = false;
	}

  TextView nameText;
  TextView countText;
  LinearLayout inputContainer;

  BaseActivity baseActivity;

  LinearLayout centerStageLayout;
  ImageButton centerStageButton;
  TextView bgTipsView;

  Button inviteBtnFirst;
  Button inviteBtnSecond;
  TextView recordText;
  RelativeLayout prepareBottomBar = null;
  
  View separatorView = null;
  RelativeLayout gAudioControlLayout = null;

  WebView webView = null;
  
  /**
   * Requires a non-zero group id, since 0 logs and returns. mType 0 creates the room with the
   * current local video flag and marks it for the creation broadcast; mType 1 enters it; other
   * values only set the connecting title.
   */
  void createOrEnterGAudio()
  {
    if (QLog.isColorLevel()) {
      QLog.d("DorviToCtrlLayerUI", 2, "createOrEnterGAudio mType: " + this.mType + ".DiscussionID=" + this.defaultUin);
    }
    this.mGroupId = this.defaultUin;
    if (this.mGroupId == 0L)
    {
      if (QLog.isColorLevel()) {
        QLog.e("DorviToCtrlLayerUI", 2, "createOrEnterGAudio-->mGroupId == 0");
      }
      return;
    }
    String tip = this.resources.getString(R.string.qav_gaudio_connecting);
    if (this.mTitleView != null) {
      this.mTitleView.setText(tip);
    }
    if (this.mType == 0)
    {
      boolean video = this.videoController.getSessionInfo().localHasVideo;
      this.videoController.createRoom(this.bitmapType, this.mGroupId, video);
      this.gaudioCreated = true;
    }
    else if (this.mType == 1)
    {
      this.videoController.enterRoom(this.bitmapType, this.mGroupId, false, true);
    }
  }

  /**
   * Lazily inflates the centre stage view at index 0 of the container, behind other children.
   */
  public void updateCenterStageView()
  {
    if (centerStageLayout == null)
    {
      centerStageLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.center_go_on_stage_view, null, false);

      RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
      ll.addRule(RelativeLayout.CENTER_IN_PARENT);
      if (this.gAudioControlLayout == null) {
        this.gAudioControlLayout = ((RelativeLayout)this.container.findViewById(R.id.qav_gaudio_control));
      }
      this.container.addView(centerStageLayout, 0, ll);
    }

    // The view hides in prepare mode, while anyone is on stage, for visitors, or when the
    // session's cgj flag is set.
    List cfL = this.videoController.getSessionInfo().stageMembers;
    int cout = cfL == null ? 0 : cfL.size();

    // the centre view is only shown in the room while nobody is on stage
    if ((this.hidden) || (cout != 0) || (!this.isTroopMember) || (this.videoController.getSessionInfo().cgj))
    {
      centerStageLayout.setVisibility(View.GONE);
      return;
    }

    int videoBizType = this.videoController.getVideoBizType();

    // Business types 0, 1 and 2 show the view with the stage controls hidden; only type 0 gets the
    // button, and each of the three sets its own tip text.
    if ((videoBizType == 0) || (videoBizType == 1) || (videoBizType == 2))
    {
      centerStageLayout.setVisibility(View.VISIBLE);

      setStageControlsVisibility(View.GONE);

      if (videoBizType == 0)
      {
        if (this.centerStageButton == null)
        {
          this.centerStageButton = ((ImageButton)centerStageLayout.findViewById(R.id.gav_center_go_on_stage_view));

          this.centerStageButton.setOnClickListener(new View.OnClickListener()
          {
            // Tapping hides the view, requests the stage, restores the stage controls and reports.
            public void onClick(View v)
            {
              DorviToCtrlLayerUI.this.centerStageLayout.setVisibility(View.GONE);
              DorviToCtrlLayerUI.this.videoController.requestGoOnStage();
              DorviToCtrlLayerUI.this.setStageControlsVisibility(View.VISIBLE);

              ReportController.report(null, "dc01332", "Grp_video", "", "video", "Clk_video_up", 0,
                      0, DorviToCtrlLayerUI.this.videoController.getSessionInfo().groupId,
                      TroopMemberUtil.getMemberRole(DorviToCtrlLayerUI.this.appInterface, DorviToCtrlLayerUI.this.appInterface.getCurrentAccountUin(),
                              DorviToCtrlLayerUI.this.videoController.getSessionInfo().groupId)+"", "0", DorviToCtrlLayerUI.this.reportFlag == 0 ? "0" : "1");
            }
          });
        }

        this.centerStageButton.setVisibility(View.VISIBLE);
      }
      else
      {
        if (this.centerStageButton != null) {
          this.centerStageButton.setVisibility(View.GONE);
        }
      }

      if (this.bgTipsView == null) {
        this.bgTipsView = ((TextView)centerStageLayout.findViewById(R.id.gav_video_bg_tips));
      }

      this.bgTipsView.setVisibility(View.VISIBLE);

      switch (videoBizType)
      {
      case 0:
        this.bgTipsView.setText(R.string.qav_dorvito_enable_on_stage_tips);
        break;
      case 1:
        this.bgTipsView.setText(R.string.qav_dorvito_ban_on_stage_tips);
        break;
      case 2:
        this.bgTipsView.setText(R.string.qav_audio_ban);
        break;
      default:
        this.bgTipsView.setVisibility(View.GONE);
      }

    }
    else
    {
      centerStageLayout.setVisibility(View.GONE);
    }
  }

  /**
   * Prepare mode is the hidden flag.
   */
  public boolean isPrepareMode()
  {
    return this.hidden;
  }
  
  /**
   * Lays out the prepare screen: the video-now button at 60 % of the screen height, the invite
   * button below it, and a notice line below that.
   */
  void initInviteButtons()
  {
    if (this.countText != null) {
      this.countText.setVisibility(View.GONE);
    }
    
    DisplayMetrics displayMetrics = new DisplayMetrics();
    getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    int screenHeight = displayMetrics.heightPixels; 
    int screenWidth = displayMetrics.widthPixels;
    
    final Context context = this.mContext.get();
    if (context != null)
    {
      // A small video view in use decides the button height: 55 dp when one shows a member,
      // otherwise 60 dp.
      boolean hasLocalSmallVideo = (context instanceof GroupVideoActivity)
          && ((GroupVideoActivity) context).videoLayer.visibleCount > 1;
      int mInviteBtnHeight = DisplayUtil.dip2px(getActivity(), hasLocalSmallVideo ? 55.0F : 60.0F);
      
      int topMargin;
      if (this.inviteBtnSecond == null)
      {
        this.inviteBtnSecond = new Button(getActivity());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        
        // For example a 1920 px tall screen puts the first button 1152 px down.
        topMargin = (int)(screenHeight * 0.6);

        params.topMargin = topMargin ;
        params.width = DisplayUtil.dip2px(getActivity(), 235);
        params.height = mInviteBtnHeight;
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        this.inviteBtnSecond.setTextSize(19);
        this.inviteBtnSecond.setBackgroundResource(R.drawable.dorvito_invite_btn_bg);
        this.inviteBtnSecond.setTextColor(getActivity().getResources().getColor(R.color.white));
        this.inviteBtnSecond.setText("立即视频");
        this.inviteBtnSecond.setOnClickListener(new View.OnClickListener()
        {
          public void onClick(View v)
          {
            enterRoomFromPreparePage = true;
            enterRoomAndGoOnStage();
            ReportController.report(null, "dc01332", "Grp_video", "", "call_sure", "Clk_call", 0, 0,
                    videoController.getSessionInfo().groupId,
                    "" + TroopMemberUtil.getMemberRole(appInterface, appInterface.getCurrentAccountUin(), videoController.getSessionInfo().groupId),
                    "", "");
          }
        });
        this.container.addView(this.inviteBtnSecond, params);
      }
      else
      {
        // When the buttons already exist the offset is 0, so any view still created below uses
        // margins from the top.
        topMargin = 0;
      }
      if (this.inviteBtnFirst == null)
      {
      	this.inviteBtnFirst = new Button(getActivity());
      	RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      	
      	params.addRule(RelativeLayout.BELOW, inviteBtnSecond.getId());
      	int gap = DisplayUtil.dip2px(getActivity(), 19);
      	// At 3x density with 60 dp buttons and a 1152 px offset: 1152 + 180 + 57 = 1389 px.
      	params.topMargin = topMargin + mInviteBtnHeight + gap;
      	
				params.width = DisplayUtil.dip2px(getActivity(), 235);
				params.height = mInviteBtnHeight;
				params.addRule(RelativeLayout.CENTER_HORIZONTAL);
				this.inviteBtnFirst.setTextSize(19);
				this.inviteBtnFirst.setBackgroundResource(R.drawable.dorvito_invite_btn_bg);
				this.inviteBtnFirst.setTextColor(getActivity().getResources().getColor(R.color.white));
				this.inviteBtnFirst.setText("邀请成员视频");
				this.inviteBtnFirst.setOnClickListener(new View.OnClickListener()
        {

          public void onClick(View v)
          {
            if (QLog.isColorLevel()) {
              QLog.d("DorviToCtrlLayerUI", 2, "gav_invite_troop_mem_btn,mTroopUin:" + defaultUin);
            }
            // Without a network a timeout toast is shown and the member picker does not open.
            if (!NetworkUtil.isNetworkAvailable(baseActivity))
            {
							QQToast.makeText(baseActivity, 2, "网络连接超时，请重试！", 0).show();
              return;
            }
            try
            {
              GroupVideoActivity groupVideoActivity = (GroupVideoActivity)context;
              if (groupVideoActivity == null)
              {
                if (QLog.isColorLevel()) {
                  QLog.e("DorviToCtrlLayerUI", 2, "mInviteMembersBtn-->onClick");
                }
                return;
              }
              groupVideoActivity.startSelectMember("" + defaultUin, true);
            }
            catch (NumberFormatException localNumberFormatException)
            {
              if (QLog.isColorLevel()) {
                QLog.d("DorviToCtrlLayerUI", 2, "NumberFormatException,mTroopUin:" + defaultUin);
              }
            }
            ReportController.report(null, "dc01332", "Grp_video", "", "call_sure", "Clk_invite", 0, 0,
                    videoController.getSessionInfo().groupId,
                    "" + TroopMemberUtil.getMemberRole(appInterface, appInterface.getCurrentAccountUin(), videoController.getSessionInfo().groupId),
                    "", "");
          }
        });
      	
        this.container.addView(this.inviteBtnFirst, params);
      }
      if (recordText == null)
      {
        recordText = new TextView(getActivity());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, inviteBtnFirst.getId());
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        int gap = DisplayUtil.dip2px(getActivity(), 29);
        // Same example: 1152 + 2 × 180 + 87 = 1599 px.
        params.topMargin = topMargin + mInviteBtnHeight*2+gap;
        recordText.setTextSize(12);
        recordText.setText("抵制低俗色情内容，共建绿色视频聊天");
        this.container.addView(recordText, params);
      }

      this.mCloseBtn = ((ImageView)this.container.findViewById(R.id.qav_titlebar_close_btn));
      this.mCloseBtn.setOnClickListener(this);


      ReportController.report(null, "dc01332", "Grp_video", "", "call_sure", "exp", 0, 0,
              this.videoController.getSessionInfo().groupId,
              "" + TroopMemberUtil.getMemberRole(appInterface, appInterface.getCurrentAccountUin(), this.videoController.getSessionInfo().groupId),
              "", "");

    }
  }

  /**
   * Leaves prepare mode and rebuilds the controls through initControls, then swaps the prepare bar
   * for the room widgets and re-anchors the separator above the input bar.
   */
  public void enterRoomAndGoOnStage()
  {
    this.hidden = false;

    initControls();
    if (this.prepareBottomBar != null) {
      this.prepareBottomBar.setVisibility(View.GONE);
    }
    if (this.inputLayout != null) {
      this.inputLayout.setVisibility(View.INVISIBLE);
    }
    if (this.bottomIconLayout != null) {
      this.bottomIconLayout.setVisibility(View.VISIBLE);
    }
    if (this.separatorView != null) {
      RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams)this.separatorView.getLayoutParams();
      ll.addRule(RelativeLayout.ABOVE, R.id.input_container);
      this.separatorView.setLayoutParams(ll);
    }
    if (QLog.isColorLevel()) {
      QLog.d("DorviToCtrlLayerUI", 2, "createRoomAndGoOnStage, hasLocalVideo:" + this.videoController.getSessionInfo().localHasVideo);
    }
    if (this.controlsLayout != null) {
      this.controlsLayout.setVisibility(View.VISIBLE);
    }

    if (this.mAnchor != null) {
      this.mAnchor.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Outside prepare mode the invite views hide and the main-screen exposure is reported.
   */
  void initUI() {
	    if (QLog.isColorLevel()) {
	      QLog.d("DorviToCtrlLayerUI", 2, "initUI");
	    }
	    if (!hidden){
          if(inviteBtnFirst!=null)
              inviteBtnFirst.setVisibility(View.GONE);
          if(inviteBtnSecond!=null)
            inviteBtnSecond.setVisibility(View.GONE);
          if(recordText!=null)
            recordText.setVisibility(View.GONE);
          ReportController.report(null, "dc01332", "Grp_video", "", "main_screen", "exp_main_scr", 0, 0,
                  appInterface.getVideoController().getSessionInfo().groupId,
                  "" + TroopMemberUtil.getMemberRole(appInterface, appInterface.getCurrentAccountUin(), appInterface.getVideoController().getSessionInfo().groupId),
                  "", "");

    }
    this.inputLayout = (DorviToInputLayout) this.container
        .findViewById(R.id.input_container);
    this.bottomIconLayout = (RelativeLayout) this.container
        .findViewById(R.id.qav_bottom_icon_layout);

    final Context context = this.mContext.get();
    if (context == null) {
      return;
    }

    // The beauty panel is created once and reused across rebuilds.
    if (beautySettingUi == null) {
      beautySettingUi = new BeautySettingUi(this.appInterface,
          (GroupVideoActivity) context,
          (RelativeLayout) this.container
              .findViewById(R.id.qav_beauty_panel), null);
      beautySettingUi.setTipsManager(this.tipsManager);
      beautySettingUi.onCreate();
    }

    beautySettingUi.setModeChangeListener(this);

    // Prepare mode shows its own bottom bar with camera, mute and switch buttons and turns the
    // camera on.
    if (hidden) {
      this.inputLayout.setVisibility(View.GONE);
      this.bottomIconLayout.setVisibility(View.GONE);
      this.prepareBottomBar = (RelativeLayout) this.container
          .findViewById(R.id.prepare_ui_bottom_bar);
      this.separatorView = this.container.findViewById(R.id.separator);
      RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.separatorView
          .getLayoutParams();
      params.addRule(RelativeLayout.ABOVE, R.id.prepare_ui_bottom_bar);
      this.separatorView.setLayoutParams(params);
      this.prepareBottomBar.setVisibility(View.VISIBLE);
      this.cameraButton = ((ImageView) this.prepareBottomBar
          .findViewById(R.id.qav_bottombar_camera));
      this.muteButton = ((ImageView) this.prepareBottomBar
          .findViewById(R.id.qav_bottombar_mute));
      this.switchCameraButton = ((ImageView) this.prepareBottomBar
          .findViewById(R.id.qav_bottombar_switchcamera));

      this.muteButton.setSelected(this.videoController.isMicMuted());
      this.cameraButton.setSelected(true);
      this.cameraButton.setOnClickListener(this);
      this.muteButton.setOnClickListener(this);
      this.switchCameraButton.setOnClickListener(this);
      this.switchCameraButton.setEnabled(true);
      this.videoController.setCameraOn(true);
      super.updateBottomBarButton(R.id.qav_bottombar_mute);
    }

    bindViews();

    this.activeTitleView = this.mTitleView;
    // Posted to the title view so widths are measured before the max width is set.
    this.dismissRunnable = new SetTitleMaxWidthRunnable();

    if (this.mTitleView != null) {
      this.mTitleView.post(dismissRunnable);
    }
    if (!this.videoController.getSessionInfo().cameraAvailable) {
      disableCameraBtn();
    }
    GroupVideoActivity localGroupVideoActivity = (GroupVideoActivity) context;
    if (localGroupVideoActivity == null) {
      if (QLog.isColorLevel())
        QLog.e("DorviToCtrlLayerUI", 2, "initUI-->can not get GroupVideoActivity");
      return;
    }
    this.acceptButton = ((Button) localGroupVideoActivity.findViewById(R.id.qav_btn_accept_video));
    this.acceptButton.setOnClickListener(this);
    this.nameText = ((TextView)localGroupVideoActivity.findViewById(R.id.qav_tips));

    long troopUin;
    if ((this.mType == 0) || (this.mType == 1))
      troopUin = this.defaultUin;
    else
      troopUin = this.videoController.relationId;
    // Prepare mode shows the invite buttons and a local preview. The room branch binds the member
    // strip, the message list, the join and send buttons, screen adaptation and the view list.
    if (hidden) {
      initInviteButtons();
      this.videoController.getSessionInfo().setLocalVideo(true, false);
      setLocalVideoEnabled(true);
      controlObserver.update(null, new Object[] {
          Integer.valueOf(105), Boolean.valueOf(true) });

    } else {

      this.membersCtrl = ((DorviToMembersCtrl) this.container
          .findViewById(R.id.qav_gaudio_gridlayout));
      this.membersCtrl.bindActivity(localGroupVideoActivity);
      this.membersCtrl.findViewById(R.id.dorvito_rank_layout)
          .setOnClickListener(this);

      this.msgUI = ((DorviToMsgUI) this.container
          .findViewById(R.id.qav_dorvito_msg_control));
      if (this.inputLayout != null) {
        this.inputLayout.getJoinTroopBtn().setOnClickListener(
            new View.OnClickListener() {
              public void onClick(View v) {
                // The 100 ms delay lets the tap finish before group settings open.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {


                  public void run() {
                    if (context != null && context instanceof GroupVideoActivity) {
                      openTroopSettings();
                      ReportController.report(null, "dc01332", "Grp_video", "", "chat", "clk_join", 0, 0,
                              videoController.getSessionInfo().groupId,
                              "", "", "");
                    }
                  }
                }, 100L);
              }
            });
      }

      msgUI.setRuntime(this.appInterface, this.videoController, localGroupVideoActivity);
      // Right padding keeps messages clear of the small video: its width plus 48 px.
      msgUI.setPadding(0, 0, localGroupVideoActivity.getResources().getDimensionPixelSize(R.dimen.qav_dorvito_glview_smallvideowidth) + 48, 0);

      Button localButton = (Button) localGroupVideoActivity.findViewById(R.id.send_btn);
      final EditText inputEdit = (EditText) localGroupVideoActivity.findViewById(R.id.input);
      inputEdit.setOnClickListener(new View.OnClickListener(){
        @Override
        public void onClick(View v) {
          ReportController.report(null, "dc01332", "Grp_qiqiqun", "", "show", "Clk_dilan", 0, 0,
                  String.valueOf(mGroupId), "1", "", "");
        }
      });

      if(this.giftAniToast==null) {
        this.giftAniToast = new GiftAniToast(appInterface, context, webView);
      }
      // send the typed message
      localButton.setOnClickListener(new View.OnClickListener() {
        // Sends the text, echoes it locally in the message list and clears the field; an empty
        // text is sent too.
        @Override
        public void onClick(View view) {
          String strGroupId = String.valueOf(mGroupId);
          String strMineUin = appInterface.getCurrentAccountUin();
          String text = inputEdit.getText().toString();
          appInterface.sendGroupMessage(text, strMineUin, strGroupId);
          msgUI.addMessage(text, strMineUin, strGroupId, false);

          inputEdit.setText("");

        }
      });
      if (this.videoController.getSessionInfo().state == 9) {
        String waitingText = this.resources
            .getString(R.string.qav_gaudio_waiting_text_three_dot);
        if (this.mTitleView != null) {
          this.mTitleView.setText(waitingText);
        }
      }
      if (this.inputLayout != null) {
        this.inputLayout.setCameraStageStatus(false);
      }

      adaptScreen(localGroupVideoActivity.getApplicationContext());

      initViewList();
    }
    // Update 102 goes to observers after either branch.
    sendCmd102();

    if (this.videoController.getSessionInfo().cameraAvailable) {
        this.callTipsController.cw(true);
        this.callTipsController.cx(true);
    }

    this.uiHelper.QO();
  }
 /**
  * Shared limit: updateCameraState disables the camera once this many videos are running and this
  * client has none.
  */
 static int maxLevel = 4;
 ImageView bigVideoSpeakingView;
 TextView audienceNumberText;
 boolean accountInited = false;
 /**
  * Snapshot from refreshGAFList used by the member strip and the audience count.
  */
 ArrayList<VideoController.GAudioFriends> audioFriends = new ArrayList<>();
 int memberTipType = 0;
 int inviteTipType = 1;

 class RefreshVideoLayoutRunnable implements Runnable {
 @Override
 public void run() {
  DorviToCtrlLayerUI.this.refreshVideoLayout();
 }
 }

 /**
  * Only marks the account as initialized when a context exists and prepare mode is off; the uin
  * value itself is not kept.
  */
 private void initAccountUin() {
 if(this.mContext == null) {
  return;
 }
 if((Context)this.mContext.get() == null) {
  return;
 }
 if(this.hidden) {
  return;
 }
 this.appInterface.getCurrentAccountUin();
 this.accountInited = true;
 }

 /**
  * Same notification switchUIMode sends; observers get a one-item array holding 102.
  */
 void sendCmd102() {
 this.appInterface.notifyObservers(new Object[]{Integer.valueOf(102)});
 }

 /**
  * Returns 0 without a container or bar. A visible bar adds the toolbar margin to its height, and
  * a hidden bar counts only a smart bar.
  */
 @Override
 public int getBottomBarHeight() {
 ViewGroup container = this.container;
 int height = 0;
 if(container == null) {
  return 0;
 }
 if(this.bottomBar == null) {
  this.bottomBar = (RelativeLayout)this.container.findViewById(R.id.qav_bottom_bar);
 }
 if(this.bottomBar == null) {
  return 0;
 }
 int margin = this.resources.getDimensionPixelSize(R.dimen.video_bottom_toolbar_margin);
 if(this.bottomBar.getVisibility() == View.VISIBLE) {
  int barHeight;
  // Screens 320 wide or narrower use the 320 height. Otherwise the dorvito height applies when the
  // first remote video has srcType 5.
  if(this.mContext != null && this.mContext.get() != null && UITools.getScreenWidth(this.mContext.get()) <= 320) {
   barHeight = this.resources.getDimensionPixelSize(R.dimen.qav_bottombar_height_320);
  } else if(this.videoController.getSessionInfo().remoteVideoList.size() > 0 && this.videoController.getSessionInfo().remoteVideoList.get(0).videoSrcType == 5L) {
   barHeight = this.resources.getDimensionPixelSize(R.dimen.qav_bottombar_height_dorvito_video);
  } else {
   barHeight = this.resources.getDimensionPixelSize(R.dimen.qav_bottombar_height_320);
  }
  height = barHeight + margin;
 } else if(super.hasSmartBar()) {
  height = 0 + this.resources.getDimensionPixelSize(R.dimen.qav_smartbar_height);
 }
 return height;
 }

 @Override
 public void refreshBaseUi() {
 super.refreshBaseUi();
 }

 /**
  * Picks the net tip's top margin by screen size once the member strip and tip exist.
  */
 void adaptScreen(Context context) {
 if(this.membersCtrl != null && this.netTipView != null) {
  RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.netTipView.getLayoutParams();
  layoutParams.topMargin = this.resources.getDimensionPixelSize(R.dimen.qav_net_tip_margin_top_for_multi_video);
  float screenWidth = UITools.getScreenWidth(context);
  int screenHeight = UITools.getScreenHeight(context);
  int topMargin;
  // Width at most 320 uses the 480 margin, or the 320 margin at font level 20. Width at most 480
  // uses the 480 margin, or the 854 margin for heights up to 854, so a 480×800 screen gets the 854
  // margin. Wider screens use the default.
  if(screenWidth <= 320.0F) {
   topMargin = this.resources.getDimensionPixelSize(R.dimen.qav_gaudio_tip_480);
   if(FontSettingManager.getFontLevel() == 20.0F) {
    topMargin = this.resources.getDimensionPixelSize(R.dimen.qav_gaudio_tip_320);
   }
  } else if(screenWidth <= 480.0F) {
   topMargin = this.resources.getDimensionPixelSize(R.dimen.qav_gaudio_tip_480);
   if(screenHeight <= 854) {
    topMargin = this.resources.getDimensionPixelSize(R.dimen.qav_gaudio_tip_854);
   }
  } else if(screenWidth <= 720.0F) {
   topMargin = this.resources.getDimensionPixelSize(R.dimen.qav_net_tip_margin_top_for_multi_video);
  } else {
   topMargin = this.resources.getDimensionPixelSize(R.dimen.qav_net_tip_margin_top_for_multi_video);
  }
  layoutParams.topMargin = topMargin;
  return;
 }
 if(QLog.isColorLevel()) {
  QLog.e("DorviToCtrlLayerUI", 2, "adapterScreen-->Container is null");
 }
 }

 /**
  * Can be called from any thread, including the member refresh thread. The change is wrapped in a
  * ChangeViewRunnable and run on the UI thread, immediately if already there. Uin 0 and
  * non-activity contexts are ignored.
  */
 public void refreshUI(long uin, int type, boolean isRefreshTitle, int originalType) {
 if(this.mContext == null) {
  return;
 }
 Context context = this.mContext.get();
 if(!(context instanceof GroupVideoActivity)) {
  return;
 }
 if(QLog.isColorLevel()) {
  QLog.d("DorviToCtrlLayerUI", 2, "refreshUI-->uin=" + uin + " type=" + type + " isRefreshTitle=" + isRefreshTitle + " originalType=" + originalType);
 }
 if(uin == 0L) {
  if(QLog.isColorLevel()) {
   QLog.e("DorviToCtrlLayerUI", 2, "refreshUI-->uin == 0");
  }
  return;
 }
 ChangeViewRunnable changeViewRunnable = new ChangeViewRunnable(type, uin, isRefreshTitle, originalType);
 GroupVideoActivity activity = (GroupVideoActivity)context;
 if(activity != null) {
  activity.runOnUiThread(changeViewRunnable);
 } else if(QLog.isColorLevel()) {
  QLog.e("DorviToCtrlLayerUI", 2, "refreshUI-->Can not get GroupVideoActivity");
 }
 }

 /**
  * Returns false when there is no remote video, after closing it and hiding tips, or when the only
  * entry is this client, after stopping the request timeout; otherwise true.
  */
 boolean checkRemoteVideo() {
 if(this.videoController.getSessionInfo().remoteVideoList.size() == 0) {
  this.closeRemoteVideo();
  this.updateNetworkTips(false, false, false);
  return false;
 }
 if(this.videoController.getSessionInfo().remoteVideoList.size() == 1 && this.videoController.getSessionInfo().remoteVideoList.get(0).uin == this.selfUin) {
  this.updateNetworkTips(false, false, false);
  this.stopRequestTimeout("checkRemoteVideo");
  return false;
 }
 return true;
 }

 /**
  * Skipped when the room was entered from the prepare page. Otherwise cancels requests, marks
  * remote video off, switches mode, stops the timeout and pushes the list as update 104.
  */
 void closeRemoteVideo() {
 if(QLog.isColorLevel()) {
  QLog.d("DorviToCtrlLayerUI", 2, "closeRemoteVideo, enterRoomFromPreparePage" + this.enterRoomFromPreparePage);
 }
 if(this.enterRoomFromPreparePage) {
  return;
 }
 if(this.videoController != null) {
  this.videoController.cancelVideoRequest();
  this.videoController.getSessionInfo().updateRemoteVideoState(false, true);
  this.switchUIMode();
  this.stopRequestTimeout("closeRemoteVideo");
  this.controlObserver.update(null, new Object[]{104, this.videoController.getSessionInfo().remoteVideoList});
 }
 if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
  try {
   Context context = this.mContext.get();
   if(context != null) {
    Activity activity = (Activity)context;
    if(activity != null && activity.getWindow() != null) {
     // setFlags changes only the bits in the mask, so this clears FLAG_FULLSCREEN. The
     // FLAG_FORCE_NOT_FULLSCREEN bit lies outside the mask and has no effect.
     activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
   }
  } catch (Exception e) {
   e.printStackTrace();
  }
 }
 }

 /**
  * Runs on the UI thread from refreshUI. Types 0 and 1 are member joins and leaves, 68 and 82
  * invite tips, 5 and 6 video in and out, 7 and 8 speech, 97 and 98 request failures, and 10 a
  * source change. originalType 42 or 43 then sets the speaking mark.
  */
 protected void drawUI(int type, long uin, boolean fresh, int originalType) {
 if(QLog.isColorLevel()) {
  QLog.d("DorviToCtrlLayerUI", 2, "drawUI-->type=" + type + " uin=" + uin + " fresh=" + fresh + " originalType=" + originalType);
 }
 if(this.videoController == null) {
  return;
 }
 if(type == 0) {
  if(this.videoController != null && uin != this.selfUin) {
   boolean videoEnabled = this.videoController.getSessionInfo().videoEnabled;
  }
  // A join or leave by someone other than the host or this client clears tip 104; any leave clears
  // it too.
  if(uin != this.videoController.getSessionInfo().hostUin && uin != this.selfUin) {
   TipsManager.removeResidentTips(104);
   if(this.tipsManager != null) {
    this.tipsManager.removeTip(104);
   }
  }
 } else if(type == 1) {
  long selfUin = this.selfUin;
  TipsManager.removeResidentTips(104);
  if(this.tipsManager != null) {
   this.tipsManager.removeTip(104);
  }
 }

 if(type != 0 && type != 1) {
  if(type == 68) {
   float maxWidth = this.resources.getDimensionPixelSize(R.dimen.gaudio_name_maxwidth);
   String name = this.videoController.getDisplayName(String.valueOf(uin), String.valueOf(this.mGroupId), this.bitmapType);
   String fitName = UITools.getFitText(this.mContext.get(), name, this.mTitleView, maxWidth);
   String countText;
   if(this.inviteCount == 1) {
    countText = this.resources.getString(R.string.qav_gaudio_invite_someone_3);
   } else {
    countText = String.format(this.resources.getString(R.string.qav_gaudio_invite_someone_2), Integer.valueOf(this.inviteCount));
   }
   String tip = this.resources.getString(R.string.qav_gaudio_invite_someone_1) + fitName + countText;
   this.showTips(this.inviteTipType, 0, null, tip, 3000, 0);
  } else if(type == 82) {
   this.showTips(this.inviteTipType, 0, null, this.mInviteTipsText, 3000, 0);
  } else if(type != 5 && type != 6) {
   if(type != 7 && type != 8) {
    if(type != 97 && type != 98) {
     if(type == 10) {
      boolean hasRemoteVideo = this.checkRemoteVideo();
      if(this.videoController.getSessionInfo().isRotated()) {
       super.resetLayoutRotation();
       if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        this.netTipView.setRotation(0.0F);
       }
      }
      // Receiving is retried while video is enabled, remote video exists and fewer than 4 retries
      // were made. Offline with no first video and no request in flight shows the accept tips
      // instead; otherwise all video is requested and a retry is queued 1000 ms later.
      if(this.videoController.getSessionInfo().videoEnabled && hasRemoteVideo) {
       if(this.retryCount >= 4) {
        return;
       }
       if(!NetworkUtil.isNetworkAvailable(this.mContext.get()) && this.videoController.getSessionInfo().getFirstVideoIndex() == -1 && !this.videoController.getSessionInfo().requestingVideo) {
        this.videoController.getSessionInfo().updateRemoteVideoState(true, true);
        this.switchUIMode();
        this.updateNetworkTips(true, true, true);
       } else {
        this.startRecvAllVideo();
        this.appInterface.getHandler().removeCallbacks(this.drawUiRunnable);
        this.drawUiRunnable.functionName = "DrawUI:TYPE=" + String.valueOf(type);
        this.appInterface.getHandler().postDelayed(this.drawUiRunnable, 1000L);
       }
      }
      this.updateCameraState(this.bitmapType);
     }
    } else {
     if(QLog.isColorLevel()) {
      QLog.e("DorviToCtrlLayerUI", 2, "Request remote video failed.Uin = " + uin + ",type=" + type);
     }
     this.videoController.getSessionInfo().updateRemoteVideoState(true, true);
     this.switchUIMode();
     this.onRequestVideoTimeout();
    }
   } else {
    // Speech end sends a one-item update 104 marking that uin's videoType as 2.
    if(type == 8) {
     VideoViewInfo info = new VideoViewInfo();
     info.uin = uin;
     info.videoType = 2;
     ArrayList list = new ArrayList<>();
     list.add(info);
     this.controlObserver.update(null, new Object[]{104, list});
    } else if(this.bitmapType == 2) {
     ReportController.reportClickEvent(null, "dc01331", "", "", "0X8004CF0", "0X8004CF0", 0, 0, "", "", "", "");
    }
    boolean hasRemoteVideo;
    if(type == 8) {
     hasRemoteVideo = this.checkRemoteVideo();
     if(this.videoController.getSessionInfo().isRotated() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      this.netTipView.setRotation(0.0F);
     }
    } else {
     hasRemoteVideo = true;
    }
    if(this.videoController.getSessionInfo().videoEnabled && hasRemoteVideo) {
     if(this.retryCount >= 4) {
      return;
     }
     if(!NetworkUtil.isNetworkAvailable(this.mContext.get()) && this.videoController.getSessionInfo().getFirstVideoIndex() == -1 && !this.videoController.getSessionInfo().requestingVideo) {
      this.videoController.getSessionInfo().updateRemoteVideoState(true, true);
      this.switchUIMode();
      this.updateNetworkTips(true, true, true);
     } else {
      this.startRecvAllVideo();
      this.appInterface.getHandler().removeCallbacks(this.drawUiRunnable);
      this.drawUiRunnable.functionName = "DrawUI:TYPE=" + String.valueOf(type);
      this.appInterface.getHandler().postDelayed(this.drawUiRunnable, 1000L);
     }
    }
    this.updateCameraState(this.bitmapType);
   }
  } else {
   boolean isSelf;
   // Video events for this client's own uin never trigger the remote offline tips or remote
   // retries.
   if(uin == this.selfUin) {
    isSelf = true;
   } else {
    isSelf = false;
   }
   boolean hasRemoteVideo;
   if(type == 6) {
    hasRemoteVideo = this.checkRemoteVideo();
    if(this.videoController.getSessionInfo().isRotated() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
     this.netTipView.setRotation(0.0F);
    }
    // When the own video goes out in the foreground, it is requested again.
    if(isSelf && !this.videoController.getSessionInfo().isBackground) {
     this.videoController.requestVideo(this.selfUin, 1);
    }
   } else {
    hasRemoteVideo = true;
   }
   if(this.videoController.getSessionInfo().videoEnabled && hasRemoteVideo) {
    if(this.retryCount >= 4) {
     return;
    }
    if(!NetworkUtil.isNetworkAvailable(this.mContext.get()) && this.videoController.getSessionInfo().getFirstVideoIndex() == -1 && !this.videoController.getSessionInfo().requestingVideo) {
     if(!isSelf) {
      this.videoController.getSessionInfo().updateRemoteVideoState(true, true);
      this.switchUIMode();
      this.updateNetworkTips(true, true, true);
     }
    } else if(!isSelf) {
     this.startRecvAllVideo();
     this.appInterface.getHandler().removeCallbacks(this.drawUiRunnable);
     this.drawUiRunnable.functionName = "DrawUI:TYPE=" + String.valueOf(type);
     this.appInterface.getHandler().postDelayed(this.drawUiRunnable, 1000L);
    } else {
     int index = this.videoController.getSessionInfo().getVideoViewIndex(this.selfUin, 1);
     int firstVideo = this.videoController.getSessionInfo().getFirstVideoIndex();
     if(QLog.isColorLevel()) {
      QLog.d("DorviToCtrlLayerUI", 2, "onSelfVideoIn.-->FirstVideo=" + firstVideo + ",index=" + index);
     }
     // For the own video, a retry is queued only when no first video exists, or when the own view
     // is the first video but not at index 0. Index 2 with first video 2 retries; index 0 with
     // first video 0 does not.
     if(firstVideo == -1 || index == firstVideo && index != 0) {
      this.appInterface.getHandler().removeCallbacks(this.drawUiRunnable);
      this.drawUiRunnable.functionName = "DrawUI:TYPE=" + String.valueOf(type);
      this.appInterface.getHandler().postDelayed(this.drawUiRunnable, 1000L);
     }
    }
   }
   this.updateCameraState(this.bitmapType);
  }
 } else {
  if(uin == this.selfUin && type == 0) {
   BaseActivity baseActivity = this.baseActivity;
   if((Object)baseActivity instanceof GroupVideoActivity) {
    GroupVideoActivity activity = (GroupVideoActivity)(Object)baseActivity;
    if(activity.videoLayer != null) {
     activity.videoLayer.setLocalHasVideo(false, false);
    }
   }
  }

  // In waiting state 9 a leave shows the quit tip by relation type and the title shows the waiting
  // text; otherwise a join starts the timer and shows the add tip for other members.
  if(this.videoController.getSessionInfo().state == 9) {
   if(type == 1) {
    if(this.bitmapType == 2) {
     this.showTips(this.memberTipType, R.string.qav_gaudio_quit, String.valueOf(uin), null, 3000, 0);
    } else if(this.bitmapType == 1) {
     this.showTips(this.memberTipType, R.string.qav_group_chat_quit, String.valueOf(uin), null, 3000, 0);
    }
   }
   String waitingText = this.resources.getString(R.string.qav_gaudio_waiting_text_three_dot);
   if(this.mTitleView != null) {
    this.mTitleView.setText(waitingText);
   }
   if(this.waitingForVideo) {
    this.waitingState = true;
   }
   UITools.setAccessibilityText(this.mTitleView, this.resources.getString(R.string.qav_gaudio_waiting_text_three_dot));
   if(QLog.isColorLevel()) {
    QLog.d("DorviToCtrlLayerUI", 2, "mVideoController.getSessionInfo().localHasVideo:" + this.videoController.getSessionInfo().localHasVideo);
   }
  } else if(type == 0) {
   this.waitingState = false;
   super.startTimer();
   if(uin != this.selfUin && this.videoController.getSessionInfo().videoEnabled) {
    if(this.mUinType == 3000) {
     this.showTips(this.memberTipType, R.string.qav_gaudio_add, String.valueOf(uin), null, 3000, 0);
    } else if(this.mUinType == 1) {
     this.showTips(this.memberTipType, R.string.qav_group_chat_add, String.valueOf(uin), null, 3000, 0);
    }
   }
  } else if(type == 1) {
   if(this.mUinType == 3000) {
    this.showTips(this.memberTipType, R.string.qav_gaudio_quit, String.valueOf(uin), null, 3000, 0);
   } else if(this.mUinType == 1) {
    this.showTips(this.memberTipType, R.string.qav_group_chat_quit, String.valueOf(uin), null, 3000, 0);
   }
  }

  // Joins and leaves always end by refreshing the member list and the audience count.
  this.refreshAudienceView();
 }

 if(originalType == 42) {
  this.notifyMemberSpeak(uin, true);
 } else if(originalType == 43) {
  this.notifyMemberSpeak(uin, false);
 }
 }

 /**
  * Needs camera hardware and video support, or the button is disabled. It is disabled too at the
  * maxLevel video count without own video, for example 4 of 4. Relation type 1 then disables it
  * for a busy device, selects it with own video, disables it for a busy unavailable camera, and
  * otherwise enables it unselected.
  */
 void updateCameraState(int mode) {
 if(this.cameraBtn != null) {
  int videoCount = this.videoController.getVideoCount();
  int maxLevel = DorviToCtrlLayerUI.maxLevel;
  if(VcSystemInfo.isCameraAvailable() && VcSystemInfo.isVideoSupported()) {
   if(videoCount >= maxLevel && !this.videoController.getSessionInfo().localHasVideo) {
    this.disableCameraBtn();
   } else if(mode == 1) {
    if(this.videoController.getSessionInfo().deviceBusy) {
     this.disableCameraBtn();
    } else if(this.videoController.getSessionInfo().localHasVideo) {
     this.setCameraBtnState(true);
    } else if(this.videoController.getSessionInfo().cameraBusy && !this.videoController.getSessionInfo().cameraAvailable) {
     this.disableCameraBtn();
    } else {
     this.setCameraBtnState(false);
    }
   }
  } else {
   this.disableCameraBtn();
  }
 }

 // While external data is pending, a forced-video session marks local video on and shows the more
 // button and toolbar.
 if(this.videoController.getSessionInfo().forceVideo && this.externalDataPending) {
  this.videoController.getSessionInfo().localHasVideo = true;
  this.mMoreBtn.setVisibility(View.VISIBLE);
  this.toolbarView.setVisibility(View.VISIBLE);
 }
 }

 /**
  * The mic is disabled for a busy device, a disabled mic or mic state 108, and for mic state 104
  * without camera or own video; otherwise it is enabled.
  */
 void refreshMicBtn() {
 if(this.micBtn != null) {
  if(!this.videoController.getSessionInfo().deviceBusy && !this.videoController.getSessionInfo().micDisabled && this.videoController.getSessionInfo().micState != 108) {
   if(this.videoController.getSessionInfo().micState == 104 && !this.videoController.getSessionInfo().cameraAvailable && !this.videoController.getSessionInfo().localHasVideo) {
    this.setMicBtnState(true);
   } else {
    this.setMicBtnState(false);
   }
  } else {
   this.setMicBtnState(true);
  }
 }
 }

 /**
  * true disables the mic button: selected, not clickable, disabled and gone. false enables it,
  * shows it and mirrors the mute state in selection and accessibility text. membersCtrl must be
  * bound, since the speaking state is always passed on.
  */
 void setMicBtnState(boolean disabled) {
 if(disabled) {
  if(!this.micBtn.isSelected()) {
   this.micBtn.setSelected(true);
  }
  if(this.micBtn.isClickable()) {
   this.micBtn.setClickable(false);
  }
  if(this.micBtn.isEnabled()) {
   this.micBtn.setEnabled(false);
  }
  this.micBtn.setVisibility(View.GONE);
 } else {
  boolean micMuted = this.videoController.isMicMuted();
  this.micBtn.setSelected(micMuted);
  if(!this.micBtn.isClickable()) {
   this.micBtn.setClickable(true);
  }
  if(!this.micBtn.isEnabled()) {
   this.micBtn.setEnabled(true);
  }
  this.micBtn.setVisibility(View.VISIBLE);
  if(micMuted) {
   UITools.setAccessibilityText(this.micBtn, this.resources.getString(R.string.video_open_mic_acc_txt));
  } else {
   UITools.setAccessibilityText(this.micBtn, this.resources.getString(R.string.video_close_mic_acc_txt));
  }
 }
 this.membersCtrl.updateSpeakingState(this.selfUin, disabled);
 }

 /**
  * The count shown is never below 1, since this client is present; an empty list still shows 1.
  */
 void refreshAudienceView() {
 this.refreshGAFList();
 if(this.membersCtrl != null) {
  this.membersCtrl.updateMembersDelayed(this.audioFriends);
 }
 if(this.audienceNumberText == null) {
  this.audienceNumberText = (TextView)this.container.findViewById(R.id.audience_number);
 }
 int size = this.audioFriends.size();
 int count = size;
 if(size <= 0) {
  count = 1;
 }
 this.audienceNumberText.setText(String.valueOf(count) + "人");
 }

 /**
  * Shows or hides the speaking mark when the uin matches the big-video anchor tag; a non-numeric
  * tag is caught and only logged.
  */
 void notifyMemberSpeak(long uin, boolean speaking) {
 Object tag = this.anchorView != null ? this.anchorView.getTag() : null;
 if(tag instanceof String && this.bigVideoSpeakingView != null) {
  try {
   if(Long.valueOf((String)tag).longValue() == uin) {
    if(speaking) {
     this.bigVideoSpeakingView.setVisibility(View.VISIBLE);
    } else {
     this.bigVideoSpeakingView.setVisibility(View.GONE);
    }
   }
  } catch (Exception e) {
   if(QLog.isColorLevel()) {
    QLog.d("DorviToCtrlLayerUI", 2, "notifyMemberSpeak Exception : tag = " + tag);
   }
  }
 }
 }

 /**
  * Types 0 and 1 use defaultUin as the group; other types use the controller's relationId.
  */
 void initViewList() {
 if(QLog.isColorLevel()) {
  QLog.d("DorviToCtrlLayerUI", 2, "initViewList");
 }
 long uin = this.mType != 0 && this.mType != 1 ? this.videoController.relationId : this.defaultUin;
 this.membersCtrl.setGroupInfo(uin, 1, false);
 this.membersCtrl.setOnItemClickListener(this.membersClickListener);
 this.refreshAudienceView();
 }

 /**
  * ArrayList.clone is shallow: a new list holding the same friend objects, so later list changes
  * in the controller do not alter the snapshot.
  */
 void refreshGAFList() {
 if(QLog.isColorLevel()) {
  QLog.d("DorviToCtrlLayerUI", 2, "refreshGAFList");
 }
 if(this.videoController != null) {
  this.audioFriends = (ArrayList)this.videoController.getGAudioFriends().clone();
 } else if(QLog.isColorLevel()) {
  QLog.e("DorviToCtrlLayerUI", 2, "refreshGAFList-->mVideoContrl is null");
 }
 }

 /**
  * Deselects and locks the camera button, sets its accessibility text, and disables the camera
  * switch.
  */
 void disableCameraBtn() {
 if(QLog.isColorLevel()) {
  QLog.d("DorviToCtrlLayerUI", 2, "disableCameraBtn");
 }
 if(this.cameraBtn != null) {
  if(this.cameraBtn.isSelected()) {
   this.cameraBtn.setSelected(false);
  }
  if(this.cameraBtn.isClickable()) {
   this.cameraBtn.setClickable(false);
  }
  this.cameraBtn.setEnabled(false);
  UITools.setAccessibilityText(this.cameraBtn, this.resources.getString(R.string.audio_disable_camera_acc_txt));
 }
 if(this.cameraSwitchBtn != null) {
  this.cameraSwitchBtn.setEnabled(false);
 }
 }

    /**
     * The icon counts as pressed only for a click while local video is on. Without camera
     * hardware, video support, or with device camera state 1, the button is disabled instead.
     */
    void enableCameraBtn(boolean isClick){
        boolean iconPress = isClick && videoController.getSessionInfo().localHasVideo;
        if (QLog.isColorLevel()){
            QLog.d(TAG, 2, "enableCameraBtn-->iconPress="
                    + iconPress + "|mVideoController.getSessionInfo().localHasVideo:" + videoController.getSessionInfo().localHasVideo);
        }

        if (VcSystemInfo.isCameraAvailable() && VcSystemInfo.isVideoSupported()
                && Utils.getDeviceCameraState(appInterface.getApplication()) != 1) {
            if(cameraBtn != null) {
                cameraBtn.setClickable(true);
                cameraBtn.setEnabled(true);

                if (iconPress) {
                    UITools.setAccessibilityText(cameraBtn, resources.getString(R.string.audio_close_camera_acc_txt));
                    cameraBtn.setSelected(true);
                } else {
                    UITools.setAccessibilityText(cameraBtn, resources.getString(R.string.audio_open_camera_acc_txt));
                    cameraBtn.setSelected(false);
                }
            }

            if(cameraIconBtn != null) {
                cameraIconBtn.setEnabled(iconPress);
            }
        }
        else {
            if(cameraBtn != null) {
                cameraBtn.setEnabled(false);
            }

            if(cameraBtn != null) {
                cameraBtn.setClickable(false);
            }
        }
    }

    public void setCameraBtnVisibility(int visibility){
        if(cameraBtn != null) {
            cameraBtn.setVisibility(visibility);
        }
    }

    /**
     * In prepare mode it only toggles the local preview. In a room, own video outside stage mode
     * takes this client off stage; otherwise it requests the stage, after a mobile-network
     * confirmation when needed.
     */
    void pressCameraBtn(boolean isStageMode){
        if (QLog.isColorLevel()){
            QLog.e(TAG, 2, "On PressCameraBtn");
        }

        if (videoController == null){
            return;
        }

        boolean needShowDialog = false;

        if (hidden){
            if (videoController.getSessionInfo().localHasVideo){
                // 关闭自己的视频
                videoController.getSessionInfo().setLocalVideo(false, false);
                controlObserver.update(null, new Object[]{106, true});
                cameraBtn.setSelected(false);
                cameraIconBtn.setEnabled(false);
                videoController.removeVideoView(selfUin, 1);
            }
            else{
                // 打开自己的视频
                videoController.getSessionInfo().setLocalVideo(true, false);
                controlObserver.update(null, new Object[]{105, true});
                cameraBtn.setSelected(true);
                cameraIconBtn.setEnabled(true);
            }
            return;
        }

        if (videoController.getSessionInfo().localHasVideo && !isStageMode){
            ReportController.report(null, "dc01332", "Grp_qiqiqun", "",
                    "show_index", "Clk_dilan", 0, 0, String.valueOf(mGroupId),
                    String.valueOf(appInterface.getCurrentAccountUin()),
                    "2", "");

            goOffStage();
            videoController.removeVideoView(selfUin, 1);
            refreshGAFList();
        }
        //上麦,请求打开视频
        else{

            ReportController.report(null, "dc01332", "Grp_qiqiqun", "", "show_index", "Clk_dilan", 0, 0,
                    String.valueOf(mGroupId), String.valueOf(appInterface.getCurrentAccountUin()), "1", "");
            boolean needRequestVideo = true;
            // 网络状态--是否是wifi
            if (!NetworkUtil.isWifiConnected(mContext.get())
                    && VideoController.getPreferenceCount(VideoController.CONFIRM_PREF_PREFIX + appInterface.getCurrentAccountUin()) <= 0) {
                needRequestVideo = false;
                Context context = mContext.get();
                if (context == null) {
                    return;
                }

                DialogUtil.createCustomDialog(context, 230, resources.getString(R.string.qav_notice),
                        resources.getString(R.string.qav_network_3Gor4G), R.string.qav_cancel, R.string.qav_continue,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (videoController == null) {
                                    return;
                                }
                                // Wifi confirm state -1 asks a second time; any other state
                                // requests the stage, and a successful request disables the camera
                                // button while it opens.
                                if (videoController.getSessionInfo().getWifiConfirmState() == -1) {
                                    showOpenCameraWithoutWifi();
                                }
                                else {
                                    if (videoController != null) {
                                        if (videoController.requestGoOnStage()) {
                                            disableCameraBtn();
                                        }
                                        else {
                                            if (QLog.isColorLevel()) {
                                                QLog.e(TAG, 2, "PressCameraBtnRunnable-->go on stage fail,can not find the session");
                                            }
                                        }
                                    }
                                }
                                dialog.dismiss();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
            }
            if (needRequestVideo) {
                if (videoController.getSessionInfo().getWifiConfirmState() == -1 && !NetworkUtil.isWifiConnected(mContext.get())) {
                    showOpenCameraWithoutWifi();
                } else {
                    if (videoController != null) {
                        if (videoController.requestGoOnStage()) {
                            disableCameraBtn();
                        } else {
                            if (QLog.isColorLevel()) {
                                QLog.e(TAG, 2, "PressCameraBtnRunnable-->go on stage fail,can not find the session");
                            }
                        }
                    }
                }
            }

            needShowDialog = true;
        }

        ReportController.report(null, "dc01332", "Grp_video", "", "call_sure", "Clk_camera",
                0, 0,videoController.getSessionInfo().groupId,
                "" + TroopMemberUtil.getMemberRole(appInterface, appInterface.getCurrentAccountUin(), videoController.getSessionInfo().groupId), "" + (needShowDialog?1:0), "");
    }

    /**
     * Returns false when the mic was muted and is now unmuted, and true when it has just been
     * muted.
     */
    boolean pressMuteBtn() {
        if (QLog.isColorLevel()){
            QLog.d(TAG, 2, "pressMuteBtn");
        }

        boolean ret = true;
        if (videoController.isMicMuted()) {
            ret = false;
            unmuteAudio(true);
        } else {
            muteAudio(true);
        }
        return ret;
    }

    /**
     * Turns the mic on and lights the audio icon. With needChange, observers get 108, a toast
     * appears and the speaking mark is shown.
     */
    void unmuteAudio(boolean needChange) {
        Context context = mContext.get();

        videoController.setMicOn(true);
        super.showIconActive(R.id.dorvito_bottom_layout_icon_audio);

        if (appInterface != null && needChange) {
            appInterface.notifyObservers(new Object[] { Integer.valueOf(108) });
        }

        if(mUinType == 3000){
            ReportController.report(null, "dc01331", "", "", "0X8004CE7", "0X8004CE7", 0, 0, "", "", "", "");
        }
        else if(mUinType == 1){
            if (videoController.getSessionInfo().groupType == 10) {
                ReportController.report(null, "dc01331", "", "", "0X800592B", "0X800592B", 0, 0, "", "", "", "");
            }
            else {
                ReportController.report(null, "dc01331", "", "", "0X80046D1", "0X80046D1", 0, 0, "", "", "", "");
            }
        }

        if(context != null && needChange) {
            int offY = context.getResources().getDimensionPixelSize(R.dimen.qav_dorvito_tips_topoffset);
            QQToastFixedForMx.makeText(context, context.getResources().getString(R.string.qav_dorvito_muteoff_tips), 0).show(offY);
            notifyMemberSpeak(selfUin, true);
        }
    }

    /**
     * Mirror of unmuteAudio: mic off, icon dimmed and, with needChange, observers get 109 and a
     * toast appears.
     */
    void muteAudio(boolean needChange) {
        Context context = mContext.get();
        videoController.setMicOn(false);
        super.showIconInactive(R.id.dorvito_bottom_layout_icon_audio);
        if (appInterface != null && needChange) {
            appInterface.notifyObservers(new Object[] { Integer.valueOf(109) });
        }

        if(mUinType == 3000){
            ReportController.report(null, "dc01331", "", "", "0X8004CE6", "0X8004CE6", 0, 0, "", "", "", "");
        }
        else if(mUinType == 1){
            if (videoController.getSessionInfo().groupType == 10) {
                ReportController.report(null, "dc01331", "", "", "0X800592C", "0X800592C", 0, 0, "", "", "", "");
            }
            else {
                ReportController.report(null, "dc01331", "", "", "0X80046D2", "0X80046D2", 0, 0, "", "", "", "");
            }
        }

        if(context != null && needChange){
            int offY = context.getResources().getDimensionPixelSize(R.dimen.qav_dorvito_tips_topoffset);
            QQToastFixedForMx.makeText(context, context.getResources().getString(R.string.qav_dorvito_muteon_tips), 0).show(offY);
            notifyMemberSpeak(selfUin, false);
        }
    }

    /**
     * Continue requests the stage; on success receiving starts, the camera button is locked while
     * it opens and the Wi-Fi confirmation is recorded.
     */
    void showOpenCameraWithoutWifi(){
        Context cxt = mContext.get();
        if (cxt == null) {
            return;
        }
        DialogUtil.createCustomDialog(cxt, 230, null, resources.getString(R.string.qav_open_camera_without_wifi_notice),
                R.string.qav_cancel, R.string.qav_continue,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (videoController != null){
                            if (videoController.requestGoOnStage()){
                                startRecvAllVideo();
                                //正在开启自己的视频时，摄像头按钮不可以点击
                                disableCameraBtn();
                                videoController.getSessionInfo().cameraConfirmedWithoutWifi = true;
                            }
                            else{
                                if (QLog.isColorLevel()){
                                    QLog.e(TAG, 2, "PressCameraBtnRunnable-->go on stage fail,can not find the session");
                                }
                            }
                        }

                        dialog.dismiss();
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }
        ).show();
    }

    /**
     * The server is told first, then local video is switched off and update 106 closes the camera,
     * so the stage ends before the preview stops.
     */
    void goOffStage(){
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "goOffStage");
        }

        // 通知推流线程服务器，我要下麦了。
        videoController.requestGoOffStage();
        // 用来触发关闭自己的摄像头
        videoController.getSessionInfo().setLocalVideo(false, false);
        controlObserver.update(null, new Object[]{106});
        if (mMoreBtn != null) {
            mMoreBtn.setVisibility(View.GONE);
            titleMoreIcon.setVisibility(View.GONE);
        }
        if (inputLayout != null) {
            inputLayout.setCameraStageStatus(false);
        }
        switchUIMode();
    }

    View contentView;
    /**
     * Shows one of three popups chosen by the anchor: the more button, the title menu or the mic
     * tips anchor. Without resources it returns.
     */
    private void showPopupFor(View anchor){
        int[] xy = new int[2];
        anchor.getLocationOnScreen(xy);
        Context ctx = mContext.get();
        Resources res = ctx != null ?  ctx.getResources() : null;
        if (res == null){
            return;
        }
        if (mMoreBtn == anchor){
            if (beautyPopup == null){
                View bottomPopupLayout = LayoutInflater.from(
                        mContext.get()).inflate(R.layout.dorvito_bottom_layout_pop_top, null);

                beautyPopup = new PopupWindow(mContext.get());
                beautyPopup.setContentView(bottomPopupLayout);
                beautyPopup.setWidth((int) res.getDimension(R.dimen.bottom_popuwindows_top_width));
                beautyPopup.setHeight((int) res.getDimension(R.dimen.bottom_popuwindows_top_height));
                beautyPopup.setFocusable(true);
                beautyPopup.setBackgroundDrawable(new BitmapDrawable());
                beautyPopup.setOutsideTouchable(true);

                View showBeauty = bottomPopupLayout.findViewById(R.id.dorvito_bottom_layout_icon_beauty_layout);
                showBeauty.setOnClickListener(this);
                // 只能有群成员才能操作摄像头
                if(memberCount > 1){
                    bottomPopupLayout.findViewById(R.id.dorvito_bottom_layout_icon_camera_layout).setOnClickListener(this);
                }
            }

            // Centres the popup over the icon and places it above: a 300 px popup over a 100 px
            // icon shifts left by 100, so an icon at x 500 gives x 400 and both centres sit at
            // 550.
            int xOffset = beautyPopup.getWidth() / 2 - (int) res.getDimension(R.dimen.bottom_layout_icon_layout_size) / 2;
            int yOffset = (int) res.getDimension(R.dimen.bottom_popuwindows_top_offset_y);
            beautyPopup.showAtLocation(anchor, 0, xy[0] - xOffset, xy[1] - yOffset - beautyPopup.getHeight());
        }
        // Title bar menu
        else if (anchor == titleMenuBtn){
            if (isTroopMember){
                int maxHeight = (int) res.getDimension(R.dimen.bottom_popuwindows_for_visitor_top_height);

                if (filterWindow == null){
                    View popupLayout = LayoutInflater.from(mContext.get()).inflate(
                            R.layout.dorvito_title_bar_layout_popup_down, null);
                    filterWindow = new PopupWindow(mContext.get());
                    filterWindow.setContentView(popupLayout);
                    filterWindow.setWidth((int) res.getDimension(R.dimen.bottom_popuwindows_top_width));
                    filterWindow.setFocusable(true);
                    filterWindow.setBackgroundDrawable(new BitmapDrawable());
                    filterWindow.setOutsideTouchable(true);

                    contentView = popupLayout.findViewById(R.id.dorvito_title_bar_layout_icon_invite_layout);
                    contentView.setOnClickListener(this);
                    View showBeauty = popupLayout.findViewById(R.id.dorvito_title_bar_layout_icon_report_layout);
                    showBeauty.setOnClickListener(this);
                }

                String [] adminArray = appInterface.getTroopAdmins(videoController.getSessionInfo().groupId);
                String ownerAdmin = appInterface.getTroopOwner(videoController.getSessionInfo().groupId);
                // The account counts as admin when it is the owner or appears in the admin list.
                boolean isAdmin = appInterface.getCurrentAccountUin().equals(ownerAdmin);
                for (int i = 0; i < adminArray.length; i++) {
                    if (appInterface.getCurrentAccountUin().equals(adminArray[i])) {
                        isAdmin = true;
                    }
                }
                // Without own video or admin rights the invite item and divider hide and the
                // height is halved, for example 200 to 100.
                if(videoController.getSessionInfo().localHasVideo || isAdmin) {
                    filterWindow.getContentView().findViewById(R.id.dorvito_title_bar_layout_menu_divider).setVisibility(View.VISIBLE);
                    contentView.setVisibility(View.VISIBLE);
                } else {
                    filterWindow.getContentView().findViewById(R.id.dorvito_title_bar_layout_menu_divider).setVisibility(View.GONE);
                    contentView.setVisibility(View.GONE);
                    maxHeight = maxHeight / 2;
                }

                filterWindow.setHeight(maxHeight);

                int xOffset = filterWindow.getWidth() - (int) res.getDimension(R.dimen.top_popupwindows_offset_x);
                int yOffset = (int) res.getDimension(R.dimen.top_popupwindows_offset_y);
                filterWindow.showAtLocation(anchor, 0,
                        xy[0] - xOffset, xy[1] + anchor.getHeight() - yOffset);
            }
            else{
                //如果不是成员，不显示摄像头
                if (moreMenuPopup == null){
                    View popupLayout = LayoutInflater.from(mContext.get()).inflate(
                            R.layout.dorvito_title_bar_layout_popup_down_visitor, null);
                    moreMenuPopup = new PopupWindow(mContext.get());
                    moreMenuPopup.setContentView(popupLayout);
                    moreMenuPopup.setWidth((int) res.getDimension(R.dimen.bottom_popuwindows_top_width));
                    moreMenuPopup.setHeight((int) res.getDimension(R.dimen.bottom_popuwindows_for_visitor_top_height));
                    moreMenuPopup.setFocusable(true);
                    moreMenuPopup.setBackgroundDrawable(new BitmapDrawable());
                    moreMenuPopup.setOutsideTouchable(true);

                    View showBeauty = popupLayout.findViewById(R.id.dorvito_title_bar_layout_icon_join_troop_layout);
                    showBeauty.setOnClickListener(this);
                    View showCamera = popupLayout.findViewById(R.id.dorvito_title_bar_layout_icon_report_layout);
                    showCamera.setOnClickListener(this);
                }

                int xOffset = moreMenuPopup.getWidth() - (int) res.getDimension(R.dimen.top_popupwindows_offset_x);
                moreMenuPopup.showAtLocation(anchor, 0,
                        xy[0] - xOffset, xy[1] + anchor.getHeight());
            }
        }
        else if (anchor == micTipsAnchor){
            Context cxt = mContext.get();
            if (cxt == null){
                return;
            }
            View bottomPopupLayout = LayoutInflater.from(cxt).inflate(
                            R.layout.qav_dorvito_open_mic_tips, null);

            // A new mic popup is built on each call and dismissed by a delayed runnable after 3000
            // ms.
            mPopupWindow = new PopupWindow(cxt);
            mPopupWindow.setContentView(bottomPopupLayout);
            mPopupWindow.setWidth(DisplayUtil.dip2px(cxt, 117.0F));
            mPopupWindow.setHeight(DisplayUtil.dip2px(cxt, 60.0F));

            mPopupWindow.setFocusable(true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.setOutsideTouchable(true);

            int xOffset = mPopupWindow.getWidth() / 2 - (int) res.getDimension(R.dimen.bottom_layout_icon_layout_size) / 2;
            int yOffset = (int) res.getDimension(R.dimen.bottom_popuwindows_top_offset_y);
            mPopupWindow.showAtLocation(anchor, 0, xy[0] - xOffset, xy[1] - yOffset - mPopupWindow.getHeight());

            anchor.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mPopupWindow != null && mPopupWindow.isShowing()){
                        mPopupWindow.dismiss();
                    }
                }
            }, 3000);

            ReportController.report(null, "dc01332", "Grp_video", "",
                    "mic", "exp_mic_guide", 0, 0,
                    videoController.getSessionInfo().groupId,
                    "" + TroopMemberUtil.getMemberRole(appInterface, appInterface.getCurrentAccountUin(), videoController.getSessionInfo().groupId), "", "");

        }
    }

    PopupWindow filterWindow, beautyPopup;
    PopupWindow moreMenuPopup;
    /**
     * Dismisses whichever of the four popups is showing.
     */
    private void dismissPopups(){
        if (filterWindow != null && filterWindow.isShowing()) {
            filterWindow.dismiss();
        }
        if (beautyPopup != null && beautyPopup.isShowing()){
            beautyPopup.dismiss();
        }
        if (moreMenuPopup != null && moreMenuPopup.isShowing()){
            moreMenuPopup.dismiss();
        }

        if (mPopupWindow != null && mPopupWindow.isShowing()){
            mPopupWindow.dismiss();
        }
    }

    private void showBeautySettings(){
        beautySettingUi.show(true);
    }

    /**
     * Ignores an empty member uin or a context that is not a GroupVideoActivity, and starts the
     * card on the outer activity.
     */
    private static void openMemberCard(Context cxt, String troopUin, String memberUin) {
        if (TextUtils.isEmpty(memberUin)){
            return;
        }
        if (cxt == null){
            return;
        }
        if (!(cxt instanceof GroupVideoActivity)){
            return;
        }

        Activity activity = ((GroupVideoActivity)cxt).getOutActivity();

        Intent intent = new Intent(activity, TroopMemberCardActivity.class);
        intent.putExtra("troopUin", troopUin);
        intent.putExtra("memberUin", memberUin);
        activity.startActivity(intent);
    }

    // 隐藏键盘
    public boolean hideKeyBoard() {
        InputMethodManager manager = (InputMethodManager) mContext.get()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(container.getWindowToken(), 0);
            return true;
        }
        return false;
    }
    
    EditText inputEdit;

    class EnterVideoRunnable implements Runnable {
        @Override
        public void run() {
            DorviToCtrlLayerUI.this.enterOrResumeRemoteOrLocalVideo();
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.qav_titlebar_close_btn: {//挂断

                if((videoController.getSessionInfo().state==9) && (mUinType==1) && (!videoController.getSessionInfo().answered))
                {
                    ReportController.reportClickEvent(null,"dc01331","","","0X80046CF","0X80046CF",0,0,"","","","");
                }

                // Exits with the last relation when the controller is flagged to use it, otherwise
                // with this room's relation type and id.
                if(videoController.useLastRelation)
                    videoController.exitGroupVideo(videoController.lastRelationType, videoController.lastRelationId,0,new int[] { videoController.getSessionInfo().closeReason });
                else
                    videoController.exitGroupVideo(bitmapType, mGroupId, 0, new int[] { videoController.getSessionInfo().closeReason });

                super.exitVideo();

                if (videoHelper != null) {
                    videoHelper.onHangUp();
                }
                ReportController.reportClickEvent(null, "dc01332", "Grp_video", "", "sys", "Clk_close", 0, 0, videoController.getSessionInfo().groupId, TroopMemberUtil.getMemberRole(appInterface, appInterface.getCurrentAccountUin(), videoController.getSessionInfo().groupId)+"", "","");

                notifyVideoMuted(true);
                
                return;
            }
            case R.id.qav_dorvito_title_menu: // 更多
            {
                Activity activity = getActivity();
                if(activity != null && !activity.isFinishing())
                {
                    showPopupFor(titleMenuView);
                    ReportController.reportClickEvent(null, "dc01332", "Grp_video", "", "other_function", "Clk_more", 0, 0, videoController.getSessionInfo().groupId,
                            TroopMemberUtil.getMemberRole(appInterface, appInterface.getCurrentAccountUin(), videoController.getSessionInfo().groupId)+"", "", "");
                }
            }
            return;

            // dorvito 更多菜单列表点击事件
            case R.id.dorvito_title_bar_layout_icon_invite_layout: // 邀请
            {
            	Context context = mContext.get();
            	
            	if (context instanceof GroupVideoActivity && videoController != null && appInterface != null) {
            		
                    ReportController.reportClickEvent(null, "dc01332", "Grp_video", "", "other_function", "more_list", 0, 0, videoController.getSessionInfo().groupId, 
                    		TroopMemberUtil.getMemberRole(appInterface, appInterface.getCurrentAccountUin(), videoController.getSessionInfo().groupId)+"", "0", "");
            		
                    if (filterWindow != null && filterWindow.isShowing()) {
                    	filterWindow.dismiss();
                    }
                    if (moreMenuPopup != null && moreMenuPopup.isShowing()) {
                    	moreMenuPopup.dismiss();
                    }
                    
					GroupVideoActivity videoActivity = (GroupVideoActivity) context;
					Activity activity = videoActivity.getOutActivity();
					boolean isNetworkAvailable = NetworkUtil.isNetworkAvailable(activity);
					if (!isNetworkAvailable) {
						QQToast.makeText(activity, 2, "网络连接超时，请重试！", 0).show();
						return;
					}
					
					if (QLog.isColorLevel()) {
						QLog.d("DorviToCtrlLayerUI.troopgroup_vedio.invite", 2,
								"当前群：" + videoController.getSessionInfo().groupId + "|是否仅允许管理员上台：" + videoController.getSessionInfo().adminOnlyOnStage);
					}
					
					// With staging limited to managers, the owner plus each admin is counted: 1
					// owner and 2 admins give 3, and 3 on stage blocks the invite.
					if (videoController.getSessionInfo().adminOnlyOnStage) {
						// 管理员ID列表
						String[] mGroupManagerIds = appInterface.getTroopAdmins(videoController.getSessionInfo().groupId);
						int groupOwnerNum = 1 + (mGroupManagerIds == null ? 0 : mGroupManagerIds.length);
						if (videoController.getOnStageNum() == groupOwnerNum) {
							QQToast.makeText(activity, 2, "当前管理员已全部上台", 0).show();
							return;
						}
					} else {
						// Otherwise, 3 invited with the camera off hits the invite limit, and
						// invited plus on-stage reaching 4 blocks too; for example 2 + 2 shows the
						// toast with 4.
						if (videoController.getSessionInfo().cameraOn == false && videoController.getSessionInfo().invitedMembers.size() == 3) {
							QQToast.makeText(activity, 2, "已达邀请人数上限", 0).show();
							return;
						} else if ((videoController.getSessionInfo().invitedMembers.size() + videoController.getSessionInfo().stageMembers.size()) >= 4) {
							QQToast.makeText(activity, 2,
									String.format("暂时最多%d人同时上台",
											videoController.getSessionInfo().stageMembers.size() + videoController.getSessionInfo().invitedMembers.size()), 0).show();
							
							ReportController.reportClickEvent(null, "dc01332", "Grp_video", "", "invite", "toast_top", 0, 0, videoController.getSessionInfo().groupId,
                    		TroopMemberUtil.getMemberRole(appInterface, appInterface.getCurrentAccountUin(), videoController.getSessionInfo().groupId)+"", "", "");
							
							return;
						}
					}
            		
                    videoController.inviteMembers(videoController.getSessionInfo().sessionId,false);
            	}
            }
            return;
            case R.id.dorvito_title_bar_layout_icon_settings_layout: // 设置
            {
                if (filterWindow != null && filterWindow.isShowing()) {
                    filterWindow.dismiss();
                }
                if (moreMenuPopup != null && moreMenuPopup.isShowing()) {
                    moreMenuPopup.dismiss();
                }
            }
            return;
            case R.id.dorvito_title_bar_layout_icon_join_troop_layout: // 查看群资料
            {
                if (filterWindow != null && filterWindow.isShowing()) {
                    filterWindow.dismiss();
                }
                if (moreMenuPopup != null && moreMenuPopup.isShowing()) {
                    moreMenuPopup.dismiss();
                }
                openTroopSettings();
            }
            return;
            case R.id.dorvito_title_bar_layout_icon_report_layout: // 有害举报
            {
                ReportController.reportClickEvent(null, "dc01332", "Grp_video", "", "other_function", "Clk_accuse", 0, 0, videoController.getSessionInfo().groupId,
                        TroopMemberUtil.getMemberRole(appInterface, appInterface.getCurrentAccountUin(), videoController.getSessionInfo().groupId)+"", "", "");
                
            	if (filterWindow != null && filterWindow.isShowing()) {
                    filterWindow.dismiss();
                }
                if (moreMenuPopup != null && moreMenuPopup.isShowing()) {
                    moreMenuPopup.dismiss();
                }

                openSafetyReport(this.baseActivity,videoController.getSessionInfo().groupId, null, appInterface.getCurrentAccountUin()+"", 1102);
            }
            return;

            case R.id.dorvito_bottom_layout_icon_audio: {
                boolean isMute = toggleMute();
                if (videoController.getSessionInfo().sessionStatus == 4 && !videoController.getSessionInfo().hasLocalVideo()) {
                    refreshBottomBarLayout();
                }
                ReportController.reportClickEvent(null, "dc01332", "Grp_video", "", "mic", isMute ? "Clk_mic_close" : "Clk_mic_on", 0, 0, videoController.getSessionInfo().groupId,
                        TroopMemberUtil.getMemberRole(appInterface, appInterface.getCurrentAccountUin(), videoController.getSessionInfo().groupId)+"", "", "");
            }
            return;
            // A new rank dialog is built per tap and filled with the last rank item received,
            // which may be null.
            case R.id.dorvito_rank_layout: {
                hideKeyBoard();
                tabDialog = new TabDialog(mContext.get(), appInterface, 0, 1, container, null, mRankScore);
                tabDialog.show();
                tabDialog.onRankReceived(rankItem);
                ReportController.reportClickEvent(null, "dc01332", "Grp_video", "", "info_show", "Clk_mber", 0, 0, videoController.getSessionInfo().groupId,
                        TroopMemberUtil.getMemberRole(appInterface, appInterface.getCurrentAccountUin(), videoController.getSessionInfo().groupId)+"", "", "");
            }
            return;
            case R.id.members_number: {
                View gridLayout = container.findViewById(R.id.qav_gaudio_gridlayout);
                int measuredWidth = gridLayout.getMeasuredWidth();
                int paddingRight = gridLayout.getPaddingRight();
                // A full right padding means the strip is collapsed, so it expands; a zero padding
                // means it is expanded, so it shrinks. Values in between, during an animation, are
                // ignored.
                if (paddingRight >= measuredWidth) {
                    animateGridPadding(true);
                } else if (paddingRight == 0) {
                    animateGridPadding(false);
                }
                ReportController.reportClickEvent(null, "dc01332", "Grp_qiqiqun", "", "show", "Clk_people", 0, 0, String.valueOf(mGroupId), "1", "", "");
            }
            return;
            case R.id.qav_control_panel: {
                if (tabDialog != null && tabDialog.isShow()) {
                    tabDialog.hide();
                }
                hideKeyBoard();
            }
            return;

            case  R.id.qav_bottombar_mute: {
                boolean isMute = toggleMute();
                int grade = TroopMemberUtil.getMemberRole(appInterface, appInterface.getCurrentAccountUin(), videoController.getSessionInfo().groupId);
                ReportController.reportClickEvent(null, "dc01332", "Grp_video", "", "call_sure", "Clk_voice", 0, 0, videoController.getSessionInfo().groupId, grade+"", (isMute?0:1)+"","");
            }
            return;
            case R.id.qav_bottombar_camera: {
                switchLocalVideo(false);
            }
            return;
            case R.id.qav_bottombar_switchcamera: {
                controlObserver.update(null, new Object[]{
                        107
                });
                // The accessibility text names the camera now in use: front switches to back text
                // and back switches to front text.
                if (videoController.getSessionInfo().frontCamera) {
                    videoController.getSessionInfo().frontCamera = false;
                    UITools.setAccessibilityText(v, resources.getString(R.string.gaudio_switch_camera_back_acc_txt));
                }
                else {
                    videoController.getSessionInfo().frontCamera = true;
                    UITools.setAccessibilityText(v, resources.getString(R.string.gaudio_switch_camera_front_acc_txt));
                }
                int grade = TroopMemberUtil.getMemberRole(appInterface, appInterface.getCurrentAccountUin(), videoController.getSessionInfo().groupId);
                ReportController.reportClickEvent(null, "dc01332", "Grp_video", "", "call_sure", "reverse_camera", 0, 0, videoController.getSessionInfo().groupId, grade+"","","");
            }
            return;
            // Reports whether the network was up, then starts receiving and records that video was
            // accepted.
            case R.id.qav_btn_accept_video: {
                if (bitmapType == 1) {
                    if (!NetworkUtil.isNetworkAvailable(mContext.get())) {
                        ReportController.reportClickEvent(null, "dc01331", "", "", "0X8004F59", "0X8004F59", 0, 0, "", "", "", "");
                    } else {
                        ReportController.reportClickEvent(null, "dc01331", "", "", "0X8004F5D", "0X8004F5D", 0, 0, "", "", "", "");
                    }
                }
                startRecvAllVideo();
                videoController.getSessionInfo().acceptedVideo = true;

            }
            return;

            // dorvito 底栏功能        
            case R.id.dorvito_bottom_layout_icon_beauty_layout: // 美颜
            {
            	if (beautyPopup != null) {
            		beautyPopup.dismiss();
            	}
            	showBeautySettings();
            }
            return;
            case R.id.dorvito_bottom_layout_icon_camera_layout: // 摄像头 前置/后置        
            case R.id.dorvito_bottom_layout_icon_camera: // 摄像头 前置/后置        
            {
            	if (beautyPopup != null) {
            		beautyPopup.dismiss();
            	}
            	
            	controlObserver.update(null, new Object[]{ 107 });
            	
                if (videoController.getSessionInfo().sessionStatus == 4 && !videoController.getSessionInfo().hasLocalVideo()) {
                    refreshBottomBarLayout();
                }
                ImageView gvCameraToggleButton = (ImageView) container.findViewById(R.id.dorvito_bottom_layout_icon_camera);
                if (videoController.getSessionInfo().frontCamera) {
                    videoController.getSessionInfo().frontCamera = false;
                    UITools.setAccessibilityText(gvCameraToggleButton, resources.getString(R.string.gaudio_switch_camera_back_acc_txt));
                }
                else {
                    videoController.getSessionInfo().frontCamera = true;
                    UITools.setAccessibilityText(gvCameraToggleButton, resources.getString(R.string.gaudio_switch_camera_front_acc_txt));
                }
                ReportController.reportClickEvent(null, "dc01332", "Grp_qiqiqun", "", "show", "Clk_dilan", 0, 0, mGroupId+"", "4","","");
                ReportController.reportClickEvent(null, "dc01332", "Grp_qiqiqun", "", "show_index", "Clk_dilan", 0, 0, mGroupId+"", appInterface.getCurrentAccountUin()+"", "3","");
                ReportController.reportClickEvent(null, "dc01332", "Grp_video","", "video", "Clk_video_turn", 0, 0, videoController.getSessionInfo().groupId,
                        TroopMemberUtil.getMemberRole(appInterface, appInterface.getCurrentAccountUin(), videoController.getSessionInfo().groupId)+"", "", "");
            }
            return;
            case R.id.dorvito_titlebar_icon_zoom:
            case R.id.dorvito_bottom_layout_icon_zoom: // 全屏/半屏  
                break;
            case R.id.dorvito_bottom_layout_icon_talk: // 文字输入
            {
                InputMethodManager im = (InputMethodManager) mContext.get().getSystemService(Context.INPUT_METHOD_SERVICE);
                im.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                inputEdit.requestFocus();

                if (!TextUtils.isEmpty(inputEdit.getText())) {
                    inputEdit.setSelection(inputEdit.getText().length());
                }
                
                ReportController.reportClickEvent(null, "dc01332", "Grp_video","", "chat", "clk_chat", 0, 0, videoController.getSessionInfo().groupId,
                        TroopMemberUtil.getMemberRole(appInterface, appInterface.getCurrentAccountUin(), videoController.getSessionInfo().groupId)+"", "", "");
            }
            return;
            // 视频 - 语音
            case R.id.dorvito_bottom_layout_icon_video_layout:
            case R.id.dorvito_bottom_layout_icon_video: {
            	
            	if (beautyPopup != null) {
            		beautyPopup.dismiss();
            	}
            	
                toggleVideo();
                
                ReportController.reportClickEvent(null, "dc01332", "Grp_video", "", "video", "Clk_video_down", 0, 0, videoController.getSessionInfo().groupId,
                        TroopMemberUtil.getMemberRole(appInterface, appInterface.getCurrentAccountUin(), videoController.getSessionInfo().groupId)+"", "", "");
            }
            return;
            case R.id.qav_titlebar_mid_txt:
                // A gap above 2 between clicks restarts the count. The sixth counted click sends
                // update 112 and resets both values.
                if (currentTime - lastClickTime > 2) {
                    lastClickTime = currentTime;
                    clickCount = 0;
                }
                clickCount += 1;
                if (clickCount > 5){
                    appInterface.notifyObservers(new Object[] { Integer.valueOf(112) });
                    clickCount = 0;
                    lastClickTime = 0;
                }
                return;
            case R.id.dorvito_bottom_layout_icon_more: //更多选项
            	 {
            		 Activity activity = getActivity();
            		 if(activity != null && !activity.isFinishing()) {
            			 showPopupFor(mMoreBtn);
            			 ReportController.reportClickEvent(null, "dc01332", "Grp_video", "", "video", "Clk_video_more", 0, 0, videoController.getSessionInfo().groupId,
                    		TroopMemberUtil.getMemberRole(appInterface, appInterface.getCurrentAccountUin(), videoController.getSessionInfo().groupId)+"", "","");
            		 }
            	 }
            	 return;
            case R.id.room_anchor://当前视频主播
            {
            	Context context = mContext.get();
            	if (!(context instanceof GroupVideoActivity)) {
            		return;
            	}
            	
            	hideKeyBoard();
            	
            	// The anchor tag holds the shown uin; anchorMode 0 is passed as "0", anything else
            	// as "1".
            	final Object tag = anchorView.getTag();
            	if (tag instanceof String) {
            		String groupId = appInterface.getVideoController().getSessionInfo().groupId;
            		String anchorUin = (String) tag;
            		String isShow = anchorMode == 0 ? "0" : "1";
            		DorviToUiUtils.openTroopMemberCard(appInterface, context, groupId, anchorUin, 1, isShow);
            	}
            }
            return;
            default:
                return;
        }
        
        // Reached only from the zoom buttons: reports and camera toasts for session status 4, then
        // the small-screen plugin's back handling where supported.
        if ((videoController.getSessionInfo().sessionStatus == 4)) {
        	if (mUinType == 1) {
        		if (videoController.getSessionInfo().hasRemoteVideo) {
        			if (!videoController.getSessionInfo().cameraOn)
        				ReportController.reportClickEvent(null, "dc01331", "", "", "0X80046E9", "0X80046E9", 0, 0, "", "", "", "");
        		}
        		if (videoController.getSessionInfo().cameraOn)
        			ReportController.reportClickEvent(null, "dc01331", "", "", "0X80046E6", "0X80046E6", 0, 0, "", "", "", "");
        	}
        	if (!SmallScreenUtils.isSmallScreenSupported(appInterface.getApplication())) {
        		if (videoController.getSessionInfo().cameraOn) {
        			super.showToast(R.string.qav_gaudio_auto_pause_camera, 1, resources.getDimensionPixelSize(R.dimen.title_bar_height));
        		}
        	}
        }
        
        if (SmallScreenUtils.isSmallScreenSupported(appInterface.getApplication()) && mContext != null) {
        	Context context = mContext.get();
        	if (context != null && context instanceof GroupVideoActivity) {
        		 GroupVideoActivity videoActivity = (GroupVideoActivity) context;
        		 if (videoActivity != null) {
        			 SmallScreenActivityPlugin androidPlugin = videoActivity.getSmallScreenPlugin();
        			 if (androidPlugin != null) {
        				 androidPlugin.onBackPressed();
        				 
        		            ReportController.reportClickEvent(null, "dc01332", "Grp_video", "", "sys", "Clk_min", 0, 0, videoController.getSessionInfo().groupId,
        		            		TroopMemberUtil.getMemberRole(appInterface, appInterface.getCurrentAccountUin(), videoController.getSessionInfo().groupId)+"", "0", "");
        			 }
        		 }
        	}
        }
        
        notifyVideoMuted(false);
    }

    /**
     * After toggling, the bottom bar is refreshed only when local video ended up off.
     */
    protected void toggleVideo() {
        switchLocalVideo(false);
        if (!videoController.getSessionInfo().hasLocalVideo()) {
            refreshBottomBarLayout();
        }
    }


    
    /**
     * A negative request code makes startActivityForResult act like startActivity, with no result
     * delivered. Visitors also send a join-click report.
     */
    public void openTroopSettings() {
    	Context context = mContext.get();
    	
    	if (context instanceof GroupVideoActivity && videoController != null && appInterface != null) {
    		GroupVideoActivity activity = (GroupVideoActivity) context;
            Bundle ibundle = TroopInfoActivity.makeTroopInfoBundle("" + mGroupId, 22);
            Intent intent = new Intent(activity.getOutActivity(), ChatSettingForTroop.class);
            intent.putExtras(ibundle);
            intent.putExtra("vistor_type", 2);
            intent.putExtra("PARAM_PLUGIN_INTERNAL_ACTIVITIES_ONLY", false);
            activity.startActivityForResult(intent, -1);
            
            if (!isTroopMember) {
            	String currentUin = "";
				if (appInterface != null) {
					currentUin = appInterface.getCurrentAccountUin();
				}
            	ReportController.reportClickEvent(null, "dc01332", "Grp_qiqiqun", "", "show_guest", "joinin_click", 0, 0, "" + mGroupId, currentUin, "","android");
            }
    	}
    }

    DecelerateInterpolator mDecelerateInterpolator;

    boolean isMicOn = false;

    long lastClickTime = 0;
    /**
     * Uin to join flag, true for join and false for leave. Guarded by synchronizing on the map
     * itself, since the UI and the refresh thread both use it.
     */
    Map<Long, Boolean> pendingMemberChanges = new HashMap<>();
    /**
     * Started lazily on the first queued change and left running until destroyed is set.
     */
    Thread memberChangeThread = null;

    /**
     * A new group id clears pending changes. An opposite change for a pending uin cancels both:
     * join then leave of uin 100 leaves nothing, while a repeated join keeps a single entry.
     */
    private void queueMemberChange(long now, long uin, boolean remove) {
        synchronized (pendingMemberChanges) {
            if (lastClickTime != now) {
                lastClickTime = now;
                pendingMemberChanges.clear();
            }
            if (pendingMemberChanges.containsKey(uin)) {
                boolean pendingRemove = pendingMemberChanges.get(uin);
                if (pendingRemove != remove) {
                    pendingMemberChanges.remove(uin);
                }
            } else {
                pendingMemberChanges.put(uin, remove);
            }
        }
        if (memberChangeThread == null) {
            // 每秒处理一个待刷新的成员进出变化
            memberChangeThread = ThreadManager.createThread(new Runnable() {
                @Override
                public void run() {
                    // Takes one entry per round in HashMap iteration order, not arrival order,
                    // then sleeps 1000 ms; ten changes take about ten seconds.
                    while (!destroyed) {
                        long processKey = 0;
                        boolean ins = false;
                        synchronized (pendingMemberChanges) {
                            if (!pendingMemberChanges.isEmpty()) {
                                processKey = pendingMemberChanges.keySet().iterator().next();
                                ins = pendingMemberChanges.get(processKey);
                                pendingMemberChanges.remove(processKey);
                            }
                        }
                        // A key of 0 means nothing was taken this round, so a uin of 0 is never
                        // refreshed. A stored true leads to refreshUI with type 0 and extra 70,
                        // and false leads to type 1 and extra 71.
                        if (processKey != 0) {
                            if (ins)
                                refreshUI(processKey, 0, true, 70);
                            else {
                                refreshUI(processKey, 1, true, 71);
                            }
                        }
                        try {
                            Thread.sleep(1000);
                        } catch (Exception ex) {
                        }
                    }
                }
            }, "dorvito_refresh_member_in_out", 10);
            memberChangeThread.start();
        }
    }

    /**
     * Animates the strip's right padding with 16 ms frames over 600 ms. The left padding is the
     * same value negated, shifting the content sideways.
     */
    void animateGridPadding(boolean explandAni) {
        final View gridView = container.findViewById(R.id.qav_gaudio_gridlayout);
        final long start = System.currentTimeMillis();
        final int gridWidth = gridView.getWidth();
        if (mDecelerateInterpolator == null) {
            mDecelerateInterpolator = new DecelerateInterpolator();
        }
        if (explandAni) {
            final Runnable begin2expand = new Runnable() {

                @Override
                public void run() {
                    long val = System.currentTimeMillis() - start;
                    final int durations = 600;
                    if (val > durations) {
                        val = durations;
                    }
                    // DecelerateInterpolator gives 1 − (1 − t)²: at 300 ms t is 0.5 and the factor
                    // 0.75, so a 400 px strip has 100 px padding. It ends at 0, where no further
                    // frame is posted.
                    float newPaddingRight = gridWidth * (1.0f - mDecelerateInterpolator.getInterpolation((float) (val) / durations));
                    QLog.d("explandAni", 2, "val:" + val + " newPaddingRight:" + newPaddingRight);
                    float newfixPaddingRight = 0;
                    if (newPaddingRight > 0) {
                        newfixPaddingRight = newPaddingRight;
                        appInterface.getHandler().postDelayed(this, 16);
                    }
                    QLog.d("explandAni", 2, "newfixPaddingRight:" + newfixPaddingRight);
                    gridView.setPadding((int) -newfixPaddingRight, 0, (int) newfixPaddingRight, 0);
                    gridView.invalidate();
                }

            };
            appInterface.getHandler().postDelayed(begin2expand, 16);
        } else {
            final Runnable begin2shrink = new Runnable() {

                @Override
                public void run() {
                    long val = System.currentTimeMillis() - start;
                    final int duration = 600;
                    if (val > duration) {
                        val = duration;
                    }
                    // Padding grows from 0 to the full width; at 300 ms it is 300 px of 400.
                    // Reaching the width sets it exactly and stops posting.
                    float newPaddingRight = gridWidth * mDecelerateInterpolator.getInterpolation((float) (val) / duration);
                    if (newPaddingRight < gridWidth && newPaddingRight >= 0) {
                        appInterface.getHandler().postDelayed(this, 16);
                    } else {
                        newPaddingRight = gridWidth;
                    }

                    gridView.setPadding((int) -newPaddingRight, 0, (int) newPaddingRight, 0);
                    gridView.invalidate();
                }

            };
            appInterface.getHandler().postDelayed(begin2shrink, 16);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                if (videoController != null) {
                    if (videoController.getSessionInfo().sessionType == 4 && mUinType == 1) {
                        if (videoController.getSessionInfo().localHasAudio && !videoController.getSessionInfo().localHasVideo) {
                            if (videoController.getSessionInfo().multiAVType == 10) {
                                ReportController.reportClickEvent(null, "dc01331", "", "", "0X8005940", "0X8005940", 0, 0, "", "", "", "");
                            } else {
                                ReportController.reportClickEvent(null, "dc01331", "", "", "0X80046EA", "0X80046EA", 0, 0, "", "", "", "");
                            }
                        }
                        if (videoController.getSessionInfo().localHasVideo) {
                            if (videoController.getSessionInfo().multiAVType == 10) {
                                ReportController.reportClickEvent(null, "dc01331", "", "", "0X800593D", "0X800593D", 0, 0, "", "", "", "");
                            } else {
                                ReportController.reportClickEvent(null, "dc01331", "", "", "0X80046E7", "0X80046E7", 0, 0, "", "", "", "");
                            }
                        }
                    }

                    if (!SmallScreenUtils.isSmallScreenEnabled(appInterface.getApplication())) {
                        if (videoController.getSessionInfo().localHasVideo) {
                            super.showToast(R.string.qav_gaudio_auto_pause_camera, 1,
                                    resources
                                            .getDimensionPixelSize(R.dimen.title_bar_height));
                        }
                    } else {
                        if (mContext != null) {
                            Context context = mContext.get();
                            if (context != null && context instanceof GroupVideoActivity) {
                                GroupVideoActivity activity = (GroupVideoActivity) context;
                                if (activity != null) {
                                    SmallScreenActivityPlugin plugin = activity.getSmallScreenPlugin();
                                    if (plugin != null) {
                                        plugin.onBackPressed();
                                    }
                                }
                            }
                        }

                    }
                }
                return false;
            }
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN: {
                volumeHandler.onVolumeKey();
                return false;
            }
            default:
                break;
        }
        return false;
    }


    @Override
    public void onUiVisibilityChanged(boolean isContralUiShowing) {
        if (isContralUiShowing) {
            updateBigVideoView(null, true);
        }
    }

    /**
     * Removes only the first own entry and only while local video is off, then pushes the same
     * list as update 103.
     */
    void removeSelfFromList(ArrayList<VideoViewInfo> viewList) {
        for (int i = 0; i < viewList.size(); i++) {
            if (viewList.get(i).uin == selfUin && !videoController.getSessionInfo().localHasVideo) {
                viewList.remove(i);
                break;
            }
        }
        controlObserver.update(null, new Object[]{103, viewList});
    }

    /**
     * Asks the host app, within this package only, to add a sent video message for the group.
     */
    void sendVideoMsgBroadcast(long discussionId) {
        if (QLog.isColorLevel()) {
            QLog.d("DorviToCtrlLayerUI", 2, "sendVideoMsgBroadcast-->discussionId=" + discussionId);
        }
        if (appInterface == null) {
            return;
        }

        Intent intent1 = new Intent();
        intent1.setAction("com.tencent.tim.video.v2q.AddVideoMsg");
        intent1.putExtra("uinType", mUinType);
        intent1.putExtra("msgType", 13);
        intent1.putExtra("isVideoMsg", false);
        intent1.putExtra("friendUin", Long.toString(discussionId));
        intent1.putExtra("senderUin", appInterface.getCurrentAccountUin());
        intent1.putExtra("isSender", true);
        intent1.putExtra("isRead", true);
        if (videoController != null) {
            intent1.putExtra("MultiAVType", videoController.getSessionInfo().multiAVType);
        }
        intent1.setPackage(appInterface.getApplication().getPackageName());
        appInterface.getApplication().sendBroadcast(intent1);
    }

    /**
     * Reads from the table named for the friend and uin type, binding uniseq as a parameter;
     * returns the first row of the two message types, or null.
     */
    protected MessageRecord queryMessageByUniseq(String friendUin, int uinType, long uniseq) {
        if (uniseq == 0 && QLog.isColorLevel()) {
            QLog.e("DorviToCtrlLayerUI", 2,
                    "queryTroopGiftMessageByUniseqFromDB4Troop Warning! uniseq == 0");
        }

        EntityManager em = appInterface.getEntityManagerFactory().createMessageRecordEntityManager();

        String classNmae = MessageRecord.getTableName(friendUin, uinType);

        String sql = "select * from " + classNmae + " where uniseq=? and msgtype in (-2035,-2038)";

        List list = em.rawQuery(MessageRecord.class, sql, new String[]{String.valueOf(uniseq)});

        if (list != null && list.size() > 0) {
            return (MessageRecord) list.get(0);
        }

        return null;
    }

    /**
     * The tip is shown on the UI thread; type 57 is also reported.
     */
    void showStatusTips(int statusTips) {
        Runnable run = new RefreshStatusTipsRunnable(statusTips, false);
        GroupVideoActivity activity = (GroupVideoActivity) mContext.get();
        if (activity != null) {
            activity.runOnUiThread(run);
        } else {
            if (QLog.isColorLevel()) {
                QLog.e("DorviToCtrlLayerUI", 2, "showStatusTips-->can not get GroupVideoActivity");
            }
        }
        if (statusTips == 57) {
            ReportController.reportClickEvent(null, "dc01332", "Grp_video", "", "invite",
                    "toast_only", 0, 0,
                    videoController.getSessionInfo().groupId,
                    "" + TroopMemberUtil.getMemberRole(appInterface, appInterface.getCurrentAccountUin(), videoController.getSessionInfo().groupId), "", "");
        }
    }

    /**
     * Redraws camera, mic and anchor together after permission changes.
     */
    void refreshAllViews() {
        updateCameraState(bitmapType);
        refreshMicBtn();
        updateAnchorVisibility();
    }

    /**
     * Does nothing outside a room. On Wi-Fi, or once video was accepted, receiving starts if views
     * exist. On mobile data the own view is removed and the accept button shown; an empty list
     * shows the empty view.
     */
    void enterOrResumeRemoteOrLocalVideo() {

        if (videoController == null) {
            if (QLog.isColorLevel()) {
                QLog.e("DorviToCtrlLayerUI", 2, "enterOrResumeRemoteOrLocalVideo-->mVideoControl is null");
            }
            return;
        }
        if (!videoController.isInRoom) {
            if (QLog.isColorLevel()) {
                QLog.e("DorviToCtrlLayerUI", 2, "enterOrResumeRemoteOrLocalVideo-->" +
                        "mVideoController.mGAudioInRoom =" + videoController.isInRoom);
            }
            return;
        }

        if (mContext == null) {
            return;
        }
        int i = videoController.getSessionInfo().getVideoViewIndex(selfUin, 1);
        boolean selfHasVideo = false;
        if (i != -1) {
            selfHasVideo = videoController.getSessionInfo().displayViewList.get(i).hasVideo;
        }
        int onStageNum = videoController.getOnStageNum();
        if (QLog.isColorLevel()) {
            QLog.d("DorviToCtrlLayerUI", 2, "enterOrResumeRemoteOrLocalVideo-->index=" + i + ", onstageNum=" + onStageNum);
        }

        if (NetworkUtil.isWifiConnected(mContext.get())
                || videoController.getSessionInfo().hasAcceptedVideo) { //is wifi or has accepted video
            if (videoController.getSessionInfo().displayViewList.size() > 0) {
                startRecvAllVideo();
            } else {
                super.showEmptyView();
            }
        } else {//mobile net cause hasn't accept video yet
            if (i != -1) {
                videoController.removeVideoView(selfUin, 1);
            }
            if (videoController.getSessionInfo().displayViewList.size() > 0) {
                videoController.getSessionInfo().updateVideoState(true, true);
                switchUIMode();
                updateNetworkTips(true, true, true);
            } else {
                super.showEmptyView();
            }
        }
        sendCmd102();
    }

    /**
     * Returns false when the activity is not resumed, no remote views exist, video is unsupported
     * or screen type is 1. The count excludes the own view while local video is on: a list of 1
     * with own video gives 0.
     */
    boolean startRecvAllVideo() {

        if (videoController == null)
            return false;

        boolean isResume = true;
        if (mContext != null) {
            Context localContext = (Context) mContext.get();
            if ((localContext != null) && (localContext instanceof GroupVideoActivity)) {
                GroupVideoActivity activity = (GroupVideoActivity) localContext;
                if (activity != null) {
                    isResume = activity.isResume();
                }
            }
        }

        if (QLog.isColorLevel()) {
            QLog.e("DorviToCtrlLayerUI", 2, "startRecvAllVideo isResume = " + isResume);
        }

        if (!isResume) {
            return false;
        }

        int size = videoController.getSessionInfo().displayViewList.size();
        int chatNum = size;
        if (videoController.getSessionInfo().localHasVideo) {
            chatNum -= 1;
        }
        if (chatNum == 0) {
            if (QLog.isColorLevel()) {
                QLog.e("DorviToCtrlLayerUI", 2, "startRecvAllVideo-->There is no dispaly view");
            }
            return false;
        }
        if (!VcSystemInfo.isVideoSupported() || (Utils.getScreenType(appInterface.getApplication()) == 1)) {
            return false;
        }

        ReportController.reportClickEvent(null, "dc01331", "", "", "0X8005617", "0X8005617", 0, 0, "", "", "", "");
        int level = videoController.getVideoAbilityLevel();
        if (QLog.isColorLevel()) {
            QLog.d("DorviToCtrlLayerUI", 2, "startRecvAllVideo-->VideoAblityLevel=" + level);
        }
        // Any ability level other than 4 shows tip 60 before requesting.
        if (level != 4) {
            if (bitmapType == 2) {
                ReportController.reportClickEvent(null, "dc01331", "", "", "0X8004CF6", "0X8004CF6", 0, 0, "", "", "", "");
            }
            if (tipsManager != null) {
                tipsManager.showStatusTips(60, true);
            }
        }
        // The request list is rebuilt from views flagged needRecvVideo, then the controller's
        // answer is returned.
        videoController.getSessionInfo().requestViewList.clear();
        for (int i = 0; i < videoController.getSessionInfo().displayViewList.size(); ++i) {
            if (videoController.getSessionInfo().displayViewList.get(i).needRecvVideo) {
                videoController.getSessionInfo().requestViewList.add(videoController.getSessionInfo().displayViewList.get(i));
            }
        }
        if (tipsManager != null) {
            updateNetworkTips(false, false, false);
        }
        return videoController.requestAllVideo();
    }

    /*
     * 显示或隐藏移动网络下接受视频的按钮和提示
     */
    void updateNetworkTips(boolean isShow, boolean isStartRequest, boolean isRefreshList) {
        if (isShow) {
            if (NetworkUtil.isWifiConnected(mContext.get())) {
                if (videoController.getSessionInfo().multiAVType == 10) {
                    ReportController.reportClickEvent(null, "dc01331", "", "", "0X8005949", "0X8005949", 0, 0, "", "", "", "");
                } else {
                    ReportController.reportClickEvent(null, "dc01331", "", "", "0X8004F5B", "0X8004F5B", 0, 0, "", "", "", "");
                }
            } else {
                if (videoController.getSessionInfo().multiAVType == 10) {
                    ReportController.reportClickEvent(null, "dc01331", "", "", "0X8005946", "0X8005946", 0, 0, "", "", "", "");
                } else {
                    ReportController.reportClickEvent(null, "dc01331", "", "", "0X8004F58", "0X8004F58", 0, 0, "", "", "", "");
                }
            }
            acceptButton.setVisibility(View.VISIBLE);
            if (tipsManager != null) {
                if (isStartRequest) {
                    String tip = resources.getString(R.string.qav_tips_accept_video_mobile_net);
                    TipsManager.setResidentTips(101, tip);
                    tipsManager.showTip(101, tip, false);
                } else {
                    TipsManager.removeResidentTips(101);
                    tipsManager.removeTip(101);
                }
            }
        } else {
            acceptButton.setVisibility(View.GONE);
            if (tipsManager != null) {
                TipsManager.removeResidentTips(101);
                tipsManager.removeTip(101);
                TipsManager.removeResidentTips(106);
                tipsManager.removeTip(106);
            }
        }
        if (isRefreshList) {
            removeSelfFromList(videoController.getSessionInfo().displayViewList);
        }
    }

    @Override
    public void showToolBars() {
        if (QLog.isColorLevel()) {
            QLog.d("DorviToCtrlLayerUI", 2, "showToolBars");
        }
    }

    /**
     * Disables expand and collapse, sets the mic flag, applies the transparent detail style and
     * notifies 102.
     */
    protected void switchUIMode() {
        if (QLog.isColorLevel()) {
            QLog.d("DorviToCtrlLayerUI", 2, "switchUIMode, sessionType = " + videoController.getSessionInfo().sessionType);
        }

        if (modeSwitcher != null) {
            modeSwitcher.setExpandEnabled(false);
            modeSwitcher.setCollapseEnabled(false);
        }

        isMicOn = true;
        switchMode(true);

        appInterface.notifyObservers(new Object[]{Integer.valueOf(102)});
    }

    /**
     * Stores the flag, which onStop reads, and tells observers update 28 with the group id and
     * state.
     */
    void notifyVideoMuted(boolean state) {
        isMuted = state;
        appInterface.notifyObservers(new Object[]{Integer.valueOf(28), String.valueOf(defaultUin), state});
    }

    /**
     * Restarts the 30000 ms timer, so repeated calls push the deadline back.
     */
    void startRequestTimeout(String functionName) {
        if (QLog.isColorLevel()) {
            QLog.d("DorviToCtrlLayerUI", 2, "RequestVideoTimeoutRunnable-->Add-->FunctionName=" + functionName);
        }
        if (requestTimeoutRunnable != null)
            appInterface.getHandler().removeCallbacks(requestTimeoutRunnable);
        else
            requestTimeoutRunnable = new RequestVideoTimeOutRunnable();
        appInterface.getHandler().postDelayed(requestTimeoutRunnable,
                30000L);
    }

    void stopRequestTimeout(String functionName) {
        if (QLog.isColorLevel()) {
            QLog.d("DorviToCtrlLayerUI", 2, "RequestVideoTimeoutRunnable-->Remove-->FunctionName=" + functionName);
        }
        if (requestTimeoutRunnable != null)
            appInterface.getHandler().removeCallbacks(requestTimeoutRunnable);
    }

    /**
     * Swaps tips 102 and 105 for the resident failure tip 106, marks the own view's state and
     * shows the accept button without a request tip.
     */
    void onRequestVideoTimeout() {
        if (tipsManager != null) {
            TipsManager.removeResidentTips(102);
            TipsManager.removeResidentTips(105);
            tipsManager.removeTip(102);
            tipsManager.removeTip(105);

            String tip = resources.getString(R.string.video_request_remote_video_fail);

            TipsManager.setResidentTips(106, tip);
            tipsManager.showTip(106, tip, false);
            videoController.getSessionInfo().updateVideoViewState(selfUin, true, true);

            updateNetworkTips(true, false, true);
        } else {
            if (QLog.isColorLevel()) {
                QLog.e("DorviToCtrlLayerUI", 2, "RequestVideoTimeOutRunnable, mVideoController = null!!!");
            }
        }
    }

    @Override
    public void onFullScreenChanged(boolean isFullScreen) {
        super.updateFullScreen(isFullScreen);
    }

    @Override
    public void onSessionStateChanged(int state) {
        if (state == 2) {
            //请自己从房间列表中删除
            prepareHangUp();
            videoController.removeVideoView(selfUin, 1);
            refreshGAFList();
            if (cameraButton != null) {
                cameraButton.setSelected(false);
            }
            if (switchCameraButton != null) {
                switchCameraButton.setEnabled(false);
            }
        }
        if (state == 1 || state == 2) {
            updateBigVideoView(null, true);
        }
        super.onSessionStateChanged(state);
    }

    /**
     * Detail mode makes the top bar and control area transparent; otherwise both get the control
     * background.
     */
    void switchMode(final boolean isDetailMode) {

        BaseActivity activity = (BaseActivity) mContext.get();
        if (activity == null) {
            if (QLog.isColorLevel()) {
                QLog.e("DorviToCtrlLayerUI", 2, "switchMode-->can not get activity");
            }
            return;
        }

        RelativeLayout controlLayout = (RelativeLayout) container.findViewById(R.id.qav_gaudio_control);
        UITools.getScreenWidth(activity.getApplicationContext());

        if (isDetailMode) {
            topBar.setBackgroundColor(resources.getColor(R.color.transparent));
            controlLayout.setBackgroundColor(resources.getColor(R.color.transparent));
        } else {
            topBar.setBackgroundColor(resources.getColor(R.color.qav_ui_control_bg));
            controlLayout.setBackgroundColor(resources.getColor(R.color.qav_ui_control_bg));
        }
    }
    TextView bigVideoNameView;
    TextView bigVideoLevelView;
    ImageView bigVideoFaceView;
    ImageView bigVideoFlagView;
    Button overlayButton = null;

    @Override
    public void switchBigVideo(String uin, int fromType, String toUin, int srcType) {
        if (uin == null || toUin == null) {
            return;
        }
        if (this.overlayButton != null && this.overlayButton.getVisibility() == View.VISIBLE) {
            return;
        }
        Long.valueOf(uin).longValue();
        long targetUin = Long.valueOf(toUin).longValue();
        if (fromType == 2) {
            TipsManager.removeResidentTips(105);
            this.tipsManager.removeTip(105);
        }
        int bigIndex = this.videoController.getSessionInfo().getVideoViewIndex(Long.valueOf(uin).longValue(), fromType);
        if (bigIndex == -1) {
            return;
        }
        VideoViewInfo bigViewInfo = this.videoController.getSessionInfo().displayViewList.get(bigIndex);
        int i = 0;
        while (i < this.videoController.getSessionInfo().displayViewList.size()) {
            VideoViewInfo videoViewInfo = this.videoController.getSessionInfo().displayViewList.get(i);
            // Matches the target by uin and source type, then swaps it with the current big view
            // in the display list.
            if (targetUin != videoViewInfo.uin || srcType != videoViewInfo.videoSrcType) {
                i++;
                continue;
            }
            bigViewInfo.isMain = false;
            // Below ability level 4, the old main loses its request unless this client is
            // involved, and the own view loses its request when the target had none.
            if (bigViewInfo.uin != this.selfUin && videoViewInfo.uin != this.selfUin && 4 != this.videoController.getVideoAbilityLevel()) {
                bigViewInfo.hasVideoRequest = false;
            }
            videoViewInfo.isMain = true;
            if (4 != this.videoController.getVideoAbilityLevel() && !videoViewInfo.hasVideoRequest) {
                int selfIndex = this.videoController.getSessionInfo().indexOfUin(this.selfUin);
                if (selfIndex != -1) {
                    this.videoController.getSessionInfo().displayViewList.get(selfIndex).hasVideoRequest = false;
                }
            }
            videoViewInfo.hasVideoRequest = true;
            if (!videoViewInfo.isRender && this.videoController.getVideoAbilityLevel() != 4) {
                ReportController.report(null, "dc01331", "", "", "0X8004F5E", "0X8004F5E", 0, 0, "", "", "", "");
            }
            this.videoController.getSessionInfo().displayViewList.set(bigIndex, videoViewInfo);
            this.videoController.getSessionInfo().displayViewList.set(i, bigViewInfo);
            break;
        }
        startRecvAllVideo();
        updateBigVideoView(toUin, true);
        sendCmd102();
    }

    /**
     * Redraws name, level, face and speaking flag for the given uin. A null uin falls back to the first
     * list entry. With an empty list, only the anchor visibility is refreshed.
     */
    void updateBigVideoView(String uin, boolean z) {
        if (this.hidden) {
            return;
        }
        // A null uin takes the first list entry; an empty list leaves it null after the anchor
        // refresh.
        if (uin == null && this.videoController.getSessionInfo().displayViewList != null && this.videoController.getSessionInfo().displayViewList.size() != 0) {
            VideoViewInfo videoViewInfo = this.videoController.getSessionInfo().displayViewList.get(0);
            if (videoViewInfo != null) {
                uin = String.valueOf(videoViewInfo.uin);
            } else {
                uin = null;
            }
        }
        updateAnchorVisibility();
        if (uin == null) {
            return;
        }
        long relationId = this.videoController.getSessionInfo().relationId;
        String displayName = GiftPresentUtil.getDisplayNameForUin(this.appInterface, this.mUinType, relationId, uin);
        if (this.bigVideoNameView == null) {
            this.bigVideoNameView = (TextView) this.container.findViewById(R.id.big_video_user_name);
            this.bigVideoLevelView = (TextView) this.container.findViewById(R.id.big_video_user_level);
        }
        this.bigVideoNameView.setText(displayName);
        try {
            VideoController.GAudioFriends friend = this.videoController.getGAudioFriend(uin);
            if (friend != null) {
                int level = friend.level;
                // A level of 0 or more shows LV and the number; a negative level hides the label.
                if (level >= 0) {
                    this.bigVideoLevelView.setVisibility(View.VISIBLE);
                    this.bigVideoLevelView.setText("LV" + level);
                } else {
                    this.bigVideoLevelView.setVisibility(View.INVISIBLE);
                }
            }
        } catch (NumberFormatException e) {
        }
        Bitmap faceBitmap = this.videoController.getFaceBitmap(uin, String.valueOf(relationId), this.bitmapType, false, true);
        if (this.bigVideoFaceView == null) {
            this.bigVideoFaceView = (ImageView) this.container.findViewById(R.id.big_video_user_face);
        }
        ImageView imageView = this.bigVideoFaceView;
        if (imageView != null) {
            // The exposure report fires only when the face shows a different uin than before.
            if (!uin.equals(imageView.getTag())) {
                String memberRole = "" + TroopMemberUtil.getMemberRole(this.appInterface, this.appInterface.getCurrentAccountUin(), this.videoController.getSessionInfo().groupId);
                ReportController.report(null, "dc01332", "Grp_video", "", "info_show", "exp_head", 0, 0, this.videoController.getSessionInfo().groupId, "" + memberRole, "", this.reportScene == 0 ? "0" : "1");
            }
            this.bigVideoFaceView.setTag(uin);
            if (faceBitmap != null) {
                this.bigVideoFaceView.setImageBitmap(faceBitmap);
            } else {
                Context context = this.mContext.get();
                if (context != null) {
                    this.bigVideoFaceView.setImageDrawable(context.getResources().getDrawable(R.drawable.common_default_discussion_icon));
                }
            }
        }
        ImageView flagView = this.bigVideoFlagView;
        if (flagView != null) {
            flagView.setVisibility(!this.videoController.isSpeaking(Long.valueOf(uin).longValue()) ? View.GONE : View.VISIBLE);
        }
    }

    public boolean hasActiveFriend() {
        for (VideoController.GAudioFriends gAudioFriends : this.videoController.getGAudioFriends()) {
            if (gAudioFriends.isVideoOn || gAudioFriends.videoState == 1 || gAudioFriends.isMicOn || gAudioFriends.isSharing) {
                return true;
            }
        }
        return false;
    }

    // Shows the "GL not supported" tip unless the session type is exempt or GL is usable
    void showGlNotSupportTip(int virtualId) {
        // Session ids 6, 8 and 74 never show the tip; others show it when OpenGL is unsupported or
        // the GL ES version reads 1.
        if (virtualId != 6 && virtualId != 8 && virtualId != 74
                && (!VcSystemInfo.isOpenGlSupported() || Utils.getGlEsVersion(this.appInterface.getApplication()) == 1)) {
            if (this.tipsManager != null) {
                this.tipsManager.showStatusTips(29, true);
            }
            ReportController.report(null, "dc01331", "", "", "0X8004E94", "0X8004E94", 0, 0, "", "", "", "");
            if (QLog.isColorLevel()) {
                QLog.e("DorviToCtrlLayerUI", 2, "startRecvAllVideo-->GLVersion not support");
            }
        }
    }

    /**
     * Shows a gift from senderUin to receiverUin in group groupId: a chat line now and a toast animation posted
     * to the handler. Events for any group other than mGroupId are dropped.
     */
    void showGiftAnimation(long groupId, long senderUin, long receiverUin, final long count, final long giftId, final int giftType) {
        if (this.mContext == null) {
            return;
        }
        final Context context = this.mContext.get();
        if (context == null) {
            return;
        }
        if (this.mGroupId != groupId) {
            return;
        }
        long relationId = this.videoController.getSessionInfo().relationId;
        final String senderName = GiftPresentUtil.getDisplayNameForUin(this.appInterface, this.mUinType, relationId, String.valueOf(senderUin));
        final String receiverName = GiftPresentUtil.getDisplayNameForUin(this.appInterface, this.mUinType, relationId, String.valueOf(receiverUin));
        // The gift is dropped when either name cannot be resolved.
        if (senderName == null || receiverName == null) {
            return;
        }
        if (this.giftAniToast == null) {
            this.giftAniToast = new GiftAniToast(this.appInterface, context, this.webView);
        }
        if (this.giftIcons == null) {
            loadGiftIcons();
        }
        // Without gift data the icon map stays null and nothing is shown.
        if (this.giftIcons == null) {
            return;
        }
        String iconUrl = this.giftIcons.get(Integer.valueOf(giftType));
        // The receiver name is cut to 20 characters; an unknown gift type gives a null icon URL.
        this.msgUI.addMessageWithExtra(String.format(Locale.getDefault(), "送给%s  %d  个", StringUtil.truncate(receiverName, 0, 20, "..."), Long.valueOf(count)), String.valueOf(senderUin), String.valueOf(groupId), iconUrl, true);
        this.appInterface.getHandler().post(new Runnable() {
            @Override
            public void run() {
                String giftAniText = DorviToCtrlLayerUI.this.getGiftAniText(giftType, count);
                if (DorviToCtrlLayerUI.this.giftAniToast != null) {
                    DorviToCtrlLayerUI.this.giftAniToast.show(giftAniText, StringUtil.truncate(senderName, 0, 20, "..."), StringUtil.truncate(receiverName, 0, 20, "..."), count, giftId);
                }
            }
        });
    }

    /**
     * Returns null unless the context is an Activity.
     */
    private Activity getActivity() {
        Context context;
        if (this.mContext == null || (context = this.mContext.get()) == null || !(context instanceof Activity)) {
            return null;
        }
        return (Activity) context;
    }

    @Override
    public void refreshVideoView() {
        super.refreshVideoView();
        updateBigVideoView(null, true);
    }

    @Override
    public void onLevelInfoReceived(RecvGVideoLevelInfo[] recvLevelInfos) {
        if (this.videoController == null) {
            return;
        }
        if (this.membersCtrl != null) {
            ArrayList<VideoController.GAudioFriends> friends = this.videoController.getGAudioFriends();
            this.membersCtrl.updateMembersDelayed(friends);
        }
        updateBigVideoView(null, true);
    }

    /**
     * Feeds levels to the controller and to an open tab dialog.
     */
    public void updateLevelInfo(RecvGVideoLevelInfo[] recvDorviToLevelInfoArr) {
        this.levelController.onReceiveLevelInfo(recvDorviToLevelInfoArr);
        if (this.tabDialog != null && this.tabDialog.isShow()) {
            this.tabDialog.onLevelInfoReceived(recvDorviToLevelInfoArr);
        }
    }

    /**
     * Also rebuilds the centre stage view before setting the anchor.
     */
    public void updateAnchorVisibility() {
        updateCenterStageView();
        if (hasActiveFriend()) {
            this.mAnchor.setVisibility(View.VISIBLE);
        } else {
            this.mAnchor.setVisibility(View.GONE);
        }
    }

    /**
     * Later entries with the same type overwrite earlier ones.
     */
    public void loadGiftIcons() {
        GiftData giftData;
        if (this.videoController == null || (giftData = this.videoController.getGiftData()) == null || giftData.giftList == null) {
            return;
        }
        this.giftIcons = new HashMap<>();
        for (GiftData.GiftInfo giftInfo : giftData.giftList) {
            this.giftIcons.put(Integer.valueOf(giftInfo.type), giftInfo.url);
        }
    }

    /**
     * For a matching type, the first frame range holding the count, bounds inclusive, gives its
     * path. Ranges 1–9 and 10–99 give the second path for 10, and the animation name for 200. An
     * unknown type gives null.
     */
    public String getGiftAniText(int i, long j) {
        if (this.videoController == null) {
            return null;
        }
        GiftData giftData = this.videoController.getGiftData();
        if (giftData != null && giftData.animations != null) {
            for (GiftData.GiftAnimation giftAnimation : giftData.animations) {
                if (i == giftAnimation.type) {
                    String animationName = giftAnimation.animationName;
                    if (giftAnimation.frames == null) {
                        return animationName;
                    }
                    for (GiftData.AniInfo aniInfo : giftAnimation.frames) {
                        int begin = aniInfo.begin;
                        if (j >= begin && j <= aniInfo.end) {
                            return aniInfo.path;
                        }
                    }
                    return animationName;
                }
            }
            return null;
        }
        return null;
    }

    @Override
    public boolean onBackPressed() {
        if (this.beautySettingUi == null || !this.beautySettingUi.isShown()) {
            return super.onBackPressed();
        }
        this.beautySettingUi.hide();
        return true;
    }

    /**
     * Shows a progress dialog, builds form-encoded report data on a background thread, then opens
     * the report page on the UI thread. The dialog is dismissed on both success and failure.
     */
    public static void openSafetyReport(final Activity activity, final String evilUin, String str2, final String reporterUin, final int scene) {
        // Needs an activity and non-empty evilUin and reporterUin. Otherwise only a log line is written.
        if (activity != null && !TextUtils.isEmpty(evilUin) && !TextUtils.isEmpty(reporterUin)) {
            final QQProgressDialog qQProgressDialog = new QQProgressDialog(activity, 44);
            try {
                qQProgressDialog.show();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            ThreadManager.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        String versionParam = "version=" + Build.VERSION.RELEASE;
                        final String evilUinParam = "eviluin=" + evilUin;
                        String subappParam = "subapp=" + "group";
                        final String sceneParam = "scene=" + scene;
                        final String postData = "system=android&" + versionParam + "&uintype=1&" + evilUinParam + "&appname=KQQ&appid=APP_ID_PLACEHOLDER&" + subappParam + "&" + sceneParam + "&srv_para=";
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    ((GroupVideoActivity) activity).getOutActivity().startActivity(new Intent(((GroupVideoActivity) activity).getOutActivity(), (Class<?>) QQBrowserActivity.class).putExtra("BSafeReportPost", true).putExtra("SafeReportData", postData == null ? null : postData.getBytes("utf-8")).putExtra("hide_more_button", true).putExtra("ishiderefresh", true).putExtra("ishidebackforward", true).putExtra("url", "http://jubao.qq.com/uniform_impeach/impeach_entry"));
                                } catch (Exception e3) {
                                    if (QLog.isColorLevel()) {
                                        QLog.d("Q.profilecard.FrdProfileCard", 2, "safetyReport exception" + e3.getMessage());
                                    }
                                }
                                qQProgressDialog.dismiss();
                            }
                        });
                    } catch (Exception e3) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                qQProgressDialog.dismiss();
                                if (QLog.isColorLevel()) {
                                    QLog.d("Q.profilecard.FrdProfileCard", 2, "safetyReport exception1" + e3.getMessage());
                                }
                            }
                        });
                    }
                }
            }, 5, null, false);
            return;
        }
        if (QLog.isColorLevel()) {
            QLog.d("Q.profilecard.FrdProfileCard", 2, "safetyReport param null");
        }
    }

    @Override
    public void updateVideoBtnState() {
    }

    @Override
    public void updateAudioBtnState() {
    }

    void showTips(int tipType, int textResId, String uin, String text, int duration, int extra) {
    }

    @Override
    public void onLevelChanged(long uin, int seq, int level, long groupSeq) {
    }

    @Override
    public void onNetworkChanged(boolean connected, int type) {
    }

    @Override
    void showNotice(String text) {
    }

    @Override
    void hideNotice(String text) {
    }

    @Override
    public void refreshUI() {
    }

    /**
     * If any of the container or side buttons is missing, the default width is used when resources
     * exist, and a log line is written when they do not. Otherwise the width is the container
     * minus both buttons: 1080 − 150 − 150 = 780.
     */
    class SetTitleMaxWidthRunnable implements Runnable {
        @Override
        public void run() {
            if ((DorviToCtrlLayerUI.this.container == null || DorviToCtrlLayerUI.this.leftButton == null || DorviToCtrlLayerUI.this.rightButton == null) && DorviToCtrlLayerUI.this.resources != null) {
                int dimensionPixelSize = DorviToCtrlLayerUI.this.resources.getDimensionPixelSize(R.dimen.video_title_default_width);
                if (DorviToCtrlLayerUI.this.mTitleView != null) {
                    DorviToCtrlLayerUI.this.mTitleView.setMaxWidth(dimensionPixelSize);
                    return;
                }
                return;
            }
            if (DorviToCtrlLayerUI.this.container == null || DorviToCtrlLayerUI.this.leftButton == null || DorviToCtrlLayerUI.this.rightButton == null) {
                if (!QLog.isColorLevel()) {
                    return;
                }
                QLog.d("DorviToCtrlLayerUI", 2, "SetTitleMaxWidthRunnale --> FAILED");
                return;
            }
            int width = DorviToCtrlLayerUI.this.container.getWidth() - DorviToCtrlLayerUI.this.leftButton.getWidth() - DorviToCtrlLayerUI.this.rightButton.getWidth();
            if (DorviToCtrlLayerUI.this.mTitleView != null) {
                DorviToCtrlLayerUI.this.mTitleView.setMaxWidth(width);
            }
        }
    }
}
