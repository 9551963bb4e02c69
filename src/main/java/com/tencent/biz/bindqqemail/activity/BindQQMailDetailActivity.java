/*
 * Shows one bound mailbox and lets the user turn its sync on or off or delete it. doOnCreate reads
 * the account, file id and a self-settings flag from the intent, and sets the switch from the
 * manager's block status. When the screen is not the user's own settings, it also starts title
 * progress and registers an SDK login listener; onMailSdkTokenReady keeps the returned key and
 * sends the info query. The delete button opens an action sheet, and deleteMailAccount, reachable
 * through the static deleteAccount, registers a separate login listener. The helper listener
 * classes receive this activity and reach its private state through the static accessors.
 */
package com.tencent.biz.bindqqemail.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.tencent.biz.bindqqemail.MailHandler;
import com.tencent.biz.bindqqemail.MailManager;
import com.tencent.biz.bindqqemail.MailObserver;
import com.tencent.biz.bindqqemail.mailsdk.MailSDKWrapper;
import com.tencent.mobileqq.hotpatch.NotVerifyClass;
import com.tencent.mobileqq.widget.FormSwitchItem;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.ActionSheet;
import com.tencent.widget.ActionSheetHelper;

import unnamed.MailDetailLoginListener;
import unnamed.MailSyncSwitchListener;
import unnamed.DeleteMailSheetListener;
import unnamed.MailDetailSdkListener;
import unnamed.MailInfoQueryListener;
import unnamed.DeleteMailLoginListener;
import unnamed.MailDetailObserver;

public class BindQQMailDetailActivity
  extends BindQQBaseActivity
  implements View.OnClickListener
{
  private View mailInfoLayout;
  private Button deleteButton;
  private TextView mailInfoText;
  private MailManager emailMgr;
  private MailHandler bindHandler;
  private FormSwitchItem syncSwitchItem;
  private View mailExtraLayout;
  private TextView mailStatusText;
  private boolean isSelfMailSetting;
  private String accountName;
  /**
   * File id of the shown account; -1 means none, and deleteMailAccount then only logs.
   */
  private int mailFileId;
  /**
   * Holds the last non-null key passed to onMailSdkTokenReady and stays empty until then.
   */
  private String loginKey;
  /**
   * Attached to the sync switch only through setCheckedSilently, which doCreate always calls once,
   * so user toggles reach it only after the initial state is set.
   */
  private CompoundButton.OnCheckedChangeListener checkedChangeListener;
  public MailSDKWrapper.OnMailSDKListener mailSdkListener;
  public MailSDKWrapper.OnMailSDKListener queryMailInfoListener;
  private MailObserver bindObserver;
  
  public BindQQMailDetailActivity()
  {
    boolean doVerify = NotVerifyClass.DO_VERIFY_CLASS;
    this.accountName = "";
    this.mailFileId = -1;
    this.loginKey = "";
    // The helpers are built before doOnCreate, so any field read through the accessors is still
    // null or default until doOnCreate has run.
    this.checkedChangeListener = new MailSyncSwitchListener(this);
    this.mailSdkListener = new MailDetailSdkListener(this);
    this.queryMailInfoListener = new MailInfoQueryListener(this);
    this.bindObserver = new MailDetailObserver(this);
  }
  
  // Accessors used by the listener classes
  public static int getMailFileId(BindQQMailDetailActivity activity)
  {
    return activity.mailFileId;
  }
  
  public static TextView getMailStatusText(BindQQMailDetailActivity activity)
  {
    return activity.mailStatusText;
  }
  
  public static MailManager getEmailMgr(BindQQMailDetailActivity activity)
  {
    return activity.emailMgr;
  }
  
  public static MailHandler getBindHandler(BindQQMailDetailActivity activity)
  {
    return activity.bindHandler;
  }
  
  public static FormSwitchItem getSyncSwitchItem(BindQQMailDetailActivity activity)
  {
    return activity.syncSwitchItem;
  }
  
  public static String getAccountName(BindQQMailDetailActivity activity)
  {
    return activity.accountName;
  }
  
  public static void deleteAccount(BindQQMailDetailActivity activity)
  {
    activity.deleteMailAccount();
  }
  
  /**
   * Lets a helper set or revert the switch without triggering checkedChangeListener.
   */
  public static void setSwitchChecked(BindQQMailDetailActivity activity, CompoundButton button, boolean checked)
  {
    activity.setCheckedSilently(button, checked);
  }
  
  public static boolean isSelfMailSetting(BindQQMailDetailActivity activity)
  {
    return activity.isSelfMailSetting;
  }
  
  public static TextView getMailInfoText(BindQQMailDetailActivity activity)
  {
    return activity.mailInfoText;
  }
  
  @Override
  protected boolean doOnCreate(Bundle savedInstanceState)
  {
    super.doOnCreate(savedInstanceState);
    setContentView(2130903096);
    Intent intent = getIntent();
    // A missing id stays -1, which deleteMailAccount treats as nothing to delete.
    this.mailFileId = intent.getIntExtra("_mail_file_id", -1);
    // May be null when the extra is absent; the title then falls back to the generic label.
    this.accountName = intent.getStringExtra("_mail_account_name");
    this.isSelfMailSetting = intent.getBooleanExtra("is_self_mail_detail_setting", false);
    if (TextUtils.isEmpty(this.accountName)) {
      setTitle("邮箱详情");
    } else {
      setTitle(this.accountName);
    }
    this.mailInfoText = ((TextView)findViewById(2131297100));
    this.mailStatusText = ((TextView)findViewById(2131296815));
    this.mailInfoLayout = findViewById(2131297098);
    this.mailExtraLayout = findViewById(2131297101);
    this.syncSwitchItem = ((FormSwitchItem)findViewById(2131297097));
    this.deleteButton = ((Button)findViewById(2131297103));
    this.deleteButton.setOnClickListener(this);
    this.emailMgr = ((MailManager)getAppInterface().getManager(180));
    this.bindHandler = ((MailHandler)this.app.getBusinessHandler(98));
    // Paired with removeObserver in doOnDestroy so the observer does not outlive the screen.
    addObserver(this.bindObserver);
    // Sync type 1 leaves the switch off; any other value, including an unknown account, turns it
    // on. The set is silent so opening the screen does not fire a sync change.
    if (this.emailMgr.getBlockStatus(this.accountName) == 1) {
      setCheckedSilently(this.syncSwitchItem.getSwitch(), false);
    } else {
      setCheckedSilently(this.syncSwitchItem.getSwitch(), true);
    }
    // When set, the info, extra and delete views are hidden and no login or query is started, so
    // loginKey stays empty.
    if (this.isSelfMailSetting)
    {
      this.mailInfoLayout.setVisibility(View.GONE);
      this.mailExtraLayout.setVisibility(View.GONE);
      this.deleteButton.setVisibility(View.GONE);
    }
    else
    {
      this.mailInfoLayout.setVisibility(View.VISIBLE);
      this.mailExtraLayout.setVisibility(View.VISIBLE);
      // The item list plus per-account SDK login and info query run only when this screen shows
      // another bound mailbox, not the user's own mail settings.
      this.deleteButton.setVisibility(View.VISIBLE);
      if (this.emailMgr != null)
      {
        startTitleProgress();
        this.emailMgr.registerSdkListener(new MailDetailLoginListener(this));
      }
    }
    return true;
  }
  
  @Override
  public void onMailSdkTokenReady(String key)
  {
    // A null key is ignored: loginKey keeps its old value and no query is sent. Otherwise the key
    // is stored and the query reply goes to queryMailInfoListener.
    if (key != null)
    {
      this.loginKey = key;
      if (this.emailMgr != null) {
        this.emailMgr.queryThirdPartyMailInfo(key, this.queryMailInfoListener);
      }
    }
  }
  
  @Override
  public void onClick(View view)
  {
    // Only the back id and the delete button, which registers this class as its listener, are
    // handled; other ids fall through with no effect.
    switch (view.getId())
    {
    case 2131296794: 
      onBackEvent();
      break;
    case 2131297103: 
      showDeleteSheet();
      break;
    default: 
      break;
    }
  }
  
  @Override
  protected void doOnDestroy()
  {
    super.doOnDestroy();
    removeObserver(this.bindObserver);
  }
  
  // Changes the checked state without notifying the switch listener
  private void setCheckedSilently(CompoundButton button, boolean checked)
  {
    if (button != null)
    {
      // setChecked notifies the current listener when the state changes, so the listener is
      // removed first and put back afterwards; it ends up attached even if it was not before.
      button.setOnCheckedChangeListener(null);
      button.setChecked(checked);
      button.setOnCheckedChangeListener(this.checkedChangeListener);
    }
  }
  
  private void showDeleteSheet()
  {
    // The sheet gets a title, one action button and a cancel button; its click listener is also
    // handed the sheet instance.
    ActionSheet actionSheet = (ActionSheet)ActionSheetHelper.createDialog(this, null);
    actionSheet.setMainTitle(2131369599);
    actionSheet.addButton(getResources().getString(2131369600), 3);
    actionSheet.addCancelButton(2131366475);
    actionSheet.setOnButtonClickListener(new DeleteMailSheetListener(this, actionSheet));
    actionSheet.show();
  }
  
  /**
   * Guarded by canSendRequest so repeated taps do not start overlapping deletions; the actual
   * delete runs after a fresh SDK login.
   */
  private void deleteMailAccount()
  {
    if (!canSendRequest()) {
      return;
    }
    // With a valid id but no manager, the method returns without logging or registering anything.
    if (this.mailFileId != -1)
    {
      if (this.emailMgr != null) {
        this.emailMgr.registerSdkListener(new DeleteMailLoginListener(this));
      }
      return;
    }
    QLog.i("emaillog", 2, "DelThirdPartyEmailAccount id = -1");
  }
}
