/*
 * Runs the settings screen for a bound QQ mailbox: the user's own address, a list of third-party
 * accounts, a notification switch and a close option. When the receive state is 2, an open panel
 * shows instead. Third-party accounts load in two steps. queryThirdPartyEmail registers a callback
 * with the mail manager, and the token it yields arrives in onMailSdkTokenReady, which stores it,
 * clears thirdPartyAccounts and asks for the account info with mailSdkListener. The query runs on
 * creation unless the state is 2, and again after any child activity returns.
 */
package com.tencent.biz.bindqqemail.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.tencent.biz.bindqqemail.MailManager;
import com.tencent.biz.bindqqemail.MailHandler;
import com.tencent.biz.bindqqemail.MailObserver;
import com.tencent.biz.bindqqemail.adapter.BindQQListAdapter;
import com.tencent.biz.bindqqemail.mailsdk.MailSDKWrapper;
import com.tencent.mobileqq.activity.MainFragment;
import com.tencent.mobileqq.activity.SplashActivity;
import com.tencent.mobileqq.hotpatch.NotVerifyClass;
import com.tencent.mobileqq.statistics.ReportUtils;
import com.tencent.mobileqq.subaccount.datamanager.SubAccountManager;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.widget.BounceScrollView;
import com.tencent.mobileqq.widget.FormSimpleItem;
import com.tencent.mobileqq.widget.FormSwitchItem;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.ActionSheet;
import com.tencent.widget.ActionSheetHelper;
import com.tencent.widget.ListView;

import java.util.ArrayList;

import unnamed.SettingCheckedChangeListener;
import unnamed.ActionSheetItemListener;
import unnamed.SettingMailSdkListener;
import unnamed.ThirdPartyQueryCallback;
import unnamed.SettingMailObserver;

public class BindQQEmailSettingActivity
  extends BindQQBaseActivity
  implements View.OnClickListener
{
  private Button closeButton;
  private LinearLayout addThirdPartyLayout;
  private MailManager emailMgr;
  private MailHandler bindHandler;
  private BindQQListAdapter listAdapter;
  private BounceScrollView settingScrollView;
  private FormSimpleItem selfMailItem;
  private FormSwitchItem notifySwitch;
  private ListView accountListView;
  private Button openButton;
  private BounceScrollView openScrollView;
  private boolean openAioOnBack;
  /**
   * Last token from the mail SDK; empty until onMailSdkTokenReady receives a non-null one.
   */
  private String mailSdkToken;
  /**
   * Cleared on each new token before the account info query starts.
   */
  public ArrayList thirdPartyAccounts;
  private CompoundButton.OnCheckedChangeListener checkedChangeListener;
  public MailSDKWrapper.OnMailSDKListener mailSdkListener;
  private MailObserver mailObserver;
  
  public BindQQEmailSettingActivity()
  {
    boolean verifyClass = NotVerifyClass.DO_VERIFY_CLASS;
    this.mailSdkToken = "";
    this.thirdPartyAccounts = new ArrayList<>();
    this.checkedChangeListener = new SettingCheckedChangeListener(this);
    this.mailSdkListener = new SettingMailSdkListener(this);
    this.mailObserver = new SettingMailObserver(this);
  }
  
  public static LinearLayout getAddThirdPartyLayout(BindQQEmailSettingActivity activity)
  {
    return activity.addThirdPartyLayout;
  }
  
  public static MailManager getEmailMgr(BindQQEmailSettingActivity activity)
  {
    return activity.emailMgr;
  }
  
  public static MailHandler getBindHandler(BindQQEmailSettingActivity activity)
  {
    return activity.bindHandler;
  }
  
  public static BindQQListAdapter getListAdapter(BindQQEmailSettingActivity activity)
  {
    return activity.listAdapter;
  }
  
  public static FormSwitchItem getNotifySwitch(BindQQEmailSettingActivity activity)
  {
    return activity.notifySwitch;
  }
  
  public static String getMailSdkToken(BindQQEmailSettingActivity activity)
  {
    return activity.mailSdkToken;
  }
  
  public static void setSwitchChecked(BindQQEmailSettingActivity activity, CompoundButton button, boolean checked)
  {
    activity.setCheckedQuietly(button, checked);
  }
  
  @Override
  protected boolean doOnCreate(Bundle paramBundle)
  {
    super.doOnCreate(paramBundle);
    setContentView(2130903099);
    setTitle(2131369598);
    this.accountListView = ((ListView)findViewById(2131297138));
    this.listAdapter = new BindQQListAdapter(this, this.accountListView);
    this.accountListView.setAdapter(this.listAdapter);
    this.addThirdPartyLayout = ((LinearLayout)findViewById(2131297139));
    this.addThirdPartyLayout.setOnClickListener(this);
    this.notifySwitch = ((FormSwitchItem)findViewById(2131297142));
    this.closeButton = ((Button)findViewById(2131297144));
    this.closeButton.setOnClickListener(this);
    this.openButton = ((Button)findViewById(2131297151));
    this.openButton.setOnClickListener(this);
    this.settingScrollView = ((BounceScrollView)findViewById(2131297128));
    this.openScrollView = ((BounceScrollView)findViewById(2131297145));
    this.bindHandler = ((MailHandler)this.app.getBusinessHandler(98));
    addObserver(this.mailObserver);
    this.emailMgr = ((MailManager)this.app.getManager(180));
    setLeftViewName(2131369635);
    // Read up front to decide below whether the third-party query runs; in state 2 the open panel
    // is shown and no query is made.
    int switchState = this.emailMgr.getMsgReceiveState();
    this.selfMailItem = ((FormSimpleItem)findViewById(2131297136));
    this.selfMailItem.setOnClickListener(this);
    // The own address is filled in only when the manager with id 60 exists and the account is
    // non-empty; otherwise the item keeps its layout text.
    if ((SubAccountManager)this.app.getManager(60) != null)
    {
      String account = this.app.getAccount();
      if (!TextUtils.isEmpty(account)) {
        this.selfMailItem.setLeftText(account + "@qq.com");
      }
    }
    refreshSwitchState();
    if (switchState != 2) {
      queryThirdPartyEmail();
    }
    return true;
  }
  
  @Override
  protected void doOnDestroy()
  {
    super.doOnDestroy();
    this.mailSdkListener = null;
    removeObserver(this.mailObserver);
  }
  
  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case 2131296794: 
      onBackEvent();
      break;
    case 2131297136: 
      openSelfMailDetail();
      break;
    case 2131297139: 
      goThirdPartyPage();
      break;
    case 2131297144: 
      showCloseActionSheet();
      break;
    case 2131297151: 
      openNotify();
      break;
    default: 
      break;
    }
  }
  
  /**
   * In state 2 this returns to SplashActivity on its settings-return tab, with CLEAR_TOP and a
   * custom transition. Otherwise, if openAioOnBack is set, it opens the mail activity with 117. In
   * every case this screen finishes and false is returned.
   */
  @Override
  public boolean onBackEvent()
  {
    if ((this.emailMgr != null) && (this.emailMgr.getMsgReceiveState() == 2))
    {
      Intent localIntent = new Intent(this, SplashActivity.class);
      localIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      localIntent.putExtra("tab_index", MainFragment.SETTING_RETURN_TAB_INDEX);
      startActivity(localIntent);
      overridePendingTransition(2130968587, 2130968588);
    }
    else if (this.openAioOnBack)
    {
      ((MailManager)this.app.getManager(180)).startMailActivity(this, 117);
    }
    finish();
    return false;
  }
  
  private void openSelfMailDetail()
  {
    String account;
    // This uses the current account uin, where doOnCreate uses getAccount. An empty uin stays
    // empty without the suffix, and a missing manager with id 60 gives an empty name.
    if ((SubAccountManager)this.app.getManager(60) != null)
    {
      account = this.app.getCurrentAccountUin();
      if (!TextUtils.isEmpty(account)) {
        account = account + "@qq.com";
      }
    }
    else
    {
      account = "";
    }
    Intent intent = new Intent(this, BindQQMailDetailActivity.class);
    intent.putExtra("_mail_account_name", account);
    intent.putExtra("is_self_mail_detail_setting", true);
    startActivity(intent);
  }
  
  // Changes the checked state without triggering the change listener
  private void setCheckedQuietly(CompoundButton button, boolean checked)
  {
    if (button != null)
    {
      button.setOnCheckedChangeListener(null);
      button.setChecked(checked);
      button.setOnCheckedChangeListener(this.checkedChangeListener);
    }
  }
  
  /**
   * Reports the tap, then shows an action sheet with one button of type 3 and a cancel button;
   * ActionSheetItemListener receives the sheet along with this activity.
   */
  public void showCloseActionSheet()
  {
    ReportUtils.reportClick(this.app, "dc01109", "OfficeApp", "Mail", "0X8006DEE");
    ActionSheet localActionSheet = (ActionSheet)ActionSheetHelper.createDialog(this, null);
    localActionSheet.setMainTitle(2131369651);
    localActionSheet.addButton(getResources().getString(2131369674), 3);
    localActionSheet.addCancelButton(2131366475);
    localActionSheet.setOnButtonClickListener(new ActionSheetItemListener(this, localActionSheet));
    localActionSheet.show();
  }
  
  public void openNotify()
  {
    // The report is sent before the network check, so taps made offline are counted too.
    ReportUtils.reportClick(this.app, "dc01109", "OfficeApp", "Mail", "0X8006DEF");
    if (!NetworkUtil.isNetSupport(BaseApplication.getContext()))
    {
      showToast(getString(2131366469), 1);
      return;
    }
    if (this.bindHandler != null)
    {
      this.bindHandler.setRoamSwitch(40344, true);
      showBlockingProgressDialog(0);
    }
  }
  
  public void goThirdPartyPage()
  {
    ReportUtils.reportWithValue(this.app, "dc01109", "OfficeApp", "Mail", "0X8006A2E", 2);
    // Opens the third-party page only when binding is allowed and the manager exists. The page
    // starts for result with request code 3, and its return triggers a new query through
    // doOnActivityResult.
    if ((canBindThirdPartyEmail()) && (this.emailMgr != null))
    {
      Intent localIntent = new Intent(this, BindQQWithThirdpartEmailActivity.class);
      localIntent.putExtra("_be_from_setting_page", true);
      startActivityForResult(localIntent, 3);
      QLog.i("emaillog", 2, "\u5df2\u7ed1\u5b9a\u72b6\u6001\uff0c\u4ece\u8bbe\u7f6e\u9875\u9762\uff0c\u53bb\u7b2c\u4e09\u65b9\u9875\u9762");
    }
  }
  
  /**
   * Same rule as on the notification screen. A null manager counts as 0 and state 2 shows the open
   * scroll view. Any other state shows the settings view, with the switch checked only for 0.
   */
  public void refreshSwitchState()
  {
    int state;
    if (this.emailMgr != null) {
      state = this.emailMgr.getMsgReceiveState();
    } else {
      state = 0;
    }
    if (state != 2)
    {
      this.settingScrollView.setVisibility(View.VISIBLE);
      this.openScrollView.setVisibility(View.GONE);
      setCheckedQuietly(this.notifySwitch.getSwitch(), state == 0);
    }
    else
    {
      this.settingScrollView.setVisibility(View.GONE);
      this.openScrollView.setVisibility(View.VISIBLE);
    }
  }
  
  private void queryThirdPartyEmail()
  {
    // Starts the title bar progress indicator, then registers a new ThirdPartyQueryCallback on
    // each call. emailMgr is used without a null check, so this requires doOnCreate to have set
    // it.
    startTitleProgress();
    QLog.e("emaillog", 2, "doOnResume setting page");
    this.emailMgr.registerSdkListener(new ThirdPartyQueryCallback(this));
  }
  
  @Override
  public void onMailSdkTokenReady(String token)
  {
    // A null token is ignored, keeping the previous token and list. Otherwise the list is cleared
    // before the info query runs, and its result is logged.
    if (token != null)
    {
      this.mailSdkToken = token;
      this.thirdPartyAccounts.clear();
      if (this.emailMgr != null) {
        QLog.i("emaillog", 2, "QueryThirdPartyEmailAccountList \u67e5\u8be2\u7b2c\u4e09\u65b9\u5217\u8868 result:" + this.emailMgr.queryThirdPartyMailInfo(token, this.mailSdkListener));
      }
    }
  }
  
  @Override
  protected void doOnActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    super.doOnActivityResult(paramInt1, paramInt2, paramIntent);
    // Re-queries for every request and result code, including cancelled results, whatever the
    // receive state.
    queryThirdPartyEmail();
  }
}
