package com.dorvito.com.tencent.av.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvito.R;
import com.dorvito.com.tencent.av.VideoController;
import com.dorvito.com.tencent.av.core.VcSystemInfo;
import com.dorvito.com.tencent.av.utils.DorviToLevelController;
import com.dorvito.com.tencent.av.utils.TipsManager;
import com.dorvito.com.tencent.av.utils.UITools;
import com.tencent.av.gaudio.VideoViewInfo;
import com.tencent.mobileqq.app.FontSettingManager;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;

import mqq.app.BaseActivity;

public class DorviToCtrlLayerUI extends VideoControlUI implements View.OnClickListener, BeautySettingUi.BeautyModeChangeListener, DorviToLevelController.IGVideoLevleListener {
 static int maxLevel = 4;
 ImageView anchorView;
 ImageView bigVideoSpeakingView;
 TextView audienceNumberText;
 BaseActivity baseActivity;
 public int mType = -1;
 int mUinType = -1;
 int bitmapType = 0;
 long defaultUin = 0L;
 long mGroupId = 0L;
 long selfUin = 0L;
 DorviToMembersCtrl membersCtrl = null;
 boolean accountInited = false;
 String mInviteTipsText = null;
 ArrayList<VideoController.GAudioFriends> audioFriends = new ArrayList<>();
 boolean externalDataPending = false;
 boolean hidden = false;
 public boolean enterRoomFromPreparePage = false;
 int pageIndex = 0;
 int pageSize = 1;
 int inviteCount;
 StartRecvAllVideoRunnable drawUiRunnable;

 class RequestVideoTimeOutRunnable implements Runnable {
 @Override
 public void run() {
  if(DorviToCtrlLayerUI.this.videoController != null) {
   DorviToCtrlLayerUI.this.videoController.cancelVideoRequest();
   DorviToCtrlLayerUI.this.onRequestVideoTimeout();
  } else if(QLog.isColorLevel()) {
   QLog.e("DorviToCtrlLayerUI", 2, "RequestVideoTimeOutRunnable, mVideoController = null!!!");
  }
 }
 }

 class RefreshVideoLayoutRunnable implements Runnable {
 @Override
 public void run() {
  DorviToCtrlLayerUI.this.refreshVideoLayout();
 }
 }

 class ChangeViewRunnable implements Runnable {
 long uin;
 int type;
 boolean enabled;
 int extra;

 @Override
 public void run() {
  DorviToCtrlLayerUI.this.drawUI(this.type, this.uin, this.enabled, this.extra);
 }

 public ChangeViewRunnable(int type, long uin, boolean enabled, int extra) {
  this.uin = uin;
  this.type = type;
  this.enabled = enabled;
  this.extra = extra;
 }
 }

 // Refreshes the member list every two seconds
 class RefreshMembersRunnable implements Runnable {
 @Override
 public void run() {
  if(DorviToCtrlLayerUI.this.membersCtrl != null) {
   DorviToCtrlLayerUI.this.membersCtrl.refreshMembers();
  }
  // Reposts itself unconditionally, even while membersCtrl is null. The loop ends only when this
  // runnable is removed from the handler.
  DorviToCtrlLayerUI.this.appInterface.getHandler().postDelayed(this, 2000L);
 }
 }

 private void initAccountUin() {
 if(this.mContext == null) {
  return;
 }
 // mContext may hold a cleared reference, and this method then leaves accountInited false.
 if((Context)this.mContext.get() == null) {
  return;
 }
 if(this.hidden) {
  return;
 }
 this.appInterface.getCurrentAccountUin();
 this.accountInited = true;
 }

 void sendCmd102() {
 this.appInterface.sendCommand(new Object[]{Integer.valueOf(102)});
 }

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
 // 0 is View.VISIBLE. A visible bar counts its height plus margin. A hidden bar counts only the
 // smart bar height, or 0 when there is none.
 if(this.bottomBar.getVisibility() == 0) {
  int barHeight;
  // Screens 320 wide or narrower use the 320 height. Otherwise the dorvito height applies when the
  // first remote video has srcType 5.
  if(this.mContext != null && this.mContext.get() != null && UITools.getScreenWidth(this.mContext.get()) <= 320) {
   barHeight = this.resources.getDimensionPixelSize(R.dimen.qav_bottombar_height_320);
  } else if(this.videoController.getSessionInfo().remoteVideoList.size() > 0 && this.videoController.getSessionInfo().remoteVideoList.get(0).srcType == 5L) {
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

 void adaptScreen(Context context) {
 if(this.membersCtrl != null && this.netTipView != null) {
  RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.netTipView.getLayoutParams();
  layoutParams.topMargin = this.resources.getDimensionPixelSize(R.dimen.qav_net_tip_margin_top_for_multi_video);
  float screenWidth = UITools.getScreenWidth(context);
  int screenHeight = UITools.getScreenHeight(context);
  int topMargin;
  // Width buckets are 320, 480 and 720 or wider. For example, a 480x854 screen gets tip_854, while
  // 480x960 keeps tip_480.
  if(screenWidth <= 320.0F) {
   topMargin = this.resources.getDimensionPixelSize(R.dimen.qav_gaudio_tip_480);
   // At font level 20, narrow screens switch to the 320 margin.
   if(FontSettingManager.getFontLevel() == 20.0F) {
    topMargin = this.resources.getDimensionPixelSize(R.dimen.qav_gaudio_tip_320);
   }
  } else if(screenWidth <= 480.0F) {
   int tip480 = this.resources.getDimensionPixelSize(R.dimen.qav_gaudio_tip_480);
   topMargin = tip480;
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

 public void refreshUI(long uin, int type, boolean isRefreshTitle, int originalType) {
 if(this.mContext == null) {
  return;
 }
 Context context = this.mContext.get();
 // instanceof is false for null, so a cleared reference also returns here.
 if(!(context instanceof GroupVideoActivity)) {
  return;
 }
 if(QLog.isColorLevel()) {
  QLog.d("DorviToCtrlLayerUI", 2, "refreshUI-->uin=" + uin + " type=" + type + " isRefreshTitle=" + isRefreshTitle + " originalType=" + originalType);
 }
 // A uin of 0 is rejected before any UI work is queued.
 if(uin == 0L) {
  if(QLog.isColorLevel()) {
   QLog.e("DorviToCtrlLayerUI", 2, "refreshUI-->uin == 0");
  }
  return;
 }
 ChangeViewRunnable changeViewRunnable = new ChangeViewRunnable(type, uin, isRefreshTitle, originalType);
 GroupVideoActivity activity = (GroupVideoActivity)context;
 if(activity != null) {
  // runOnUiThread runs the runnable at once when called on the UI thread; otherwise it posts it.
  activity.runOnUiThread(changeViewRunnable);
 } else if(QLog.isColorLevel()) {
  QLog.e("DorviToCtrlLayerUI", 2, "refreshUI-->Can not get GroupVideoActivity");
 }
 }

 /**
  * Returns false when there are no remote videos or the only one is the own uin. Only the empty
  * case closes remote video.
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

 void closeRemoteVideo() {
 if(QLog.isColorLevel()) {
  QLog.d("DorviToCtrlLayerUI", 2, "closeRemoteVideo, enterRoomFromPreparePage" + this.enterRoomFromPreparePage);
 }
 // Entering from the prepare page leaves remote video state untouched and also skips the window
 // flag change below.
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
 if(Build.VERSION.SDK_INT >= 19) {
  // A context that is not an Activity throws ClassCastException here, which is caught and printed.
  try {
   Context context = this.mContext.get();
   if(context != null) {
    Activity activity = (Activity)context;
    if(activity != null && activity.getWindow() != null) {
     // setFlags changes only the bits in the mask, so this clears FLAG_FULLSCREEN (1024). The 2048
     // bit lies outside the mask and has no effect.
     activity.getWindow().setFlags(2048, 1024);
    }
   }
  } catch (Exception e) {
   e.printStackTrace();
  }
 }
 }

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
  if(uin != this.videoController.getSessionInfo().hostUin && uin != this.selfUin) {
   TipsManager.removeTip(104);
   if(this.tipsManager != null) {
    this.tipsManager.hideTip(104);
   }
  }
 } else if(type == 1) {
  long selfUin = this.selfUin;
  TipsManager.removeTip(104);
  if(this.tipsManager != null) {
   this.tipsManager.hideTip(104);
  }
 }

 if(type != 0 && type != 1) {
  if(type == 68) {
   float maxWidth = this.resources.getDimensionPixelSize(R.dimen.gaudio_name_maxwidth);
   String name = this.videoController.getDisplayName(String.valueOf(uin), String.valueOf(this.mGroupId), this.bitmapType);
   String fitName = UITools.getFitText(this.mContext.get(), name, this.mTitleView, maxWidth);
   String countText;
   // Exactly one invitee uses the fixed string. Any other count, including 0, is formatted into
   // the plural string.
   if(this.inviteCount == 1) {
    countText = this.resources.getString(R.string.qav_gaudio_invite_someone_3);
   } else {
    countText = String.format(this.resources.getString(R.string.qav_gaudio_invite_someone_2), Integer.valueOf(this.inviteCount));
   }
   String tip = this.resources.getString(R.string.qav_gaudio_invite_someone_1) + fitName + countText;
   this.onGiftSent(this.pageSize, 0, null, tip, 3000, 0);
  } else if(type == 82) {
   this.onGiftSent(this.pageSize, 0, null, this.mInviteTipsText, 3000, 0);
  } else if(type != 5 && type != 6) {
   if(type != 7 && type != 8) {
    if(type != 97 && type != 98) {
     if(type == 10) {
      boolean hasRemoteVideo = this.checkRemoteVideo();
      if(this.videoController.getSessionInfo().isRotated()) {
       super.resetLayoutRotation();
       if(Build.VERSION.SDK_INT >= 11) {
        this.netTipView.setRotation(0.0F);
       }
      }
      if(this.videoController.getSessionInfo().videoEnabled && hasRemoteVideo) {
       // Once retryCount reaches 4, this returns before updateCameraState and the speaking
       // notification.
       if(this.retryCount >= 4) {
        return;
       }
       // When offline, with no video shown and no request in flight, the network tip is shown
       // instead of requesting video again.
       if(!NetworkUtil.isNetworkAvailable(this.mContext.get()) && this.videoController.getSessionInfo().getFirstVideoIndex() == -1 && !this.videoController.getSessionInfo().requestingVideo) {
        this.videoController.getSessionInfo().updateRemoteVideoState(true, true);
        this.switchUIMode();
        this.updateNetworkTips(true, true, true);
       } else {
        this.startRecvAllVideo(type);
        // Removing before posting keeps at most one pending drawUiRunnable, so a burst of events
        // yields a single redraw one second after the last one.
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
    if(type == 8) {
     // Type 8 sends message 104 with a single entry for this uin, with videoType 2.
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
    // Only type 8 checks remote video. Type 7 treats it as present.
    if(type == 8) {
     hasRemoteVideo = this.checkRemoteVideo();
     if(this.videoController.getSessionInfo().isRotated() && Build.VERSION.SDK_INT >= 11) {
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
      this.startRecvAllVideo(type);
      this.appInterface.getHandler().removeCallbacks(this.drawUiRunnable);
      this.drawUiRunnable.functionName = "DrawUI:TYPE=" + String.valueOf(type);
      this.appInterface.getHandler().postDelayed(this.drawUiRunnable, 1000L);
     }
    }
    this.updateCameraState(this.bitmapType);
   }
  } else {
   boolean isSelf;
   if(uin == this.selfUin) {
    isSelf = true;
   } else {
    isSelf = false;
   }
   boolean hasRemoteVideo;
   if(type == 6) {
    hasRemoteVideo = this.checkRemoteVideo();
    if(this.videoController.getSessionInfo().isRotated() && Build.VERSION.SDK_INT >= 11) {
     this.netTipView.setRotation(0.0F);
    }
    // While not in the background, the own video is requested with type 1.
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
     // Events about the own uin never change remote video state or network tips. They only
     // reschedule the redraw below.
     if(!isSelf) {
      this.videoController.getSessionInfo().updateRemoteVideoState(true, true);
      this.switchUIMode();
      this.updateNetworkTips(true, true, true);
     }
    } else if(!isSelf) {
     this.startRecvAllVideo(type);
     this.appInterface.getHandler().removeCallbacks(this.drawUiRunnable);
     this.drawUiRunnable.functionName = "DrawUI:TYPE=" + String.valueOf(type);
     this.appInterface.getHandler().postDelayed(this.drawUiRunnable, 1000L);
    } else {
     int index = this.videoController.getSessionInfo().getVideoIndex(this.selfUin, 1);
     int firstVideo = this.videoController.getSessionInfo().getFirstVideoIndex();
     if(QLog.isColorLevel()) {
      QLog.d("DorviToCtrlLayerUI", 2, "onSelfVideoIn.-->FirstVideo=" + firstVideo + ",index=" + index);
     }
     // && binds tighter than ||, so a redraw is scheduled when no video is first, or when the own
     // video is first but not at index 0.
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
  // A type 0 event for the own uin turns off the local preview, if one exists.
  if(uin == this.selfUin && type == 0) {
   BaseActivity baseActivity = this.baseActivity;
   if((Object)baseActivity instanceof GroupVideoActivity) {
    GroupVideoActivity activity = (GroupVideoActivity)(Object)baseActivity;
    if(activity.previewView != null) {
     activity.previewView.disablePreview();
    }
   }
  }

  // In state 9 the quit tip is chosen by bitmapType, while the branches below use mUinType.
  if(this.videoController.getSessionInfo().state == 9) {
   if(type == 1) {
    if(this.bitmapType == 2) {
     this.onGiftSent(this.pageIndex, R.string.qav_gaudio_quit, String.valueOf(uin), null, 3000, 0);
    } else if(this.bitmapType == 1) {
     this.onGiftSent(this.pageIndex, R.string.qav_group_chat_quit, String.valueOf(uin), null, 3000, 0);
    }
   }
   String waitingText = this.resources.getString(R.string.qav_gaudio_waiting_text_three_dot);
   if(this.mTitleView != null) {
    this.mTitleView.setText(waitingText);
   }
   // waitingState is set only while waitingForVideo is true; otherwise it keeps its old value.
   if(this.waitingForVideo) {
    this.waitingState = true;
   }
   UITools.setAccText(this.mTitleView, this.resources.getString(R.string.qav_gaudio_waiting_text_three_dot));
   if(QLog.isColorLevel()) {
    QLog.d("DorviToCtrlLayerUI", 2, "mVideoController.getSessionInfo().localHasVideo:" + this.videoController.getSessionInfo().localHasVideo);
   }
  } else if(type == 0) {
   this.waitingState = false;
   super.startTimer();
   if(uin != this.selfUin && this.videoController.getSessionInfo().videoEnabled) {
    if(this.mUinType == 3000) {
     this.onGiftSent(this.pageIndex, R.string.qav_gaudio_add, String.valueOf(uin), null, 3000, 0);
    } else if(this.mUinType == 1) {
     this.onGiftSent(this.pageIndex, R.string.qav_group_chat_add, String.valueOf(uin), null, 3000, 0);
    }
   }
  } else if(type == 1) {
   if(this.mUinType == 3000) {
    this.onGiftSent(this.pageIndex, R.string.qav_gaudio_quit, String.valueOf(uin), null, 3000, 0);
   } else if(this.mUinType == 1) {
    this.onGiftSent(this.pageIndex, R.string.qav_group_chat_quit, String.valueOf(uin), null, 3000, 0);
   }
  }

  this.refreshAudienceView();
 }

 // This step runs after every branch above, but the early returns when retryCount reaches 4 skip
 // it, so speaking-state changes (42 and 43) are dropped in that case.
 if(originalType == 42) {
  this.notifyMemberSpeak(uin, true);
 } else if(originalType == 43) {
  this.notifyMemberSpeak(uin, false);
 }
 }

 void updateCameraState(int mode) {
 if(this.cameraBtn != null) {
  int videoCount = this.videoController.getVideoCount();
  int maxLevel = DorviToCtrlLayerUI.maxLevel;
  if(VcSystemInfo.supportsCamera() && VcSystemInfo.supportsVideoEncode()) {
   // With maxLevel 4, four videos already present and no local video, the camera button is
   // disabled. If local video is on, the mode check decides instead. Modes other than 1 leave the
   // button unchanged.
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

 // This runs even when cameraBtn is null and forces localHasVideo to true while forceVideo and
 // externalDataPending are both set.
 if(this.videoController.getSessionInfo().forceVideo && this.externalDataPending) {
  this.videoController.getSessionInfo().localHasVideo = true;
  this.mMoreBtn.setVisibility(0);
  this.toolbarView.setVisibility(0);
 }
 }

 void refreshMicBtn() {
 if(this.micBtn != null) {
  // The mic button is disabled when the device is busy, the mic is disabled or micState is 108. It
  // is also disabled when micState is 104 and neither a camera nor local video is available.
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
  * true selects, locks and hides the button (8 is GONE). false restores it from the mute state and
  * shows it (0 is VISIBLE).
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
  this.micBtn.setVisibility(8);
 } else {
  boolean micMuted = this.videoController.isMicMuted();
  this.micBtn.setSelected(micMuted);
  if(!this.micBtn.isClickable()) {
   this.micBtn.setClickable(true);
  }
  if(!this.micBtn.isEnabled()) {
   this.micBtn.setEnabled(true);
  }
  this.micBtn.setVisibility(0);
  if(micMuted) {
   UITools.setAccText(this.micBtn, this.resources.getString(R.string.video_open_mic_acc_txt));
  } else {
   UITools.setAccText(this.micBtn, this.resources.getString(R.string.video_close_mic_acc_txt));
  }
 }
 // membersCtrl must be non-null here, since this line dereferences it without a check.
 this.membersCtrl.updateSpeakingState(this.selfUin, disabled);
 }

 void refreshAudienceView() {
 this.refreshGAFList();
 if(this.membersCtrl != null) {
  this.membersCtrl.updateMembersDelayed(this.audioFriends);
 }
 if(this.audienceNumberText == null) {
  // container must be non-null the first time this lookup runs.
  this.audienceNumberText = (TextView)this.container.findViewById(R.id.audience_number);
 }
 // The count never drops below 1. An empty list shows "1人".
 int size = this.audioFriends.size();
 int count = size;
 if(size <= 0) {
  count = 1;
 }
 this.audienceNumberText.setText(String.valueOf(count) + "人");
 }

 void notifyMemberSpeak(long uin, boolean speaking) {
 // The anchor view's tag holds a uin as a String. A tag that does not parse throws
 // NumberFormatException, which is logged and ignored.
 Object tag = this.anchorView.getTag();
 if(tag instanceof String && this.bigVideoSpeakingView != null) {
  try {
   if(Long.valueOf((String)tag).longValue() == uin) {
    if(speaking) {
     this.bigVideoSpeakingView.setVisibility(0);
    } else {
     this.bigVideoSpeakingView.setVisibility(8);
    }
   }
  } catch (Exception e) {
   if(QLog.isColorLevel()) {
    QLog.d("DorviToCtrlLayerUI", 2, "notifyMemberSpeak Exception : tag = " + tag);
   }
  }
 }
 }

 void initViewList() {
 if(QLog.isColorLevel()) {
  QLog.d("DorviToCtrlLayerUI", 2, "initViewList");
 }
 // Types 0 and 1 list members for defaultUin. Every other type uses the controller's relationId.
 long uin = this.mType != 0 && this.mType != 1 ? this.videoController.relationId : this.defaultUin;
 this.membersCtrl.initMembers(uin, 1, false);
 this.membersCtrl.setOnItemClickListener(this.membersClickListener);
 this.refreshAudienceView();
 }

 void refreshGAFList() {
 if(QLog.isColorLevel()) {
  QLog.d("DorviToCtrlLayerUI", 2, "refreshGAFList");
 }
 if(this.videoController != null) {
  // clone gives a shallow copy, so later changes to the controller's list do not alter this
  // snapshot. If the controller is null, the previous list is kept.
  this.audioFriends = (ArrayList)this.videoController.getGAudioFriends().clone();
 } else if(QLog.isColorLevel()) {
  QLog.e("DorviToCtrlLayerUI", 2, "refreshGAFList-->mVideoContrl is null");
 }
 }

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
  // setEnabled is applied unconditionally, unlike the selected and clickable checks above.
  this.cameraBtn.setEnabled(false);
  UITools.setAccText(this.cameraBtn, this.resources.getString(R.string.audio_disable_camera_acc_txt));
 }
 if(this.cameraSwitchBtn != null) {
  this.cameraSwitchBtn.setEnabled(false);
 }
 }
}
