package com.dorvito.com.tencent.av.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvito.R;
import com.dorvito.com.tencent.av.app.GAudioUIObserver;
import com.dorvito.com.tencent.av.utils.DorviToLevelController;
import com.dorvito.com.tencent.av.utils.QAVNotification;
import com.dorvito.com.tencent.av.utils.SensorHelper;
import com.dorvito.com.tencent.av.utils.TintStateDrawable;
import com.dorvito.com.tencent.av.utils.TraeHelper;
import com.dorvito.com.tencent.av.utils.UITools;
import com.tencent.av.service.RecvMsg;
import com.tencent.av.utils.TroopMemberUtil;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qphone.base.util.QLog;
import com.tencent.util.InputMethodUtil;

import mqq.app.BaseActivity;

public class DorviToCtrlLayerUI extends VideoControlUI implements View.OnClickListener, BeautySettingUi.BeautyModeChangeListener, DorviToLevelController.IGVideoLevleListener {

  private static final String TAG = "DorviToCtrlLayerUI";
  BaseActivity mBaseActivity;
  GAudioUIObserver mUIObserver;
  long mGroupId = 0;
  LinearLayout mTitleInfoLayout;
  TextView mTitleInfoName;
  TextView mTitleInfoLevel;
  TextView mMembersNumber;
  TextView mAudienceNumber;
  DorviToMsgUI mMsgUI = null;
  DorviToInputLayout mInputLayout = null;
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
  QAVNotification mNotification = null;
  boolean mIsKeyboardShown = false;
  boolean isPaused = false;
  EditText mInputEdit;
  DorviToLevelController mLevelController;
  boolean mIsTroopMember = true;
  boolean mSuppressGuide = false;
  Button mRecvAllVideoBtn = null;
  Button mInviteBtn;
  Button mSecondInviteBtn;
  boolean mIsPrepareMode = false;
  int mEnterType = 0;
  public boolean mSkipAutoInvite = false;

  @Override
  public void onCreate() {
    super.onCreate();
    if (QLog.isColorLevel()) {
      QLog.d(TAG, 2, "DorviToCtrlLayerUI OnCreate");
    }
    this.isPaused = false;
    // If the context is gone, nothing is registered or inflated, and initControls also returns at
    // once.
    this.mBaseActivity = (BaseActivity) this.mContext.get();
    if (this.mBaseActivity == null) {
      return;
    }
    this.appInterface.addObserver(this.mUIObserver);
    Intent intent = this.mBaseActivity.getIntent();
    // A missing extra keeps the default, which treats the user as a troop member.
    if (intent != null && intent.hasExtra("troopmember")) {
      this.mIsTroopMember = intent.getBooleanExtra("troopmember", true);
    }
    processExtraData();
    this.mNotification = QAVNotification.getInstance(this.appInterface);
    // This is cleared before inflating. bindViews reads it to decide whether admins see the more
    // and video-layout buttons.
    this.videoController.getSessionInfo().localHasVideo = false;
    super.inflate(R.layout.qav_dorvito_activity);
    initControls();
  }

  void initControls() {
    if (this.mBaseActivity == null) {
      return;
    }
    initUI();
    this.mTraeHelper.init();
    this.mTraeHelper.setModuleState(this.mModuleState);
    handleExterData();
    ReportController.report(null, "dc01332", "Grp_qiqiqun", "", "show", "view_index", 0, 0, this.videoController.getSessionInfo().groupId + "", this.appInterface.getCurrentAccountUin() + "", "", "");
    ReportController.report(null, "dc01332", "Grp_qiqiqun", "", "show_index", "view", 0, 0, this.videoController.getSessionInfo().groupId + "", this.appInterface.getCurrentAccountUin() + "", "", "");
    this.mLevelController.onStart();
    initAccountUin();
    if (!this.mIsTroopMember) {
      ReportController.report(null, "dc01332", "Grp_qiqiqun", "", "show_guest", "show_view", 0, 0, this.mGroupId + "", this.appInterface.getCurrentAccountUin(), "", "android");
    }
    IntentFilter intentFilter = new IntentFilter("com.tencent.tim.dorvito.GIFT_INFO_RECEIVED");
    intentFilter.addAction("com.tencent.tim.dorvito.OPEN_GIFT_DIALOG");
    // Group info is initialised only when none exists yet.
    if (this.videoController.getGroupInfo() == null) {
      this.videoController.initGroupInfo(false);
    }
  }


  public void addMaskView() {
    Context context = this.mContext.get();
    // The null check makes repeated calls add the masks only once. The top mask sits on the decor
    // view so it also covers the title bar.
    if (context != null && this.mMaskTopView == null) {
      this.mMaskTopView = new View(context);
      this.mMaskBottomView = new View(context);
      this.mMaskTopView.setBackgroundResource(R.drawable.dorvito_mask_top_bg);
      this.mMaskBottomView.setBackgroundResource(R.drawable.dorvito_mask_bottom_bg);
      ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, (int) context.getResources().getDimension(R.dimen.qav_dorvito_mask_top));
      RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(-1, (int) context.getResources().getDimension(R.dimen.qav_dorvito_mask_bottom));
      layoutParams1.addRule(12);
      ((ViewGroup) getActivity().getWindow().getDecorView()).addView(this.mMaskTopView, layoutParams);
      // Index 0 puts the bottom mask behind the container's other children. Rule 12 is
      // ALIGN_PARENT_BOTTOM.
      this.container.addView(this.mMaskBottomView, 0, layoutParams1);
      updateMaskVisibility();
    }
  }

  /**
   * Clearing the fields lets addMaskView create fresh masks later.
   */
  public void removeMaskView() {
    ((ViewGroup) getActivity().getWindow().getDecorView()).removeView(this.mMaskTopView);
    this.container.removeView(this.mMaskBottomView);
    this.mMaskTopView = null;
    this.mMaskBottomView = null;
  }


  void bindViews() {
    this.container.setOnClickListener(this);
    this.mTitleBar = (RelativeLayout) this.container.findViewById(R.id.qav_title_bar);
    this.mGiftBtn = (ImageView) this.container.findViewById(R.id.dorvito_bottom_layout_icon_gift);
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
    this.mTitleHomeBtn.setVisibility(8);

    this.mCharmAnchor = this.container.findViewById(R.id.charm_anchor);
    this.mCharmAnchor.setVisibility(View.GONE);
    this.mAnchor = this.container.findViewById(R.id.room_anchor);
    this.mAnchor.setOnClickListener(this);
    this.mAnchor.setVisibility(View.GONE);

    // In prepare mode the bottom buttons, the admin auto-invite and the mic guide are all skipped,
    // so those button fields are not bound here.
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
      this.mAudioBtn.setSelected(this.videoController.isMicEnabled());
      this.mHomeBtn.setVisibility(View.GONE);
      if (QLog.isColorLevel()) {
        QLog.d(TAG, 2, "!mIsPrepareMode, mVideoController.getSessionInfo().localHasVideo:" + this.videoController.getSessionInfo().localHasVideo);
      }
      // Only troop admins can get the more and video-layout buttons, and only while local video is
      // on.
      if (this.appInterface.isTroopAdmin(this.videoController.getSessionInfo().groupId + "")) {
        if (this.videoController.getSessionInfo().localHasVideo) {
          this.mMoreBtn.setVisibility(View.VISIBLE);
          this.mVideoLayoutBtn.setVisibility(View.VISIBLE);
        } else {
          this.mMoreBtn.setVisibility(View.GONE);
          this.mVideoLayoutBtn.setVisibility(View.GONE);
        }
        // Auto-invite and auto-video are skipped when mSkipAutoInvite or mSuppressGuide is set.
        if (!this.mSkipAutoInvite && !this.mSuppressGuide) {
          int i = this.videoController.getSessionInfo().displayViewList.size();
          if (QLog.isColorLevel()) {
            QLog.d("DorviToCtrlLayerUI.troopgroup_vedio.invite", 2, "displayViewListSize:" + i + ", mEnterType:" + this.mEnterType);
          }
          // For admins, enter type 1 opens the invite panel after 1 s, but only while fewer than 4
          // views are displayed. Any other enter type turns the local video on instead. The
          // matching tip is hidden in both cases.
          if (this.mEnterType == 1) {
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
      if (hasActiveFriend()) {
        this.mAnchor.setVisibility(View.VISIBLE);
      } else {
        this.mAnchor.setVisibility(View.GONE);
      }
      // This is posted so it runs after the current layout pass. Every condition is checked again
      // at run time, since the activity may be finishing by then.
      this.mAudioBtn.post(new Runnable() {
        public void run() {
          Activity activity = DorviToCtrlLayerUI.this.getActivity();
          if (activity != null && !activity.isFinishing() && DorviToCtrlLayerUI.this.videoController.getSessionInfo().sourceType == 107 && !DorviToCtrlLayerUI.this.videoController.getSessionInfo().audioTipShown && !DorviToCtrlLayerUI.this.videoController.getSessionInfo().guideShown && DorviToCtrlLayerUI.this.mAudioBtn.isSelected() && DorviToCtrlLayerUI.this.mDisplayMode == 0 && !DorviToCtrlLayerUI.this.mSuppressGuide) {
            DorviToCtrlLayerUI dorviToCtrlLayerUI = DorviToCtrlLayerUI.this;
            dorviToCtrlLayerUI.showMicGuide(dorviToCtrlLayerUI.mAudioBtn);
          }
        }
      });
    }
    this.mGAudioControl = (RelativeLayout) this.container.findViewById(R.id.qav_gaudio_control);
    this.mAnimationWebView = (WebView) this.container.findViewById(R.id.animationWebView);
    // removeJavascriptInterface exists only from API level 11, so older devices skip it. Removing
    // these names keeps page script in the animation view from calling those bridge objects.
    if (Build.VERSION.SDK_INT >= 11) {
      this.mAnimationWebView.removeJavascriptInterface("searchBoxJavaBridge_");
      this.mAnimationWebView.removeJavascriptInterface("accessibility");
      this.mAnimationWebView.removeJavascriptInterface("accessibilityTraversal");
    }
    Context context = this.mContext.get();
    if (context == null) {
      QLog.e(TAG, 2, "fail to get context");
      return;
    }
    int i = context.getResources().getDimensionPixelSize(R.dimen.qav_gift_bottom_margin);
    int j = context.getResources().getDimensionPixelSize(R.dimen.qav_gift_top_margin);
    // The view fills the screen minus the bottom gift margin and is pushed down by the top margin.
    // For example, a 1920 px screen with a 150 px bottom margin gives a height of 1770.
    int k = UITools.getScreenHeight(context) - i;
    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.mAnimationWebView.getLayoutParams();
    if (layoutParams == null) {
      layoutParams = new FrameLayout.LayoutParams(-1, k);
    } else {
      layoutParams.height = k;
    }
    layoutParams.setMargins(0, j, 0, 0);
    this.mAnimationWebView.setLayoutParams(layoutParams);
    // Looked up only when unset, so a repeated bind keeps the existing references.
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
    // Without a GroupVideoActivity this returns early. Tips, audio and sensor helpers, the GL view
    // and the input and keyboard listeners are then never set up.
    if (activity == null) {
      if (QLog.isColorLevel()) {
        QLog.e(TAG, 2, "initUI-->can not get GroupVideoActivity");
      }
      return;
    }
    this.mTipsLayout = (LinearLayout) activity.findViewById(R.id.qav_tips_layout);
    Button button = (Button) activity.findViewById(R.id.qav_btn_accept_video);
    TintStateDrawable.apply(button, R.drawable.qav_btn_white_normal, R.color.qav_btn_recv_video);
    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    DisplayMetrics displayMetrics = new DisplayMetrics();
    windowManager.getDefaultDisplay().getMetrics(displayMetrics);
    this.mScreenWidth = displayMetrics.widthPixels;
    if (activity != null) {
      this.mTraeHelper = new TraeHelper(activity, this.videoController, this.mTraeListener);
      this.mSensorHelper = new SensorHelper(activity, this.videoController, this.mTraeHelper);
      this.mSensorHelper.enable(true);
    }
    this.mGlView = activity.findViewById(R.id.av_video_glview);
    this.container.setOnTouchListener(this.mOnTouchListener);
    this.mInputEdit = (EditText) this.container.findViewById(R.id.input);
    this.mInputEdit.setOnTouchListener(new View.OnTouchListener() {
      // Returning false lets the touch still reach the EditText for focus and the keyboard. This
      // listener only reports.
      public boolean onTouch(View view, MotionEvent event) {
        ReportController.report(null, "dc01332", "Grp_qiqiqun", "", "show_index", "Clk_input", 0, 0, DorviToCtrlLayerUI.this.videoController.getSessionInfo().groupId + "", DorviToCtrlLayerUI.this.appInterface.getCurrentAccountUin() + "", "", "");
        return false;
      }
    });
    this.mInputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Action 6 is IME_ACTION_DONE. Returning false keeps the default editor handling.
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
        // A gap between the root height and the visible frame's bottom counts as the keyboard
        // being up. The bottom controls become INVISIBLE rather than GONE, so they keep their
        // layout space while the input row takes their place.
        if (decorView.getRootView().getHeight() - rect.bottom > 0) {
          DorviToCtrlLayerUI.this.mIsKeyboardShown = true;
        } else {
          DorviToCtrlLayerUI.this.mIsKeyboardShown = false;
        }
        if (DorviToCtrlLayerUI.this.mBottomControlLayout != null && DorviToCtrlLayerUI.this.mInputLayout != null && !DorviToCtrlLayerUI.this.mIsPrepareMode) {
          if (DorviToCtrlLayerUI.this.mIsKeyboardShown) {
            DorviToCtrlLayerUI.this.mBottomControlLayout.setVisibility(4);
            DorviToCtrlLayerUI.this.mInputLayout.setVisibility(0);
            CharSequence charSequence = DorviToCtrlLayerUI.this.mInputEdit.getHint();
            if (!TextUtils.isEmpty(charSequence)) {
              Context context = DorviToCtrlLayerUI.this.mContext.get();
              if (context != null) {
                Resources resources = context.getResources();
                // The hint text tells which blocked-input state is showing, and each state is
                // reported separately.
                if (TextUtils.equals(charSequence, resources.getText(R.string.qav_input_edit_disable_talk))) {
                  ReportController.report(null, "dc01332", "Grp_video", "", "chat", "exp_deny", 0, 0, DorviToCtrlLayerUI.this.videoController.getSessionInfo().troopUin, "", "", "");
                } else if (charSequence.toString().endsWith(resources.getText(R.string.qav_input_edit_disable_hint).toString())) {
                  ReportController.report(null, "dc01332", "Grp_video", "", "chat", "exp_silent", 0, 0, DorviToCtrlLayerUI.this.videoController.getSessionInfo().troopUin, "" + TroopMemberUtil.getMemberType(DorviToCtrlLayerUI.this.appInterface, DorviToCtrlLayerUI.this.appInterface.getCurrentAccountUin(), DorviToCtrlLayerUI.this.videoController.getSessionInfo().troopUin), "", "");
                }
              }
            }
          } else {
            // On keyboard close, the bottom controls return only in display mode 0. The input row
            // is hidden in every mode. None of this runs in prepare mode or until both layouts are
            // set.
            if (DorviToCtrlLayerUI.this.mDisplayMode == 0) {
              DorviToCtrlLayerUI.this.mBottomControlLayout.setVisibility(0);
            }
            DorviToCtrlLayerUI.this.mInputLayout.setVisibility(4);
          }
        }
      }
    });
  }

  public void updateMaskVisibility() {
    // Masks show only when there is a big video or at least one video view. In prepare mode both
    // invite buttons must already be bound, since their backgrounds change here.
    if (!this.videoController.getSessionInfo().hasBigVideo && this.videoController.getSessionInfo().getVideoViewList().size() <= 0) {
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
   * Messages are dropped when the session's uinType is 1011, or when no message UI exists.
   */
  public void onRecvMsg(RecvMsg msg) {
    if (this.videoController.getSessionInfo().uinType == 1011)
      return;
    if (this.mMsgUI != null)
      this.mMsgUI.enqueueMessage(msg);
  }

  @Override
  public int onApnChanged(int type) {
    if (QLog.isColorLevel())
      QLog.i("DorviToCtrlLayerUI", 2, "onApnChanged" + type);
    if (this.tipsManager != null)
      this.tipsManager.notifyEvent(36, type);
    Context context = this.mContext.get();
    // Receiving all video restarts only if the network is back, the receive-all button is visible,
    // and video was paused by the network.
    if ((context != null) && (NetworkUtil.isNetworkAvailable(context)) && (this.videoController != null) && (this.tipsManager != null) && (this.mRecvAllVideoBtn.getVisibility() == View.VISIBLE) && (this.videoController.pausedByNetwork))
      startRecvAllVideo();
    return 0;
  }

  /**
   * Arguments are fixed at construction, so drawUI runs later with the values from when it was
   * posted.
   */
  class ChangeViewRunnable implements Runnable {
    boolean enabled;
    int extra;
    long uin;
    int type;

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
    class RequestVideoTimeOutRunnable implements Runnable {
    @Override
    public void run() {
      // The request is stopped before the timeout is reported, so the UI sees a stopped request.
      if (DorviToCtrlLayerUI.this.videoController != null) {
        DorviToCtrlLayerUI.this.videoController.stopRequestVideo();
        DorviToCtrlLayerUI.this.onRequestVideoTimeout();
      } else if (QLog.isColorLevel()) {
        QLog.e("DorviToCtrlLayerUI", 2, "RequestVideoTimeOutRunnable, mVideoController = null!!!");
      }
    }
  }
    class RefreshMembersRunnable implements Runnable {
    @Override
    public void run() {
      DorviToCtrlLayerUI.this.enterOrResumeRemoteOrLocalVideo();
    }
  }
}
