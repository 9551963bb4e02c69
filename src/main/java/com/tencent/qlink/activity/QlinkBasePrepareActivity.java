/*
 * Base screen for getting ready to pair with a peer device. onCreate reads the peer's uin, nick
 * and pair key from the launching Intent, sets up the shared layout, starts the common animation
 * and requests the peer's user info. Subclasses then call registerObservers to attach their
 * listeners. That call binds the peer's portrait and nick to the contact view and ends by calling
 * onPrepare, and later results reach the screen through updateUserNick and updatePortrait. Only
 * one Handler-posted timeout and one exit dialog can be pending at a time. onDestroy removes the
 * listeners, clears the search-page flag and cancels the timeout.
 */
package com.tencent.qlink.activity;

import android.view.Window;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.qlink.activity.base.QlinkBaseActivity;
import com.tencent.qlink.adapter.QlinkLoyalObs;
import com.tencent.qlink.engine.QlinkLogicEngineListenser;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.widget.QlinkCommonAnim;
import com.tencent.qlink.widget.QlinkContactView;
import com.tencent.qlink.widget.QlinkWaveBgRelativeLayout;
import com.tencent.widget.immersive.ImmersiveUtils;

import cooperation.qlink.QlAndQQInterface;

public abstract class QlinkBasePrepareActivity extends QlinkBaseActivity {
  private static String TAG = "QlinkBasePrepareActivity";
  /** 对端的 uin，用于显示 ui */
  protected String mPeerUin;
  /** 对端的 nick，用于显示 ui */
  protected String mPeerNick;
  /**
   * Filled with the nick the loyal observer holds for the logged-in account, not with anything
   * from the Intent.
   */
  protected String sessionKey;
  /** 公共动画组件 */
  protected QlinkCommonAnim commonAnim;
  /** 头像显示组件 */
  protected QlinkContactView contactView;
  /** 第一个 textview */
  protected TextView firstTextView;
  /** 第二个 textview */
  protected TextView secondTextView;
  /** 第三个 textview */
  protected TextView thirdTextView;
  /**
   * Comes from the "_PAIR_KEY_" extra and is 0 when the extra is absent.
   */
  protected int pairKey;
  protected Handler mHandler;
  protected int mFrom;

  /** 如果 IOS 手机则值为 true, 否则值为 false */
  protected boolean mForIphone = false;
  /**
   * Non-null only while a timeout is scheduled; startTimeoutTimer and cancelTimeoutTimer use it as
   * their guard.
   */
  protected Runnable timeoutTimer;
  /**
   * Non-null while the exit dialog exists, which keeps showExitDialog from stacking a second one.
   */
  private QQCustomDialog dialog;
  /**
   * After the user confirms exit, this chooses between jumpToDefault and a plain finish.
   */
  protected boolean returnToDefault = false;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    /** 初始化公共布局 */
    setContentViewNoTitle(R.layout.qlink_base_prepare_layout);
    initFileRecordView();
    // The file record view is created by the base class but kept hidden on this screen.
    fileRecordView.setVisibility(View.INVISIBLE);

    this.mHandler = new Handler();

    /** 获取 peer 端的 uin */
    this.mPeerUin = getIntent().getStringExtra("_PEER_UIN_");
    this.mPeerNick = getIntent().getStringExtra("_PEER_NICK_");
    this.pairKey = getIntent().getIntExtra("_PAIR_KEY_", 0);
    this.sessionKey = this.appInterface.getLoyalObs().getNickOf(appInterface.getAccount());

    this.contactView = (QlinkContactView)this.findViewById(R.id.contact_view);
    this.firstTextView = (TextView)this.findViewById(R.id.first_text);
    this.secondTextView = (TextView)this.findViewById(R.id.second_text);
    this.thirdTextView = (TextView)this.findViewById(R.id.qlink_id);
    this.commonAnim = (QlinkCommonAnim)findViewById(R.id.common_anim);

    // Set back to false in onDestroy, so the flag covers exactly this screen's lifetime.
    this.appInterface.getLoyalObs().setInSearchPage(true);

    // The animation is also started in onResume and again in registerObservers.
    this.startAnim();
    QlinkProxyForQQ.getInstance().requestUserInfo(mPeerUin);
  }

  protected boolean backgroundColorSet = false;

  @Override
  public void setContentViewNoTitle(int layoutResID) {
    // The immersive layout is built here only when status-bar translucency is wanted and
    // supported; otherwise the base class handles it.
    if (mNeedStatusTrans && ImmersiveUtils.isSupporImmersive() == 1) {
      mDensity = getResources().getDisplayMetrics().density;
      this.requestWindowFeature(Window.FEATURE_NO_TITLE);
      View baseView = LayoutInflater.from(this).inflate(layoutResID, null, false);

      int statusBarHeight = ImmersiveUtils.getStatusBarHeight(this);

      ImageView nav = (ImageView) baseView.findViewById(R.id.my_nav);
      RelativeLayout.LayoutParams navParams = (RelativeLayout.LayoutParams) nav.getLayoutParams();
      // Example: with topMargin 0, height 100 and a status bar of 60, the nav image gets topMargin
      // -60 and height 160, so it reaches up under the status bar while its bottom edge stays
      // where it was.
      navParams.topMargin = (navParams.topMargin - statusBarHeight);
      navParams.height = (navParams.height + statusBarHeight);
      nav.setLayoutParams(navParams);
      nav.invalidate();

      RelativeLayout wave = (RelativeLayout) baseView.findViewById(R.id.nav_container);
      RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) wave.getLayoutParams();
      // The nav container is pushed down by the status bar height, so its contents sit below the
      // status bar.
      params1.topMargin = (params1.topMargin + statusBarHeight);
      wave.setLayoutParams(params1);
      wave.invalidate();

      setContentViewOriginal(baseView);
      // On this path init is called here, with the launching Intent, right after the view is set.
      init(getIntent());

    } else {
      super.setContentViewNoTitle(layoutResID);
    }
  }


  @Override
  public void onResume() {
    super.onResume();
    this.startAnim();
  }

  @Override
  public void onPause() {
    super.onPause();
    this.stopAnim();
  }

  /**
   * 启动动画
   */
  private void startAnim(){
    this.commonAnim.startAnim();
  }

  /**
   * 停止动画
   */
  private void stopAnim(){
    this.commonAnim.stopAnim();
  }

  private QlinkLoyalObs.Cb loyalObserver;
  private QlinkLogicEngineListenser engineListener;

  /**
   * Null listeners are skipped. The ones given are kept so onDestroy can remove exactly those.
   * mPeerUin must be a decimal number, because Long.valueOf throws NumberFormatException
   * otherwise.
   */
  protected void registerObservers(QlinkLogicEngineListenser engineListener,
                                QlinkLoyalObs.Cb loyalUiListener){
    if (engineListener != null) {
      this.engineListener = engineListener;
      this.appInterface.getLogicEngine().addObserver(this.engineListener);
    }
    if (loyalUiListener!=null) {
      this.loyalObserver =loyalUiListener;
      this.appInterface.getLoyalObs().addObserver(this.loyalObserver);
    }

    this.startAnim();
    this.bindPeer(Long.valueOf(mPeerUin), mPeerNick);
    this.onPrepare();
  }

  /** 注册监听并绑定对端后由子类执行的操作 */
  protected abstract void onPrepare();

  /** 该界面超时后的子类操作 */
  protected abstract void onTimeout();

  /**
   * A nick counts as real only when it is non-null and differs from the uin text. A real nick is
   * cached through setNickOf; otherwise user info is requested again. When no cached head URL
   * exists, the default portrait is shown and an avatar fetch starts, whose result can later
   * arrive through updatePortrait.
   */
  protected void bindPeer(Long uin, String nick) {
    boolean nickEqualsUin = true;
    String mUin = String.valueOf(uin);

    if (nick != null && !nick.equalsIgnoreCase(mUin)) {
      this.appInterface.getLoyalObs().setNickOf(mUin, nick);
      nickEqualsUin = false;
    }
    // The circle uses the loading color and a width of 5 while the peer is being bound.
    this.contactView.setBoundCircle(R.color.qlink_search_dev_color_loading, 5);
    String url = this.appInterface.getLoyalObs().getContactHead(mUin);
    boolean isDownLoadImg = false;
    if(url == null){
      this.contactView.setDefaultPortrait();
      isDownLoadImg = true;
    }else {
      this.contactView.setPortrait(url);
    }
    this.contactView.setNick(nick);
    Animation anim = AnimationUtils.loadAnimation(this, R.anim.qlink_fade_to_full);
    this.contactView.startAnimation(anim);
    this.contactView.setVisibility(View.VISIBLE);
    if(nickEqualsUin){
      QlinkProxyForQQ.getInstance().requestUserInfo(mUin);
    }
    if(isDownLoadImg){
      this.appInterface.getLoyalObs().fetchAvatarAsync(mUin);
    }
  }

  protected void updateUserNick(QlAndQQInterface.UserInfo userInfo) {
    if (userInfo == null) {
      return;
    }
    // The uin is passed through Long and back to its decimal string before comparing, so callbacks
    // for other users are ignored.
    if (String.valueOf(Long.valueOf(userInfo.uin).longValue()).equalsIgnoreCase(this.mPeerUin)) {
      // A nick that only repeats the uin would replace nothing useful, so it is skipped.
      if(!this.mPeerUin.equalsIgnoreCase(userInfo.nick)){
        this.contactView.setNick(userInfo.nick);
      }
    }
    /** 如果传递过来的 uin 根本不是此界面的用户，直接不理会此回调即可 */
  }

  protected void updatePortrait(String uin, String facePath) {
    if (uin != null && facePath != null) {
      // Only paths for the current peer are applied; a null uin or path is ignored.
      if (uin.equalsIgnoreCase(this.mPeerUin)) {
        this.contactView.setPortrait(facePath);
      }
    }
  }

  /**
   * 获取该流程的 type
   */
  protected abstract int getType();


  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back is consumed and routed to onBackEvent. Other keys return false without reaching
    // super.onKeyDown.
    switch (keyCode){
    case KeyEvent.KEYCODE_BACK:
      onBackEvent();
      return true;

    default:
      return false;
    }
  }

  @Override
  public void onDestroy() {
    // Only the listeners registered through registerObservers are removed.
    if(this.engineListener!=null) {
      this.appInterface.getLogicEngine().deleteObserver(this.engineListener);
    }
    if(this.loyalObserver !=null){
      this.appInterface.getLoyalObs().deleteObserver(this.loyalObserver);
    }
    this.appInterface.getLoyalObs().setInSearchPage(false);
    // Cancelling here keeps a pending timeout from calling onTimeout after the activity is
    // destroyed.
    this.cancelTimeoutTimer();

    super.onDestroy();
  }

  protected void startTimeoutTimer(long mils){

    QlinkAppUtil.Log.i(TAG,
        QlinkAppUtil.Log.USR, "UI_LOG: set TimeoutTimer");

    // A second request while one is pending is dropped. For example, start(30000) followed by
    // start(5000) still fires at 30 seconds.
    if(this.timeoutTimer!=null){
      QlinkAppUtil.Log.w(TAG,
          QlinkAppUtil.Log.USR, "UI_LOG: TimeoutTimer had be setted");

      return;
    }else{
      this.timeoutTimer =new Runnable() {
        @Override
        public void run() {
          QlinkAppUtil.Log.i(TAG,
              QlinkAppUtil.Log.USR, "UI_LOG: TimeoutTimer running...");
          onTimeout();
          // The field is cleared only after onTimeout returns, so a startTimeoutTimer call made
          // from inside onTimeout is rejected.
          timeoutTimer = null;
        }
      };
    }
    /** 启动定时器 */
    this.mHandler.postDelayed(this.timeoutTimer, mils);
  }

  protected void cancelTimeoutTimer(){
    if(this.timeoutTimer == null ){
      return;
    }
    QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: cancel setted TimeoutTimer");
    this.mHandler.removeCallbacks(this.timeoutTimer);
    this.timeoutTimer = null;
  }

  protected void showExitDialog(String title){
    if (this.dialog != null) {
      return;
    }
    // The title argument is shown as the dialog's message, under the fixed exit title. The first
    // listener belongs to the exit button and the second to continue.
    this.dialog = DialogUtil.createCustomDialog(this,
        230,
        getString(R.string.qlink_exit_dialog_title),
        title,
        R.string.qlink_common_continue,
        R.string.qlink_exit,
        new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {

        // This action is reported only for flows whose getType is 2.
        if(2 == getType()) {
          QlinkProxyForQQ.getInstance().reportAction("0X8005664",1);
        }
        dismissDialog();
        // The loyal observer is stopped before the screen is left by either route.
        appInterface.getLoyalObs().stop();
        if (returnToDefault) {
          jumpToDefault();
        } else {
          finish();
        }
      }
    }, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dismissDialog();
      }
    });

    // Clearing the field on any dismissal, including dismissals that do not go through
    // dismissDialog, lets a later showExitDialog show again.
    this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialog) {
        QlinkBasePrepareActivity.this.dialog = null;
      }
    });

    this.dialog.show();
  }

  protected void dismissDialog(){
    if (this.dialog != null) {
      this.dialog.dismiss();
      this.dialog = null;
    }
  }

  /**
   * The default screen is started before this one finishes, and the closing transition is applied
   * last.
   */
  protected void jumpToDefault() {
    Intent i = new Intent(QlinkBasePrepareActivity.this, QlinkDefaultActivity.class);
    startActivity(i);
    finish();
    overridePendingTransition(R.anim.qlink_immersive_activity_close_enter,
        R.anim.qlink_immersive_activity_close_exit);
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);

    // The flag makes the background colors apply once, on the first gain of window focus.
    if(!backgroundColorSet && hasFocus) {
      backgroundColorSet = true;
      QlinkWaveBgRelativeLayout weaveBg = (QlinkWaveBgRelativeLayout) this.findViewById(R.id.wave_bg);
      weaveBg.setBackgroundColor(this.getResources().getColor(R.color.qlink_color_blue_170214));
      weaveBg.invalidate();

      RelativeLayout navContent = (RelativeLayout) this.findViewById(R.id.nav_content);
      navContent.setBackgroundColor(this.getResources().getColor(R.color.qlink_color_blue_170214));
      navContent.invalidate();
    }
  }
}
