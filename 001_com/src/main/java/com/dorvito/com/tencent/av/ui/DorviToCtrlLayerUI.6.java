package com.dorvito.com.tencent.av.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import com.dorvito.R;
import com.dorvito.com.tencent.av.VideoController;
import com.dorvito.com.tencent.av.core.VcSystemInfo;
import com.dorvito.com.tencent.av.opengl.utils.Utils;
import com.dorvito.com.tencent.av.utils.DorviToLevelController;
import com.dorvito.com.tencent.av.utils.UITools;
import com.dorvito.com.tencent.av.widget.QQToastFixedForMx;
import com.tencent.av.utils.TroopMemberUtil;
import com.tencent.mobileqq.activity.TroopMemberCardActivity;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.util.DisplayUtil;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qphone.base.util.QLog;

/**
 * Bottom and title bar controls for a group video room: camera and stage toggling, mic mute, popup
 * menus and member cards.
 */
public class DorviToCtrlLayerUI extends VideoControlUI implements View.OnClickListener,BeautySettingUi.BeautyModeChangeListener, DorviToLevelController.IGVideoLevleListener{
    private static final String TAG = "DorviToCtrlLayerUI";

    BeautySettingUi beautySettingUi;
    //聊天室的群聊类型
    int mUinType = -1;
    long mGroupId = 0L;
    long selfUin = 0L;
    DorviToInputLayout inputLayout = null;
    boolean isTroopMember = true;
    /**
     * When true, the camera button toggles local video without going on or off stage.
     */
    boolean hidden = false;

    void enableCameraBtn(boolean isClick){
        // The camera icon shows pressed only when the caller asks for it and local video is
        // actually on.
        boolean iconPress = isClick && videoController.getSessionInfo().localHasVideo;
        if (QLog.isColorLevel()){
            QLog.d(TAG, 2, "enableCameraBtn-->iconPress="
                    + iconPress + "|mVideoController.getSessionInfo().localHasVideo:" + videoController.getSessionInfo().localHasVideo);
        }

        // When the camera or video is unavailable, or the device camera state is 1, only cameraBtn
        // is disabled. Its selected state and cameraIconBtn are left as they were.
        if (VcSystemInfo.isCameraAvailable() && VcSystemInfo.isVideoSupported()
                && Utils.getDeviceCameraState(appInterface.getApp()) != 1) {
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

    void pressCameraBtn(boolean isStageMode){
        if (QLog.isColorLevel()){
            QLog.e(TAG, 2, "On PressCameraBtn");
        }

        if (videoController == null){
            return;
        }

        boolean needShowDialog = false;

        // In hidden mode the button only toggles local video and the icons. No stage request is
        // made, and the click report at the end of the method is skipped.
        if (hidden){
            if (videoController.getSessionInfo().localHasVideo){
                // 关闭自己的视频
                videoController.getSessionInfo().setLocalVideo(false, false);
                controlObserver.update(null, new Object[]{106, true});
                cameraBtn.setSelected(false);
                cameraIconBtn.setEnabled(false);
                videoController.stopMemberVideo(selfUin, 1);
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

        // Going off stage needs local video on and isStageMode false. With isStageMode true, the
        // press always takes the go-on-stage branch below.
        if (videoController.getSessionInfo().localHasVideo && !isStageMode){
            ReportController.report(null, "dc01332", "Grp_qiqiqun", "",
                    "show_index", "Clk_dilan", 0, 0, String.valueOf(mGroupId),
                    String.valueOf(appInterface.getCurrentAccountUin()),
                    "2", "");

            goOffStage();
            videoController.stopMemberVideo(selfUin, 1);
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
                    // Returning here also skips the click report at the end of the method.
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
                                // A wifiConfirmState of -1 asks for a second confirmation before
                                // going on stage, even after the user pressed continue here.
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

            // Set on the whole go-on-stage path, whether or not a dialog was shown. The report
            // then sends 1 for going on stage and 0 for going off.
            needShowDialog = true;
        }

        ReportController.report(null, "dc01332", "Grp_video", "", "call_sure", "Clk_camera",
                0, 0,videoController.getSessionInfo().groupUin,
                "" + TroopMemberUtil.getMemberRole(appInterface, appInterface.getCurrentAccountUin(), videoController.getSessionInfo().groupUin), "" + (needShowDialog?1:0), "");
    }

    /**
     * Returns the new muted state: false after unmuting, true after muting.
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
     * needChange gates only the observer notice, the toast and the speak notice. The report below
     * is sent on every call.
     */
    void unmuteAudio(boolean needChange) {
        Context context = mContext.get();

        videoController.setMicEnabled(true);
        super.showIconActive(R.id.dorvito_bottom_layout_icon_audio);

        if (appInterface != null && needChange) {
            appInterface.notifyObservers(new Object[] { Integer.valueOf(108) });
        }

        if(mUinType == 3000){
            ReportController.report(null, "dc01331", "", "", "0X8004CE7", "0X8004CE7", 0, 0, "", "", "", "");
        }
        else if(mUinType == 1){
            // Group type 10 uses its own report ID. Other groups with uin type 1 use the default
            // one.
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
     * Mirrors unmuteAudio. needChange gates the observer code 109, the toast and
     * notifyMemberSpeak, while the report is always sent.
     */
    void muteAudio(boolean needChange) {
        Context context = mContext.get();
        videoController.setMicEnabled(false);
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
     * After confirmation, a successful stage request starts receiving all video, locks the camera
     * button and records that the camera was confirmed without Wi-Fi. On failure it only logs.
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
     * Order matters. The server is told first, then local video is turned off, then observers get
     * code 106 before the stage UI is rebuilt.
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

    class StartRecvAllVideoRunnable implements Runnable {
        /**
         * Used only in the log line.
         */
        public String functionName = null;
        @Override
        public void run() {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "StartRecvAllVideoRunnable-->FunctionName=" + functionName);
            }
            startRecvAllVideo();
        }
    }


    class RefreshMembersRunnable implements Runnable {
        @Override
        public void run() {
            enterOrResumeRemoteOrLocalVideo();
        }
    }

    /**
     * Cancels the pending video request before reporting the timeout. With no controller it only
     * logs.
     */
    class RequestVideoTimeOutRunnable implements Runnable{
        @Override
        public void run() {
            if (videoController != null){
                videoController.cancelVideoRequest();
                onRequestVideoTimeout();
            }
            else{
                if (QLog.isColorLevel()){
                    QLog.e(TAG, 2, "RequestVideoTimeOutRunnable, mVideoController = null!!!");
                }
            }
        }
    }

    PopupWindow mPopupWindow;

    View contentView;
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

            // Centers the popup over the anchor icon. For example, width 300 and icon size 60 give
            // xOffset 120, so the popup's middle lines up with the icon's middle. The y value puts
            // the popup's bottom edge yOffset above the anchor.
            int xOffset = beautyPopup.getWidth() / 2 - (int) res.getDimension(R.dimen.bottom_layout_icon_layout_size) / 2;
            int yOffset = (int) res.getDimension(R.dimen.bottom_popuwindows_top_offset_y);
            // Gravity 0 with coordinates from getLocationOnScreen places the popup at absolute
            // screen position.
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

                // Admin status is worked out again on every show, because the cached window is
                // reused. The owner or any listed admin counts as admin.
                String [] adminArray = appInterface.getTroopAdminUins(videoController.getSessionInfo().groupUin);
                String ownerAdmin = appInterface.getTroopOwnerUin(videoController.getSessionInfo().groupUin);
                boolean isAdmin = appInterface.getCurrentAccountUin().equals(ownerAdmin);
                for (int i = 0; i < adminArray.length; i++) {
                    if (appInterface.getCurrentAccountUin().equals(adminArray[i])) {
                        isAdmin = true;
                    }
                }
                if(videoController.getSessionInfo().localHasVideo || isAdmin) {
                    filterWindow.getContentView().findViewById(R.id.dorvito_title_bar_layout_menu_divider).setVisibility(View.VISIBLE);
                    contentView.setVisibility(View.VISIBLE);
                } else {
                    filterWindow.getContentView().findViewById(R.id.dorvito_title_bar_layout_menu_divider).setVisibility(View.GONE);
                    contentView.setVisibility(View.GONE);
                    // Without the invite row and divider only half the height is needed. For
                    // example, 200 px becomes 100 px.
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

            // Unlike the other popups, this one is built fresh on every show and closes itself
            // after 3000 ms if still showing.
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
                    videoController.getSessionInfo().groupUin,
                    "" + TroopMemberUtil.getMemberRole(appInterface, appInterface.getCurrentAccountUin(), videoController.getSessionInfo().groupUin), "", "");

        }
    }

    PopupWindow filterWindow, beautyPopup;
    PopupWindow moreMenuPopup;
    /**
     * Each popup is built lazily, so each one may still be null here.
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
     * Does nothing unless memberUin is non-empty and the context is a GroupVideoActivity. The card
     * is started from that activity's outer activity.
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
}
