package com.dorvito.com.tencent.av.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.dorvito.R;
import com.dorvito.com.tencent.av.SessionMgr;
import com.dorvito.com.tencent.av.VideoController;
import com.dorvito.com.tencent.av.app.GAudioUIObserver;
import com.dorvito.com.tencent.av.app.GroupVideoAppInterface;
import com.dorvito.com.tencent.av.app.SessionInfo;
import com.dorvito.com.tencent.av.app.VideoObserver;
import com.dorvito.com.tencent.av.camera.CameraObserver;
import com.dorvito.com.tencent.av.camera.CameraUtils;
import com.dorvito.com.tencent.av.core.VcSystemInfo;
import com.dorvito.com.tencent.av.report.AVReport;
import com.dorvito.com.tencent.av.smallscreen.SmallScreenActivityPlugin;
import com.dorvito.com.tencent.av.smallscreen.SmallScreenUtils;
import com.dorvito.com.tencent.av.utils.CharacterUtil;
import com.dorvito.com.tencent.av.utils.DorviToReportUtils;
import com.dorvito.com.tencent.av.utils.QAVNotification;
import com.dorvito.com.tencent.av.utils.TipsManager;
import com.dorvito.com.tencent.av.utils.UITools;
import com.dorvito.tencent.im.oidb.cmd0x6d1.cmd0x6d1;
import com.dorvito.utils.DorviToUiUtils;
import com.dorvito.utils.GroupVideoStringUtil;
import com.tencent.av.gaudio.VideoViewInfo;
import com.tencent.av.opengl.GraphicRenderMgr;
import com.tencent.av.service.RecvGVideoLevelInfo;
import com.tencent.av.service.RecvMsg;
import com.tencent.av.utils.TroopMemberUtil;
import com.tencent.mobileqq.activity.SplashActivity;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.activity.fling.FlingHandler;
import com.tencent.mobileqq.activity.selectmember.SelectMemberActivity;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.utils.HexUtil;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.ActionSheet;
import com.tencent.widget.ActionSheetHelper;
import com.tencent.widget.immersive.ImmersiveUtils;

import cooperation.groupvideo.GVideoProxyActivity;
import cooperation.plugin.PluginBaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * It is a PluginBaseActivity, so the host activity is reached through getOutActivity() and is used
 * to start other screens and show toasts. It listens to the accelerometer through
 * SensorEventListener, and it is the click listener for the views wired up in initUI.
 */
public class GroupVideoActivity extends PluginBaseActivity implements SensorEventListener, View.OnClickListener
{
  static final String TAG = "GroupVideoActivity";
  /**
   * These lifecycle states are stored in activityState. The code only compares them for equality,
   * never by order, so their numeric values carry no ranking.
   */
  public static final int STATE_DESTROYED = 0;
  public static final int STATE_CREATED = 1;
  public static final int STATE_STOPPED = 2;
  public static final int STATE_STARTED = 3;
  public static final int STATE_PAUSED = 4;
  public static final int STATE_RESUMED = 5;
  /**
   * startSelectMember uses this request code, and onActivityResult matches it before it reads the
   * picked member list.
   */
  protected static final int REQUEST_SELECT_MEMBER = 1001;
  public static final int MODE_THREE = 3;
  /**
   * onCreate copies this handler from the host GVideoProxyActivity when the host has that type,
   * and leaves it null otherwise.
   */
  public FlingHandler mFlingHandler;
  private SensorManager mSensorManager;
  private Sensor mSensor;
  /**
   * This holds the last voice-call volume that the volume keys set. It is static, so every
   * instance shares it. The value -1 means no key has set it yet, and the next key press then
   * reads the real stream volume. When the value is 0, onConnected calls decreaseVolume, which
   * keeps it at 0 and mutes the speaker again.
   */
  static int mCurrentVolume = -1;
  /**
   * The lifecycle callbacks keep this current. onVideoViewsAdded reads it to ignore work while
   * STOPPED, PAUSED or DESTROYED, and onSpeakerChanged reads it to ignore work while STOPPED.
   */
  int activityState = STATE_CREATED;

  /**
   * processIntentData fills the call parameters below from the intent on first entry, and
   * processExtraData refreshes several of them from SessionInfo on later intents. Most of them are
   * copied back into SessionInfo at the end of processIntentData.
   */
  int sessionType = 0;
  String sessionId = null;
  int mUinType = -1;
  int bindType = 0;
  int extraType = 0;
  int mFrom = 0;
  /**
   * processIntentData builds this value. For uinType 1011 it is the 'sig' extra with a three-byte
   * prefix. For every other uinType it is the 'sig' extra itself, which may be null.
   */
  byte[] signature = null;
  String mPeerUin = null;
  String peerName = null;
  String phoneNum = null;
  String selfNation = null;
  String selfMobile = null;
  String extraUin = null;
  String dstClient = null;
  String fromWhere = null;
  String bindId = null;
  /**
   * Only onNewIntent sets this field, from 'jump_from', so it is null after the first launch.
   * processExtraData compares it with 'dorvito' and 'dorvito_h5', and onConnected compares it with
   * 'dorvito_invite'.
   */
  String mJumpFrom = null;
  int subServiceType = 0;
  boolean isReceiver = false;
  boolean isAudioMode = true;
  boolean isPeerNetworkWell = false;
  boolean isFriend = false;
  /**
   * When this is true at onDestroy, the controller's exitSession is called. The early exits of
   * initWindow and processIntentData set it, and so do onPeerLeft and onDestroyUI with quit true.
   * enterChatWin sets it to false. It is also passed to smallScreenPlugin.onActivityStop.
   */
  boolean isQuit = false;
  boolean shutCamera = false;
  long colorRingId = 0L;
  int mVipType = 0;
  /**
   * initUI creates videoLayer as a GroupVideoLayerUI and controlUI as a DorviToCtrlLayerUI.
   * onDestroy nulls both. The rebuild path of onNewIntent also destroys controlUI and nulls it so
   * that initUI creates a fresh one.
   */
  VideoLayerUI videoLayer;
  public VideoControlUI controlUI;
  CameraUtils cameraUtils;
  RelativeLayout controlPanel;
  /**
   * initWindow fills this from getAppRuntime() only when the runtime is a GroupVideoAppInterface.
   * A null value ends setup early with an error toast.
   */
  GroupVideoAppInterface appInterface = null;
  VideoController videoController = null;
  Bitmap mBitmap = null;
  /**
   * initUI decodes these backgrounds. onVideoViewsAdded gives smallBgBitmap to other members'
   * views that neither render nor are main while the ability level is not 4, and gives
   * blackBgBitmap to the other non-main views.
   */
  Bitmap smallBgBitmap = null;
  Bitmap blackBgBitmap = null;
  ArrayList<String> inviteUins;
  /**
   * initWindow obtains this notification helper for the app interface, and onDestroy drops it.
   */
  QAVNotification notification = null;
  OrientationEventListener orientationListener = null;
  /**
   * This is the last rotation in degrees (0, 90, 180 or 270) that DeviceOrientationListener
   * applied. It is reapplied to both layers when the camera opens and when views are added. The
   * reports send '0' for 0 and '1' for any other rotation.
   */
  int deviceRotation = 0;
  TextView sharpInfoView = null;
  /**
   * initUI creates this once over qav_tips_layout. The loading tips (102 and 105) and the mic and
   * speaker tips (69) go through it.
   */
  TipsManager tipsManager = null;
  /**
   * initWindow creates and registers this receiver on a background thread. onDestroy unregisters
   * it when it is non-null.
   */
  BroadcastReceiver homeKeyReceiver = null;
  /**
   * onDestroy removes this observer from the app interface and then nulls it.
   */
  ControlUIObserver controlObserver = new ControlEventObserver();
  /**
   * initWindow creates and initializes this object. onDestroy calls unInit on it and then nulls
   * it.
   */
  private ConfigInfoTips configInfoTips = null;
  /**
   * This plugin is created near the end of initWindow, so any lifecycle callback that runs before
   * that point, or after an early exit from setup, skips it.
   */
  private SmallScreenActivityPlugin smallScreenPlugin = null;
  /**
   * onResume clears this flag. onStopCleanup ORs it with isQuit when it tells smallScreenPlugin
   * that the activity stopped.
   */
  boolean isLeaving = false;


  /**
   * This observer disables the video button while a camera opens or closes and disables the camera
   * button while a camera switch runs. It enables them again when the operation reports back, and
   * it keeps the video layer's camera facing and rotation in step.
   */
  CameraObserver cameraObserver = new CameraObserver() {
    @Override
    public void onBeforeOpenCamera() {
      if (QLog.isColorLevel()) {
        QLog.d("GroupVideoActivity", 2, "onBeforeOpenCamera");
      }

      // The video button is disabled here so it cannot be pressed again while the camera opens.
      // onAfterOpenCamera enables it again.
      if (GroupVideoActivity.this.controlUI != null)
        GroupVideoActivity.this.controlUI.setButtonEnabled(R.id.dorvito_bottom_layout_icon_video, false);
    }

    // Closing also disables the video button. onAfterCloseCamera decides whether to enable it
    // again.
    @Override
    public void onBeforeCloseCamera()
    {
      if (GroupVideoActivity.this.controlUI != null)
      {
        GroupVideoActivity.this.controlUI.setButtonEnabled(R.id.dorvito_bottom_layout_icon_video, false);
      }
    }

    // The camera button stays disabled until onAfterSwitchCamera runs, whether or not the switch
    // succeeded.
    @Override
    public void onBeforeSwitchCamera()
    {
      if (GroupVideoActivity.this.controlUI != null)
        GroupVideoActivity.this.controlUI.setButtonEnabled(R.id.dorvito_bottom_layout_icon_camera, false);
    }

    // The camera button is enabled again even when the switch failed. The video layer is then told
    // the facing that cameraUtils now reports.
    @Override
    public void onAfterSwitchCamera(boolean success) {
      if (GroupVideoActivity.this.controlUI != null)
      {
        GroupVideoActivity.this.controlUI.setButtonEnabled(R.id.dorvito_bottom_layout_icon_camera, true);
      }

      if (GroupVideoActivity.this.videoLayer != null)
        GroupVideoActivity.this.videoLayer.onCameraSwitched(GroupVideoActivity.this.cameraUtils.getCameraFacing());
    }

    // This runs after every open attempt. Both layers get the current rotation and facing, and a
    // failure is also reported and broadcast.
    @Override
    public void onAfterOpenCamera(boolean success, int preSessionType)
    {
      if (QLog.isColorLevel()) {
        QLog.d("GroupVideoActivity", 2, "onAfterOpenCamera success: " + success + ", preSessionType: " + preSessionType);
      }

      if (GroupVideoActivity.this.controlUI != null)
      {
        GroupVideoActivity.this.controlUI.setButtonEnabled(R.id.dorvito_bottom_layout_icon_video, true);

        // deviceRotation is applied to the control layer before it handles the open result, so the
        // layer starts from the rotation the orientation listener last recorded.
        GroupVideoActivity.this.controlUI.setRotation(GroupVideoActivity.this.deviceRotation);
        GroupVideoActivity.this.controlUI.onAfterOpenCamera(success, preSessionType);
      }

      if (GroupVideoActivity.this.videoLayer != null)
      {
        GroupVideoActivity.this.videoLayer.setRotation(GroupVideoActivity.this.deviceRotation);

        GroupVideoActivity.this.videoLayer.onCameraOpened(GroupVideoActivity.this.cameraUtils.getCameraFacing());
      }

      // On failure, a report event is recorded when SessionInfo exists; opName and opType are
      // empty unless the session is a camera session. The event array {38, 2} is then sent to the
      // app interface observers.
      if (!success)
      {
        if ((GroupVideoActivity.this.videoController != null) && (GroupVideoActivity.this.videoController.getSessionInfo() != null))
        {
          String opName = GroupVideoActivity.this.videoController.getSessionInfo().isCameraSession() ? "0X8004894" : "";
          String opType = opName;
          ReportController.report(null, "dc01331", "", "", opName, opType, 0, 0, "", "", "", "");
        }

        if (GroupVideoActivity.this.appInterface != null)
          GroupVideoActivity.this.appInterface.notifyObservers(new Object[] { Integer.valueOf(38), Integer.valueOf(2) });
      }
    }

    @Override
    public void onAfterCloseCamera(boolean success)
    {
      if (GroupVideoActivity.this.controlUI != null)
      {
        GroupVideoActivity.this.controlUI.onAfterCloseCamera(success);

        // After a close, the video button follows remoteHasVideo only when SessionInfo has
        // shutCamera set and isSharp() is false.
        if ((GroupVideoActivity.this.videoController != null) &&
          (GroupVideoActivity.this.videoController.getSessionInfo().shutCamera) &&
          (!GroupVideoActivity.this.videoController.isSharp()))
        {
          GroupVideoActivity.this.controlUI.setButtonEnabled(R.id.dorvito_bottom_layout_icon_video, GroupVideoActivity.this.videoController.getSessionInfo().remoteHasVideo);
        }

        if (GroupVideoActivity.this.videoController != null)
        {
          // The check below runs after the shutCamera branch, so it can enable the button again.
          // It enables the button when the camera is not locked and the room either is not an
          // admin room or grants video permission.
          if ((!GroupVideoActivity.this.videoController.getSessionInfo().isCameraLocked) && ((!GroupVideoActivity.this.videoController.getSessionInfo().isAdminRoom) || (GroupVideoActivity.this.videoController.getSessionInfo().hasVideoPermission)))
            GroupVideoActivity.this.controlUI.setButtonEnabled(R.id.dorvito_bottom_layout_icon_video, true);
        }
      }
    }
  };
  /**
   * Focus loss clears this flag at once. Focus gain sets it only after 500 ms, through
   * FocusDelayRunnable.
   */
  boolean hasFocus = false;
  private boolean stopCalled = false;
  /**
   * onSaveInstanceState sets this flag and handleResume clears it. While it is set, onBackPressed
   * returns without doing anything.
   */
  boolean isStateSaved = false;
  VideoObserver videoObserver = new VideoEventObserver();

  /**
   * These fields track the rotation sheet. dialogShowing becomes true only after show() returns
   * without an exception, and dismissRotationDialog clears both fields together.
   */
  boolean dialogShowing = false;
  Dialog actionSheetDialog = null;
  /**
   * This observer handles the server's answers about group invitations: the result of an invite,
   * the daily invite count, and a cancelled invite.
   */
  GAudioUIObserver audioObserver = new GAudioUIObserver() {
    @Override
    public void onRecvInviteRsp(boolean success, int resultCode, List<cmd0x6d1.ItemInfo> successList, List<cmd0x6d1.ItemInfo> failedList) {
      if (QLog.isColorLevel()) {
        QLog.d("GroupVideoActivity.troopgroup_vedio.invite", 2, new StringBuilder().append("onRecvInviteRsp:").append(success).append("|recode:").append(resultCode).append("|successedMemberUins size").append(successList == null ? "0" : (Object) Integer.valueOf(successList.size())).toString());
      }
      if (success)
      {
        if ((resultCode == 1001) && (failedList != null))
        {
          // An empty success list means no member was invited, so the method reports this and
          // returns before any waiting view is added. A null success list instead falls through to
          // the toast that lists names.
          if ((successList != null) && (successList.size() == 0))
          {
            QQToast.makeText(GroupVideoActivity.this.getOutActivity(), 2, "邀请发送失败", 0).show();

            ReportController.report(null, "dc01332", "Grp_video", "", "invite", "toast_fail_all", 0, 0, GroupVideoActivity.this.videoController.getSessionInfo().groupId, TroopMemberUtil.getMemberRole(GroupVideoActivity.this.appInterface, GroupVideoActivity.this.appInterface.getCurrentAccountUin(), GroupVideoActivity.this.videoController.getSessionInfo().groupId) + "", "", "");
            return;
          }

          // Each failed member's display name in the group goes through truncateByWidth with the
          // limits 0 and 6 and the suffix '...'. The names are joined with '、' and no trailing
          // separator, so two members A and B give 'A、B'.
          StringBuilder failedNames = new StringBuilder();
          int count = failedList.size();
          for (int index = 0; index < count; index++) {
            cmd0x6d1.ItemInfo itemInfo = failedList.get(index);
            failedNames.append(GroupVideoStringUtil.truncateByWidth(GroupVideoActivity.this.appInterface.getDisplayName(1, GroupVideoActivity.this.videoController.getSessionInfo().relationId + "", itemInfo.uint64_uin.get() + ""), 0, 6, "..."));
            if (index != count - 1) {
              failedNames.append("、");
            }
          }
          QQToast.makeText(GroupVideoActivity.this.getOutActivity(), 2, "邀请未发送：" + failedNames, 0).show();

          ReportController.report(null, "dc01332", "Grp_video", "", "invite", "toast_fail", 0, 0, GroupVideoActivity.this.videoController.getSessionInfo().groupId, TroopMemberUtil.getMemberRole(GroupVideoActivity.this.appInterface, GroupVideoActivity.this.appInterface.getCurrentAccountUin(), GroupVideoActivity.this.videoController.getSessionInfo().groupId) + "", "", "");
        }
        else {
          QQToast.makeText(GroupVideoActivity.this.getOutActivity(), 3, "视频邀请已发送", 0).show();

          ReportController.report(null, "dc01332", "Grp_video", "", "invite", "toast_sent", 0, 0, GroupVideoActivity.this.videoController.getSessionInfo().groupId, TroopMemberUtil.getMemberRole(GroupVideoActivity.this.appInterface, GroupVideoActivity.this.appInterface.getCurrentAccountUin(), GroupVideoActivity.this.videoController.getSessionInfo().groupId) + "", "", "");
        }

        // Each invited member becomes a VideoViewInfo that does not render, is not main and has
        // videoSrcType 1, with the member's str_id stored in eFl. The controller records it as an
        // invitee, and the video layer adds a waiting view with the member's face bitmap and the
        // same id.
        if (successList != null) {
          for (cmd0x6d1.ItemInfo itemInfo : successList) {
            VideoViewInfo viewInfo = new VideoViewInfo();
            viewInfo.videoSrcType = 1;
            viewInfo.uin = itemInfo.uint64_uin.get();
            viewInfo.eFl = itemInfo.str_id.get();
            viewInfo.isRender = false;
            viewInfo.isMain = false;
            GroupVideoActivity.this.videoController.addInviteeView(viewInfo);

            GroupVideoActivity.this.videoLayer.addWaitingView(viewInfo.uin + "", 1, GroupVideoActivity.this.appInterface.getFaceBitmap(0, viewInfo.uin + "", null, false, true), false, false, true, viewInfo.eFl);

            ReportController.report(null, "dc01332", "Grp_video", "", "invite", "exp_wait", 0, 0, GroupVideoActivity.this.videoController.getSessionInfo().groupId, TroopMemberUtil.getMemberRole(GroupVideoActivity.this.appInterface, GroupVideoActivity.this.appInterface.getCurrentAccountUin(), GroupVideoActivity.this.videoController.getSessionInfo().groupId) + "", "", "");
          }
        }
      }
      else if (resultCode == 1003) {
        QQToast.makeText(GroupVideoActivity.this.getOutActivity(), 2, "你当前未获得邀请权限", 0).show();

        ReportController.report(null, "dc01332", "Grp_video", "", "invite", "exp_uninvite", 0, 0, GroupVideoActivity.this.videoController.getSessionInfo().groupId, TroopMemberUtil.getMemberRole(GroupVideoActivity.this.appInterface, GroupVideoActivity.this.appInterface.getCurrentAccountUin(), GroupVideoActivity.this.videoController.getSessionInfo().groupId) + "", "", "");
      }
      else {
        QQToast.makeText(GroupVideoActivity.this.getOutActivity(), 2, "邀请发送失败", 0).show();
      }
    }

    @Override
    public void onInviteCountResult(boolean success, int resultCode, long groupUin, int dailyLimit, int usedCount, int reserved, boolean startVideo)
    {
      if (success) {
        // usedCount equal to dailyLimit counts as exhausted. The toast shows the limit number
        // itself.
        if (usedCount >= dailyLimit) {
          QQToast.makeText(GroupVideoActivity.this.getOutActivity(), 2, "每日邀请不超过" + dailyLimit + "次哦！", 0).show();
          ReportController.report(null, "dc01332", "Grp_video", "", "invite", "toast_limit", 0, 0, GroupVideoActivity.this.videoController.getSessionInfo().groupId, TroopMemberUtil.getMemberRole(GroupVideoActivity.this.appInterface, GroupVideoActivity.this.appInterface.getCurrentAccountUin(), GroupVideoActivity.this.videoController.getSessionInfo().groupId) + "", "", "");
        }
        else
        {
          GroupVideoActivity.this.startSelectMember(groupUin + "", startVideo);
        }
      }
    }

    @Override
    public void onCancelInviteRsp(boolean success, int resultCode, long uin, String inviteId) {
      if ((!success) || (GroupVideoActivity.this.videoLayer == null) || (GroupVideoActivity.this.videoLayer.videoViews == null)) {
        return;
      }

      GLVideoView[] videoViews = GroupVideoActivity.this.videoLayer.videoViews;
      for (int i = 0; i < videoViews.length; i++) {
        String viewUin = (String) videoViews[i].getTag(0);
        if ((!TextUtils.isEmpty(viewUin)) && (viewUin.equals(String.valueOf(uin)))) {
          GroupVideoActivity.this.videoController.removeInvitee(uin, inviteId);
          GroupVideoActivity.this.videoLayer.onSmallViewSelected(i);
          return;
        }
      }
    }
  };

  /**
   * Opens the camera and marks local video as present. In sessionType 4 it also labels the self
   * view (videoSrcType 1): 14 dp when that view is first, which also makes it the big view in
   * DorviToCtrlLayerUI, and 10 dp otherwise. When showBitmap is true it also puts mBitmap on the
   * self view. onSpeakerChanged calls it unless the activity is STOPPED.
   */
  void updateCameraView(boolean showBitmap)
  {
    if (this.cameraUtils != null)
    {
      this.cameraUtils.openCamera();
    }
    if (this.videoLayer != null)
    {
      this.videoLayer.setLocalHasVideo(true, showBitmap);

      if (this.videoController.getSessionInfo().sessionType == 4)
      {
        String selfUin = this.appInterface.getCurrentAccountUin();
        // Display-name type 1000 is used when mUinType is 1, and -1 otherwise. The session
        // relationId is passed as the group argument.
        int nameType = this.mUinType == 1 ? 1000 : -1;
        String displayName = this.appInterface.getDisplayName(nameType, selfUin, String.valueOf(this.videoController.getSessionInfo().relationId));

        boolean isFirst = this.videoLayer.isFirstView(selfUin, 1);
        float textSize = isFirst ? 14.0F : 10.0F;
        if (isFirst) {
          if ((this.controlUI != null) && ((this.controlUI instanceof DorviToCtrlLayerUI)))
          {
            ((DorviToCtrlLayerUI) this.controlUI).updateBigVideoView(selfUin, true);
          }
        }
        float textSizePx = UITools.dp2px(getApplicationContext(), textSize);
        this.videoLayer.setVideoText(selfUin, 1, displayName, textSizePx, -1);

        if (showBitmap)
          this.videoLayer.setVideoBitmap(selfUin, 1, this.mBitmap, true, true);
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    Activity outActivity = getOutActivity();

    if (outActivity instanceof GVideoProxyActivity)
    {
      this.mFlingHandler = ((GVideoProxyActivity) outActivity).mFlingHandler;
    }

    super.onCreate(savedInstanceState);
    if (QLog.isColorLevel()) {
      QLog.d("GroupVideoActivity", 2, "onCreate");
    }

    // The no-title feature must be requested before setContentView.
    super.requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.setContentView(R.layout.qav_activity2);

    initWindow();
  }

  /**
   * Does the real setup in this order: window flags, lookup of the app interface and controller,
   * observer registration, resolution of the session id, intent processing, the home-key receiver,
   * UI creation, config tips and the small-screen plugin. Each failure it checks shows a toast or
   * logs, sets isQuit and returns after finish().
   */
  void initWindow()
  {
    long startTime = System.currentTimeMillis();
    if (QLog.isDevelopLevel()) QLog.d("IVR_TS_GroupVideoActivity", 4, ">>>onCreate(), ts=" + startTime);

    // These flags let the call screen show over the keyguard, turn the screen on, and keep the
    // screen on while the window is visible.
    super.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
    super.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    super.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    // The value 18 is SOFT_INPUT_ADJUST_RESIZE (16) combined with SOFT_INPUT_STATE_HIDDEN (2).
    super.getWindow().setSoftInputMode(18);

    // FLAG_TRANSLUCENT_STATUS exists from API 19. It is applied only when the device supports
    // immersive mode.
    if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) && (ImmersiveUtils.isSupporImmersive() == 1)) {
      super.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
    if (QLog.isDevelopLevel()) QLog.d("GroupVideoActivity", 4, "isSupporImmersive = " + ImmersiveUtils.isSupporImmersive());

    // FLAG_NEEDS_MENU_KEY is looked up by reflection. A platform where the field is absent or
    // inaccessible only logs and then continues.
    try
    {
      super.getWindow().addFlags(WindowManager.LayoutParams.class.getField("FLAG_NEEDS_MENU_KEY").getInt(null));
    }
    catch (NoSuchFieldException e) {
      if (QLog.isColorLevel()) QLog.d("GroupVideoActivity", 2, "Not exist FLAG_NEEDS_MENU_KEY filed", e);
    } catch (IllegalAccessException e) {
      if (QLog.isColorLevel()) QLog.d("GroupVideoActivity", 2, "Could not access FLAG_NEEDS_MENU_KEY", e);
    }
    if ((super.getAppRuntime() instanceof GroupVideoAppInterface)) {
      this.appInterface = ((GroupVideoAppInterface) super.getAppRuntime());
    }
    // A toast with the code 0x00 means there is no app interface, and the code 0x01 further down
    // means there is no controller. Both paths set isQuit before finishing.
    if (this.appInterface == null)
    {
      String message = super.getString(R.string.video_error_data) + " 0x00";
      Toast.makeText(super.getBaseContext(), message, Toast.LENGTH_SHORT).show();
      this.isQuit = true;

      finish();
      return;
    }
    // A procStatus of 0 finishes without a toast. The log names this state PROC_STATUS_CAN_CLOSED.
    if (this.appInterface.procStatus == 0) {
      if (QLog.isColorLevel()) QLog.d("GroupVideoActivity", 2, "onCreate,GroupVideoAppInterface.PROC_STATUS_CAN_CLOSED");

      this.isQuit = true;
      finish();
      return;
    }

    // AVReport is initialized from the launching intent and the current account before any session
    // work starts.
    AVReport.getInstance().initFromIntent(getIntent(), this.appInterface.getCurrentAccountUin());
    this.videoController = this.appInterface.getVideoController();
    if (this.videoController == null) {
      String message = super.getString(R.string.video_error_data) + " 0x01";
      Toast.makeText(super.getBaseContext(), message, Toast.LENGTH_SHORT).show();
      this.isQuit = true;

      finish();
      return;
    }

    // These three observers are added before the controller's onUiCreate and prepareSession, and
    // onDestroy removes each of them.
    this.appInterface.addObserver(this.audioObserver);
    this.appInterface.addObserver(this.controlObserver);
    this.appInterface.addObserver(this.videoObserver);
    this.videoController.onUiCreate();
    this.videoController.prepareSession();
    initOrientationListener();
    initSensor();

    // When the intent names a session that SessionMgr does not know and the launch is not from the
    // notification, the controller leaves the current multi-video call and SessionMgr creates the
    // new session. In every other case, including a null id from the intent, the main session's id
    // is used.
    this.sessionId = genSessionIdFromIntent(getIntent());

    if ((!TextUtils.isEmpty(this.sessionId)) && (!isAVNotificationIntent(getIntent())) && (!SessionMgr.getInstance().containsSession(this.sessionId)))
    {
      this.videoController.exitMultiVideo(false, 0, new int[] { this.videoController.getSessionInfo().multiAVType });

      SessionMgr.getInstance().createSession(this.sessionId, false);
    } else {
      this.sessionId = SessionMgr.getInstance().getMainSession().sessionId;
    }

    processExtraData();

    // The returned renderer instance is discarded; the call only obtains the singleton before the
    // UI is built.
    GraphicRenderMgr.getInstance();

    // The receiver listens for CLOSE_SYSTEM_DIALOGS, which the platform broadcasts with a 'reason'
    // extra when the home or recent-apps key is pressed. Registration runs on a ThreadManager
    // thread, and any exception is only logged.
    ThreadManager.post(new Runnable()
    {
      @Override
      public void run() {
        try {
          GroupVideoActivity.this.homeKeyReceiver = new HomeKeyReceiver();

          IntentFilter filter = new IntentFilter();
          filter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
          GroupVideoActivity.this.registerReceiver(GroupVideoActivity.this.homeKeyReceiver, filter);
        } catch (Exception e) {
          if (QLog.isColorLevel()) {
            QLog.d("GroupVideoActivity", 2, "Exception", e);
          }
        }
      }
    }
    , 5, null, false);

    // This helper is obtained once per creation and released in onDestroy.
    this.notification = QAVNotification.getInstance(this.appInterface);

    // CREATED is not one of the states that onVideoViewsAdded ignores, so views that arrive during
    // initUI are still drawn.
    this.activityState = STATE_CREATED;
    initUI();

    // The config tips are set up after initUI, so they start once the layout and the layers exist.
    this.configInfoTips = new ConfigInfoTips(this);
    this.configInfoTips.init();

    // The small-screen plugin is created last. Lifecycle calls check it for null until this point.
    this.smallScreenPlugin = new SmallScreenActivityPlugin(this.appInterface);

    long endTime = System.currentTimeMillis();
    if (QLog.isDevelopLevel()) {
      QLog.d("IVR_TS_GroupVideoActivity", 4, "<<<onCreate(), ts=" + endTime);
      QLog.d("IVR_TS_GroupVideoActivity", 4, String.format("onCreate(), cost=%dms", new Object[] { Long.valueOf(endTime - startTime) }));
    }
  }

  /**
   * Each UI piece is created only when its field is null, so onNewIntent can null controlUI and
   * call this method again to rebuild only the control layer. The two background bitmaps,
   * sharpInfoView and the click listeners are set again on every call.
   */
  void initUI()
  {
    if (QLog.isColorLevel()) {
      QLog.d("GroupVideoActivity", 2, "onCreateUI SessionType = " + this.videoController.getSessionInfo().sessionType);
    }
    this.smallBgBitmap = UITools.decodeBitmap(this, R.drawable.qav_gaudio_small_bg);
    this.blackBgBitmap = UITools.decodeBitmap(this, R.drawable.qav_bg_black);

    this.sharpInfoView = ((TextView) super.findViewById(R.id.qav_sharp_info));

    // The accept button and the sharp-info text both route clicks to onClick.
    super.findViewById(R.id.qav_btn_accept_video).setOnClickListener(this);

    this.sharpInfoView.setOnClickListener(this);

    // The tips manager is created once over qav_tips_layout and handed to the control layer
    // further down.
    if (this.tipsManager == null) {
      LinearLayout tipsLayout = (LinearLayout) super.findViewById(R.id.qav_tips_layout);
      this.tipsManager = new TipsManager(this.appInterface, this, tipsLayout);
    }

    if (this.controlPanel == null) {
      this.controlPanel = ((RelativeLayout) super.findViewById(R.id.qav_control_panel));
    }

    // The camera observer is attached only when cameraUtils is first obtained, so repeated calls
    // do not attach it twice. onDestroy detaches it.
    if (this.cameraUtils == null)
    {
      this.cameraUtils = CameraUtils.getInstance(this);
      this.cameraUtils.addObserver(this.cameraObserver);
      this.cameraUtils.setVideoController(this.videoController);
    }

    View layerView = super.findViewById(R.id.av_video_layer_ui);
    if (this.videoLayer == null) {
      // On later calls the existing video layer is kept and only asked to lay out again.
      this.videoLayer = new GroupVideoLayerUI(this.appInterface, this, layerView);

      // A tap on the message area opens the group chat for groupId under the current uin type, and
      // then passes a back press to the small-screen plugin.
      this.videoLayer.setMsgClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          String uin = GroupVideoActivity.this.videoController.getSessionInfo().groupId;
          String displayName = GroupVideoActivity.this.appInterface.getDisplayName(GroupVideoActivity.this.mUinType, uin, null);

          if (QLog.isColorLevel()) {
            QLog.d("GroupVideoActivity", 2, "enterChatWin-->uin: " + uin + ", uintype: " + GroupVideoActivity.this.mUinType + ", name: " + displayName);
          }

          GroupVideoActivity.this.enterChatWin(uin, GroupVideoActivity.this.mUinType, displayName);

          if (GroupVideoActivity.this.smallScreenPlugin != null)
            GroupVideoActivity.this.smallScreenPlugin.onBackPressed();
        }
      });
    }
    else
    {
      this.videoLayer.requestLayout();
    }

    // The message box starts hidden.
    setMsgBoxStyleVisible(false);
    if (this.controlUI == null) {
      // The control layer receives the camera count and the tips manager before its own onCreate
      // runs.
      this.controlUI = new DorviToCtrlLayerUI(this.appInterface, this, this.controlPanel, this.controlObserver, getIntent());

      this.controlUI.setCameraCount(this.cameraUtils.getCameraCount());
      this.controlUI.setTipsManager(this.tipsManager);
      this.controlUI.onCreate();
    }

    // Launches from the small screen or from the notification count as coming from outside. The
    // center stage is refreshed only if the room has not been entered yet, and externalDataPending
    // records the source for DorviToCtrlLayerUI.
    boolean fromOutside = false;
    Intent intent = super.getIntent();
    if (intent != null) {
      String fromWhereExtra = intent.getStringExtra("Fromwhere");
      if ((!TextUtils.isEmpty(fromWhereExtra)) && ((fromWhereExtra.equals("SmallScreen")) || (fromWhereExtra.equals("AVNotification"))))
      {
        fromOutside = true;
      }

    }

    if ((this.controlUI instanceof DorviToCtrlLayerUI)) {
      if ((fromOutside) && (!this.videoController.isInRoom)) {
        ((DorviToCtrlLayerUI) this.controlUI).updateCenterStageView();
      }
      ((DorviToCtrlLayerUI) this.controlUI).externalDataPending = fromOutside;
      ((DorviToCtrlLayerUI) this.controlUI).addMaskView();
    }
  }

  @Override
  public void onStart()
  {
    long startTime = System.currentTimeMillis();
    if (QLog.isDevelopLevel()) QLog.d("IVR_TS_GroupVideoActivity", 4, ">>>onStart(), ts=" + startTime);

    // super.onStart runs first. The state then becomes STARTED and stopCalled is cleared, so the
    // next stop or leave hint calls controlUI.onStop again.
    super.onStart();

    this.activityState = STATE_STARTED;
    this.stopCalled = false;
    if (QLog.isColorLevel()) {
      QLog.d("GroupVideoActivity", 2, "onStart");
    }

    if (this.controlUI != null)
      this.controlUI.onStart();
    if (this.videoLayer != null) {
      this.videoLayer.onStart();
    }
    long endTime = System.currentTimeMillis();
    if (QLog.isDevelopLevel()) {
      QLog.d("IVR_TS_GroupVideoActivity", 4, "<<<onStart(), ts=" + endTime);
      QLog.d("IVR_TS_GroupVideoActivity", 4, String.format("onStart(), cost=%dms", new Object[] { Long.valueOf(endTime - startTime) }));
    }

    // The small-screen plugin hears onResume both on start and on every new intent.
    if (this.smallScreenPlugin != null)
      this.smallScreenPlugin.onResume();
  }

  public void setVideoStateChanged(boolean state)
  {
    if (this.videoLayer != null)
      this.videoLayer.setVideoState(state);
  }

  public void setMsgBoxStyleVisible(boolean visible)
  {
    if (this.videoLayer != null)
      this.videoLayer.setMsgBoxVisible(visible);
  }

  @Override
  public void onResume()
  {
    // A fresh resume clears isLeaving before the rest of the resume work.
    this.isLeaving = false;

    long startTime = System.currentTimeMillis();
    if (QLog.isDevelopLevel()) QLog.d("IVR_TS_GroupVideoActivity", 4, ">>>onResume(), ts=" + startTime);

    // The resume work after super.onResume lives in handleResume.
    super.onResume();

    handleResume(startTime);
  }

  /**
   * Clears stopCalled and isStateSaved, marks the state RESUMED and tells the controller the
   * activity is visible. In sessionType 4 it walks displayViewList to restore loading tips,
   * reports and labels. It then resumes both layers, leaves background mode, enables orientation
   * tracking and registers the accelerometer.
   */
  void handleResume(long startTime)
  {
    this.stopCalled = false;
    this.isStateSaved = false;

    this.activityState = STATE_RESUMED;
    if (QLog.isColorLevel()) {
      QLog.d("GroupVideoActivity", 2, "onResume");
    }

    // This visibility flag is reset to false in onStopCleanup.
    this.videoController.setActivityVisible(true);

    if (this.videoController.getSessionInfo().sessionType == 4)
    {
      ArrayList displayViews = this.videoController.getSessionInfo().displayViewList;

      // Collections.sort reorders SessionInfo's own displayViewList in place, so the new order
      // persists for later readers of that list.
      Collections.sort(displayViews, new Comparator()
      {
        @Override
        public int compare(Object first, Object second)
        {
          return compareViews((VideoViewInfo) first, (VideoViewInfo) second);
        }

        public int compareViews(VideoViewInfo first, VideoViewInfo second) {
          if (first.isMain) return 1;
          if (second.isMain) return 1;

          return 0;
        }
      });
      // The ability level is read once and is then compared with 4 for each view in the loop.
      int abilityLevel = this.videoController.getVideoAbilityLevel();
      for (int i = 0; i < displayViews.size(); i++) {
        VideoViewInfo viewInfo = (VideoViewInfo) displayViews.get(i);

        String uin = String.valueOf(viewInfo.uin);
        int videoSrcType = viewInfo.videoSrcType;
        boolean isBig = viewInfo.isMain;
        boolean hasView = this.videoLayer.hasView(uin, videoSrcType);

        int nameType = this.mUinType == 1 ? 1000 : -1;

        String displayName = this.appInterface.getDisplayName(nameType, uin, String.valueOf(this.videoController.getSessionInfo().relationId));

        // A loading tip is shown only for a big view that renders, belongs to someone other than
        // the current account and has eFj false.
        if ((viewInfo.isRender) && (!uin.equals(this.appInterface.getCurrentAccountUin())) && (isBig) && (!viewInfo.eFj))
        {
          int nameLength = CharacterUtil.length(displayName);

          String shortName = displayName;

          // Names longer than 20 units as counted by CharacterUtil.length are cut to 20 with '...'
          // added. A 25-unit name becomes its first 20 units plus '...'.
          if (nameLength > 20)
            shortName = CharacterUtil.subString(displayName, 0, 20) + "...";
          String tips;
          // A screen share (videoSrcType 2) uses tip id 105 and the share text. Any other source
          // type uses id 102 and the video text. Each tip is stored as a resident tip and shown.
          if (videoSrcType == 2) {
            tips = String.format(getString(R.string.qav_gaudio_loading_share), new Object[] { shortName });
            TipsManager.setResidentTips(105, tips);
            this.tipsManager.showTip(105, tips, true);
          }
          else {
            tips = String.format(getString(R.string.qav_gaudio_loading_video), new Object[] { shortName });
            TipsManager.setResidentTips(102, tips);
            this.tipsManager.showTip(102, tips, true);
          }
        }

        // A view that neither renders nor is the big (main) view is reported unless the ability level is 4. The
        // event id depends on whether multiAVType is 10.
        if ((!viewInfo.isRender) && (!viewInfo.isMain) && (abilityLevel != 4))
        {
          if (this.videoController.getSessionInfo().multiAVType == 10)
            ReportController.report(null, "dc01331", "", "", "0X800594A", "0X800594A", 0, 0, "", "", "", "");
          else {
            ReportController.report(null, "dc01331", "", "", "0X8004F5C", "0X8004F5C", 0, 0, "", "", "", "");
          }
        }

        // Views that videoLayer already has keep their label. A new one gets the 14/10 dp rule
        // from updateCameraView and a refreshed offset.
        if (!hasView) {
          boolean isFirst = this.videoLayer.isFirstView(uin, videoSrcType);
          float textSize = isFirst ? 14.0F : 10.0F;
          if (isFirst) {
            if ((this.controlUI != null) && ((this.controlUI instanceof DorviToCtrlLayerUI)))
            {
              ((DorviToCtrlLayerUI) this.controlUI).updateBigVideoView(uin, true);
            }
          }
          float textSizePx = UITools.dp2px(getApplicationContext(), textSize);
          this.videoLayer.setVideoText(uin, videoSrcType, displayName, textSizePx, -1);
          this.videoLayer.refreshViewOffset(uin, videoSrcType);
        }
      }
    }

    // Both layers resume only after the sessionType 4 restore pass has run.
    if (this.videoLayer != null)
      this.videoLayer.onResume();
    if (this.controlUI != null)
      this.controlUI.onResume();
    // This reverses the setInBackground(true) call in onStopCleanup.
    this.videoController.setInBackground(false);

    // Orientation tracking and the accelerometer are enabled here and disabled in onStopCleanup,
    // so they run only between resume and stop.
    enableOrientation();

    registerSensor();
    long endTime = System.currentTimeMillis();
    if (QLog.isDevelopLevel()) {
      QLog.d("IVR_TS_GroupVideoActivity", 4, "<<<onResume(), ts=" + endTime);
      QLog.d("IVR_TS_GroupVideoActivity", 4, String.format("onResume(), cost=%dms", new Object[] { Long.valueOf(endTime - startTime) }));
    }
  }

  @Override
  protected void onNewIntent(Intent intent) {
    long startTime = System.currentTimeMillis();
    if (QLog.isDevelopLevel()) QLog.d("IVR_TS_GroupVideoActivity", 4, ">>>onNewIntent(), ts=" + startTime);

    super.onNewIntent(intent);

    if (this.smallScreenPlugin != null)
      this.smallScreenPlugin.onResume();
    // processExtraData reads getIntent(), so the new intent must be set before any branch below
    // calls it.
    setIntent(intent);

    // An absent sessionType or MultiAVType extra reads as 0 here, which is not 2.
    int newSessionType = intent.getIntExtra("sessionType", 0);
    int newMultiAVType = intent.getIntExtra("MultiAVType", 0);
    this.mJumpFrom = intent.getStringExtra("jump_from");

    // inviteUins is replaced only for dorvito_invite jumps. onConnected sends the pending invites
    // and clears the list.
    if ("dorvito_invite".equals(this.mJumpFrom)) {
      this.inviteUins = intent.getStringArrayListExtra("selectedMems2Invite");
    }

    // In this branch an intent whose sessionType is neither 3 nor 4 is ignored apart from storing
    // it.
    if ((newMultiAVType != 2) && (this.videoController.getSessionInfo().multiAVType != 2)) {
      if ((newSessionType == 3) || (newSessionType == 4)) {
        processExtraData();

        // The video layer is paused here, and handleResume resumes it on the onResume that
        // follows.
        this.videoLayer.onPause();

        if (this.controlUI != null) {
          this.controlUI.onNewIntent(intent);
        }
      }
    }
    else if (this.videoController.getSessionInfo().multiAVType == newMultiAVType) {
      // Same multiAVType with one side equal to 2: the same reprocessing as above, without the
      // sessionType filter.
      processExtraData();

      this.videoLayer.onPause();

      if (this.controlUI != null) {
        this.controlUI.onNewIntent(intent);
      }
    } else {
      // A change of multiAVType that involves type 2 replaces the control layer entirely. initUI
      // then creates a new DorviToCtrlLayerUI from the new intent.
      if (this.controlUI != null) {
        this.controlUI.onDestroy();
        this.controlUI = null;
      }

      processExtraData();

      // The state is set back to CREATED while initUI rebuilds the control layer.
      this.activityState = STATE_CREATED;
      initUI();
    }

    long endTime = System.currentTimeMillis();
    if (QLog.isDevelopLevel()) {
      QLog.d("IVR_TS_GroupVideoActivity", 4, "<<<onNewIntent(), ts=" + endTime);
      QLog.d("IVR_TS_GroupVideoActivity", 4, String.format("onNewIntent(), cost=%dms", new Object[] { Long.valueOf(endTime - startTime) }));
    }
  }

  @Override
  public void onWindowFocusChanged(boolean focused)
  {
    if (QLog.isColorLevel()) {
      QLog.d("GroupVideoActivity", 2, "onWindowFocusChanged hasFocus = " + focused);
    }
    super.onWindowFocusChanged(focused);
    if (!focused) {
      this.hasFocus = focused;
    }
    else
    {
      // FocusDelayRunnable sets hasFocus to true when the delay ends.
      super.getWindow().getDecorView().postDelayed(new FocusDelayRunnable(), 500L);

      // Senders record senderBaseTime and receivers record receiverTimeD, both from the
      // elapsed-realtime clock.
      if (AVReport.getInstance().isSender)
        AVReport.getInstance().senderBaseTime = SystemClock.elapsedRealtime();
      else
        AVReport.getInstance().receiverTimeD = SystemClock.elapsedRealtime();
    }
  }

  @Override
  public void onPause()
  {
    if (QLog.isColorLevel()) {
      QLog.d("GroupVideoActivity", 2, "onPause");
    }
    try
    {
      super.onPause();
    } catch (Exception e) {
      super.finish();
      this.appInterface.exit(false);
      return;
    }

    this.activityState = STATE_PAUSED;
    if (this.controlUI != null)
      this.controlUI.onActivityPause();
  }

  @Override
  protected void onUserLeaveHint()
  {
    super.onUserLeaveHint();
    if ((this.videoController != null) && (this.videoController.getSessionInfo().multiAVType == 2)) {
      return;
    }
    this.activityState = STATE_STOPPED;
    if (QLog.isColorLevel()) {
      QLog.d("GroupVideoActivity", 2, "onUserLeaveHint");
    }
    stopOnce();
  }

  @Override
  public void onStop()
  {
    super.onStop();
    this.activityState = STATE_STOPPED;
    if (QLog.isColorLevel()) {
      QLog.d("GroupVideoActivity", 2, "onStop");
    }
    onStopCleanup();

    stopOnce();
  }

  /**
   * Unless the small-screen plugin keeps video running, this marks the other members' views in
   * sessionType 4 as having no video, closes the camera and clears local video. It then pauses
   * both layers, moves the controller to the background, releases the accelerometer and tells the
   * plugin whether the activity is quitting or leaving.
   */
  void onStopCleanup()
  {
    disableOrientation();

    if (this.videoLayer != null) {
      // A null plugin counts as permission to stop video.
      if ((this.smallScreenPlugin == null) || (this.smallScreenPlugin.canStopVideo()))
      {
        // The current account's own view is skipped. The other members lose video with big set to
        // false, and an eFk value of 5 sets the last flag.
        if (this.videoController.getSessionInfo().sessionType == 4) {
          ArrayList<VideoViewInfo> displayViews = this.videoController.getSessionInfo().displayViewList;

          for (int i = 0; i < displayViews.size(); i++) {
            VideoViewInfo viewInfo = displayViews.get(i);
            String uin = String.valueOf(viewInfo.uin);
            int videoSrcType = viewInfo.videoSrcType;
            boolean isPcTerminal = viewInfo.eFk == 5L;

            if (!uin.equals(this.appInterface.getCurrentAccountUin())) {
              this.videoLayer.setRemoteHasVideo(uin, videoSrcType, false, false, isPcTerminal);
            }
          }
        }

        // The camera is closed with false here, while onPreviewReady closes it with true.
        this.cameraUtils.closeCamera(false);
        this.videoLayer.setLocalHasVideo(false, false);
      }
      this.videoLayer.onPause();
    }

    if (this.controlUI != null) {
      this.controlUI.onPause();
    }
    this.videoController.setInBackground(true);

    unregisterSensor();

    // This is the counterpart of setActivityVisible(true) in handleResume.
    this.videoController.setActivityVisible(false);

    if (this.smallScreenPlugin != null)
    {
      // isQuit | isLeaving is a non-short-circuit OR of two plain boolean fields, so it gives the
      // same result as ||.
      this.smallScreenPlugin.onActivityStop(this, this.isQuit | this.isLeaving);

      String relationIdStr = this.videoController.getSessionInfo().groupId;
      // The 'left_slide' report carries the group id, the member role and '0' for rotation 0 or
      // '1' for any other rotation.
      ReportController.report(null, "dc01332", "Grp_video", "", "sys", "left_slide", 0, 0, relationIdStr, TroopMemberUtil.getMemberRole(this.appInterface, this.appInterface.getCurrentAccountUin(), this.videoController.getSessionInfo().groupId) + "", this.deviceRotation == 0 ? "0" : "1", "");
    }
  }

  /**
   * stopCalled is reset in onStart and handleResume. Between those points only the first caller
   * reaches controlUI.onStop.
   */
  private void stopOnce()
  {
    if (this.stopCalled) {
      return;
    }

    this.stopCalled = true;

    if (this.controlUI != null)
      this.controlUI.onStop();
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();

    this.activityState = STATE_DESTROYED;
    if (QLog.isColorLevel()) {
      QLog.d("GroupVideoActivity", 2, "onDestroy");
    }

    // The camera observer is detached here because initUI attached it to a shared CameraUtils
    // instance.
    if (this.cameraUtils != null) {
      this.cameraUtils.deleteObserver(this.cameraObserver);
      this.cameraUtils = null;
    }

    if (this.videoLayer != null) {
      this.videoLayer.onDestory();
      this.videoLayer = null;
    }

    if (this.controlUI != null) {
      this.controlUI.onDestroy();
      this.controlUI = null;
    }

    if (this.appInterface != null) {
      this.appInterface.deleteObserver(this.videoObserver);
      this.appInterface.deleteObserver(this.controlObserver);
      this.appInterface.deleteObserver(this.audioObserver);
    }
    // The receiver is unregistered only when it was created, and the field is then cleared so it
    // is not unregistered twice.
    if (this.homeKeyReceiver != null) {
      unregisterReceiver(this.homeKeyReceiver);
      this.homeKeyReceiver = null;
    }
    // exitSession needs the controller, so this step runs before the controller reference is
    // nulled.
    if (this.isQuit) {
      if (this.videoController != null)
      {
        this.videoController.exitSession();
      }
    }
    this.videoController = null;

    if (this.appInterface != null) {
      this.appInterface = null;
    }

    this.controlPanel = null;
    this.notification = null;
    this.orientationListener = null;
    this.sharpInfoView = null;
    this.tipsManager = null;
    this.homeKeyReceiver = null;
    this.controlObserver = null;
    this.videoObserver = null;

    // unInit runs before the reference is dropped, matching the init call in initWindow.
    if (this.configInfoTips != null) {
      this.configInfoTips.unInit();
      this.configInfoTips = null;
    }
  }

  @Override
  public void finish()
  {
    if ((!TextUtils.isEmpty(this.fromWhere)) && (this.fromWhere.equals("from_app_contact"))) {
      moveTaskToBack(true);
    }
    if (QLog.isColorLevel()) {
      QLog.d("GroupVideoActivity", 2, "finish");
    }
    super.finish();
  }

  private String genSessionIdFromIntent(Intent intent)
  {
    int uinType = intent.getIntExtra("uinType", -1);
    int relationType = UITools.getRelationType(uinType);
    // For example, a uinType that maps to relation type 0 ends up as 3 and reads its id from the
    // 'uin' extra.
    if (relationType == 0) {
      relationType = 3;
    }
    String relationId = null;
    if (uinType == 1006)
      relationId = intent.getStringExtra("toMobile");
    else if (relationType == 1)
      relationId = intent.getStringExtra("GroupId");
    else {
      relationId = intent.getStringExtra("uin");
    }
    if ((uinType == -1) || (TextUtils.isEmpty(relationId))) {
      if (QLog.isColorLevel()) {
        QLog.e("GroupVideoActivity", 2, "genSessionIdFromIntent error: uinType " + uinType + ", relationId " + relationId);
      }

      return null;
    }

    // MultiAVType is passed as -1 when the extra is absent.
    String newSessionId = SessionMgr.genSessionId(relationType, relationId, intent.getIntExtra("MultiAVType", -1));

    return newSessionId;
  }

  private boolean isAVNotificationIntent(Intent intent) {
    // Returns true only when 'Fromwhere' is exactly 'AVNotification'. Here compareTo == 0 behaves
    // like equals, and a null extra gives false.
    String fromWhereExtra = intent.getStringExtra("Fromwhere");
    if ((fromWhereExtra != null) && (fromWhereExtra.compareTo("AVNotification") == 0)) {
      return true;
    }
    return false;
  }

  void processExtraData()
  {
    if (QLog.isColorLevel()) {
      QLog.d("GroupVideoActivity", 2, "processExtraData");
    }
    // getIntent() can be null here, and the method then returns without finishing.
    Intent intent = super.getIntent();
    if (intent == null)
    {
      if (QLog.isColorLevel()) {
        QLog.e("GroupVideoActivity", 2, "processExtraData-->can not get intent");
      }

      return;
    }
    int intentSessionType = intent.getIntExtra("sessionType", 0);
    int originalSessionType = this.videoController.getSessionInfo().sessionType;
    String fromWhereExtra = intent.getStringExtra("Fromwhere");
    if ((fromWhereExtra != null) && (fromWhereExtra.compareTo("AVNotification") == 0)) {
      // For a notification launch in state 2, the double video call with peerUin is closed and its
      // closure is announced before the switch to multi video, as the log line says.
      if (this.videoController.getSessionInfo().state == 2)
      {
        if (QLog.isColorLevel()) {
          QLog.d("GroupVideoActivity", 2, "Close Double Video Meeting. --> QAVNotification to MultiVideo");
        }

        this.videoController.closeDoubleVideo(this.videoController.getSessionInfo().peerUin, 1, true);
        this.videoController.notifyDoubleVideoClosed(this.videoController.getSessionInfo().peerUin, 0);
      }
      // Only a notification launch with uinType 1 in SessionInfo sends this report.
      if (this.videoController.getSessionInfo().uinType == 1) {
        ReportController.report(null, "dc01331", "", "", "0X80046D7", "0X80046D7", 0, 0, "", "", "", "");
      }
    }

    // A missing sessionType finishes the activity but, unlike processIntentData, does not set
    // isQuit.
    if (intentSessionType == 0) {
      if (QLog.isColorLevel()) {
        QLog.e("GroupVideoActivity", 2, "processExtraData-->can not get session type in intent.");
      }

      finish();
      return;
    }

    // The intent's GroupId is read first, and a notification launch then replaces it with
    // originalRelationId.
    String intentUin = intent.getStringExtra("GroupId");
    if ((fromWhereExtra != null) && (fromWhereExtra.compareTo("AVNotification") == 0))
      intentUin = String.valueOf(this.videoController.originalRelationId);
    if (intentUin == null) {
      if (QLog.isColorLevel()) {
        QLog.e("GroupVideoActivity", 2, "processExtraData-->can not get uin in intent.");
      }

      finish();
      return;
    }
    String originalUin = String.valueOf(this.videoController.originalRelationId);
    int originalRelationType = this.videoController.originalRelationType;
    if (originalUin == null) {
      if (QLog.isColorLevel()) {
        QLog.e("GroupVideoActivity", 2, "can not get the original group uin");
      }

      finish();
      return;
    }

    // Only dorvito and dorvito_h5 jumps close the original group session, and only when multiAVType
    // is 2 and the group differs. Other jump sources fall through to the room switching below.
    if (("dorvito".equals(this.mJumpFrom)) || ("dorvito_h5".equals(this.mJumpFrom)))
    {
      if ((this.videoController.getSessionInfo().multiAVType == 2) && (!originalUin.equals(intentUin))) {
        if (QLog.isColorLevel()) QLog.d("GroupVideoActivity", 2, "closing original group video session...");
        this.videoController.closeMultiVideo(true, false, 0, new int[] { this.videoController.getSessionInfo().multiAVType });
      }
    }

    if (QLog.isColorLevel()) {
      QLog.d("GroupVideoActivity", 2, "processExtraData-->IntentSessionType=" + intentSessionType + ", OriginalSessionType=" + originalSessionType + ", IntentUin=" + intentUin);
    }

    if (originalUin != null) {
      if (QLog.isColorLevel()) {
        QLog.d("GroupVideoActivity", 2, "processExtraData-->OriginalUin=" + originalUin + ", originalRelationType=" + originalRelationType);
      }
    }

    // avTypeChanged stays false on the first-entry path, which uses processIntentData instead.
    boolean avTypeChanged = false;

    // originalSessionType 0 means the controller has no session yet, so every field is read from
    // the intent.
    if (originalSessionType == 0) {
      processIntentData();
    } else {
      // GroupId must be a decimal number here, because Long.valueOf throws for any other text.
      long relationId = Long.valueOf(intentUin).longValue();
      int intentMultiAVType = intent.getIntExtra("MultiAVType", 0);
      // avTypeChanged is true only when both the current type and the intent type are nonzero and
      // differ. A current type of 2 with an intent type of 10 gives true. An intent type of 0
      // gives false, yet setMultiAVType still stores 0 on the next statement.
      if ((this.videoController.getSessionInfo().multiAVType != 0) && (intentMultiAVType != this.videoController.getSessionInfo().multiAVType) && (intentMultiAVType != 0))
      {
        avTypeChanged = true;
      }

      this.videoController.getSessionInfo().setMultiAVType(intentMultiAVType);

      // Moving to a different group while in a room exits the original group before the new id is
      // stored.
      if ((intentUin.compareTo(originalUin) != 0) && (this.videoController.isInRoom))
      {
        this.videoController.exitGroupVideo(originalRelationType, this.videoController.originalRelationId, 0, new int[0]);

        this.videoController.getSessionInfo().setMultiAVType(intentMultiAVType);
      }

      // A change of AV type also exits the original group and forces sessionType 3. When the group
      // and the type both change in a room, both exits run one after the other.
      if (avTypeChanged) {
        this.videoController.exitGroupVideo(originalRelationType, this.videoController.originalRelationId, 0, new int[0]);

        this.videoController.getSessionInfo().setMultiAVType(intentMultiAVType);
        this.videoController.getSessionInfo().sessionType = 3;
      }
      // groupType always comes from the intent on this path, and is -1 when the extra is absent.
      this.videoController.getSessionInfo().groupType = intent.getIntExtra("Type", -1);

      this.videoController.getSessionInfo().relationId = relationId;

      this.videoController.getSessionInfo().groupId = intentUin;

      // Same group: with a changed AV type the session type and uinType come from the intent, with
      // uinType also written to SessionInfo, and a groupType of -1 becomes 0. Without a change the
      // controller's session type is kept.
      if (this.videoController.getSessionInfo().groupId.compareTo(originalUin) == 0)
      {
        if (avTypeChanged) {
          this.sessionType = intentSessionType;

          this.mUinType = (this.videoController.getSessionInfo().uinType = intent.getIntExtra("uinType", -1));

          this.extraUin = this.videoController.getSessionInfo().extraUin;

          if (this.videoController.getSessionInfo().groupType == -1) {
            this.videoController.getSessionInfo().groupType = 0;
          }
          this.isPeerNetworkWell = this.videoController.getSessionInfo().isPeerNetworkWell;

          if (QLog.isColorLevel())
            QLog.d("GroupVideoActivity", 2, "processExtraData multiAVType: " + this.videoController.getSessionInfo().multiAVType);
        }
        else {
          this.sessionType = this.videoController.getSessionInfo().sessionType;
        }

      }
      else
      {
        // A different group takes the intent's session and uin types. For groupType 0 or 1 it also
        // takes the discuss uin list.
        this.videoController.getSessionInfo().sessionType = intentSessionType;

        this.videoController.getSessionInfo().uinType = intent.getIntExtra("uinType", -1);

        if ((this.videoController.getSessionInfo().groupType == 0) || (this.videoController.getSessionInfo().groupType == 1))
          this.videoController.getSessionInfo().discussUinList = intent.getLongArrayExtra("DiscussUinList");
        this.sessionType = intentSessionType;
      }

      // Without a change of AV type, the cached uin type, extraUin and peer network flag are
      // reloaded from SessionInfo.
      if (!avTypeChanged) {
        this.mUinType = this.videoController.getSessionInfo().uinType;
        this.extraUin = this.videoController.getSessionInfo().extraUin;
        this.isPeerNetworkWell = this.videoController.getSessionInfo().isPeerNetworkWell;
      }

    }

    if (QLog.isColorLevel()) {
      QLog.d("GroupVideoActivity", 2, "mSessionType: " + this.sessionType + ", mUinType: " + this.mUinType + ", mPeerUin: " + this.mPeerUin + ", mPeerName: " + this.peerName + ", mPhoneNum: " + this.phoneNum + ", mSelfNation: " + this.selfNation + ", mSelfMobile: " + this.selfMobile + ", mIsReceiver:" + this.isReceiver + ", mIsAudioMode: " + this.isAudioMode + ", mExtraUin: " + this.extraUin + ", mIsPeerNetworkWell: " + this.isPeerNetworkWell + ", mIsFriend: " + this.isFriend + ", mFromWhere: " + this.fromWhere);
    }

    HexUtil.Q("GroupVideoActivity", this.signature);
  }

  void processIntentData()
  {
    int enterStatus = 0;
    Intent intent = super.getIntent();

    // Absent extras fall back to the defaults shown: sessionType 0, uinType -1, audio mode true
    // and all flags false.
    this.sessionType = intent.getIntExtra("sessionType", 0);
    this.mUinType = intent.getIntExtra("uinType", -1);
    this.mPeerUin = intent.getStringExtra("uin");
    this.dstClient = intent.getStringExtra("dstClient");
    this.bindId = intent.getStringExtra("bindId");
    this.bindType = intent.getIntExtra("bindType", 0);
    this.subServiceType = intent.getIntExtra("subServiceType", 0);
    this.extraType = intent.getIntExtra("extraType", 0);
    this.peerName = intent.getStringExtra("name");
    this.selfNation = intent.getStringExtra("selfNation");
    this.selfMobile = intent.getStringExtra("selfMobile");
    this.phoneNum = intent.getStringExtra("toMobile");
    this.isReceiver = intent.getBooleanExtra("receive", false);
    this.isAudioMode = intent.getBooleanExtra("isAudioMode", true);
    this.extraUin = intent.getStringExtra("extraUin");
    String extraCode = intent.getStringExtra("extraCode");
    byte[] sig = intent.getByteArrayExtra("sig");
    this.isPeerNetworkWell = intent.getBooleanExtra("isPeerNetworkWell", false);
    this.isFriend = intent.getBooleanExtra("isFriend", false);
    this.fromWhere = intent.getStringExtra("from");
    this.shutCamera = intent.getBooleanExtra("shutCamera", false);

    intent.getStringExtra("headUrl");
    this.colorRingId = intent.getLongExtra("colorRingId", 0L);
    this.mVipType = intent.getIntExtra("vipType", 0);
    // c2bLogoUrl is overwritten only when the extra is present, so an earlier value survives
    // otherwise.
    if (intent.hasExtra("c2b_logo_url")) {
      this.videoController.getSessionInfo().c2bLogoUrl = intent.getStringExtra("c2b_logo_url");
    }
    // For uinType 0 on the receiving side, friendship comes from the app interface instead of the
    // 'isFriend' extra.
    if ((this.mUinType == 0) && (this.isReceiver)) {
      this.isFriend = this.appInterface.isFriend(this.mPeerUin);
    }

    // uin type 1011 sends the signature behind a fixed three-byte header
    if (this.mUinType == 1011) {
      if (sig != null) {
        this.signature = new byte[3 + sig.length];
        this.signature[0] = 1;
        this.signature[1] = 1;
        this.signature[2] = -118;

        System.arraycopy(sig, 0, this.signature, 3, sig.length);
      } else {
        // With no 'sig' extra the signature is just the three-byte header.
        this.signature = new byte[] { 1, 1, -118 };
      }
    }
    else {
      this.signature = sig;
    }

    // AVReport gets the peer uin before validation, so it is set even when the checks below finish
    // the activity.
    AVReport.getInstance().mPeerUin = this.mPeerUin;

    // groupType defaults to -1 when the 'Type' extra is absent.
    this.videoController.getSessionInfo().groupType = intent.getIntExtra("Type", -1);

    this.videoController.getSessionInfo().groupId = intent.getStringExtra("GroupId");
    // An empty GroupId quits here, before the sessionType check.
    if (TextUtils.isEmpty(this.videoController.getSessionInfo().groupId)) {
      if (QLog.isColorLevel()) {
        QLog.e("GroupVideoActivity", 2, "relationIdStr is null");
      }

      this.isQuit = true;
      finish();
      return;
    }
    int multiAVType = intent.getIntExtra("MultiAVType", 0);

    // A MultiAVType of 0 or an absent extra keeps the controller's current type, as the log
    // reports.
    if (multiAVType == 0) {
      multiAVType = this.videoController.getSessionInfo().multiAVType;
      if (QLog.isColorLevel()) {
        QLog.d("GroupVideoActivity", 2, "Not get avtype inside intent default value: " + multiAVType);
      }

    }

    // The type is stored through setMultiAVType rather than by assigning the field directly.
    this.videoController.getSessionInfo().setMultiAVType(multiAVType);
    QLog.d("GroupVideoActivity", 2, "processIntentData :  set Value multiAVType: " + this.videoController.getSessionInfo().multiAVType);

    // groupId is non-empty at this point. Long.valueOf also needs it to be numeric.
    if (this.videoController.getSessionInfo().groupId != null) {
      this.videoController.getSessionInfo().relationId = Long.valueOf(this.videoController.getSessionInfo().groupId).longValue();
    }

    // The discuss uin list is replaced on every first entry and may become null.
    this.videoController.getSessionInfo().discussUinList = intent.getLongArrayExtra("DiscussUinList");

    if (this.sessionType == 0) {
      if (QLog.isColorLevel()) {
        QLog.e("GroupVideoActivity", 2, "invalid sessionType!!!");
      }

      this.isQuit = true;
      finish();
      return;
    }

    // enterStatus is 0 only when istatus is 11. Every other value, including an absent extra read
    // as 0, gives 1.
    int istatus = intent.getIntExtra("istatus", 0);
    if (istatus != 11) {
      enterStatus = 1;
    }

    this.videoController.setEnterStatus(enterStatus);

    // Receivers need a uin, uinType 1006 callers need a phone number, and everyone else needs a
    // uin. An empty peer name falls back to that uin or number.
    if (this.isReceiver) {
      if (TextUtils.isEmpty(this.mPeerUin)) {
        if (QLog.isColorLevel()) QLog.d("GroupVideoActivity", 2, "uin is empty");

        this.isQuit = true;
        finish();
        return;
      }
      if (TextUtils.isEmpty(this.peerName))
        this.peerName = this.mPeerUin;
    }
    else if (this.mUinType == 1006) {
      if (TextUtils.isEmpty(this.phoneNum)) {
        if (QLog.isColorLevel()) {
          QLog.d("GroupVideoActivity", 2, "phoneNum is empty");
        }

        this.isQuit = true;
        finish();
        return;
      }
      // For uinType 1006 the phone number becomes the peer uin.
      this.mPeerUin = this.phoneNum;
      if (TextUtils.isEmpty(this.peerName))
        this.peerName = this.phoneNum;
      if (QLog.isColorLevel())
        QLog.d("GroupVideoActivity", 2, "mPeerUin: " + this.mPeerUin);
    }
    else
    {
      if (TextUtils.isEmpty(this.mPeerUin)) {
        if (QLog.isColorLevel()) {
          QLog.d("GroupVideoActivity", 2, "Create video failed because uin is empty");
        }

        this.isQuit = true;
        finish();
        return;
      }
      if (TextUtils.isEmpty(this.peerName)) {
        this.peerName = this.mPeerUin;
      }

    }

    // Once validation passes, the fields are copied into SessionInfo one by one. Later intents
    // only patch parts of them in processExtraData.
    this.videoController.getSessionInfo().sessionType = this.sessionType;
    this.videoController.getSessionInfo().uinType = this.mUinType;
    // The control layer enters the intent's group (type 0), or comes back (type 2) to the room the
    // user is still in.
    long intentGroupId = DorviToUiUtils.parseLongSafe(intent.getStringExtra("GroupId"));
    // Being in a room with relationId 123 and an intent GroupId of '123' gives intentType 2. Not
    // being in a room, or a different GroupId, gives 0.
    this.videoController.getSessionInfo().intentType = this.videoController.isInRoom && this.videoController.relationId == intentGroupId ? 2 : 0;
    this.videoController.getSessionInfo().intentGroupId = intentGroupId;

    this.videoController.getSessionInfo().peerUin = this.mPeerUin;

    this.videoController.getSessionInfo().peerName = this.peerName;

    this.videoController.getSessionInfo().extraUin = this.extraUin;

    this.videoController.getSessionInfo().extraCode = extraCode;

    this.videoController.getSessionInfo().phoneNum = this.phoneNum;

    this.videoController.getSessionInfo().isReceiver = this.isReceiver;

    this.videoController.getSessionInfo().isAudioMode = this.isAudioMode;

    this.videoController.getSessionInfo().isPeerNetworkWell = this.isPeerNetworkWell;

    this.videoController.getSessionInfo().selfNation = this.selfNation;

    this.videoController.getSessionInfo().selfMobile = this.selfMobile;

    this.videoController.getSessionInfo().dstClient = this.dstClient;

    this.videoController.getSessionInfo().bindId = this.bindId;
    this.videoController.getSessionInfo().bindType = this.bindType;
    this.videoController.getSessionInfo().extraType = this.extraType;

    this.videoController.getSessionInfo().signature = this.signature;

    this.videoController.getSessionInfo().isFriend = this.isFriend;

    // originalSessionType records the session type at first entry.
    this.videoController.getSessionInfo().originalSessionType = this.sessionType;

    this.videoController.getSessionInfo().shutCamera = this.shutCamera;

    this.videoController.getSessionInfo().colorRingId = this.colorRingId;

    this.videoController.getSessionInfo().vipType = this.mVipType;

    // friendTerminal is -1 when the extra is absent.
    this.videoController.getSessionInfo().friendTerminal = intent.getIntExtra("friendTerminal", -1);

    this.videoController.getSessionInfo().subServiceType = this.subServiceType;
  }

  void initOrientationListener()
  {
    if (this.orientationListener == null)
      this.orientationListener = new DeviceOrientationListener(super.getApplicationContext(), 2);
  }

  void enableOrientation()
  {
    if (this.orientationListener != null)
      this.orientationListener.enable();
  }

  void disableOrientation()
  {
    if (this.orientationListener != null)
      this.orientationListener.disable();
  }

  void initSensor()
  {
    if ((this.mSensorManager == null) && (this.mSensor == null))
    {
      this.mSensorManager = ((SensorManager) getSystemService(Context.SENSOR_SERVICE));
      this.mSensor = this.mSensorManager.getDefaultSensor(1);
    }
  }

  void registerSensor()
  {
    // The delay value 2 is SensorManager.SENSOR_DELAY_UI.
    if ((this.mSensorManager != null) && (this.mSensor != null))
      this.mSensorManager.registerListener(this, this.mSensor, 2);
  }

  void unregisterSensor()
  {
    // Unregistering this listener removes it from every sensor it was registered for.
    if ((this.mSensorManager != null) && (this.mSensor != null))
      this.mSensorManager.unregisterListener(this);
  }

  @Override
  public void onBackPressed()
  {
    if (this.isStateSaved) {
      return;
    }

    // The control layer gets the back press first. The default behaviour runs only when it returns
    // false or does not exist.
    boolean handled = this.controlUI != null ? this.controlUI.onBackPressed() : false;
    if (!handled) {
      super.onBackPressed();
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    // The flag is set after super has saved the state.
    this.isStateSaved = true;
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    boolean handled = this.controlUI != null ? this.controlUI.onKeyDown(keyCode, event) : false;
    if (handled) {
      return true;
    }
    switch (keyCode)
    {
    // The volume keys always report the key as handled, so the platform's own volume change does
    // not also run.
    case 25:
      decreaseVolume();
      return true;
    case 24:
      increaseVolume();
      return true;
    case 84:
      return true;
    case 82:
      // The menu key shows the rotation sheet only while the camera is open and either a
      // sessionType 2 call is connected or a sessionType 4 call is at state 9 or above. The key is
      // consumed either way.
      if ((this.videoLayer != null) && (this.videoController != null) && (((this.videoController.getSessionInfo().sessionType == 2) && (this.videoController.getSessionInfo().isConnected())) || ((this.videoController.getSessionInfo().sessionType == 4) && (this.videoController.getSessionInfo().state >= 9))) &&
        (this.cameraUtils != null) && (this.cameraUtils.isCameraOpened())) {
        showRotationDialog();
      }

      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onClick(View view)
  {
    if (QLog.isColorLevel()) {
      QLog.d("GroupVideoActivity", 2, "BtnOnClick");
    }

    int id = view.getId();
    // isShown() is false while the view is already hidden, so a second tap does nothing.
    if (id == R.id.qav_sharp_info) {
      if (this.sharpInfoView.isShown()) {
        this.sharpInfoView.setVisibility(View.GONE);
        if (this.controlUI != null)
          this.controlUI.setSharpInfoVisible(false);
      }
    } else if (id == R.id.qav_titlebar_close_btn) {
      finish();
    }

    if (!this.hasFocus) {
    }
  }

  void enterChatWin(String uin, int uinType, String uinName)
  {
    // The chat intent targets SplashActivity and is started from the host activity rather than
    // from this plugin.
    Intent intent = AIOUtils.setOpenAioIntent(new Intent(getOutActivity(), SplashActivity.class), null);
    intent.putExtra("uin", uin);
    intent.putExtra("uintype", uinType);
    intent.putExtra("uinname", uinName);
    getOutActivity().startActivity(intent);
    this.isQuit = false;
    finish();

    int exitAnim = R.anim.qav_gaudio_finish_anim;
    if (this.videoController != null) {
      SessionInfo sessionInfo = this.videoController.getSessionInfo();
      if (sessionInfo != null) {
        exitAnim = SmallScreenUtils.getFinishAnim(sessionInfo.smallScreenPosition);
      }
    }
    // overridePendingTransition applies to the finish() just above, so it must come right after
    // it.
    overridePendingTransition(0, exitAnim);
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy)
  {
  }

  @Override
  public void onSensorChanged(SensorEvent event) {
    if ((this.videoController != null) && (event != null))
      this.videoController.onSensorValues(event.values);
  }

  void showRotationDialog()
  {
    if ((this.cameraUtils == null) || (!this.cameraUtils.isCameraOpened())) {
      return;
    }

    // Any sheet that is still open is dismissed first, so only one rotation sheet exists at a
    // time.
    dismissRotationDialog();

    ActionSheet actionSheet = ActionSheet.create(this);
    actionSheet.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
    actionSheet.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    actionSheet.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    actionSheet.addButton(R.string.video_rotation_selfcamera);
    actionSheet.setOnButtonClickListener(new ActionSheet.OnButtonClickListener()
    {
      // There is only one button, so which is not checked. The rotation is saved right after it is
      // applied.
      public void OnClick(View view, int which)
      {
        if (GroupVideoActivity.this.cameraUtils != null) {
          GroupVideoActivity.this.cameraUtils.rotateSelfCamera();
          GroupVideoActivity.this.cameraUtils.saveRotation();
        }
        GroupVideoActivity.this.dismissRotationDialog();
      }
    });
    // Both a button tap and any other dismissal go through dismissRotationDialog. Calls after the
    // first do nothing, because dialogShowing is already false.
    actionSheet.setOnDismissListener(new DialogInterface.OnDismissListener()
    {
      @Override
      public void onDismiss(DialogInterface dialog) {
        GroupVideoActivity.this.dismissRotationDialog();
      }
    });
    actionSheet.setCanceledOnTouchOutside(true);
    actionSheet.setAnimationTime(150);
    // The sheet is stored before show(), but dialogShowing is set only if show() returns normally.
    this.actionSheetDialog = actionSheet;
    try {
      this.actionSheetDialog.show();
      this.dialogShowing = true;
    } catch (Exception e) {
    }
  }

  /**
   * The sheet is dismissed only while it is still showing. Both fields are cleared regardless, so
   * state stays consistent when dismiss() throws.
   */
  void dismissRotationDialog() {
    if (this.dialogShowing) {
      if ((this.actionSheetDialog != null) && (this.actionSheetDialog.isShowing())) {
        try {
          this.actionSheetDialog.dismiss();
        } catch (Exception e) {
        }
      }
      this.dialogShowing = false;
      this.actionSheetDialog = null;
    }
  }

  /**
   * Applies control and view events to videoLayer and controlUI. Most handlers check the layer
   * they touch for null.
   */
  class ControlEventObserver extends ControlUIObserver
  {
    ControlEventObserver()
    {
    }

    @Override
    protected void onReset()
    {
      if (GroupVideoActivity.this.videoLayer != null) {
        int topOffset = 0;
        int bottomOffset = 0;
        if (GroupVideoActivity.this.controlUI != null) {
          topOffset = GroupVideoActivity.this.controlUI.getTopOffset();
          bottomOffset = GroupVideoActivity.this.controlUI.getBottomOffset();
        }
        GroupVideoActivity.this.videoLayer.setOffset(topOffset, bottomOffset);
      }
    }

    @Override
    protected void onVideoViewsAdded(ArrayList<VideoViewInfo> viewInfos)
    {
      if ((GroupVideoActivity.this.activityState == STATE_STOPPED) || (GroupVideoActivity.this.activityState == STATE_DESTROYED) || (GroupVideoActivity.this.activityState == STATE_PAUSED)) {
        if (QLog.isColorLevel()) {
          QLog.d("GroupVideoActivity", 2, "onChangeUI_ShowVideo ignore ");
        }
        return;
      }

      if ((GroupVideoActivity.this.videoLayer != null) && (viewInfos != null)) {
        // describeViews only feeds the log line below.
        String infosText = GroupVideoActivity.this.videoController.describeViews(viewInfos);
        int abilityLevel = GroupVideoActivity.this.videoController.getVideoAbilityLevel();

        if (QLog.isColorLevel()) {
          QLog.d("GroupVideoActivity", 2, "onChangeUI_ShowVideo-->infos=" + infosText);
        }

        Collections.sort(viewInfos, new Comparator()
        {
          @Override
          public int compare(Object first, Object second)
          {
            return compareViews((VideoViewInfo) first, (VideoViewInfo) second);
          }

          public int compareViews(VideoViewInfo first, VideoViewInfo second) {
            if (first.isMain) return 1;
            if (second.isMain) return 1;

            return 0;
          }
        });
        for (int i = 0; i < viewInfos.size(); i++) {
          VideoViewInfo viewInfo = viewInfos.get(i);

          String uin = String.valueOf(viewInfo.uin);
          int videoSrcType = viewInfo.videoSrcType;
          boolean isBig = viewInfo.isMain;
          boolean hasView = GroupVideoActivity.this.videoLayer.hasView(uin, videoSrcType);
          int nameType = GroupVideoActivity.this.mUinType == 1 ? 1000 : -1;
          String displayName = GroupVideoActivity.this.appInterface.getDisplayName(nameType, uin, String.valueOf(GroupVideoActivity.this.videoController.getSessionInfo().relationId));

          // isSelf stays 0 for any view that does not render, so even the current account's view
          // gets a background bitmap when it is not rendering.
          int isSelf = 0;
          if (viewInfo.isRender) {
            if (uin.equals(GroupVideoActivity.this.appInterface.getCurrentAccountUin())) {
              GroupVideoActivity.this.cameraUtils.openCamera();
              GroupVideoActivity.this.videoLayer.setLocalHasVideo(true, isBig);
              isSelf = 1;
            } else {
              // An eFk value of 5 is passed as the last setRemoteHasVideo argument.
              GroupVideoActivity.this.videoLayer.setRemoteHasVideo(uin, videoSrcType, true, isBig, viewInfo.eFk == 5L);

              // The same 20-unit name cut and the same 105/102 tip split as in handleResume apply
              // here.
              if ((isBig) && (!viewInfo.eFj)) {
                int nameLength = CharacterUtil.length(displayName);

                String shortName = displayName;

                if (nameLength > 20)
                  shortName = CharacterUtil.subString(displayName, 0, 20) + "...";
                String tips;
                if (videoSrcType == 2) {
                  tips = String.format(GroupVideoActivity.this.getString(R.string.qav_gaudio_loading_share), new Object[] { shortName });
                  TipsManager.setResidentTips(105, tips);
                  GroupVideoActivity.this.tipsManager.showTip(105, tips, true);
                }
                else {
                  tips = String.format(GroupVideoActivity.this.getString(R.string.qav_gaudio_loading_video), new Object[] { shortName });
                  TipsManager.setResidentTips(102, tips);
                  GroupVideoActivity.this.tipsManager.showTip(102, tips, true);
                }
              }
              isSelf = 0;
            }

          }

          // Bitmaps for others: the big (main) view gets mBitmap and another rendering view gets the black
          // background. A view with neither gets the small background and a report, or the black
          // one when the ability level is 4.
          if (isSelf == 0) {
            if ((viewInfo.isRender) || (viewInfo.isMain))
            {
              if (!viewInfo.isMain)
              {
                GroupVideoActivity.this.videoLayer.setVideoBitmap(uin, videoSrcType, GroupVideoActivity.this.blackBgBitmap, viewInfo.isRender, viewInfo.isMain);
              }
              else {
                GroupVideoActivity.this.videoLayer.setVideoBitmap(uin, videoSrcType, GroupVideoActivity.this.mBitmap, viewInfo.isRender, viewInfo.isMain);
              }
            }
            else if (abilityLevel != 4) {
              ReportController.report(null, "dc01331", "", "", "0X8004F5C", "0X8004F5C", 0, 0, "", "", "", "");

              GroupVideoActivity.this.videoLayer.setVideoBitmap(uin, videoSrcType, GroupVideoActivity.this.smallBgBitmap, viewInfo.isRender, viewInfo.isMain);
            }
            else {
              GroupVideoActivity.this.videoLayer.setVideoBitmap(uin, videoSrcType, GroupVideoActivity.this.blackBgBitmap, viewInfo.isRender, viewInfo.isMain);
            }
          }

          // New views get 14 dp text when big, 10 dp otherwise. Big ones also become the big video
          // view in DorviToCtrlLayerUI.
          if (!hasView) {
            float textSize = 10.0F;
            if (isBig) {
              textSize = 14.0F;
              if ((GroupVideoActivity.this.controlUI != null) && ((GroupVideoActivity.this.controlUI instanceof DorviToCtrlLayerUI)))
              {
                ((DorviToCtrlLayerUI) GroupVideoActivity.this.controlUI).updateBigVideoView(uin, true);
              }
            }
            float textSizePx = UITools.dp2px(GroupVideoActivity.this.getApplicationContext(), textSize);
            GroupVideoActivity.this.videoLayer.setVideoText(uin, videoSrcType, displayName, textSizePx, -1);
            GroupVideoActivity.this.videoLayer.refreshViewOffset(uin, videoSrcType);
          }
        }

        // Rotation is applied after all views are set up, so newly added views match the current
        // device rotation.
        GroupVideoActivity.this.videoLayer.rotateVideoViews(GroupVideoActivity.this.deviceRotation, false);
      }

      // The control layer also gets deviceRotation, even when videoLayer or viewInfos is null.
      if (GroupVideoActivity.this.controlUI != null)
        GroupVideoActivity.this.controlUI.setRotation(GroupVideoActivity.this.deviceRotation);
    }

    @Override
    protected void onVideoViewsRemoved(ArrayList<VideoViewInfo> viewInfos)
    {
      if ((GroupVideoActivity.this.videoLayer == null) || (viewInfos == null)) {
        return;
      }

      String infosText = GroupVideoActivity.this.videoController.describeViews(viewInfos);

      if (QLog.isColorLevel()) {
        QLog.d("GroupVideoActivity", 2, "onChangeUI_CloseVideo-->infos=" + infosText);
      }

      // Like the other sorts, this reorders the caller's list in place.
      Collections.sort(viewInfos, new Comparator()
      {
        @Override
        public int compare(Object first, Object second)
        {
          return compareViews((VideoViewInfo) first, (VideoViewInfo) second);
        }

        public int compareViews(VideoViewInfo first, VideoViewInfo second) {
          if (first.isMain) return -1;
          if (second.isMain) return -1;

          return 0;
        }
      });
      for (int i = 0; i < viewInfos.size(); i++) {
        VideoViewInfo viewInfo = viewInfos.get(i);

        String uin = String.valueOf(viewInfo.uin);

        boolean isBig = viewInfo.isMain;
        int videoSrcType = viewInfo.videoSrcType;
        if (!uin.equals(GroupVideoActivity.this.appInterface.getCurrentAccountUin())) {
          // The first-view check runs before setRemoteHasVideo, while the layer still holds this
          // view.
          boolean isFirst = GroupVideoActivity.this.videoLayer.isFirstView(uin, videoSrcType);
          if ((isFirst) && (GroupVideoActivity.this.tipsManager != null)) {
            TipsManager.removeResidentTips(102);
            GroupVideoActivity.this.tipsManager.removeTip(102);
            if ((GroupVideoActivity.this.controlUI != null) && ((GroupVideoActivity.this.controlUI instanceof DorviToCtrlLayerUI)))
            {
              ((DorviToCtrlLayerUI) GroupVideoActivity.this.controlUI).updateBigVideoView(null, false);
            }
          }

          GroupVideoActivity.this.videoLayer.setRemoteHasVideo(uin, videoSrcType, false, isBig, viewInfo.eFk == 5L);
        }
      }
    }

    @Override
    protected void onSpeakerChanged(boolean showBitmap)
    {
      if (QLog.isColorLevel()) {
        QLog.d("GroupVideoActivity", 2, "onChangeUI_OpenCamera,mActivityState:" + GroupVideoActivity.this.activityState);
      }

      if (GroupVideoActivity.this.activityState == STATE_STOPPED) {
        return;
      }
      GroupVideoActivity.this.updateCameraView(showBitmap);
    }

    @Override
    protected void onRemoteVideoChanged(String relationId, int videoSrcType, String uin, int viewIndex)
    {
      if ((GroupVideoActivity.this.videoLayer != null) && (GroupVideoActivity.this.videoLayer.videoViews != null) && (!TextUtils.isEmpty(uin)))
      {
        GLVideoView[] videoViews = GroupVideoActivity.this.videoLayer.videoViews;
        for (int i = 0; i < videoViews.length; i++) {
          final GLVideoView videoView = videoViews[i];
          final String viewUin = (String) videoView.getTag(0);
          videoView.getText();
          // Only a view whose tag 0 equals uin and whose tag 2 is 'TAG_WAITING' gets the sheet,
          // and the loop stops at the first one.
          if ((!uin.equals(viewUin)) ||
            (!"TAG_WAITING".equals(videoView.getTag(2))))
            continue;
          // The sheet has a title, one cancel-invite button with style 3 and a separate cancel
          // button.
          final ActionSheet actionSheet = (ActionSheet) ActionSheetHelper.createDialog(GroupVideoActivity.this.getActivity(), null);

          actionSheet.setMainTitle("对方将不会收到你的邀请");

          actionSheet.addButton("取消邀请", 3);
          actionSheet.addCancelButton("取消");
          actionSheet.setOnButtonClickListener(new ActionSheet.OnButtonClickListener()
          {
            public void OnClick(View view, int which)
            {
              // which 0 is the first added button, the cancel-invite one. It needs a network, a
              // non-empty invite id from tag 3 and numeric group and member uins. A parse failure
              // is logged and nothing is sent. Without a network a timeout toast is shown.
              if (which == 0) {
                if (NetworkUtil.isNetworkAvailable(GroupVideoActivity.this.getActivity())) {
                  String inviteId = (String) videoView.getTag(3);
                  if (!TextUtils.isEmpty(inviteId)) {
                    long groupUin = 0L;
                    long memberUin = 0L;
                    boolean parsed = true;
                    try {
                      groupUin = Long.parseLong(GroupVideoActivity.this.videoController.getSessionInfo().groupId);
                      memberUin = Long.parseLong(viewUin);
                    } catch (NumberFormatException e) {
                      parsed = false;
                      if (QLog.isColorLevel()) {
                        QLog.e("GroupVideoActivity", 2, "NumberFormatException: mVideoController.getSessionInfo().groupId:" + GroupVideoActivity.this.videoController.getSessionInfo().groupId + ", uin:" + viewUin);
                      }
                    }
                    if (parsed) {
                      GroupVideoActivity.this.videoController.cancelInvite(groupUin, memberUin, inviteId);
                    }
                  }
                }
                else {
                  QQToast.makeText(GroupVideoActivity.this.getActivity(), 2, "网络连接超时，请重试！", 0).show();
                }
              }

              // Every tap, including the cancel button, dismisses the sheet and is reported with
              // its index.
              actionSheet.dismiss();

              ReportController.report(null, "dc01332", "Grp_video", "", "invite", "Clk_action", 0, 0, GroupVideoActivity.this.videoController.getSessionInfo().groupId, TroopMemberUtil.getMemberRole(GroupVideoActivity.this.appInterface, GroupVideoActivity.this.appInterface.getCurrentAccountUin(), GroupVideoActivity.this.videoController.getSessionInfo().groupId) + "", which + "", "");
            }
          });
          // The sheet is created fresh for each call, so the isShowing guard only stops a second
          // show of this instance.
          if (!actionSheet.isShowing()) {
            actionSheet.show();
            ReportController.report(null, "dc01332", "Grp_video", "", "invite", "exp_action", 0, 0, GroupVideoActivity.this.videoController.getSessionInfo().groupId, TroopMemberUtil.getMemberRole(GroupVideoActivity.this.appInterface, GroupVideoActivity.this.appInterface.getCurrentAccountUin(), GroupVideoActivity.this.videoController.getSessionInfo().groupId) + "", "", "");
          }
          break;
        }
      }

      // The uin is compared as the string '10000'. The request and its report run whether or not a
      // waiting view matched.
      if ("10000".equals(uin)) {
        GroupVideoActivity.this.videoController.requestVideoUp();

        ReportController.report(null, "dc01332", "Grp_video", "", "video", "Clk_video_up", 0, 0, GroupVideoActivity.this.videoController.getSessionInfo().groupId, TroopMemberUtil.getMemberRole(GroupVideoActivity.this.appInterface, GroupVideoActivity.this.appInterface.getCurrentAccountUin(), GroupVideoActivity.this.videoController.getSessionInfo().groupId) + "", "1", GroupVideoActivity.this.deviceRotation == 0 ? "0" : "1");
      }

      if (GroupVideoActivity.this.controlUI != null)
        GroupVideoActivity.this.controlUI.onVideoViewClick(relationId, videoSrcType, uin, viewIndex);
    }

    @Override
    protected void onPreviewReady()
    {
      if ((!GroupVideoActivity.this.cameraUtils.isCameraOpened()) && (GroupVideoActivity.this.videoController.getSessionInfo().autoOpenCamera) &&
        (GroupVideoActivity.this.controlUI != null))
      {
        GroupVideoActivity.this.controlUI.onAfterCloseCamera(true);
      }

      if (GroupVideoActivity.this.videoLayer != null) {
        GroupVideoActivity.this.videoLayer.setLocalHasVideo(false, false);

        // localHasVideo is left alone while the camera is still open, because the closeCamera call
        // at the end has not run yet.
        if (!GroupVideoActivity.this.cameraUtils.isCameraOpened()) {
          GroupVideoActivity.this.videoController.getSessionInfo().localHasVideo = false;
        }

        String selfUin = GroupVideoActivity.this.appInterface.getCurrentAccountUin();
        boolean isFirst = GroupVideoActivity.this.videoLayer.isFirstView(selfUin, 1);

        if ((isFirst) &&
          (GroupVideoActivity.this.controlUI != null) && ((GroupVideoActivity.this.controlUI instanceof DorviToCtrlLayerUI)))
        {
          ((DorviToCtrlLayerUI) GroupVideoActivity.this.controlUI).updateBigVideoView(null, false);
        }
      }

      if (GroupVideoActivity.this.cameraUtils != null)
        GroupVideoActivity.this.cameraUtils.closeCamera(true);
    }

    @Override
    protected void onVideoStarted()
    {
      if (GroupVideoActivity.this.cameraUtils != null)
        GroupVideoActivity.this.cameraUtils.switchCamera();
    }

    @Override
    protected void onVideoStopped()
    {
      if (GroupVideoActivity.this.videoLayer != null) {
        GroupVideoActivity.this.videoLayer.setVideoVisible(false);
      }
      if (GroupVideoActivity.this.controlUI != null)
        GroupVideoActivity.this.controlUI.setVideoVisible(false);
    }

    @Override
    protected void onAudioRouteChanged()
    {
      if (GroupVideoActivity.this.videoLayer != null) {
        GroupVideoActivity.this.videoLayer.setVideoVisible(true);
      }
      if (GroupVideoActivity.this.controlUI != null)
        GroupVideoActivity.this.controlUI.setVideoVisible(true);
    }

    @Override
    protected void onMicToggled()
    {
      if (GroupVideoActivity.this.videoController.getSessionInfo().sessionType == 3) {
        return;
      }

      if (GroupVideoActivity.this.videoController.getSessionInfo().isAudioOnlyRoom()) {
        return;
      }

      if (GroupVideoActivity.this.controlUI != null)
        GroupVideoActivity.this.controlUI.showToolbar();
    }

    @Override
    protected void onDeviceRotated()
    {
    }

    @Override
    protected void onMuteChanged(boolean muted)
    {
      VideoLayerUI layer = GroupVideoActivity.this.videoLayer;
    }

    @Override
    protected void onCameraToggled()
    {
      GroupVideoActivity.this.sharpInfoView.setVisibility(View.VISIBLE);
      if (GroupVideoActivity.this.controlUI != null)
        GroupVideoActivity.this.controlUI.setSharpInfoVisible(true);
    }

    @Override
    protected void onPeerLeft()
    {
      if (GroupVideoActivity.this.videoController.needFinishActivity) {
        GroupVideoActivity.this.videoController.needFinishActivity = false;
        GroupVideoActivity.this.isQuit = true;

        GroupVideoActivity.this.finish();
      }
    }

    @Override
    protected void onStatusUpdated(boolean first, boolean second, long value) {
      if (GroupVideoActivity.this.controlUI != null) {
        if ((!first) && (!second))
        {
          GroupVideoActivity.this.controlUI.setStatusIndicator(true);
        }

        if ((first) && (second))
          GroupVideoActivity.this.controlUI.setStatusIndicator(false);
      }
    }
  }

  /**
   * handleResume is not involved. onWindowFocusChanged posts this runnable 500 ms after focus
   * returns, and only the runnable sets hasFocus to true.
   */
  class FocusDelayRunnable
    implements Runnable
  {
    FocusDelayRunnable()
    {
    }

    @Override
    public void run()
    {
      GroupVideoActivity.this.hasFocus = true;
    }
  }

  /**
   * Passes each session event to the base class first and then to the layers. Handlers check
   * controlUI or videoLayer for null before they use them.
   */
  class VideoEventObserver extends VideoObserver
  {
    VideoEventObserver()
    {
    }

    @Override
    public void onServiceConnected()
    {
      super.onServiceConnected();
      if (GroupVideoActivity.this.controlUI != null) {
        GroupVideoActivity.this.controlUI.refreshUI();

        GroupVideoActivity.this.controlUI.onServiceConnected();
      }
      if (GroupVideoActivity.this.appInterface != null) {
        GroupVideoActivity.this.appInterface.setSessionPeer(GroupVideoActivity.this.mUinType, GroupVideoActivity.this.mPeerUin, GroupVideoActivity.this.extraUin);
        if (GroupVideoActivity.this.videoController != null) {
          GroupVideoActivity.this.bindType = GroupVideoActivity.this.videoController.getSessionInfo().bindType;
          GroupVideoActivity.this.bindId = GroupVideoActivity.this.videoController.getSessionInfo().bindId;
        }
        if (QLog.isColorLevel())
        {
          QLog.d("GroupVideoActivity", 2, "setBindInfo: mBindType = " + GroupVideoActivity.this.bindType + ",mBindId = " + GroupVideoActivity.this.bindId);
        }

        // setBindInfo runs even when videoController is null, with the activity's current values.
        GroupVideoActivity.this.appInterface.setBindInfo(GroupVideoActivity.this.bindType, GroupVideoActivity.this.bindId);
      }
    }

    @Override
    public void onServiceDisconnected()
    {
      super.onServiceDisconnected();
    }

    @Override
    public void onRestartCamera()
    {
      if (GroupVideoActivity.this.cameraUtils != null)
        GroupVideoActivity.this.cameraUtils.restartCamera();
    }

    @Override
    public void onRecvMsg(RecvMsg msg)
    {
      super.onRecvMsg(msg);
      if ((GroupVideoActivity.this.videoLayer != null) && (GroupVideoActivity.this.videoController != null)) {
        int topOffset = 0;
        int bottomOffset = 0;
        if (GroupVideoActivity.this.controlUI != null) {
          topOffset = GroupVideoActivity.this.controlUI.getTopOffset();
          bottomOffset = GroupVideoActivity.this.controlUI.getBottomOffset();
        }
        GroupVideoActivity.this.videoLayer.setOffset(topOffset, bottomOffset);

        GroupVideoActivity.this.videoLayer.onReceiveMsg(msg);
        if ((GroupVideoActivity.this.controlUI instanceof DorviToCtrlLayerUI)) {
          ((DorviToCtrlLayerUI) GroupVideoActivity.this.controlUI).onRecvMsg(msg);
        }
        int currentSessionType = GroupVideoActivity.this.videoController.getSessionInfo().sessionType;
        GroupVideoActivity.this.videoLayer.setMsgBoxStyle(true);
        GroupVideoActivity.this.videoLayer.setMsgMaxLines(1);
      }
    }

    @Override
    public void onRecvDorviToLevelInfo(RecvGVideoLevelInfo[] levelInfos)
    {
      super.onRecvDorviToLevelInfo(levelInfos);
      if ((levelInfos == null) || (GroupVideoActivity.this.controlUI == null) || (!(GroupVideoActivity.this.controlUI instanceof DorviToCtrlLayerUI)))
      {
        return;
      }
      ((DorviToCtrlLayerUI) GroupVideoActivity.this.controlUI).updateLevelInfo(levelInfos);
    }

    @Override
    public void onConnected()
    {
      super.onConnected();
      // A stored volume of 0 goes through decreaseVolume, which keeps it at 0 and mutes the
      // speaker again.
      if (GroupVideoActivity.mCurrentVolume == 0) {
        GroupVideoActivity.this.decreaseVolume();
      }
      if (GroupVideoActivity.this.videoLayer != null) {
        GroupVideoActivity.this.videoLayer.showGlView();
      }
      if (GroupVideoActivity.this.videoController.getSessionInfo().sessionType == 4)
        GroupVideoActivity.this.setVideoStateChanged(false);
      else {
        GroupVideoActivity.this.setVideoStateChanged(true);
      }

      if (GroupVideoActivity.this.videoLayer != null) {
        int topOffset = 0;
        int bottomOffset = 0;
        if (GroupVideoActivity.this.controlUI != null) {
          topOffset = GroupVideoActivity.this.controlUI.getTopOffset();
          bottomOffset = GroupVideoActivity.this.controlUI.getBottomOffset();
        }
        GroupVideoActivity.this.videoLayer.setOffset(topOffset, bottomOffset);
      }

      // When the app was stopped in the background, the controller is told after the connection is
      // up.
      if (GroupVideoActivity.this.appInterface.isBackground_Stop) {
        GroupVideoActivity.this.videoController.onBackgroundStop();
      }

      if (GroupVideoActivity.this.controlUI != null) {
        GroupVideoActivity.this.controlUI.onConnected();
      }
      if (GroupVideoActivity.this.controlUI != null) {
        GroupVideoActivity.this.controlUI.refreshAfterConnected();
      }
      // Pending invites from a dorvito_invite launch are sent once after connecting, then the list
      // is cleared so a reconnect does not repeat them.
      if (("dorvito_invite".equals(GroupVideoActivity.this.mJumpFrom)) && (GroupVideoActivity.this.inviteUins != null) && (!GroupVideoActivity.this.inviteUins.isEmpty()))
      {
        GroupVideoActivity.this.videoController.inviteMembers(GroupVideoActivity.this.videoController.getSessionInfo().relationId, GroupVideoActivity.this.inviteUins, true);

        GroupVideoActivity.this.inviteUins.clear();
      }
    }

    @Override
    public void onClose(int reason, String peerUin)
    {
      super.onClose(reason, peerUin);
      if ((peerUin == null) || (TextUtils.equals(peerUin, GroupVideoActivity.this.mPeerUin)) || (!QLog.isColorLevel()))
        return;
      QLog.d("GroupVideoActivity", 2, "UnConcerned onClose, peerUin:" + peerUin + ", mPeerUin:" + GroupVideoActivity.this.mPeerUin);
    }

    @Override
    public void onPauseVideo()
    {
      if (QLog.isColorLevel()) {
        QLog.d("GroupVideoActivity", 2, "onPauseVideo");
      }
      super.onPauseVideo();
      // Without video support the control layer is not notified either, because the method returns
      // before that call.
      if (!VcSystemInfo.isVideoSupported()) {
        return;
      }

      if (GroupVideoActivity.this.videoLayer != null) {
        String peerUin = GroupVideoActivity.this.videoController.getSessionInfo().peerUin;
        boolean isPcTerminal = GroupVideoActivity.this.videoController.getPeerTerminalType(GroupVideoActivity.this.mPeerUin) == 5;

        GroupVideoActivity.this.videoLayer.setRemoteHasVideo(peerUin, 1, false, false, isPcTerminal);
      }
      if (GroupVideoActivity.this.controlUI != null)
        GroupVideoActivity.this.controlUI.onPauseVideo();
    }

    @Override
    public void onResumeVideo()
    {
      if (QLog.isColorLevel()) {
        QLog.d("GroupVideoActivity", 2, "onResumeVideo");
      }
      super.onResumeVideo();
      if (GroupVideoActivity.this.controlUI != null)
        GroupVideoActivity.this.controlUI.onResumeVideo();
      if (!VcSystemInfo.isVideoSupported()) {
        return;
      }
      if (GroupVideoActivity.this.videoController.getSessionInfo().peerVideoPaused) {
        return;
      }

      if (GroupVideoActivity.this.videoLayer != null) {
        String peerUin = GroupVideoActivity.this.videoController.getSessionInfo().peerUin;
        boolean isPcTerminal = GroupVideoActivity.this.videoController.getPeerTerminalType(GroupVideoActivity.this.mPeerUin) == 5;
        GroupVideoActivity.this.videoLayer.setRemoteHasVideo(peerUin, 1, true, false, isPcTerminal);

        GroupVideoActivity.this.videoLayer.setVideoBitmap(GroupVideoActivity.this.videoController.getSessionInfo().peerUin, 1, GroupVideoActivity.this.mBitmap, true, false);
      }

      if (GroupVideoActivity.this.controlUI != null)
        GroupVideoActivity.this.controlUI.onConnected();
    }

    @Override
    public void onVideoDegraded()
    {
      super.onVideoDegraded();
      if (GroupVideoActivity.this.videoLayer != null) {
        GroupVideoActivity.this.videoLayer.setVideoDegraded(true);
      }
      if (GroupVideoActivity.this.controlUI != null) {
        GroupVideoActivity.this.controlUI.onVideoDegraded();
        GroupVideoActivity.this.controlUI.setVideoDegradedMode(true);
      }
    }

    @Override
    public void onVideoRestored()
    {
      super.onVideoRestored();
      if (GroupVideoActivity.this.videoLayer != null) {
        GroupVideoActivity.this.videoLayer.setVideoDegraded(false);
      }
      if (GroupVideoActivity.this.controlUI != null) {
        GroupVideoActivity.this.controlUI.onVideoRestored();
        GroupVideoActivity.this.controlUI.setVideoDegradedMode(false);
      }
    }

    @Override
    public void onSharpInfoChanged(String info)
    {
      super.onSharpInfoChanged(info);
      // A null info leaves the text view unchanged, but the control layer still receives it.
      if ((GroupVideoActivity.this.sharpInfoView != null) && (info != null)) {
        GroupVideoActivity.this.sharpInfoView.setText(info);
      }
      if (GroupVideoActivity.this.controlUI != null)
        GroupVideoActivity.this.controlUI.onSharpInfoChanged(info);
    }

    @Override
    public void onSessionUpdated()
    {
      super.onSessionUpdated();
      if (GroupVideoActivity.this.controlUI != null)
        GroupVideoActivity.this.controlUI.onSessionUpdated();
    }

    @Override
    public void onNetLevelChanged(int level)
    {
      super.onNetLevelChanged(level);
      if (GroupVideoActivity.this.controlUI != null) {
        GroupVideoActivity.this.controlUI.setNetLevel(level);

        if (level == 0)
          GroupVideoActivity.this.controlUI.setNetworkStable(true);
        else
          GroupVideoActivity.this.controlUI.setNetworkStable(false);
      }
    }

    @Override
    public void onMicStateChanged(boolean first, boolean second)
    {
      super.onMicStateChanged(first, second);
      if (GroupVideoActivity.this.controlUI != null)
        GroupVideoActivity.this.controlUI.onMicStateChanged(first, second);
    }

    @Override
    public void onSpeakerStateChanged(boolean state)
    {
      super.onSpeakerStateChanged(state);
      if (GroupVideoActivity.this.controlUI != null)
        GroupVideoActivity.this.controlUI.onSpeakerStateChanged(state);
    }

    @Override
    public void onMuteStateChanged(boolean state)
    {
      super.onMuteStateChanged(state);
      if (GroupVideoActivity.this.controlUI != null)
        GroupVideoActivity.this.controlUI.onMuteStateChanged(state);
    }

    @Override
    public void onNoticeReceived(String notice)
    {
      super.onNoticeReceived(notice);
      if (GroupVideoActivity.this.controlUI != null)
        GroupVideoActivity.this.controlUI.onNoticeReceived(notice);
    }

    @Override
    public void onPeerStateChanged(int state, String uin)
    {
      super.onPeerStateChanged(state, uin);
      if (GroupVideoActivity.this.controlUI != null)
        GroupVideoActivity.this.controlUI.onPeerStateChanged(state, uin);
    }

    @Override
    public void onMemberInfoChanged(String first, String second)
    {
      super.onMemberInfoChanged(first, second);
      if (GroupVideoActivity.this.controlUI != null)
        GroupVideoActivity.this.controlUI.onMemberInfoChanged(first, second);
    }

    @Override
    public void onMemberVideoChanged(String uin, boolean hasVideo)
    {
      super.onMemberVideoChanged(uin, hasVideo);
      if (GroupVideoActivity.this.controlUI != null)
        GroupVideoActivity.this.controlUI.updateMemberVideo(uin, hasVideo);
    }

    @Override
    public void onTipsReceived(String tips)
    {
      super.onTipsReceived(tips);
      if (GroupVideoActivity.this.controlUI != null)
        GroupVideoActivity.this.controlUI.onTipsReceived(tips);
    }

    @Override
    public void onDestroyUI(String relationIdStr, boolean quit)
    {
      if (QLog.isColorLevel()) {
        QLog.d("GroupVideoActivity", 2, "onDestroyUI isQuit = " + quit);
      }
      super.onDestroyUI(relationIdStr, quit);
      if ((GroupVideoActivity.this.sessionType == 3) || (GroupVideoActivity.this.sessionType == 4)) {
        String currentRelationId = null;
        if (GroupVideoActivity.this.videoController != null) {
          currentRelationId = GroupVideoActivity.this.videoController.getSessionInfo().groupId;
        }
        // A null relation id on either side, or a different group, leaves the activity open.
        if ((currentRelationId != null) && (relationIdStr != null) && (currentRelationId.equals(relationIdStr))) {
          GroupVideoActivity.this.isQuit = quit;

          GroupVideoActivity.this.finish();
          if (!quit) {
            int exitAnim = R.anim.qav_gaudio_finish_anim;

            if (GroupVideoActivity.this.videoController != null) {
              SessionInfo sessionInfo = GroupVideoActivity.this.videoController.getSessionInfo();
              if (sessionInfo != null) {
                exitAnim = SmallScreenUtils.getFinishAnim(sessionInfo.smallScreenPosition);
              }
            }
            // overridePendingTransition must come right after finish() to apply to that finish.
            GroupVideoActivity.this.overridePendingTransition(0, exitAnim);
          }
          else {
            GroupVideoActivity.this.overridePendingTransition(0, R.anim.qav_video_slash_in);
          }

        }

      }

      if (GroupVideoActivity.this.videoController != null)
        GroupVideoActivity.this.videoController.setDestroyReason(0);
    }

    @Override
    public void onNeedShowPeerVideo()
    {
      if (QLog.isColorLevel()) {
        QLog.d("GroupVideoActivity", 2, "onNeedShowPeerVideo");
      }
      super.onNeedShowPeerVideo();
      if (GroupVideoActivity.this.controlUI != null)
        GroupVideoActivity.this.controlUI.onNeedShowPeerVideo();
      if (!VcSystemInfo.isVideoSupported()) {
        return;
      }

      if (GroupVideoActivity.this.videoLayer != null) {
        boolean isPcTerminal = GroupVideoActivity.this.videoController.getPeerTerminalType(GroupVideoActivity.this.mPeerUin) == 5;
        GroupVideoActivity.this.videoLayer.setRemoteHasVideo(GroupVideoActivity.this.videoController.getSessionInfo().peerUin, 1, true, false, isPcTerminal);
      }
      if (GroupVideoActivity.this.controlUI != null)
        GroupVideoActivity.this.controlUI.onConnected();
    }

    @Override
    public void onMemberCountChanged(int count)
    {
      if (GroupVideoActivity.this.controlUI != null)
        GroupVideoActivity.this.controlUI.onMemberCountChanged(count);
    }

    @Override
    public void onMemberSpeaking(String uin, boolean speaking)
    {
      if (GroupVideoActivity.this.controlUI != null)
        GroupVideoActivity.this.controlUI.onMemberSpeaking(uin, speaking);
    }

    @Override
    public void onVideoSizeChanged(int width, int height)
    {
      if (GroupVideoActivity.this.controlUI != null)
        GroupVideoActivity.this.controlUI.onVideoSizeChanged(width, height);
    }

    @Override
    public void onRoomOpened()
    {
      if (GroupVideoActivity.this.controlUI != null)
        GroupVideoActivity.this.controlUI.onRoomOpened();
    }

    @Override
    public void onRoomClosed()
    {
      if (GroupVideoActivity.this.controlUI != null)
        GroupVideoActivity.this.controlUI.onRoomClosed();
    }

    @Override
    public void onNetLevelReceived(String uin, int level)
    {
      if (QLog.isColorLevel()) {
        QLog.d("GroupVideoActivity", 2, "s2c level : " + level);
      }

      if (level < 0) {
        return;
      }
      // bits 4-6 hold the own level, bits 7-9 the peer's level
      int selfLevel = level >> 4 & 0x7;
      // Shifts bind tighter than &, so the value is (level >> 7) & 7. For example, level 416 gives
      // a self level of (416 >> 4) & 7 = 2 and a peer level of (416 >> 7) & 7 = 3.
      int peerLevel = level >> 7 & 0x7;

      if (QLog.isColorLevel()) {
        QLog.d("GroupVideoActivity", 2, "s2c self level : " + selfLevel + ",peer level:" + peerLevel);
      }

      if (GroupVideoActivity.this.controlUI != null) {
        int selfQuality = -1;
        int peerQuality = -1;
        switch (selfLevel) {
        case 0:
        case 1:
          selfQuality = 3;
          break;
        case 2:
          selfQuality = 2;
          break;
        case 3:
          selfQuality = 1;
          break;
        default:
          break;
        }

        switch (peerLevel)
        {
        case 0:
        case 1:
          peerQuality = 3;
          break;
        case 2:
          peerQuality = 2;
          break;
        case 3:
          peerQuality = 1;
          break;
        default:
          break;
        }

        // For level 416 the control layer shows a self quality of 2 and a peer quality of 1.
        GroupVideoActivity.this.controlUI.showNetLevel(selfQuality, peerQuality);
      }
    }

    @Override
    public void onMicSpeakerSwitched(long device, long state)
    {
      if (device == 1L)
      {
        if (state == 0L)
          GroupVideoActivity.this.tipsManager.showTips(69, GroupVideoActivity.this.getString(R.string.qav_micspeaker_mic_close), 3000L, 0);
        else
          GroupVideoActivity.this.tipsManager.showTips(69, GroupVideoActivity.this.getString(R.string.qav_micspeaker_mic_open), 3000L, 0);
      }
      else if (device == 2L)
      {
        if (state == 0L)
          GroupVideoActivity.this.tipsManager.showTips(69, GroupVideoActivity.this.getString(R.string.qav_micspeaker_speaker_close), 3000L, 0);
        else
          GroupVideoActivity.this.tipsManager.showTips(69, GroupVideoActivity.this.getString(R.string.qav_micspeaker_speaker_open), 3000L, 0);
      }
    }
  }

  /**
   * Reacts only to reason 'homekey'. In a sessionType 4 call with uinType 1 it reports whether
   * local video, or else remote video, was on. It then tells the small-screen plugin whether the
   * activity is resumed.
   */
  class HomeKeyReceiver extends BroadcastReceiver
  {
    static final String REASON_KEY = "reason";
    static final String REASON_HOME = "homekey";
    static final String REASON_RECENT = "rencentkeys";

    private HomeKeyReceiver()
    {
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
      if (intent.getAction().equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
        String reason = intent.getStringExtra("reason");
        // Broadcasts without a reason, or arriving after onDestroy has nulled videoController, are
        // ignored.
        if (reason != null)
          if ((GroupVideoActivity.this.videoController != null) && (reason.equals("homekey"))) {
            if ((GroupVideoActivity.this.videoController.getSessionInfo().sessionType == 4) && (GroupVideoActivity.this.mUinType == 1)) {
              if (GroupVideoActivity.this.videoController.getSessionInfo().localHasVideo)
                ReportController.report(null, "dc01331", "", "", "0X80046E8", "0X80046E8", 0, 0, "", "", "", "");
              else if (GroupVideoActivity.this.videoController.getSessionInfo().remoteHasVideo) {
                ReportController.report(null, "dc01331", "", "", "0X80046EB", "0X80046EB", 0, 0, "", "", "", "");
              }
            }
            // isResume() is evaluated when the broadcast arrives, so the plugin learns whether the
            // activity was in front when Home was pressed.
            if (GroupVideoActivity.this.smallScreenPlugin != null) {
              GroupVideoActivity.this.smallScreenPlugin.onHomeKey(GroupVideoActivity.this.isResume());
            }
          }
      }
    }
  }

  /**
   * Turns device rotation into layer and camera rotation. The rate argument is passed on
   * unchanged.
   */
  class DeviceOrientationListener extends AbstractOrientationEventListener
  {
    public DeviceOrientationListener(Context context, int rate)
    {
      super(context, rate);
    }

    @Override
    public void onRotationChanged(int rotation, boolean changed)
    {
      // Rotation is ignored while the system rotation status is 0, without DorviToCtrlLayerUI, and
      // in prepare mode.
      if (DorviToReportUtils.getSystemRotationStatus(GroupVideoActivity.this) == 0) {
        return;
      }

      if (!(GroupVideoActivity.this.controlUI instanceof DorviToCtrlLayerUI)) {
        return;
      }

      if (((DorviToCtrlLayerUI) GroupVideoActivity.this.controlUI).isPrepareMode())
      {
        return;
      }

      // Any rotation other than 0, 90 and 180 is treated as 270. Each case rotates controlUI, then
      // videoLayer when present, then the camera outside multiAVType 2, and then records
      // deviceRotation.
      switch (rotation) {
      case 0:
        GroupVideoActivity.this.controlUI.setRotation(0);
        if (GroupVideoActivity.this.videoLayer != null)
          GroupVideoActivity.this.videoLayer.rotateVideoViews(0, false);
        if ((GroupVideoActivity.this.cameraUtils != null) && (GroupVideoActivity.this.videoController.getSessionInfo().multiAVType != 2)) {
          GroupVideoActivity.this.cameraUtils.setRotation(0);
        }
        GroupVideoActivity.this.deviceRotation = 0;
        break;
      case 90:
        GroupVideoActivity.this.controlUI.setRotation(90);
        if (GroupVideoActivity.this.videoLayer != null)
          GroupVideoActivity.this.videoLayer.rotateVideoViews(90, false);
        if ((GroupVideoActivity.this.cameraUtils != null) && (GroupVideoActivity.this.videoController.getSessionInfo().multiAVType != 2)) {
          GroupVideoActivity.this.cameraUtils.setRotation(90);
        }
        GroupVideoActivity.this.deviceRotation = 90;
        break;
      case 180:
        GroupVideoActivity.this.controlUI.setRotation(180);
        if (GroupVideoActivity.this.videoLayer != null)
          GroupVideoActivity.this.videoLayer.rotateVideoViews(180, false);
        if ((GroupVideoActivity.this.cameraUtils != null) && (GroupVideoActivity.this.videoController.getSessionInfo().multiAVType != 2)) {
          GroupVideoActivity.this.cameraUtils.setRotation(180);
        }
        GroupVideoActivity.this.deviceRotation = 180;
        break;
      default:
        GroupVideoActivity.this.controlUI.setRotation(270);
        if (GroupVideoActivity.this.videoLayer != null)
          GroupVideoActivity.this.videoLayer.rotateVideoViews(270, false);
        if ((GroupVideoActivity.this.cameraUtils != null) && (GroupVideoActivity.this.videoController.getSessionInfo().multiAVType != 2)) {
          GroupVideoActivity.this.cameraUtils.setRotation(270);
        }
        GroupVideoActivity.this.deviceRotation = 270;
      }
    }

    @Override
    public void onLandscapeChanged(boolean landscape)
    {
    }
  }

  /**
   * Opens the member picker for the group on the host activity, allowing between 1 and
   * getMaxInviteCount() picks, with a negative maximum treated as 0. Current call members and
   * waiting invitees are passed as the default selection. Admin rooms also pass how many owner or
   * admin members are in the call. The picked list comes back through onActivityResult under
   * REQUEST_SELECT_MEMBER.
   */
  public void startSelectMember(String groupUin, boolean startVideo)
  {
    Intent intent = new Intent(getOutActivity(), SelectMemberActivity.class);
    intent.putExtra("param_type", 1);
    intent.putExtra("param_only_troop_member", true);
    intent.putExtra("param_title", "邀请成员");
    // The done button reads as a start-video wording when startVideo is true and as a plain done
    // wording otherwise.
    intent.putExtra("param_done_button_wording", startVideo ? "发起视频" : "完成");
    intent.putExtra("group_uin", groupUin);
    intent.putExtra("param_entrance", 23);
    intent.putExtra("param_min", 1);
    // Math.max keeps the maximum at 0 or above. A maximum of -2 becomes 0, while the minimum stays
    // 1.
    intent.putExtra("param_max", Math.max(this.videoController.getSessionInfo().getMaxInviteCount(), 0));
    intent.putExtra("param_subtype", 3);

    if (this.videoController.getSessionInfo().isAdminRoom) {
      intent.putExtra("param_member_show_type", 2);
      intent.putExtra("PARAMR_ADMIN_DORVITO_ROOM_NUM", countAdminRoomMembers());
    }

    intent.putExtra("param_show_myself", false);

    // The loop walks a shallow clone of the friend list, so changes to the controller's list
    // during the loop do not affect it.
    ArrayList friends = (ArrayList) this.videoController.getGAudioFriends().clone();
    ArrayList selectedUins = new ArrayList();
    Iterator iterator = friends.iterator();
    while (iterator.hasNext()) {
      VideoController.GAudioFriends friend = (VideoController.GAudioFriends) iterator.next();
      selectedUins.add(friend.uin + "");
    }
    // Waiting invitees are added after the call members, so the same uin can appear twice in
    // selectedUins.
    iterator = this.videoController.getSessionInfo().waitingViews.iterator();
    while (iterator.hasNext()) {
      VideoViewInfo viewInfo = (VideoViewInfo) iterator.next();
      selectedUins.add(viewInfo.uin + "");
    }

    intent.putExtra("param_uins_selected_default", selectedUins);
    intent.putExtra("PARAM_PLUGIN_INTERNAL_ACTIVITIES_ONLY", false);
    getOutActivity().startActivityForResult(intent, REQUEST_SELECT_MEMBER);
  }

  @Override
  public Resources getResources()
  {
    SplitInstallHelper.loadResources(this, super.getResources());
    return super.getResources();
  }

  /**
   * Counts the call members, from a clone of getGAudioFriends, who are the group owner or one of
   * its admins. Each member counts once because of the break. With owner 1, admins {2, 3} and
   * members {1, 3, 4}, the result is 2.
   */
  public int countAdminRoomMembers() {
    String[] admins = this.appInterface.getTroopAdmins(this.videoController.getSessionInfo().groupId);
    String owner = this.appInterface.getTroopOwner(this.videoController.getSessionInfo().groupId);

    ArrayList friends = (ArrayList) this.videoController.getGAudioFriends().clone();

    int count = 0;
    for (int i = 0; i < friends.size(); i++) {
      String uin = "" + ((VideoController.GAudioFriends) friends.get(i)).uin;

      if (uin.equals(owner)) {
        count++;
      }
      else {
        for (int k = 0; k < admins.length; k++) {
          if (!uin.equals(admins[k]))
            continue;
          count++;
          break;
        }
      }
    }

    return count;
  }

  /**
   * Applies the same owner-or-admin count to the clone of displayViewList instead of the friend
   * list.
   */
  public int countRoomMembers() {
    String[] admins = this.appInterface.getTroopAdmins(this.videoController.getSessionInfo().groupId);
    String owner = this.appInterface.getTroopOwner(this.videoController.getSessionInfo().groupId);
    ArrayList displayViews = (ArrayList) this.videoController.getSessionInfo().displayViewList.clone();
    int count = 0;
    for (int i = 0; i < displayViews.size(); i++) {
      VideoViewInfo viewInfo = (VideoViewInfo) displayViews.get(i);
      if (owner.equals("" + viewInfo.uin)) {
        count++;
      }
      else {
        for (int k = 0; k < admins.length; k++) {
          if (!("" + viewInfo.uin).equals(admins[k]))
            continue;
          count++;
          break;
        }
      }

    }

    return count;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled picker, or any other non-OK result, is ignored.
    if (resultCode != RESULT_OK) {
      return;
    }
    if ((requestCode == REQUEST_SELECT_MEMBER) && (data != null)) {
      ArrayList<String> memberList = data.getStringArrayListExtra("troopMemList");
      if (memberList != null) {
        // Without a network the timeout toast is shown and no invite is sent.
        if (!NetworkUtil.isNetworkAvailable(getOutActivity())) {
          QQToast.makeText(getOutActivity(), 2, "网络连接超时，请重试！", 0).show();
          return;
        }

        String[] admins = this.appInterface.getTroopAdmins(this.videoController.getSessionInfo().groupId);
        String owner = this.appInterface.getTroopOwner(this.videoController.getSessionInfo().groupId);
        // The user counts as a manager when the current account equals the owner or any admin.
        boolean isManager = this.appInterface.getCurrentAccountUin().equals(owner);
        for (int i = 0; i < admins.length; i++) {
          if (this.appInterface.getCurrentAccountUin().equals(admins[i]))
            isManager = true;
        }
        if ((this.controlUI != null) && (this.controlUI instanceof DorviToCtrlLayerUI)) {
          DorviToCtrlLayerUI ctrlLayer = (DorviToCtrlLayerUI) this.controlUI;
          // Without a DorviToCtrlLayerUI nothing happens. A member who is not a manager, has no
          // local video and is not in prepare mode gets the no-permission toast.
          if ((!isManager) && (!this.videoController.getSessionInfo().localHasVideo) && (!ctrlLayer.isPrepareMode())) {
            QQToast.makeText(getOutActivity(), 2, "你当前未获得邀请权限！", 0).show();
          } else {
            this.videoController.inviteMembers(this.videoController.getSessionInfo().relationId, memberList, ctrlLayer.isPrepareMode());
            if (ctrlLayer.isPrepareMode()) {
              ctrlLayer.enterRoomFromPreparePage = true;
              ctrlLayer.enterRoomAndGoOnStage();
            }
          }
        }
      }
    }
  }

  /**
   * Returns null until initWindow reaches the end of its setup.
   */
  public SmallScreenActivityPlugin getSmallScreenPlugin() {
    return this.smallScreenPlugin;
  }

  /**
   * Lowers stream 0 (STREAM_VOICE_CALL) by maxVolume / 10 + 1, never below 0. Reaching 0 mutes the
   * speaker through the controller. With a maximum of 5 and a current volume of 3, the step is 1
   * and the new volume is 2.
   */
  private void decreaseVolume()
  {
    AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    int currentVolume = mCurrentVolume;
    // The cached mCurrentVolume is preferred, and the stream is read only while the cache is -1.
    if (currentVolume == -1)
      currentVolume = audioManager.getStreamVolume(0);
    int maxVolume = audioManager.getStreamMaxVolume(0);
    int step = maxVolume / 10 + 1;
    int newVolume = currentVolume - step;
    if (newVolume < 0) newVolume = 0;
    mCurrentVolume = newVolume;
    if (newVolume == 0) {
      this.videoController.setSpeakerMuted(true);
    }

    // Flag value 5 combines AudioManager.FLAG_SHOW_UI (1) and FLAG_PLAY_SOUND (4).
    audioManager.setStreamVolume(0, newVolume, 5);
  }

  /**
   * Raises stream 0 by the same step, never above the maximum, and unmutes the speaker on every
   * press. With a maximum of 15 and a current volume of 14, the step is 15 / 10 + 1 = 2 and the
   * result 16 is capped at 15.
   */
  private void increaseVolume()
  {
    AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    int currentVolume = mCurrentVolume;
    if (currentVolume == -1)
      currentVolume = audioManager.getStreamVolume(0);
    int maxVolume = audioManager.getStreamMaxVolume(0);
    int step = maxVolume / 10 + 1;
    int newVolume = currentVolume + step;
    if (newVolume > maxVolume) newVolume = maxVolume;
    mCurrentVolume = newVolume;
    // Unmuting happens even when the volume was already at the maximum.
    this.videoController.setSpeakerMuted(false);

    audioManager.setStreamVolume(0, newVolume, 5);
  }
}
