package com.dorvito.com.tencent.av.ui;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvito.R;
import com.dorvito.com.tencent.av.utils.DorviToLevelController;
import com.dorvito.com.tencent.av.webviewplugin.GiftAniToast;
import com.tencent.av.utils.TroopMemberUtil;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.util.DisplayUtil;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.QLog;
import java.util.List;

import mqq.app.BaseActivity;

public class DorviToCtrlLayerUI extends VideoControlUI implements View.OnClickListener, BeautySettingUi.BeautyModeChangeListener, DorviToLevelController.IGVideoLevleListener
{
  BeautySettingUi beautySettingUi;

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

  public int mType = -1;
  
  int bitmapType = 0;
  
  long defaultUin = 0L;
  
  long mGroupId = 0L;
  
  DorviToMembersCtrl membersCtrl = null;
  DorviToMsgUI msgUI = null;
  
  DorviToInputLayout inputLayout = null;
  
  RelativeLayout bottomIconLayout = null;
  RelativeLayout prepareBottomBar = null;
  
  View separatorView = null;
  
  View mAnchor = null;
  RelativeLayout gAudioControlLayout = null;

  WebView webView = null;

  boolean gaudioCreated = false;
  
  GiftAniToast giftAniToast = null;
  
  boolean isTroopMember = true;
  Button acceptButton = null;
  Runnable dismissRunnable = null;

  // true while the prepare page (before entering the room) is shown
  boolean hidden = false;

  public boolean enterRoomFromPreparePage = false;
  
  class StartRecvAllVideoRunnable
    implements Runnable
  {
    /**
     * functionName is used only for logging.
     */
    public String functionName = null;
    
    public void run()
    {
      if (QLog.isColorLevel()) {
        QLog.d("DorviToCtrlLayerUI", 2, "StartRecvAllVideoRunnable-->FunctionName=" + this.functionName);
      }
      DorviToCtrlLayerUI.this.startRecvAllVideo();
    }
  }
  
  class RequestVideoTimeOutRunnable
    implements Runnable
  {
    public void run()
    {
      // Ja() and onRequestVideoTimeout() run only when a controller exists; without one, the
      // timeout is only logged.
      if (DorviToCtrlLayerUI.this.videoController != null)
      {
        DorviToCtrlLayerUI.this.videoController.Ja();
        DorviToCtrlLayerUI.this.onRequestVideoTimeout();
        return;
      }
      if (QLog.isColorLevel()) {
        QLog.e("DorviToCtrlLayerUI", 2, "RequestVideoTimeOutRunnable, mVideoController = null!!!");
      }
    }
  }

  class RefreshMembersRunnable implements Runnable
  {
    public void run()
    {
      DorviToCtrlLayerUI.this.enterOrResumeRemoteOrLocalVideo();
    }
  }

  class ChangeViewRunnable implements Runnable
  {
    long uin;
    int type;
    boolean enabled;
    int extra;

    public void run()
    {
      DorviToCtrlLayerUI.this.drawUI(this.type, this.uin, this.enabled, this.extra);
    }

    /**
     * The arguments are captured when the runnable is built, so drawUI later receives these
     * values, not whatever the fields hold when it runs.
     */
    public ChangeViewRunnable(int type, long uin, boolean enabled, int extra)
    {
      this.uin = uin;
      this.type = type;
      this.enabled = enabled;
      this.extra = extra;
    }
  }

  class MembersPollRunnable implements Runnable
  {
    public void run()
    {
      if (DorviToCtrlLayerUI.this.membersCtrl != null)
      {
        DorviToCtrlLayerUI.this.membersCtrl.refreshHeadBitmaps();
      }

      // poll again every two seconds
      DorviToCtrlLayerUI.this.appInterface.getHandler().postDelayed(this, 2000L);
    }
  }
  
  void createOrEnterGAudio()
  {
    if (QLog.isColorLevel()) {
      QLog.d("DorviToCtrlLayerUI", 2, "createOrEnterGAudio mType: " + this.mType + ".DiscussionID=" + this.defaultUin);
    }
    // mGroupId is overwritten from defaultUin on every call. A zero id aborts before the title
    // changes.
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
    // Only mType 0 passes the local-video flag and marks gaudioCreated. mType 1 always passes
    // false, and any other type does nothing after the title is set.
    if (this.mType == 0)
    {
      boolean video = this.videoController.IG().ceE;
      this.videoController.a(this.bitmapType, this.mGroupId, 0, null, video);
      this.gaudioCreated = true;
    }
    else if (this.mType == 1)
    {
      this.videoController.a(this.bitmapType, this.mGroupId, null, false);
    }
  }

  public void updateCenterStageView()
  {
    if (centerStageLayout == null)
    {
      centerStageLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.center_go_on_stage_view, null, false);

      RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(-1, -1);
      // 13 is RelativeLayout.CENTER_IN_PARENT.
      ll.addRule(13);
      if (this.gAudioControlLayout == null) {
        this.gAudioControlLayout = ((RelativeLayout)this.container.findViewById(R.id.qav_gaudio_control));
      }
      // Index 0 makes the centre view the first child drawn, so every other control in the
      // container draws on top of it.
      this.container.addView(centerStageLayout, 0, ll);
    }

    // A null list counts as zero members on stage.
    List cfL = this.videoController.IG().cfL;
    int cout = cfL == null ? 0 : cfL.size();

    // the centre view is only shown in the room while nobody is on stage
    if ((this.hidden) || (cout != 0) || (!this.isTroopMember) || (this.videoController.IG().cgj))
    {
      centerStageLayout.setVisibility(View.GONE);
      return;
    }

    int videoBizType = this.videoController.JN();

    // Only biz types 0, 1 and 2 show the centre view. The go-on-stage button is offered only for
    // type 0, and the other two show just the tip text.
    if ((videoBizType == 0) || (videoBizType == 1) || (videoBizType == 2))
    {
      centerStageLayout.setVisibility(View.VISIBLE);

      // The stage controls stay hidden while the centre view is up; the click handler below makes
      // them visible again.
      setStageControlsVisibility(View.GONE);

      if (videoBizType == 0)
      {
        if (this.centerStageButton == null)
        {
          this.centerStageButton = ((ImageButton)centerStageLayout.findViewById(R.id.gav_center_go_on_stage_view));

          // The button is cached, so this listener is attached only once, however often this
          // method runs.
          this.centerStageButton.setOnClickListener(new View.OnClickListener()
          {
            public void onClick(View paramView)
            {
              // The centre view is hidden before Jz() runs, and the stage controls come back after
              // it.
              DorviToCtrlLayerUI.this.centerStageLayout.setVisibility(View.GONE);
              DorviToCtrlLayerUI.this.videoController.Jz();
              DorviToCtrlLayerUI.this.setStageControlsVisibility(View.VISIBLE);

              ReportController.a(null, "dc01332", "Grp_video", "", "video", "Clk_video_up", 0,
                      0, DorviToCtrlLayerUI.this.videoController.IG().cfu,
                      TroopMemberUtil.a(DorviToCtrlLayerUI.this.appInterface, DorviToCtrlLayerUI.this.appInterface.getCurrentAccountUin(),
                              DorviToCtrlLayerUI.this.videoController.IG().cfu)+"", "0", DorviToCtrlLayerUI.this.reportFlag == 0 ? "0" : "1");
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

  public boolean isPrepareMode()
  {
    return this.hidden;
  }
  
  /**
   * Each view is built only on the first call; later calls reuse it. The close-button binding and
   * the "exp" report still repeat on every call, and nothing past this point runs when the context
   * is gone.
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
      // Slot 0 of the small-video holder decides the button height: 55 dp when it holds a view,
      // otherwise 60 dp.
      boolean hasLocalSmallVideo = (context instanceof GroupVideoActivity)
          && ((GroupVideoActivity) context).smallVideoHolder.smallVideoViews[0] != null;
      int mInviteBtnHeight = DisplayUtil.dip2px(getActivity(), hasLocalSmallVideo ? 55.0F : 60.0F);
      
      int topMargin;
      if (this.inviteBtnSecond == null)
      {
        this.inviteBtnSecond = new Button(getActivity());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        
        // The second button's top sits at 60% of the screen height; for example, 1920 px gives
        // 1152.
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
          public void onClick(View paramView)
          {
            // The flag is set before the call, so it is already true while the room is entered.
            enterRoomFromPreparePage = true;
            enterRoomAndGoOnStage();
            ReportController.a(null, "dc01332", "Grp_video", "", "call_sure", "Clk_call", 0, 0,
                    videoController.IG().cfu,
                    "" + TroopMemberUtil.a(appInterface, appInterface.getCurrentAccountUin(), videoController.IG().cfu),
                    "", "");
          }
        });
        this.container.addView(this.inviteBtnSecond, params);
      }
      else
      {
        topMargin = 0;
      }
      if (this.inviteBtnFirst == null)
      {
      	this.inviteBtnFirst = new Button(getActivity());
      	RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      	
      	params.addRule(RelativeLayout.BELOW, inviteBtnSecond.getId());
      	int gap = DisplayUtil.dip2px(getActivity(), 19);
      	// The stacked offsets are measured from topMargin, which is non-zero only in the call that
      	// also creates inviteBtnSecond; otherwise it is 0. For example, with screenHeight 1920,
      	// dip2px giving 180 for the button height and 57 for the gap, this button's top margin is
      	// 1152 + 180 + 57 = 1389.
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
            // Without a network, the click returns before the report below, so Clk_invite is
            // reported only for attempts that get past this check.
            if (!NetworkUtil.isNetworkAvailable(baseActivity))
            {
							QQToast.b(baseActivity, 2, "网络连接超时，请重试！", 0).eUc();
              return;
            }
            try
            {
              GroupVideoActivity localDorviToBaseActivity = (GroupVideoActivity)context;
              if (localDorviToBaseActivity == null)
              {
                if (QLog.isColorLevel()) {
                  QLog.e("DorviToCtrlLayerUI", 2, "mInviteMembersBtn-->onClick");
                }
                return;
              }
              localDorviToBaseActivity.inviteMembers("" + defaultUin, true);
            }
            catch (NumberFormatException localNumberFormatException)
            {
              if (QLog.isColorLevel()) {
                QLog.d("DorviToCtrlLayerUI", 2, "NumberFormatException,mTroopUin:" + defaultUin);
              }
            }
            ReportController.a(null, "dc01332", "Grp_video", "", "call_sure", "Clk_invite", 0, 0,
                    videoController.IG().cfu,
                    "" + TroopMemberUtil.a(appInterface, appInterface.getCurrentAccountUin(), videoController.IG().cfu),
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
        // The text sits two button heights plus a 29 dp gap below topMargin, which clears both
        // buttons.
        params.topMargin = topMargin + mInviteBtnHeight*2+gap;
        recordText.setTextSize(12);
        recordText.setText("抵制低俗色情内容，共建绿色视频聊天");
        this.container.addView(recordText, params);
      }

      this.mCloseBtn = ((ImageView)this.container.findViewById(R.id.qav_titlebar_close_btn));
      this.mCloseBtn.setOnClickListener(this);


      ReportController.a(null, "dc01332", "Grp_video", "", "call_sure", "exp", 0, 0,
              this.videoController.IG().cfu,
              "" + TroopMemberUtil.a(appInterface, appInterface.getCurrentAccountUin(), this.videoController.IG().cfu),
              "", "");

    }
  }

  public void enterRoomAndGoOnStage()
  {
    // hidden is cleared before initControls() runs, so it already reads as in-room mode.
    this.hidden = false;

    initControls();
    if (this.prepareBottomBar != null) {
      this.prepareBottomBar.setVisibility(View.GONE);
    }
    if (this.inputLayout != null) {
      // INVISIBLE, not GONE, keeps the input container's layout space, so the separator anchored
      // above it keeps a laid-out anchor.
      this.inputLayout.setVisibility(View.INVISIBLE);
    }
    if (this.bottomIconLayout != null) {
      this.bottomIconLayout.setVisibility(View.VISIBLE);
    }
    if (this.separatorView != null) {
      RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams)this.separatorView.getLayoutParams();
      // This re-anchors the separator from the prepare bar (set in initUI) to the input container.
      ll.addRule(RelativeLayout.ABOVE, R.id.input_container);
      this.separatorView.setLayoutParams(ll);
    }
    if (QLog.isColorLevel()) {
      QLog.d("DorviToCtrlLayerUI", 2, "createRoomAndGoOnStage, hasLocalVideo:" + this.videoController.IG().ceE);
    }
    if (this.controlsLayout != null) {
      this.controlsLayout.setVisibility(View.VISIBLE);
    }

    if (this.mAnchor != null) {
      this.mAnchor.setVisibility(View.VISIBLE);
    }
  }

  void initUI() {
	    if (QLog.isColorLevel()) {
	      QLog.d("DorviToCtrlLayerUI", 2, "initUI");
	    }
	    // Outside prepare mode, the invite views left from the prepare page are hidden, and the
	    // main screen exposure is reported.
	    if (!hidden){
          if(inviteBtnFirst!=null)
              inviteBtnFirst.setVisibility(View.GONE);
          if(inviteBtnSecond!=null)
            inviteBtnSecond.setVisibility(View.GONE);
          if(recordText!=null)
            recordText.setVisibility(View.GONE);
          ReportController.a(null, "dc01332", "Grp_video", "", "main_screen", "exp_main_scr", 0, 0,
                  appInterface.JY().IG().cfu,
                  "" + TroopMemberUtil.a(appInterface, appInterface.getCurrentAccountUin(), appInterface.JY().IG().cfu),
                  "", "");

    }
    this.inputLayout = (DorviToInputLayout) this.container
        .findViewById(R.id.input_container);
    this.bottomIconLayout = (RelativeLayout) this.container
        .findViewById(R.id.qav_bottom_icon_layout);

    final Context context = this.mContext.get();
    // inputLayout and bottomIconLayout are looked up before this return, so they are set even when
    // the context is gone.
    if (context == null) {
      return;
    }

    if (beautySettingUi == null) {
      beautySettingUi = new BeautySettingUi(this.appInterface,
          (GroupVideoActivity) context,
          (RelativeLayout) this.container
              .findViewById(R.id.qav_beauty_panel), null);
      beautySettingUi.setTipsManager(this.tipsManager);
      beautySettingUi.onCreate();
    }

    // The panel is created once, but the listener is set again on every call.
    beautySettingUi.setModeChangeListener(this);

    if (hidden) {
      this.inputLayout.setVisibility(View.GONE);
      this.bottomIconLayout.setVisibility(View.GONE);
      this.prepareBottomBar = (RelativeLayout) this.container
          .findViewById(R.id.prepare_ui_bottom_bar);
      this.separatorView = this.container.findViewById(R.id.separator);
      RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.separatorView
          .getLayoutParams();
      // In prepare mode, the separator sits above the prepare bar; enterRoomAndGoOnStage moves it
      // back above the input container.
      params.addRule(RelativeLayout.ABOVE, R.id.prepare_ui_bottom_bar);
      this.separatorView.setLayoutParams(params);
      this.prepareBottomBar.setVisibility(View.VISIBLE);
      this.cameraButton = ((ImageView) this.prepareBottomBar
          .findViewById(R.id.qav_bottombar_camera));
      this.muteButton = ((ImageView) this.prepareBottomBar
          .findViewById(R.id.qav_bottombar_mute));
      this.switchCameraButton = ((ImageView) this.prepareBottomBar
          .findViewById(R.id.qav_bottombar_switchcamera));

      this.muteButton.setSelected(this.videoController.Jj());
      // The camera starts selected on the prepare page, matching aL(true) and
      // setLocalVideoEnabled(true) further down.
      this.cameraButton.setSelected(true);
      this.cameraButton.setOnClickListener(this);
      this.muteButton.setOnClickListener(this);
      this.switchCameraButton.setOnClickListener(this);
      this.switchCameraButton.setEnabled(true);
      this.videoController.aL(true);
      super.updateBottomBarButton(R.id.qav_bottombar_mute);
    }

    bindViews();

    this.activeTitleView = this.mTitleView;
    // The title runnable is posted to the view rather than run inline, so it runs on a later pass
    // of the UI thread.
    this.dismissRunnable = new SetTitleMaxWidthRunnable();

    if (this.mTitleView != null) {
      this.mTitleView.post(dismissRunnable);
    }
    if (!this.videoController.cab) {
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
      troopUin = this.videoController.cac;
    // The prepare page builds the invite buttons and skips the members grid, message list and
    // input wiring, which exist only in the room.
    if (hidden) {
      initInviteButtons();
      this.videoController.IG().g(true, false);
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
              public void onClick(View paramView) {
                // Opening the troop settings is deferred by 100 ms on the main thread. The context
                // is checked again when the delayed runnable fires.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {


                  public void run() {
                    if (context != null && context instanceof GroupVideoActivity) {
                      openTroopSettings();
                      ReportController.a(null, "dc01332", "Grp_video", "", "chat", "clk_join", 0, 0,
                              videoController.IG().cfu,
                              "", "", "");
                    }
                  }
                }, 100L);
              }
            });
      }

      msgUI.setRuntime(this.appInterface, this.videoController, localGroupVideoActivity);
      // The right padding is the small-video width plus 48 raw pixels, not dp.
      msgUI.setPadding(0, 0, localGroupVideoActivity.getResources().getDimensionPixelSize(R.dimen.qav_dorvito_glview_smallvideowidth) + 48, 0);

      Button localButton = (Button) localGroupVideoActivity.findViewById(R.id.send_btn);
      final EditText inputEdit = (EditText) localGroupVideoActivity.findViewById(R.id.input);
      inputEdit.setOnClickListener(new View.OnClickListener(){
        @Override
        public void onClick(View paramView) {
          ReportController.a(null, "dc01332", "Grp_qiqiqun", "", "show", "Clk_dilan", 0, 0,
                  String.valueOf(mGroupId), "1", "", "");
        }
      });

      if(this.giftAniToast==null) {
        this.giftAniToast = new GiftAniToast(appInterface, context, webView);
      }
      // send the typed message
      localButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          String strGroupId = String.valueOf(mGroupId);
          String strMineUin = appInterface.getCurrentAccountUin();
          // The text is read before the field is cleared. It is both sent and added to the local
          // list, so the sender sees it right away.
          String text = inputEdit.getText().toString();
          appInterface.d(text, strMineUin, strGroupId);
          msgUI.addMessage(text, strMineUin, strGroupId, false);

          inputEdit.setText("");

        }
      });
      // The waiting title replaces the connecting title only in state 9.
      if (this.videoController.IG().state == 9) {
        String str1 = this.resources
            .getString(R.string.qav_gaudio_waiting_text_three_dot);
        if (this.mTitleView != null) {
          this.mTitleView.setText(str1);
        }
      }
      if (this.inputLayout != null) {
        this.inputLayout.setCameraStageStatus(false);
      }

      adaptScreen(localGroupVideoActivity.getApplicationContext());

      initViewList();
    }
    // sendCmd102() and the steps after it run in both prepare and in-room modes.
    sendCmd102();

    // The call-tip flags are turned on only when cab is set; when it is clear, the camera button
    // was disabled above.
    if (this.videoController.cab) {
        this.callTipsController.cw(true);
        this.callTipsController.cx(true);
    }

    this.uiHelper.QO();
  }

}
