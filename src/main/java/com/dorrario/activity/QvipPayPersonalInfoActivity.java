/*
 * Builds a personal-center screen from two server responses: a grouped list of menu entries and a
 * wallet score. onResume starts the title progress and a 45-second timeout, then asks the protocol
 * objects for data. Results come back through onProtocolResult, which sends cached or server
 * answers to onGetPersonalInfo or onGetPersonalScore. Those handlers render rows, re-request when
 * the cache is empty or stale, and set the loaded/failed flags that checkLoadingDone needs before
 * it stops the progress. Red-point, refresh and pattern-lock state are read from shared
 * preferences keyed by account.
 */
package com.dorrario.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ResultReceiver;
import android.preference.PreferenceManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.dorrario.activity.patternlock.CreateGuideActivity;
import com.dorrario.activity.patternlock.PatternLockSetActivity;
import com.dorrario.activity.sso.PersonalInfoProtocol;
import com.dorrario.activity.sso.PersonalScoreProtocol;
import com.dorrario.activity.sso.DorraRioUIObserver;
import com.dorrario.adapter.DorraRioBlueTipsManager;
import com.dorrario.protocol.Wallet.GetPersonalCenterReq;
import com.dorrario.protocol.Wallet.GetPersonalCenterRsp;
import com.dorrario.protocol.Wallet.PersonalInfo.GetWalletScoreReq;
import com.dorrario.protocol.Wallet.PersonalInfo.GetWalletScoreRsp;
import com.dorrario.protocol.Wallet.Public.Banner;
import com.dorrario.protocol.Wallet.Public.H5Info;
import com.dorrario.protocol.Wallet.Public.Head;
import com.dorrario.protocol.Wallet.Public.LittleBlueBelt;
import com.dorrario.utils.DorraRioUtils;
import com.tencent.mobileqq.activity.qqcard.QQCardActivity;
import com.tencent.mobileqq.utils.DeviceInfoUtil;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.widget.BounceScrollView;
import com.tencent.mobileqq.widget.FormSimpleItem;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.QLog;
import com.gardatec.android.qqplugin.util.TenpayInterface;

import cooperation.qwallet.plugin.PatternLockUtils;
import cooperation.qwallet.plugin.PropertyUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Added as a UI observer on the app interface in initServices and removed in onDestroy, so
 * protocol results reach onProtocolResult only between those two points.
 */
public class QvipPayPersonalInfoActivity extends DorraRioTitleBarActivity implements DorraRioUIObserver
{
  private static final String CARD_ACTION_ID = "1450000515";
  private static final String SECOND_ACTION_ID = "1450000490";
  private static final String OPEN_VIEW4_URL = "mqqapi://wallet/open?src_type=web&viewtype=0&version=1&view=4";
  private static final String OPEN_VIEW5_URL = "mqqapi://wallet/open?src_type=web&viewtype=0&version=1&view=5";
  /**
   * Sent 45 s after each resume with network and after each info request; if it fires before both
   * loads finish, the user gets the network toast and the title progress stops.
   */
  private static final int MSG_TIMEOUT = 1;
  private static final long TIMEOUT_MS = 45000L;
  /**
   * Sent once, 100 ms after the first resume that has network, to run initAfterResume.
   */
  private static final int MSG_DELAYED_INIT = 6;
  private final String TAG = " QvipPayPersonalInfoActivity ";
  private final String updateConfigTimeKey = "dorrario_personal_update_config_time";
  /**
   * Three worker threads, handed to each blue-tips manager this activity creates.
   */
  protected ExecutorService executorService = Executors.newFixedThreadPool(3);
  protected SharedPreferences dorrarioPrefs;
  protected BroadcastReceiver refreshReceiver;
  protected DorraRioAppInterface walletAppInterface;
  protected PersonalInfoProtocol personalInfoProtocol;
  protected PersonalScoreProtocol personalScoreProtocol;
  protected DorraRioBlueTipsManager blueTipsManager;
  protected FormSimpleItem patternLockItem;
  /**
   * Set when the shared "is_refresh_center" flag forced a direct refresh; a later non-null server
   * response then clears that flag.
   */
  protected boolean isRefreshCenter;
  protected final int REQ_CREATE_GUIDE = 303;
  protected final int REQ_PATTERN_SET = 304;
  private GetWalletScoreRsp scoreRsp;
  private BounceScrollView scrollView;
  private LinearLayout layout;
  private View placeholderView;
  private LinearLayout blueTipsContainer;
  /**
   * Shared by every row's click listener, so a click on any row blocks clicks on all rows for one
   * second.
   */
  private long lastClickTime;
  /**
   * True between onPause and the next onResume; showToast stays silent while it is set.
   */
  private boolean isPaused = false;
  /**
   * Separates the first resume, which loads everything, from later ones, which only refresh the
   * score.
   */
  private boolean hasResumed = false;
  /**
   * Until initAfterResume has run, renderPersonalCenter leaves blue tips alone and initAfterResume
   * shows them itself.
   */
  private boolean isDelayedInitDone = false;
  /**
   * When false, rows whose URL opens wallet view 4 or 5 are left out of the list.
   */
  private boolean isPswEnter;
  private int toastOffset;
  /**
   * The loaded flags are set only once an answer is settled (server reply or fresh cache); the
   * failed flags record a null server reply. checkLoadingDone needs both loaded flags.
   */
  private boolean scoreLoaded = false;
  private boolean scoreFailed = false;
  private boolean infoLoaded = false;
  private boolean infoFailed = false;
  private GetPersonalCenterRsp personalCenterRsp;
  /**
   * Remembered by renderPersonalCenter for the bussType 1 row so a score that arrives after
   * rendering can still be written into it.
   */
  private FormSimpleItem scoreItem = null;
  private H5Info scoreInfo = null;
  private boolean firstLoad = true;
  private String imageRedDesc = "";
  private String imageRedContent = "";
  /**
   * When non-null, each resume with network re-queries its touch-pay state.
   */
  private FormSimpleItem touchPayItem = null;
  private final String networkUnavailableText = " \u7f51\u7edc\u4e0d\u53ef\u7528 ";
  /**
   * Uses the no-argument constructor, so it is bound to the looper of the thread that constructs
   * the activity; the touch-pay ResultReceiver and the blue-tips runnable also run through it.
   */
  private Handler mHandler = new Handler()
  {
    public void handleMessage(Message msg)
    {
      int i = msg.what;
      if (i == MSG_TIMEOUT)
      {
        // A finishing activity gets no toast and no progress change.
        if (!QvipPayPersonalInfoActivity.this.isFinishing())
        {
          showToast(R.string.net_not_available_tips);
          QvipPayPersonalInfoActivity.this.stopTitleProgress();
        }
      }
      else if (i == MSG_DELAYED_INIT)
      {
        initAfterResume();
      }
    }
  };
  
  public QvipPayPersonalInfoActivity() {}
  
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    if (QLog.isDevelopLevel()) {
      QLog.i("QvipPayPersonalInfoActivity", 4, "onCreate:" + System.currentTimeMillis());
    }
    getWindow().setWindowAnimations(R.style.privacy_df_animation);
    
    super.setContentView(R.layout.qvip_personal_center);
    
    setTitle(R.string.dorrario_personal_center);
    
    // The observer is registered here, before onResume sends any request, so no result is missed.
    initServices();
    
    initUI();
  }
  
  private void initServices()
  {
    this.walletAppInterface = getAppInterface();
    this.walletAppInterface.addUIObserver(this);
    // Toasts are shifted down by the title bar height so they do not cover it.
    this.toastOffset = PropertyUtils.getTitleBarHeight(this);
  }
  
  private void initUI()
  {
    this.scrollView = ((BounceScrollView)findViewById(R.id.scrollView));
    
    this.blueTipsContainer = ((LinearLayout)findViewById(R.id.blue_tips_container));
    
    this.layout = ((LinearLayout)findViewById(R.id.form_group));
  }
  
  public void onResume()
  {
    super.onResume();
    
    // Cleared first so toasts raised during this resume can show.
    this.isPaused = false;
    
    if (NetworkUtil.isNetSupport(this))
    {
      startTitleProgress();
      // Removing first keeps at most one timeout pending, restarted from this resume.
      this.mHandler.removeMessages(MSG_TIMEOUT);
      this.mHandler.sendEmptyMessageDelayed(MSG_TIMEOUT, 45000L);
      
      // Later resumes force only a fresh score; the menu list stays as rendered until a refresh
      // broadcast or a new response arrives.
      if (!this.hasResumed)
      {
        this.hasResumed = true;
        
        // false lets the protocol answer from cache unless the shared refresh flag overrides it.
        requestPersonalInfo(false);
        
        readPswEnterExtra();
        
        // The rest of the setup (receiver, score request, blue tips) is deferred so the first
        // request goes out first.
        this.mHandler.sendEmptyMessageDelayed(MSG_DELAYED_INIT, 100L);
      }
      else
      {
        requestPersonalScore(true);
      }
      if (this.touchPayItem != null) {
        queryTouchPayStatus(this.touchPayItem);
      }
    }
    else
    {
      // With no network, no request or timer is started and hasResumed stays false, so the next
      // resume with network takes the first-time path.
      showToast(R.string.net_not_available_tips);
      if (QLog.isDevelopLevel()) {
        QLog.i("TestDorraRioIpc", 4, this.TAG + "onResume \u7f51\u7edc\u4e0d\u53ef\u7528 ");
      }
    }
  }
  
  private void readPswEnterExtra()
  {
    // A missing extra counts as true, which shows every row.
    if (getIntent() != null) {
      this.isPswEnter = getIntent().getBooleanExtra("isPswEnter", true);
    }
  }
  
  /**
   * A null or empty list does nothing. If a manager is already showing, its belts are swapped in
   * place; otherwise any old manager is destroyed and a new one is built and added after a
   * one-second delay.
   */
  private void showBlueTips(List<LittleBlueBelt> blueTipList)
  {
    if ((blueTipList != null) && (blueTipList.size() > 0))
    {
      if ((this.blueTipsManager != null) && (this.blueTipsManager.isShowing()))
      {
        this.blueTipsManager.refreshBelts(blueTipList);
      }
      else
      {
        if (this.blueTipsManager != null)
        {
          this.blueTipsManager.onDestory();
        }
        // The key includes the account, so each account keeps its own blue-tips state.
        this.blueTipsManager = new DorraRioBlueTipsManager(this, this.executorService, blueTipList, "bluetips_center_" + DorraRioUtils.getAppRuntime().getAccount());
        
        final View contentView = this.blueTipsManager.buildView();
        if (null != contentView) {
          this.mHandler.postDelayed(new Runnable()
          {
            public void run()
            {
              // The delay means the activity may have finished or the manager may have been
              // replaced or hidden, so all three are checked again.
              if ((!QvipPayPersonalInfoActivity.this.isFinishing()) && (QvipPayPersonalInfoActivity.this.blueTipsManager != null) && (QvipPayPersonalInfoActivity.this.blueTipsManager.isShowing()))
              {
                // Index 0 puts the tips above anything already in the container.
                QvipPayPersonalInfoActivity.this.blueTipsContainer.addView(contentView, 0);
                QvipPayPersonalInfoActivity.this.blueTipsManager.expandAnimation();
              }
            }
          }, 1000L);
        }
      }
    }
  }
  
  private void showToast(int resIdMsg)
  {
    // Toasts are dropped while paused or finishing instead of being queued.
    if ((!this.isPaused) && (!isFinishing())) {
      QQToast.makeTextById(this, resIdMsg, 0).showWithYOffset(this.toastOffset);
    }
  }
  
  private void initAfterResume()
  {
    // Set first, so any info response rendered after this point shows blue tips on its own.
    this.isDelayedInitDone = true;
    try
    {
      // Any broadcast with this action forces a direct info request. The receiver is registered on
      // the application context and unregistered in onDestroy.
      this.refreshReceiver = new BroadcastReceiver()
      {
        public void onReceive(Context context, Intent intent)
        {
          QvipPayPersonalInfoActivity.this.requestPersonalInfo(true);
        }
      };
      getApplicationContext().registerReceiver(this.refreshReceiver, new IntentFilter("com.tencent.tim.dorrario.refresh.center"));
    }
    catch (Exception e)
    {
      // A failed registration is only printed; the score request and blue tips below still run.
      e.printStackTrace();
    }
    // First score request, forcing a direct fetch.
    requestPersonalScore(true);
    // Covers a response rendered before isDelayedInitDone was set, when renderPersonalCenter
    // skipped the tips.
    if ((this.personalCenterRsp != null) && (this.personalCenterRsp.vecBlueBelt != null)) {
      showBlueTips(this.personalCenterRsp.vecBlueBelt);
    }
    if (!NetworkUtil.isNetSupport(this))
    {
      showToast(R.string.net_not_available_tips);
      if (QLog.isDevelopLevel()) {
        QLog.i("TestDorraRioIpc", 4, this.TAG + "doInitAfterResumeOneSec \u7f51\u7edc\u4e0d\u53ef\u7528 ");
      }
    }
    DorraRioUtils.setContentDescription(this.leftView, getString(R.string.back));
  }
  
  private void requestPersonalInfo(boolean refreshDirectly)
  {
    // Every info request restarts the 45-second timeout.
    this.mHandler.removeMessages(MSG_TIMEOUT);
    this.mHandler.sendEmptyMessageDelayed(MSG_TIMEOUT, 45000L);
    if (!refreshDirectly)
    {
      // Above API level 10, MODE_MULTI_PROCESS is used so a flag written by another process is
      // seen here.
      SharedPreferences sp = getSharedPreferences("dorrario_multi", Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1 ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
      if ((sp != null) && (sp.getBoolean("is_refresh_center", false)))
      {
        refreshDirectly = true;
        this.isRefreshCenter = true;
      }
    }
    GetPersonalCenterReq getPersonalCenterReq = new GetPersonalCenterReq();
    getPersonalCenterReq.head = new Head();
    getPersonalCenterReq.head.MQVersion = DeviceInfoUtil.getQQVersion(getOutActivity());
    getPersonalCenterReq.head.MQOS = "Android";
    getPersonalCenterReq.head.phoneModel = Build.MODEL;
    
    // Protocol type 3 carries the menu list and type 4 the score; onProtocolResult routes by the
    // same numbers.
    this.personalInfoProtocol = ((PersonalInfoProtocol)this.walletAppInterface.getProtocol(3));
    // The answer arrives through onProtocolResult with type 3; its cache marker becomes
    // onGetPersonalInfo's fromServer argument.
    this.personalInfoProtocol.request(this, refreshDirectly, DorraRioUtils.requestTag, getPersonalCenterReq);
  }
  
  private void requestPersonalScore(boolean refreshDirectly)
  {
    // The score request carries only the OS name; its answer arrives with type 4.
    GetWalletScoreReq getWalletScoreReq = new GetWalletScoreReq();
    getWalletScoreReq.os = "Android";
    this.personalScoreProtocol = ((PersonalScoreProtocol)this.walletAppInterface.getProtocol(4));
    this.personalScoreProtocol.request(this, refreshDirectly, DorraRioUtils.requestTag, getWalletScoreReq);
  }
  
  /**
   * For a server reply, records success or failure for checkLoadingDone. For a null cached reply,
   * fetches from the server instead. Any non-null reply is rendered. A cached reply counts as
   * loaded only while it is younger than status.refreshPeriod seconds; otherwise a direct request
   * follows. A non-null server reply stores the current time as the new update time.
   */
  private void onGetPersonalInfo(GetPersonalCenterRsp getPersonalCenterRsp, boolean fromServer)
  {
    if (QLog.isDevelopLevel()) {
      QLog.i("TestDorraRioIpc", 4, "QvipPayPersonalInfoActivity onGetPersonalInfo enter");
    }
    if (fromServer)
    {
      // The null reply still counts as loaded below, so checkLoadingDone can end the progress.
      if (getPersonalCenterRsp == null) {
        showToast(R.string.net_not_available_tips);
      }
      // The shared refresh flag is cleared only after a real server answer, so a failed refresh is
      // retried on the next open.
      if ((getPersonalCenterRsp != null) && (this.isRefreshCenter))
      {
        SharedPreferences sp = getSharedPreferences("dorrario_multi", Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1 ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
        if (sp != null) {
          sp.edit().putBoolean("is_refresh_center", false).commit();
        }
      }
      this.infoFailed = (getPersonalCenterRsp == null);
      this.infoLoaded = true;
      checkLoadingDone();
    }
    // An empty cache cannot be shown, so the server is asked directly and nothing else runs.
    if ((!fromServer) && (getPersonalCenterRsp == null))
    {
      requestPersonalInfo(true);
      return;
    }
    if (getPersonalCenterRsp != null)
    {
      if (QLog.isDevelopLevel()) {
        QLog.i("TestDorraRioIpc", 4, "QvipPayPersonalInfoActivity onGetPersonalInfo getData");
      }
      // The cached copy is rendered at once even if it is about to be found stale, so the screen
      // is filled while the refresh runs.
      this.personalCenterRsp = getPersonalCenterRsp;
      renderPersonalCenter(this.personalCenterRsp);
    }
    // One update-time entry per account, in the default preferences.
    String updateTimeKey = "dorrario_personal_update_config_time" + DorraRioUtils.getAppRuntime().getAccount();
    long curtime = System.currentTimeMillis();
    if (!fromServer)
    {
      // 0 when no server reply has ever been stored for this account.
      long updateTime = PreferenceManager.getDefaultSharedPreferences(this).getLong(updateTimeKey, 0L);
      if (QLog.isDevelopLevel()) {
        QLog.i("TestDorraRioIpc", 4, "QvipPayPersonalInfoActivity onGetPersonalInfo curTime:" + curtime + " updateTime:" + updateTime);
      }
      // Without a status the age of the cache cannot be judged, so the server is asked.
      if ((this.personalCenterRsp == null) || (this.personalCenterRsp.status == null))
      {
        requestPersonalInfo(true);
        return;
      }
      // refreshPeriod is in seconds; 300 becomes 300000 ms, compared against the time since the
      // last stored server reply.
      if (DorraRioUtils.isTimeElapsed(updateTime, curtime, this.personalCenterRsp.status.refreshPeriod * 1000))
      {
        DorraRioUtils.log("===== PersonalInfo need to update after " + this.personalCenterRsp.status.refreshPeriod + "ms =====");
        requestPersonalInfo(true);
        return;
      }
      // A fresh cache counts as a successful load.
      this.infoFailed = false;
      this.infoLoaded = true;
      checkLoadingDone();
    }
    // Only non-null server replies update the stored time; cached reads never do.
    if ((fromServer) && (getPersonalCenterRsp != null))
    {
      SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
      editor.putLong(updateTimeKey, curtime).commit();
    }
  }
  
  /**
   * For a server reply, records success or failure for checkLoadingDone and sends another request
   * without forcing refresh when it was null. A null cached reply leads to a direct request. A
   * non-null reply counts as loaded, is kept in scoreRsp and, when retCode is 0, is written into
   * the remembered score row.
   */
  private void onGetPersonalScore(GetWalletScoreRsp getWalletScoreRsp, boolean fromServer)
  {
    if (QLog.isDevelopLevel()) {
      QLog.i("TestDorraRioIpc", 4, "QvipPayPersonalInfoActivity onGetPersonalScore enter");
    }
    if (fromServer)
    {
      if (getWalletScoreRsp == null)
      {
        requestPersonalScore(false);
        showToast(R.string.net_not_available_tips);
      }
      this.scoreFailed = (getWalletScoreRsp == null);
      this.scoreLoaded = true;
      checkLoadingDone();
    }
    if ((!fromServer) && (getWalletScoreRsp == null))
    {
      requestPersonalScore(true);
      return;
    }
    if (getWalletScoreRsp != null)
    {
      // Also reached for cached replies, so a cached score alone can finish loading.
      this.scoreFailed = false;
      
      this.scoreLoaded = true;
      checkLoadingDone();
      if (QLog.isDevelopLevel()) {
        QLog.i("TestDorraRioIpc", 4, "QvipPayPersonalInfoActivity onGetPersonalScore getData");
      }
      this.scoreRsp = getWalletScoreRsp;
      if (this.scoreRsp.retCode == 0)
      {
        if ((this.scoreItem != null) && (this.scoreInfo != null)) {
          fillScoreItem(this.scoreItem, this.scoreInfo, this.scoreRsp.score);
        }
      }
      else if (this.scoreRsp.retCode < 0) {
        showToast(R.string.receive_code_error);
      }
    }
  }
  
  public boolean onBackEvent()
  {
    return super.onBackEvent();
  }
  
  public void onPause()
  {
    super.onPause();
    // Lets showToast drop toasts while the screen is not in front.
    this.isPaused = true;
  }
  
  public void finish()
  {
    super.finish();
  }
  
  /**
   * Cleanup runs before super.onDestroy: pending timeout and delayed-init messages and the
   * blue-tips runnable are removed, then the receiver, tips manager and observer are released.
   */
  public void onDestroy()
  {
    this.patternLockItem = null;
    if (this.mHandler != null) {
      this.mHandler.removeCallbacksAndMessages(null);
    }
    // Non-null only if initAfterResume created it.
    if (this.refreshReceiver != null) {
      getApplicationContext().unregisterReceiver(this.refreshReceiver);
    }
    if (this.blueTipsManager != null) {
      this.blueTipsManager.onDestory();
    }
    getAppInterface().removeUIObserver(this);
    super.onDestroy();
  }
  
  /**
   * Either response may come first; the second one ends the progress and cancels the timeout. If
   * either failed, a single failure toast is shown.
   */
  private void checkLoadingDone()
  {
    if ((this.infoLoaded) && (this.scoreLoaded))
    {
      this.mHandler.removeMessages(MSG_TIMEOUT);
      stopTitleProgress();
      if ((this.infoFailed) || (this.scoreFailed)) {
        showToast(R.string.qvip_personal_pay_loading_failed);
      }
    }
  }
  
  /**
   * The guide (request 303) opens only when one is needed and no pattern lock is on yet; otherwise
   * the settings screen opens (304). Either result refreshes the row in onActivityResult.
   */
  protected void startPatternLockFlow()
  {
    if ((PatternLockUtils.needCreateGuide(getOutActivity(), DorraRioUtils.getUin())) && (!PatternLockUtils.isPatternLockOpened(getOutActivity(), DorraRioUtils.getUin())))
    {
      Intent intent = new Intent(getOutActivity(), CreateGuideActivity.class);
      startActivityForResult(intent, 303);
    }
    else
    {
      Intent intent = new Intent(getOutActivity(), PatternLockSetActivity.class);
      startActivityForResult(intent, 304);
    }
  }
  
  /**
   * Each inner list of vecH5Info is a group of rows. Valid entries become clickable rows, the last
   * row of a group gets the closing background, and a separator follows each group once the layout
   * has any child. A null or empty list returns early and leaves the old rows on screen.
   */
  private void renderPersonalCenter(GetPersonalCenterRsp getPersonalCenterRsp)
  {
    if ((this.isDelayedInitDone) && (getPersonalCenterRsp != null) && (getPersonalCenterRsp.vecBlueBelt != null)) {
      showBlueTips(getPersonalCenterRsp.vecBlueBelt);
    }
    if ((getPersonalCenterRsp == null) || (getPersonalCenterRsp.vecH5Info == null) || (getPersonalCenterRsp.vecH5Info.size() <= 0)) {
      return;
    }
    LayoutInflater inflater = getLayoutInflater();
    
    // The list is rebuilt from scratch, so a cached render followed by a server render does not
    // duplicate rows.
    this.layout.removeAllViews();
    for (int row = 0; row < getPersonalCenterRsp.vecH5Info.size(); row++)
    {
      ArrayList<H5Info> h5List = getPersonalCenterRsp.vecH5Info.get(row);
      if ((h5List != null) && (h5List.size() > 0)) {
        for (int col = 0; col < h5List.size(); col++)
        {
          final H5Info h5Info = h5List.get(col);
          // A row needs basic data, a non-empty name and a current time range.
          if ((h5Info != null) && (h5Info.basic != null) && (DorraRioUtils.isInTimeRange(h5Info.range)) && (!TextUtils.isEmpty(h5Info.basic.name)))
          {
            final FormSimpleItem item = new FormSimpleItem(this);
            // Entries opening wallet view 4 or 5 are only shown when isPswEnter is set
            if ((this.isPswEnter) || (h5Info.basic.url == null) || ((!OPEN_VIEW5_URL.equals(h5Info.basic.url)) && (!OPEN_VIEW4_URL.equals(h5Info.basic.url))))
            {
              // The score row shows just the name until a score arrives, is skipped when retCode
              // is 1, and otherwise shows name and score.
              if (h5Info.bussType == 1)
              {
                this.scoreItem = item;
                this.scoreInfo = h5Info;
                if (this.scoreRsp == null)
                {
                  item.setLeftText(h5Info.basic.name);
                }
                else
                {
                  if ((this.scoreRsp == null) || (this.scoreRsp.retCode == 1)) {
                    continue;
                  }
                  fillScoreItem(item, h5Info, this.scoreRsp.score);
                }
              }
              else
              {
                // bussType 2 entries are never added.
                if (h5Info.bussType == 2) {
                  continue;
                }
                // The pattern-lock row takes its right text and icon from the current lock state.
                if (h5Info.bussType == 5)
                {
                  this.patternLockItem = item;
                  this.patternLockItem.setLeftText(h5Info.basic.name);
                  refreshPatternLockItem();
                }
                else
                {
                  item.setLeftText(h5Info.basic.name);
                  if ((h5Info.text != null) && (!TextUtils.isEmpty(h5Info.text.desc)) && (DorraRioUtils.isInTimeRange(h5Info.text.range)))
                  {
                    item.setRightText(h5Info.text.desc);
                    DorraRioUtils.setContentDescription(item, h5Info.basic.name + h5Info.text.desc);
                  }
                  else
                  {
                    DorraRioUtils.setContentDescription(item, h5Info.basic.name);
                  }
                  // The right icon is cleared, so measureRightWidth adds 60 for text rows instead
                  // of 90.
                  item.setRightIcon(null);
                }
              }
              // The red point shows only when the right side uses at most half the screen width in
              // dp. With a 1080 px screen at density 3, the limit is (360 + 0.5) / 2 = 180.25; a
              // 270 px description gives 90 + 60 = 150, so the point shows.
              DisplayMetrics dm = new DisplayMetrics();
              getWindowManager().getDefaultDisplay().getMetrics(dm);
              int rightW = measureRightWidth(h5Info, item);
              if ((isRedPointValid(h5Info)) && (rightW <= 
                (dm.widthPixels / getResources().getDisplayMetrics().density + 0.5F) / 2.0F)) {
                item.setRightIcon(getResources().getDrawable(R.drawable.skin_red_point));
              }
              // The show event is reported once per account and red point; the flag key joins the
              // account with the redPoint object's string form.
              if (isRedPointValid(h5Info))
              {
                String uin = DorraRioUtils.getAppRuntime().getCurrentAccountUin();
                SharedPreferences sp = getDorrarioPrefs();
                boolean needReport = sp != null ? !sp.getBoolean("is_person_redpoint_report_" + uin + h5Info.redPoint, false) : true;
                if (needReport)
                {
                  DorraRioUtils.report("", "menureddot.show", "wallet", 0, 0, h5Info.basic.id + "", "", "", "");
                  if (sp != null) {
                    sp.edit().putBoolean("is_person_redpoint_report_" + uin + h5Info.redPoint, true).commit();
                  }
                }
              }
              item.setShowArrow(true);
              item.setOnClickListener(new View.OnClickListener()
              {
                public void onClick(View v)
                {
                  long curTime = System.currentTimeMillis();
                  
                  // Ignore clicks within one second of the previous one
                  if (!DorraRioUtils.isTimeElapsed(QvipPayPersonalInfoActivity.this.lastClickTime, curTime, 1000L))
                  {
                    return;
                  }
                  QvipPayPersonalInfoActivity.this.lastClickTime = curTime;
                  // bussType 3 opens the card activity, 5 starts the pattern-lock flow, and all
                  // others open the entry's URL.
                  if (h5Info.bussType == 3)
                  {
                    Intent intent = new Intent(QvipPayPersonalInfoActivity.this.getOutActivity(), QQCardActivity.class);
                    QvipPayPersonalInfoActivity.this.getOutActivity().startActivity(intent);
                  }
                  else if (h5Info.bussType == 5)
                  {
                    QvipPayPersonalInfoActivity.this.startPatternLockFlow();
                  }
                  else
                  {
                    DorraRioUtils.openUrl(QvipPayPersonalInfoActivity.this, h5Info.basic.url);
                  }
                  DorraRioUtils.report("", h5Info.basic.PV, "wallet", 0, 0, "", "", "", "");
                  // A click hides the red point and writes the valid flag false, so
                  // isRedPointValid rejects it in later renders.
                  if (QvipPayPersonalInfoActivity.this.isRedPointValid(h5Info))
                  {
                    item.setRightIcon(null);
                    String uin = DorraRioUtils.getAppRuntime().getCurrentAccountUin();
                    SharedPreferences sp = QvipPayPersonalInfoActivity.this.getDorrarioPrefs();
                    if (sp != null) {
                      sp.edit().putBoolean("is_person_redpoint_valid_" + uin + h5Info.redPoint, false).commit();
                    }
                    DorraRioUtils.report("", "menureddot.click", "wallet", 0, 0, h5Info.basic.id + "", "", "", "");
                  }
                }
              });
              // Compares against the unfiltered group size, so the closing background goes only on
              // a row at the group's last index.
              if (col == getPersonalCenterRsp.vecH5Info.get(row).size() - 1) {
                item.setBackgroundResource(R.drawable.qvip_center_item_bg);
              } else {
                item.setBackgroundResource(R.drawable.qvip_center_item_middle_bg);
              }
              this.layout.addView(item);
            }
          }
        }
      }
      // The separator is added whenever the layout already has children, even after a group that
      // added no row.
      if (this.layout.getChildCount() > 0)
      {
        View view = inflater.inflate(R.layout.qvip_personal_center_separator_item, null);
        this.layout.addView(view);
      }
    }
  }
  
  /**
   * Writes name, two spaces and score into the left text, with the name in black and the rest in
   * orange. For name "Score" and score 820, the text is "Score  820": black 0–5, orange 5–10.
   */
  private void fillScoreItem(FormSimpleItem item, H5Info h5Info, int score)
  {
    if ((h5Info != null) && (h5Info.basic != null))
    {
      String leftText = h5Info.basic.name + "  " + score;
      SpannableStringBuilder ssb = new SpannableStringBuilder(leftText);
      // The two spaces before the score fall in the second span.
      ssb.setSpan(new ForegroundColorSpan(Color.BLACK), 0, h5Info.basic.name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#F28C48")), h5Info.basic.name.length(), leftText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      
      // The max width is the measured width of the plain text, so the left view is held to exactly
      // that width.
      int len = (int)item.getLeftTextView().getPaint().measureText(ssb.toString());
      item.getLeftTextView().setMaxWidth(len);
      item.setLeftTextNoColor(ssb);
      if ((h5Info.text != null) && (!TextUtils.isEmpty(h5Info.text.desc))) {
        item.setRightText(h5Info.text.desc);
      }
      // The spoken description joins name and score without the spaces.
      DorraRioUtils.setContentDescription(item, h5Info.basic.name + score);
    }
  }
  
  /**
   * Each call with a banner that has basic data sets the description, opens its URL and reports
   * the banner right away.
   */
  public void bindBanner(Banner banner, View imageGallery)
  {
    if ((banner != null) && (banner.basic != null))
    {
      DorraRioUtils.setContentDescription(imageGallery, banner.basic.name);
      DorraRioUtils.openUrl(this, banner.basic.url);
      DorraRioUtils.report("", "centerbanner", "wallet", 0, 0, banner.basic.PV, "", "", "");
    }
  }
  
  /**
   * Returns an estimated right-side width in dp. bussType 2 uses the "open" status text plus 90;
   * other rows with a description use its width plus 60, or 90 when an icon is set. Everything
   * else returns 0.
   */
  public int measureRightWidth(H5Info h5Info, FormSimpleItem item)
  {
    int rightW = 0;
    if ((h5Info != null) && (item != null))
    {
      Paint paint = item.getRightTextView().getPaint();
      float density = getResources().getDisplayMetrics().density;
      if (h5Info.bussType == 2)
      {
        int wW = (int)paint.measureText(getString(R.string.truefalse_pay_status_open));
        
        rightW = (int)(wW / density + 0.5F + 90.0F);
      }
      else if ((h5Info.text != null) && (!TextUtils.isEmpty(h5Info.text.desc)))
      {
        int wW = (int)paint.measureText(h5Info.text.desc);
        
        rightW = (int)(wW / density + 0.5F);
        
        if (item.getRightIcon() == null) {
          rightW += 60;
        } else {
          rightW += 90;
        }
      }
    }
    return rightW;
  }
  
  /**
   * A red point is valid when it has a nonzero id, is in its time range, and has not been cleared
   * by a click; with no stored flag it counts as valid.
   */
  public boolean isRedPointValid(H5Info h5Info)
  {
    if ((h5Info != null) && (h5Info.redPoint != null) && (h5Info.redPoint.id != 0L) && (DorraRioUtils.isInTimeRange(h5Info.redPoint.range)))
    {
      String uin = DorraRioUtils.getAppRuntime().getCurrentAccountUin();
      SharedPreferences sp = getDorrarioPrefs();
      boolean isValid = sp != null ? sp.getBoolean("is_person_redpoint_valid_" + uin + h5Info.redPoint, true) : true;
      
      return isValid;
    }
    return false;
  }
  
  /**
   * Created on first use and reused after that.
   */
  protected SharedPreferences getDorrarioPrefs()
  {
    if (this.dorrarioPrefs == null) {
      this.dorrarioPrefs = getSharedPreferences("dorrario", Context.MODE_PRIVATE);
    }
    return this.dorrarioPrefs;
  }
  
  /**
   * Skipped without network. Otherwise the check is sent, and the reply sets the row's icon, text
   * and description to open or closed.
   */
  private void queryTouchPayStatus(final FormSimpleItem item)
  {
    if (!NetworkUtil.isNetSupport(this))
    {
      if (QLog.isDevelopLevel()) {
        QLog.i("TestDorraRioIpc", 4, this.TAG + "queryTouchPayStatus \u7f51\u7edc\u4e0d\u53ef\u7528 ");
      }
      return;
    }
    // Built on mHandler, so onReceiveResult runs on that handler's thread and can touch views.
    ResultReceiver resultReceiver = new ResultReceiver(this.mHandler)
    {
      protected void onReceiveResult(int resultCode, Bundle resultData)
      {
        super.onReceiveResult(resultCode, resultData);
        switch (resultCode)
        {
        case 0: 
          break;
        // These codes and any other non-zero code leave the row unchanged.
        case 99999: 
        case 99998: 
        default: 
          return;
        }
        boolean isTouchPayOpen = false;
        // A missing bundle or key counts as closed.
        if (resultData != null) {
          isTouchPayOpen = resultData.getBoolean("touch_pay_open");
        }
        String pv;
        if (isTouchPayOpen)
        {
          item.setRightIcon(QvipPayPersonalInfoActivity.this.getResources().getDrawable(R.drawable.qvip_pay_open_icon));
          item.setRightText(QvipPayPersonalInfoActivity.this.getString(R.string.truefalse_pay_status_open));
          pv = String.format(QvipPayPersonalInfoActivity.this.getString(R.string.personal_center_touch_pay_pv), new Object[] { "\u5df2\u5f00\u542f" });
        }
        else
        {
          item.setRightIcon(QvipPayPersonalInfoActivity.this.getResources().getDrawable(R.drawable.qvip_pay_close_icon));
          item.setRightText(QvipPayPersonalInfoActivity.this.getString(R.string.truefalse_pay_status_close));
          pv = String.format(QvipPayPersonalInfoActivity.this.getString(R.string.personal_center_touch_pay_pv), new Object[] { "\u672a\u5f00\u542f" });
        }
        DorraRioUtils.setContentDescription(item, pv);
      }
    };
    // Sends "touchPayCheck" with the current account and the value from DorraRioUtils.getSkey();
    // the reply arrives through resultReceiver.
    TenpayInterface.requestData(this, "touchPayCheck", 
      DorraRioUtils.getAppRuntime().getCurrentAccountUin(), DorraRioUtils.getSkey(), "2", null, resultReceiver);
  }
  
  @Override
  public void onProtocolResult(int type, boolean isSuccess, boolean isCache, Object rsp)
  {
    // Failed results are dropped, so the loaded flags stay unset and only the 45-second timeout
    // ends the progress.
    if (!isSuccess) {
      return;
    }
    if ((type == 3) && ((rsp instanceof GetPersonalCenterRsp))) {
      // isCache is inverted because the handlers take a fromServer flag.
      onGetPersonalInfo((GetPersonalCenterRsp)rsp, !isCache);
    }
    if ((type == 4) && ((rsp instanceof GetWalletScoreRsp))) {
      onGetPersonalScore((GetWalletScoreRsp)rsp, !isCache);
    }
  }
  
  /**
   * Does nothing until renderPersonalCenter has created the pattern-lock row.
   */
  protected void refreshPatternLockItem()
  {
    if (this.patternLockItem == null) {
      return;
    }
    String pv;
    if (PatternLockUtils.isPatternLockOpened(getOutActivity(), DorraRioUtils.getUin()))
    {
      this.patternLockItem.setRightIcon(getResources().getDrawable(R.drawable.qvip_pay_open_icon));
      this.patternLockItem.setRightText(getString(R.string.truefalse_pay_status_open));
      pv = String.format(getString(R.string.personal_center_lock_pv), new Object[] { getString(R.string.truefalse_pay_status_open) });
    }
    else
    {
      this.patternLockItem.setRightIcon(getResources().getDrawable(R.drawable.qvip_pay_close_icon));
      this.patternLockItem.setRightText(getString(R.string.truefalse_pay_status_close));
      pv = String.format(getString(R.string.personal_center_lock_pv), new Object[] { getString(R.string.truefalse_pay_status_close) });
    }
    DorraRioUtils.setContentDescription(this.patternLockItem, pv);
  }
  
  /**
   * Both pattern-lock requests refresh the row whatever the result code, since the lock state is
   * read again from storage.
   */
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    if ((requestCode == 303) || (requestCode == 304)) {
      refreshPatternLockItem();
    }
  }
  
  @Override
  public int getTitleBarColor()
  {
    // -1 is the ARGB int 0xFFFFFFFF, opaque white.
    return -1;
  }
  
  public Resources getResources()
  {
    // Every call first hands the base resources to SplitInstallHelper.loadResources, then returns
    // them.
    SplitInstallHelper.loadResources(this, super.getResources());
    return super.getResources();
  }
}
