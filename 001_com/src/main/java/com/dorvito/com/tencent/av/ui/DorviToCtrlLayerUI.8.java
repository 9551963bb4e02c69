package com.dorvito.com.tencent.av.ui;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.dorvito.R;
import com.dorvito.com.tencent.av.core.VcSystemInfo;
import com.dorvito.com.tencent.av.opengl.utils.Utils;
import com.dorvito.com.tencent.av.smallscreen.SmallScreenActivityPlugin;
import com.dorvito.com.tencent.av.smallscreen.SmallScreenUtils;
import com.dorvito.com.tencent.av.utils.DorviToLevelController;
import com.dorvito.com.tencent.av.utils.TipsManager;
import com.dorvito.com.tencent.av.utils.UITools;
import com.tencent.av.gaudio.VideoViewInfo;
import com.tencent.av.utils.TroopMemberUtil;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mqq.app.BaseActivity;

public class DorviToCtrlLayerUI extends VideoControlUI
        implements View.OnClickListener, BeautySettingUi.BeautyModeChangeListener, DorviToLevelController.IGVideoLevleListener {

    /**
     * Stays -1 until set, and back-key reporting fires only when it is 1.
     */
    int mUinType = -1;

    /*
     * 群视频成员区的bitmap显示类型
     */
    int bitmapType = 0;

    long defaultUin = 0;
    // 本人帐号
    long selfUin = 0;

    DecelerateInterpolator mDecelerateInterpolator;

    Runnable requestTimeoutRunnable = null;

    public boolean isMuted = false;

    boolean isMicOn = false;
    Button acceptButton = null;
    /**
     * Setting this ends the member-change worker within about one sleep period.
     */
    boolean destroyed = false;

    long lastClickTime = 0;
    /**
     * This map's monitor also guards lastClickTime, and the worker thread and callers share it.
     */
    Map<Long, Boolean> pendingMemberChanges = new HashMap<>();
    Thread memberChangeThread = null;

    /**
     * This reposts itself every 2000 ms whatever happens, so once posted it runs until it is
     * removed from the handler. A null membersCtrl only skips that round's refresh.
     */
    class MembersPollRunnable implements Runnable {

        @Override
        public void run() {
            if (membersCtrl != null) {
                membersCtrl.refreshHeadBitmaps();
            }
            appInterface.getHandler().postDelayed(this, 2000L);
        }
    }

    /**
     * This holds its arguments so drawUI can run later on the thread it is posted to.
     */
    class ChangeViewRunnable implements Runnable {
        long uin;
        int type;
        boolean enabled;
        int extra;

        public ChangeViewRunnable(int type, long uin, boolean enabled, int extra) {
            super();
            this.uin = uin;
            this.type = type;
            this.enabled = enabled;
            this.extra = extra;
        }

        @Override
        public void run() {
            drawUI(type, uin, enabled, extra);
        }
    }

    /**
     * Types 48, 50, 55, 56, 57 and 58 go to refreshSpecialTips, and every other type goes to
     * refreshTips. Nothing is shown while tipsManager is null.
     */
    class RefreshStatusTipsRunnable implements Runnable {
        int type;
        boolean flag;

        public RefreshStatusTipsRunnable(int type, boolean flag) {
            super();
            this.type = type;
            this.flag = flag;
        }

        @Override
        public void run() {
            if (QLog.isColorLevel()) {
                QLog.d("DorviToCtrlLayerUI", 2, "RefreshStatusTipsRunnale,type=" + type + " flag=" + flag);
            }
            if (type == 48 || type == 55 ||
                    type == 50 ||
                    type == 56 ||
                    type == 57 ||
                    type == 58) {
                if (tipsManager != null) {
                    tipsManager.refreshSpecialTips(type, flag);
                }
            } else if (tipsManager != null) {
                tipsManager.refreshTips(type, flag);
            }
        }
    }

    /**
     * startRecvAllVideo's caller arms this through startRequestTimeout. It cancels the pending
     * video request and then shows the failure tips.
     */
    class RequestVideoTimeOutRunnable implements Runnable {

        @Override
        public void run() {
            if (videoController != null) {
                videoController.cancelRequestVideo();
                onRequestVideoTimeout();
            } else {
                if (QLog.isColorLevel()) {
                    QLog.e("DorviToCtrlLayerUI", 2, "RequestVideoTimeOutRunnable, mVideoController = null!!!");
                }
            }
        }

    }

    class RefreshMembersRunnable implements Runnable {
        @Override
        public void run() {
            enterOrResumeRemoteOrLocalVideo();
        }
    }

    /**
     * Changes stamped with the same `now` build one batch, and a new `now` throws away any earlier
     * batch still pending. If a uin is already pending, an opposite change cancels both entries,
     * so a join followed by a leave shows nothing. A repeated change is kept only once.
     */
    private void queueMemberChange(long now, long uin, boolean remove) {
        synchronized (pendingMemberChanges) {
            if (lastClickTime != now) {
                lastClickTime = now;
                pendingMemberChanges.clear();
            }
            if (pendingMemberChanges.containsKey(uin)) {
                boolean r = pendingMemberChanges.get(uin);
                if (r != remove) {
                    pendingMemberChanges.remove(uin);
                }
            } else {
                pendingMemberChanges.put(uin, remove);
            }
        }
        // The worker starts on the first queued change and loops until `destroyed` is set. It
        // takes at most one pending uin per second, so a batch of five changes needs about five
        // seconds to appear.
        if (memberChangeThread == null) {
            // 每秒处理一个待刷新的成员进出变化
            memberChangeThread = ThreadManager.createThread(new Runnable() {
                @Override
                public void run() {
                    while (!destroyed) {
                        long processKey = 0;
                        boolean ins = false;
                        synchronized (pendingMemberChanges) {
                            if (!pendingMemberChanges.isEmpty()) {
                                // HashMap order is unspecified, so pending uins are not handled in
                                // the order they arrived.
                                processKey = pendingMemberChanges.keySet().iterator().next();
                                ins = pendingMemberChanges.get(processKey);
                                pendingMemberChanges.remove(processKey);
                            }
                        }
                        // A key of 0 means nothing was taken this round, so a uin of 0 is never
                        // refreshed. A stored true leads to refreshUI2 with type 0 and extra 70,
                        // and false leads to type 1 and extra 71.
                        if (processKey != 0) {
                            if (ins)
                                refreshUI2(processKey, 0, true, 70);
                            else {
                                refreshUI2(processKey, 1, true, 71);
                            }
                        }
                        // The sleep runs every round, busy or idle. An interrupt is swallowed, and
                        // the loop then checks `destroyed` again.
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
     * Both directions run for 600 ms on the app handler, one frame about every 16 ms, timed from
     * the clock read at the call. Padding is set as (-p, p), which shifts the grid right by p
     * without changing its width. Expand moves p from gridWidth down to 0, and shrink moves it
     * from 0 up to gridWidth. gridWidth is read once, so a width of 0 ends either animation after
     * its first frame.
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
                    // The clamp makes the last frame land on exactly 1.0, which is what ends both
                    // loops. Without it the elapsed time could overshoot and the padding would
                    // never land exactly on its final value.
                    if (val > durations) {
                        val = durations;
                    }
                    // With the default DecelerateInterpolator, 1-(1-t)^2, a 720 px grid at 300 ms
                    // (t = 0.5) gives 0.75. That makes the expand padding 720 * 0.25 = 180 px.
                    float newPaddingRight = gridWidth * (1.0f - mDecelerateInterpolator.getInterpolation((float) (val) / durations));
                    QLog.d("explandAni", 2, "val:" + val + " newPaddingRight:" + newPaddingRight);
                    float newfixPaddingRight = 0;
                    // A next frame is queued only while padding is left, so the frame that reaches
                    // 0 applies zero padding and stops.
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
                    float newPaddingRight = gridWidth * mDecelerateInterpolator.getInterpolation((float) (val) / duration);
                    // Once the value reaches gridWidth, the else branch pins it there and no
                    // further frame is posted. At 300 ms a 720 px grid sits at 540 px.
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

    /**
     * This always returns false, so back and volume keys still reach the default handling. Back is
     * reported only for session type 4 with mUinType 1. Audio-only and video sessions are reported
     * separately, and multiAVType 10 picks the other report variant.
     */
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

                    // With small screen off, back only warns that the camera will pause. With it
                    // on, the press goes to the activity's small-screen plugin.
                    if (!SmallScreenUtils.isSmallScreenEnabled(appInterface.getApp())) {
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
     * At most the first entry for selfUin is removed, and only while local video is off. The list
     * is then sent to controlObserver with code 103 either way.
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
     * setPackage keeps the broadcast inside this app. friendUin goes out as a decimal string, and
     * MultiAVType is left out when there is no controller.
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
        appInterface.getApp().sendBroadcast(intent1);
    }

    /**
     * A uniseq of 0 is only logged, and the query still runs. The table comes from friendUin and
     * uinType, and uniseq is bound as a parameter. The result is the first row with msgtype -2035
     * or -2038, or null.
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
     * mContext must hold a GroupVideoActivity or the cast throws. Tips are refreshed on the UI
     * thread. The report for 57 is sent even when the activity is gone.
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
                    "" + TroopMemberUtil.getTroopMemberType(appInterface, appInterface.getCurrentAccountUin(), videoController.getSessionInfo().groupId), "", "");
        }
    }

    void refreshAllViews() {
        updateCameraState(bitmapType);
        refreshMicBtn();
        updateAnchorVisibility();
    }

    /**
     * This needs a controller, an entered room and a context. On Wi-Fi, or once the user has
     * accepted video, it receives all video. On mobile data without acceptance it drops the own
     * type-1 view and shows the accept button and tip 101 instead. sendCmd102 runs on every path
     * that gets past the guards.
     */
    void enterOrResumeRemoteOrLocalVideo() {

        if (videoController == null) {
            if (QLog.isColorLevel()) {
                QLog.e("DorviToCtrlLayerUI", 2, "enterOrResumeRemoteOrLocalVideo-->mVideoControl is null");
            }
            return;
        }
        if (!videoController.mGAudioInRoom) {
            if (QLog.isColorLevel()) {
                QLog.e("DorviToCtrlLayerUI", 2, "enterOrResumeRemoteOrLocalVideo-->" +
                        "mVideoController.mGAudioInRoom =" + videoController.mGAudioInRoom);
            }
            return;
        }

        if (mContext == null) {
            return;
        }
        int i = videoController.getSessionInfo().getVideoViewIndex(selfUin, 1);
        boolean b = false;
        if (i != -1) {
            b = videoController.getSessionInfo().displayViewList.get(i).hasVideo;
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
     * Returns false without requesting in these cases: the activity is not resumed, no remote view
     * is left, video is unsupported, or the screen type is 1. A context that is not a
     * GroupVideoActivity counts as resumed.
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
        // When local video is on, the own view is part of displayViewList and is taken out of the
        // count. With 3 entries and the camera on, 2 remote views remain; with 1 entry it drops to
        // 0 and nothing is requested.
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
        if (!VcSystemInfo.isVideoSupported() || (Utils.getScreenType(appInterface.getApp()) == 1)) {
            return false;
        }

        ReportController.reportClickEvent(null, "dc01331", "", "", "0X8005617", "0X8005617", 0, 0, "", "", "", "");
        int level = videoController.getVideoAbilityLevel();
        if (QLog.isColorLevel()) {
            QLog.d("DorviToCtrlLayerUI", 2, "startRecvAllVideo-->VideoAblityLevel=" + level);
        }
        // Any ability level other than 4 shows tip 60 before the request is sent.
        if (level != 4) {
            if (bitmapType == 2) {
                ReportController.reportClickEvent(null, "dc01331", "", "", "0X8004CF6", "0X8004CF6", 0, 0, "", "", "", "");
            }
            if (tipsManager != null) {
                tipsManager.refreshTips(60, true);
            }
        }
        // requestViewList is rebuilt on every call. It holds only the displayViewList entries
        // flagged needRecvVideo, in display order.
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
        // isShow controls the accept button, and isStartRequest decides whether tip 101 is shown
        // or removed. Hiding clears tips 101 and 106 together. acceptButton must already be set.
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
                    String str = resources.getString(R.string.qav_tips_accept_video_mobile_net);
                    TipsManager.addTips(101, str);
                    tipsManager.showTips(101, str, false);
                } else {
                    TipsManager.removeTips(101);
                    tipsManager.hideTips(101);
                }
            }
        } else {
            acceptButton.setVisibility(View.GONE);
            if (tipsManager != null) {
                TipsManager.removeTips(101);
                tipsManager.hideTips(101);
                TipsManager.removeTips(106);
                tipsManager.hideTips(106);
            }
        }
        // removeSelfFromList also notifies controlObserver, so a refresh publishes the list even
        // when nothing was removed.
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
     * Expand and collapse are both disabled, the mic flag is set, and detail mode is forced before
     * event 102 goes out.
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

        appInterface.notifyEvent(new Object[]{Integer.valueOf(102)});
    }

    /**
     * The event carries code 28, defaultUin as a string, and the new state.
     */
    void notifyVideoMuted(boolean state) {
        isMuted = state;
        appInterface.notifyEvent(new Object[]{Integer.valueOf(28), String.valueOf(defaultUin), state});
    }

    /**
     * Only one timeout is ever queued. Calling again removes the pending runnable and restarts the
     * 30000 ms countdown, reusing the same instance.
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

    /**
     * Before the first start there is no runnable, so this does nothing.
     */
    void stopRequestTimeout(String functionName) {
        if (QLog.isColorLevel()) {
            QLog.d("DorviToCtrlLayerUI", 2, "RequestVideoTimeoutRunnable-->Remove-->FunctionName=" + functionName);
        }
        if (requestTimeoutRunnable != null)
            appInterface.getHandler().removeCallbacks(requestTimeoutRunnable);
    }

    /**
     * Tips 102 and 105 are replaced by failure tip 106. The accept button is then shown without
     * tip 101, and the own view is taken out of the published list.
     */
    void onRequestVideoTimeout() {
        if (tipsManager != null) {
            TipsManager.removeTips(102);
            TipsManager.removeTips(105);
            tipsManager.hideTips(102);
            tipsManager.hideTips(105);

            String str = resources.getString(R.string.video_request_remote_video_fail);

            TipsManager.addTips(106, str);
            tipsManager.showTips(106, str, false);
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

    /**
     * On state 2 the own view is removed before the list refresh, so the refreshed list no longer
     * shows it. States 1 and 2 both refresh the big view, and super runs last for every state.
     */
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
     * Detail mode makes the top bar and control area transparent. Otherwise both get the control
     * background. Nothing changes once the activity is gone.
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
}
