package com.dorvito.com.tencent.av.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvito.R;
import com.dorvito.com.tencent.av.VideoController;
import com.dorvito.com.tencent.av.core.VcSystemInfo;
import com.dorvito.com.tencent.av.opengl.utils.Utils;
import com.dorvito.com.tencent.av.utils.DorviToLevelController;
import com.dorvito.com.tencent.av.utils.GiftPresentUtil;
import com.dorvito.com.tencent.av.utils.TipsManager;
import com.dorvito.com.tencent.av.webviewplugin.GiftAniToast;
import com.dorvito.com.tencent.av.widget.TabDialog;
import com.tencent.av.gaudio.VideoViewInfo;
import com.tencent.av.service.RecvGVideoLevelInfo;
import com.tencent.av.utils.TroopMemberUtil;
import com.tencent.mobileqq.activity.QQBrowserActivity;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.utils.StringUtil;
import com.tencent.mobileqq.widget.QQProgressDialog;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class DorviToCtrlLayerUI extends VideoControlUI implements View.OnClickListener, BeautySettingUi.BeautyModeChangeListener, DorviToLevelController.IGVideoLevleListener {
    TextView bigVideoNameView;
    TextView bigVideoLevelView;
    BeautySettingUi beautySettingUi;
    ImageView bigVideoFaceView;
    ImageView bigVideoFlagView;
    int mUinType = -1;
    int bitmapType = 0;
    long mGroupId = 0;
    long selfUin = 0;
    DorviToMembersCtrl membersCtrl = null;
    DorviToMsgUI msgUI = null;
    View mAnchor = null;
    WebView webView = null;
    TabDialog tabDialog = null;
    HashMap<Integer, String> giftIcons = null;
    GiftAniToast giftAniToast = null;
    Button overlayButton = null;
    boolean hidden = false;
    DorviToLevelController levelController;

    @Override
    public void switchBigVideo(String str, int fromType, String str2, int srcType) {
        if (str == null || str2 == null) {
            return;
        }
        if (this.overlayButton.getVisibility() == 0) {
            return;
        }
        // Parsing here throws NumberFormatException for a non-numeric uin before tip 105 or the
        // view list is touched.
        Long.valueOf(str).longValue();
        long targetUin = Long.valueOf(str2).longValue();
        if (fromType == 2) {
            TipsManager.removeTips(105);
            this.tipsManager.hideTips(105);
        }
        int bigIndex = this.videoController.getSessionInfo().indexOfVideoView(Long.valueOf(str).longValue(), fromType);
        // An unknown source uin returns before receiving is restarted.
        if (bigIndex == -1) {
            return;
        }
        VideoViewInfo bigViewInfo = this.videoController.getSessionInfo().videoViewList.get(bigIndex);
        int i = 0;
        // If no entry matches both targetUin and srcType, nothing is swapped, but receiving, the
        // redraw and command 102 still run.
        while (i < this.videoController.getSessionInfo().videoViewList.size()) {
            VideoViewInfo videoViewInfo = this.videoController.getSessionInfo().videoViewList.get(i);
            if (targetUin != videoViewInfo.uin || srcType != videoViewInfo.videoSrcType) {
                i++;
                continue;
            }
            bigViewInfo.isMain = false;
            // Below ability level 4, the demoted view drops its video request unless either side
            // is the local user. The local user's entry is never cleared on this path.
            if (bigViewInfo.uin != this.selfUin && videoViewInfo.uin != this.selfUin && 4 != this.videoController.getVideoAbilityLevel()) {
                bigViewInfo.hasVideoRequest = false;
            }
            videoViewInfo.isMain = true;
            // Below ability level 4, promoting a view that had no request clears the local user's
            // request instead.
            if (4 != this.videoController.getVideoAbilityLevel() && !videoViewInfo.hasVideoRequest) {
                int selfIndex = this.videoController.getSessionInfo().indexOfUin(this.selfUin);
                if (selfIndex != -1) {
                    this.videoController.getSessionInfo().videoViewList.get(selfIndex).hasVideoRequest = false;
                }
            }
            videoViewInfo.hasVideoRequest = true;
            if (!videoViewInfo.isRender && this.videoController.getVideoAbilityLevel() != 4) {
                ReportController.report(null, "dc01331", "", "", "0X8004F5E", "0X8004F5E", 0, 0, "", "", "", "");
            }
            // The promoted entry takes the old big view's slot and the demoted entry takes the
            // target's slot.
            this.videoController.getSessionInfo().videoViewList.set(bigIndex, videoViewInfo);
            this.videoController.getSessionInfo().videoViewList.set(i, bigViewInfo);
            break;
        }
        // Runs after the list is reordered so receiving and the redraw see the new order.
        startRecvAllVideo();
        updateBigVideoView(str2, true);
        sendCmd102();
    }

    /**
     * Redraws name, level, face and speaking flag for uin str. A null str falls back to the first
     * list entry. With an empty list, only the anchor visibility is refreshed.
     */
    void updateBigVideoView(String str, boolean z) {
        // While hidden, nothing is updated, not even the anchor.
        if (this.hidden) {
            return;
        }
        if (str == null && this.videoController.getSessionInfo().videoViewList != null && this.videoController.getSessionInfo().videoViewList.size() != 0) {
            VideoViewInfo videoViewInfo = this.videoController.getSessionInfo().videoViewList.get(0);
            if (videoViewInfo != null) {
                str = String.valueOf(videoViewInfo.uin);
            } else {
                str = null;
            }
        }
        updateAnchorVisibility();
        if (str == null) {
            return;
        }
        long relationId = this.videoController.getSessionInfo().relationId;
        String displayName = GiftPresentUtil.getDisplayNameForUin(this.appInterface, this.mUinType, relationId, str);
        this.bigVideoNameView.setText(displayName);
        try {
            VideoController.GAudioFriends friend = this.videoController.getGAudioFriend(str);
            if (friend != null) {
                int level = friend.level;
                // A negative level hides the badge with INVISIBLE (4) so the layout keeps its
                // space. A missing friend leaves the badge as it was.
                if (level >= 0) {
                    this.bigVideoLevelView.setVisibility(0);
                    this.bigVideoLevelView.setText("LV" + level);
                } else {
                    this.bigVideoLevelView.setVisibility(4);
                }
            }
        } catch (NumberFormatException e) {
        }
        Bitmap faceBitmap = this.videoController.getFaceBitmap(str, String.valueOf(relationId), this.bitmapType, false, true);
        if (this.bigVideoFaceView == null) {
            this.bigVideoFaceView = (ImageView) this.container.findViewById(R.id.big_video_user_face);
        }
        ImageView imageView = this.bigVideoFaceView;
        if (imageView != null) {
            // The face view's tag holds the uin last shown. The exposure report fires only when
            // the uin changes, so the tag must be written after this check.
            if (!str.equals(imageView.getTag())) {
                String memberRole = TroopMemberUtil.getMemberRole(this.appInterface, this.appInterface.getCurrentAccountUin(), this.videoController.getSessionInfo().troopUin);
                ReportController.report(null, "dc01332", "Grp_video", "", "info_show", "exp_head", 0, 0, this.videoController.getSessionInfo().troopUin, "" + memberRole, "", this.reportScene == 0 ? "0" : "1");
            }
            this.bigVideoFaceView.setTag(str);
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
            // The flag is VISIBLE (0) while the uin is speaking and GONE (8) otherwise.
            flagView.setVisibility(!this.videoController.isSpeaking(Long.valueOf(str).longValue()) ? 8 : 0);
        }
    }

    /**
     * True if any friend has video on, videoState 1, mic on or sharing. An empty friend list gives
     * false.
     */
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
        // Session types 6, 8 and 74 never get this tip. A GL ES version of 1 counts as
        // unsupported. The report is sent even when there is no tips manager.
        if (virtualId != 6 && virtualId != 8 && virtualId != 74
                && (!VcSystemInfo.isOpenGlSupported() || Utils.getGlEsVersion(this.appInterface.getApp()) == 1)) {
            if (this.tipsManager != null) {
                this.tipsManager.updateTips(29, true);
            }
            ReportController.report(null, "dc01331", "", "", "0X8004E94", "0X8004E94", 0, 0, "", "", "", "");
            if (QLog.isColorLevel()) {
                QLog.e("DorviToCtrlLayerUI", 2, "startRecvAllVideo-->GLVersion not support");
            }
        }
    }

    /**
     * Shows a gift from uin j2 to uin j3 in group j: a chat line now and a toast animation posted
     * to the handler. Events for any group other than mGroupId are dropped.
     */
    void showGiftAnimation(long j, long j2, long j3, final long j4, final long j5, final int i) {
        if (this.mContext == null) {
            return;
        }
        final Context context = this.mContext.get();
        if (context == null) {
            return;
        }
        if (this.mGroupId != j) {
            return;
        }
        long relationId = this.videoController.getSessionInfo().relationId;
        final String senderName = GiftPresentUtil.getDisplayNameForUin(this.appInterface, this.mUinType, relationId, String.valueOf(j2));
        final String receiverName = GiftPresentUtil.getDisplayNameForUin(this.appInterface, this.mUinType, relationId, String.valueOf(j3));
        // A sender or receiver without a display name drops the whole event.
        if (senderName == null || receiverName == null) {
            return;
        }
        // The toast is created once and stays bound to the webView current at that moment.
        if (this.giftAniToast == null) {
            this.giftAniToast = new GiftAniToast(this.appInterface, context, this.webView);
        }
        if (this.giftIcons == null) {
            loadGiftIcons();
        }
        // The icon map stays null when gift data is missing, so no message or animation is shown
        // and loading is retried next time. A gift type with no icon passes a null url.
        if (this.giftIcons == null) {
            return;
        }
        String str = this.giftIcons.get(Integer.valueOf(i));
        this.msgUI.addMessageWithExtra(String.format(Locale.getDefault(), "送给%s  %d  个", StringUtil.truncate(receiverName, 0, 20, "..."), Long.valueOf(j4)), String.valueOf(j2), String.valueOf(j), str, true);
        this.appInterface.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // The animation text is resolved when the posted task runs, so it reflects the
                // gift data at that time.
                String giftAniText = DorviToCtrlLayerUI.this.getGiftAniText(i, j4);
                if (DorviToCtrlLayerUI.this.giftAniToast != null) {
                    DorviToCtrlLayerUI.this.giftAniToast.show(giftAniText, StringUtil.truncate(senderName, 0, 20, "..."), StringUtil.truncate(receiverName, 0, 20, "..."), j4, j5);
                }
            }
        });
    }

    private Activity getActivity() {
        Context context;
        // Returns null once the context is collected or when it is not an Activity.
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

    public void updateLevelInfo(RecvGVideoLevelInfo[] recvDorviToLevelInfoArr) {
        // levelController must be set before this is called. The dialog is told only while it is
        // showing.
        this.levelController.onReceiveLevelInfo(recvDorviToLevelInfoArr);
        if (this.tabDialog != null && this.tabDialog.isShow()) {
            this.tabDialog.onLevelInfoReceived(recvDorviToLevelInfoArr);
        }
    }

    public void updateAnchorVisibility() {
        // The centre-stage view is updated first. The anchor is VISIBLE when any friend is active
        // and GONE otherwise.
        updateCenterStageView();
        if (hasActiveFriend()) {
            this.mAnchor.setVisibility(0);
        } else {
            this.mAnchor.setVisibility(8);
        }
    }

    public void loadGiftIcons() {
        GiftData giftData;
        if (this.videoController == null || (giftData = this.videoController.getGiftData()) == null || giftData.giftList == null) {
            return;
        }
        // A fresh map replaces the old one. For duplicate gift types, the last url wins.
        this.giftIcons = new HashMap<>();
        for (GiftData.GiftInfo giftInfo : giftData.giftList) {
            this.giftIcons.put(Integer.valueOf(giftInfo.type), giftInfo.url);
        }
    }

    /**
     * For gift type i and count j, returns the path of the first frame whose inclusive range
     * [begin, end] holds j. For example, with frames 1–9 and 10–99, a count of 10 picks the second
     * frame. Returns animationName when there are no frames or no match, and null for an unknown
     * type or missing data.
     */
    public String getGiftAniText(int i, long j) {
        if (this.videoController == null) {
            return null;
        }
        GiftData giftData = this.videoController.getGiftData();
        if (giftData != null && giftData.animations != null) {
            for (GiftData.GiftAnimation giftAnimation : giftData.animations) {
                if (i == giftAnimation.type) {
                    String str = giftAnimation.animationName;
                    if (giftAnimation.frames == null) {
                        return str;
                    }
                    for (GiftData.AniInfo aniInfo : giftAnimation.frames) {
                        int begin = aniInfo.begin;
                        if (j >= begin && j <= aniInfo.end) {
                            return aniInfo.path;
                        }
                    }
                    return str;
                }
            }
            return null;
        }
        return null;
    }

    @Override
    public boolean onBackPressed() {
        // An open beauty panel consumes Back and closes before the default handling.
        if (this.beautySettingUi == null || !this.beautySettingUi.isShown()) {
            return super.onBackPressed();
        }
        this.beautySettingUi.hide();
        return true;
    }

    public static void openSafetyReport(final Activity activity, final String str, String str2, final String str3, final int i) {
        // Needs an activity and non-empty str and str3. Otherwise only a log line is written.
        if (activity != null && !TextUtils.isEmpty(str) && !TextUtils.isEmpty(str3)) {
            final QQProgressDialog qQProgressDialog = new QQProgressDialog(activity, 44);
            try {
                // A failure to show the progress dialog is ignored and the report still proceeds.
                qQProgressDialog.show();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            // The report string is built off the UI thread and the activity is started back on it.
            // The dialog is dismissed on both the success and the exception path.
            ThreadManager.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        String str4 = "version=" + Build.VERSION.RELEASE;
                        final String str5 = "eviluin=" + str;
                        String str6 = "subapp=" + "group";
                        final String str7 = "scene=" + i;
                        final String str8 = "system=android&" + str4 + "&uintype=1&" + str5 + "&appname=KQQ&appid=APP_ID_PLACEHOLDER&" + str6 + "&" + str7 + "&srv_para=";
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    ((GroupVideoActivity) activity).getOutActivity().startActivity(new Intent(((GroupVideoActivity) activity).getOutActivity(), (Class<?>) QQBrowserActivity.class).putExtra("BSafeReportPost", true).putExtra("SafeReportData", str8 == null ? null : str8.getBytes("utf-8")).putExtra("hide_more_button", true).putExtra("ishiderefresh", true).putExtra("ishidebackforward", true).putExtra("url", "http://jubao.qq.com/uniform_impeach/impeach_entry"));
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

    void onGiftSent(int i, int i2, String str, String str2, int i3, int i4) {
    }

    @Override
    public void onLevelChanged(long j, int i, int i2, long j2) {
    }

    @Override
    public void onNetworkChanged(boolean z, int i) {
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

    class SetTitleMaxWidthRunnable implements Runnable {
        @Override
        public void run() {
            // If any layout view is missing, the title falls back to the default dimension.
            // Without resources, the failure is only logged.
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
            // The title gets the width left between the buttons. For example, 1080 − 150 − 150 =
            // 780 px.
            int width = DorviToCtrlLayerUI.this.container.getWidth() - DorviToCtrlLayerUI.this.leftButton.getWidth() - DorviToCtrlLayerUI.this.rightButton.getWidth();
            if (DorviToCtrlLayerUI.this.mTitleView != null) {
                DorviToCtrlLayerUI.this.mTitleView.setMaxWidth(width);
            }
        }
    }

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

    class MembersPollRunnable implements Runnable {
        @Override
        public void run() {
            if (DorviToCtrlLayerUI.this.membersCtrl != null) {
                DorviToCtrlLayerUI.this.membersCtrl.refreshHeadBitmaps();
            }
            // Reschedules itself every 2000 ms with no stop condition, so it runs until it is
            // removed from the handler.
            DorviToCtrlLayerUI.this.appInterface.getHandler().postDelayed(this, 2000L);
        }
    }

    class RefreshMembersRunnable implements Runnable {
        @Override
        public void run() {
            DorviToCtrlLayerUI.this.enterOrResumeRemoteOrLocalVideo();
        }
    }

    class RequestVideoTimeOutRunnable implements Runnable {
        @Override
        public void run() {
            if (DorviToCtrlLayerUI.this.videoController != null) {
                // The pending request is cancelled before the timeout is reported.
                DorviToCtrlLayerUI.this.videoController.cancelVideoRequest();
                DorviToCtrlLayerUI.this.onRequestVideoTimeout();
            } else if (QLog.isColorLevel()) {
                QLog.e("DorviToCtrlLayerUI", 2, "RequestVideoTimeOutRunnable, mVideoController = null!!!");
            }
        }
    }

    class RefreshStatusTipsRunnable implements Runnable {
        boolean flag;
        int type;

        public RefreshStatusTipsRunnable(int i, boolean z) {
            this.type = i;
            this.flag = z;
        }

        @Override
        public void run() {
            if (QLog.isColorLevel()) {
                QLog.d("DorviToCtrlLayerUI", 2, "RefreshStatusTipsRunnale,type=" + this.type + " flag=" + this.flag);
            }
            switch (this.type) {
                // These types go to updateSpecialTips and all others go to updateTips. Without a
                // tips manager, nothing is shown.
                case 48:
                case 50:
                case 55:
                case 56:
                case 57:
                case 58:
                    if (DorviToCtrlLayerUI.this.tipsManager != null) {
                        DorviToCtrlLayerUI.this.tipsManager.updateSpecialTips(this.type, this.flag);
                        return;
                    }
                    return;
                default:
                    if (DorviToCtrlLayerUI.this.tipsManager != null) {
                        DorviToCtrlLayerUI.this.tipsManager.updateTips(this.type, this.flag);
                        return;
                    }
                    return;
            }
        }
    }

    class ChangeViewRunnable implements Runnable {
        boolean enabled;
        int extra;
        int type;
        long uin;

        /**
         * The constructor takes (type, uin, enabled, extra) and passes them to drawUI in that same
         * order.
         */
        public ChangeViewRunnable(int i, long j, boolean z, int i2) {
            this.uin = j;
            this.type = i;
            this.enabled = z;
            this.extra = i2;
        }

        @Override
        public void run() {
            DorviToCtrlLayerUI.this.drawUI(this.type, this.uin, this.enabled, this.extra);
        }
    }
}
