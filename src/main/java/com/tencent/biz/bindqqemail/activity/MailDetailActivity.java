/*
 * Shows one bound third-party mailbox from the serialized BindQQEmailData extra, lets the user
 * toggle its sync switch, and deletes it after a confirmation sheet. Calls that need a twice code
 * run at once when MailManager has one cached; otherwise the query waits for onAccountTokenResult
 * and the delete is only flagged in pendingDelete. Helper listeners, the observer and the deferred
 * task reach private state through the static accessors. doOnCreate must complete first, because
 * it assigns the views, manager and handler that those helpers use.
 */
package com.tencent.biz.bindqqemail.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.tencent.biz.bindqqemail.BindQQEmailData;
import com.tencent.biz.bindqqemail.MailHandler;
import com.tencent.biz.bindqqemail.MailManager;
import com.tencent.biz.bindqqemail.MailObserver;
import com.tencent.biz.bindqqemail.mailsdk.MailSDKWrapper;
import com.tencent.mobileqq.hotpatch.NotVerifyClass;
import com.tencent.mobileqq.statistics.ReportUtils;
import com.tencent.mobileqq.widget.FormSwitchItem;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.ActionSheet;
import com.tencent.widget.ActionSheetHelper;

import mqq.os.MqqHandler;

import unnamed.DetailCheckedListener;
import unnamed.DeleteSheetListener;
import unnamed.DeferredTask;
import unnamed.DeleteSdkListener;
import unnamed.QuerySdkListener;
import unnamed.DetailMailObserver;

/**
 * Shows one bound mailbox, its sync switch, and deletion. In self-setting mode the content, footer
 * and delete button are hidden and no query is made.
 */
public class MailDetailActivity
  extends MailBaseActivity
  implements View.OnClickListener
{
  public static final String logTag = "MailDetailActivity";
  private View contentContainer;
  private Button deleteButton;
  private boolean isSelfSetting;
  /**
   * Set true by deleteAccount when no twice code is cached; other classes read and reset it
   * through isPendingDelete and setPendingDelete.
   */
  private boolean pendingDelete;
  /**
   * Non-null whenever doOnCreate returns true; the title, the block-status lookup and
   * deleteAccount's folderId all come from it.
   */
  private BindQQEmailData accountData;
  private FormSwitchItem syncSwitchItem;
  private TextView accountView;
  private TextView infoView;
  private MailManager mailManager;
  private MailHandler mailHandler;
  private View footerContainer;
  /**
   * The one listener that setCheckedSilently reattaches after each programmatic change, so only
   * user toggles reach it.
   */
  private CompoundButton.OnCheckedChangeListener checkedListener;
  /**
   * Passed to updateMailInfo when a folder is deleted; public so helper classes can reach it.
   */
  public MailSDKWrapper.OnMailSDKListener deleteListener;
  /**
   * Passed to queryThirdPartyMailInfo from both doOnCreate and onAccountTokenResult, so both query
   * paths report to the same listener.
   */
  public MailSDKWrapper.OnMailSDKListener queryListener;
  private MailObserver mailObserver;
  
  /**
   * The listeners and observer are built here, before doOnCreate registers the observer and
   * attaches checkedListener.
   */
  public MailDetailActivity()
  {
    boolean doVerify = NotVerifyClass.DO_VERIFY_CLASS;
    this.checkedListener = new DetailCheckedListener(this);
    this.deleteListener = new DeleteSdkListener(this);
    this.queryListener = new QuerySdkListener(this);
    this.mailObserver = new DetailMailObserver(this);
  }
  
  public static TextView getInfoView(MailDetailActivity activity)
  {
    return activity.infoView;
  }
  
  public static BindQQEmailData getAccountData(MailDetailActivity activity)
  {
    return activity.accountData;
  }
  
  public static MailHandler getMailHandler(MailDetailActivity activity)
  {
    return activity.mailHandler;
  }
  
  public static MailManager getMailManager(MailDetailActivity activity)
  {
    return activity.mailManager;
  }
  
  public static FormSwitchItem getSyncSwitchItem(MailDetailActivity activity)
  {
    return activity.syncSwitchItem;
  }
  
  public static void invokeDeleteAccount(MailDetailActivity activity)
  {
    activity.deleteAccount();
  }
  
  /**
   * Lets outside listeners reset the switch, for example after a failed update, without firing
   * checkedListener again.
   */
  public static void setCheckedSilently(MailDetailActivity activity, CompoundButton button, boolean checked)
  {
    activity.setCheckedSilently(button, checked);
  }
  
  public static boolean isSelfSetting(MailDetailActivity activity)
  {
    return activity.isSelfSetting;
  }
  
  /**
   * Returns the value it stored.
   */
  public static boolean setPendingDelete(MailDetailActivity activity, boolean pending)
  {
    activity.pendingDelete = pending;return pending;
  }
  
  public static TextView getAccountView(MailDetailActivity activity)
  {
    return activity.accountView;
  }
  
  /**
   * Exposes the private postDeferredTask to helper classes.
   */
  public static void invokeDeferredTask(MailDetailActivity activity)
  {
    activity.postDeferredTask();
  }
  
  public static boolean isPendingDelete(MailDetailActivity activity)
  {
    return activity.pendingDelete;
  }
  
  /**
   * super.doOnCreate runs first; missing account data closes the page and returns false.
   */
  @Override
  protected boolean doOnCreate(Bundle savedInstanceState)
  {
    // Unlike the POP binding page, extras are read after the base class has run, so the base setup
    // cannot depend on them.
    super.doOnCreate(savedInstanceState);
    setContentView(2130903108);
    Intent intent = getIntent();
    this.isSelfSetting = intent.getBooleanExtra("is_self_mail_detail_setting", false);
    // A missing or absent extra yields null, which the next check turns into finish() and a false
    // result.
    this.accountData = ((BindQQEmailData)intent.getSerializableExtra("_bind_mail_data"));
    if (this.accountData == null)
    {
      if (QLog.isColorLevel()) {
        QLog.d("MailDetailActivity", 2, "mAccountData == null, finish");
      }
      finish();
      return false;
    }
    if (QLog.isColorLevel()) {
      QLog.d("MailDetailActivity", 2, "mAccountData = " + this.accountData.toString());
    }
    // Title falls back from folder name to account name to a fixed string.
    if (!TextUtils.isEmpty(this.accountData.folderName)) {
      setTitle(this.accountData.folderName);
    } else if (!TextUtils.isEmpty(this.accountData.emailAccountName)) {
      setTitle(this.accountData.emailAccountName);
    } else {
      setTitle(2131369749);
    }
    this.accountView = ((TextView)findViewById(2131297194));
    this.infoView = ((TextView)findViewById(2131296850));
    this.contentContainer = findViewById(2131297192);
    this.footerContainer = findViewById(2131297195);
    this.syncSwitchItem = ((FormSwitchItem)findViewById(2131297191));
    this.deleteButton = ((Button)findViewById(2131297197));
    this.deleteButton.setOnClickListener(this);
    // mailManager is used without a null check below, so creation relies on this lookup returning
    // a manager.
    this.mailManager = ((MailManager)getAppInterface().getManager(180));
    this.mailHandler = ((MailHandler)this.app.getBusinessHandler(98));
    addObserver(this.mailObserver);
    // Block status 1 shows sync off; any other value shows it on. Set silently so the initial
    // state does not fire the change listener.
    if (this.mailManager.getBlockStatus(this.accountData.emailAccountName) == 1) {
      setCheckedSilently(this.syncSwitchItem.getSwitch(), false);
    } else {
      setCheckedSilently(this.syncSwitchItem.getSwitch(), true);
    }
    if (this.isSelfSetting)
    {
      this.contentContainer.setVisibility(View.GONE);
      this.footerContainer.setVisibility(View.GONE);
      this.deleteButton.setVisibility(View.GONE);
    }
    else
    {
      this.contentContainer.setVisibility(View.VISIBLE);
      this.footerContainer.setVisibility(View.VISIBLE);
      this.deleteButton.setVisibility(View.VISIBLE);
      // Title progress starts even when the query is deferred until a token arrives.
      startTitleProgress();
      String twiceCode = this.mailManager.getTwiceCode();
      // With no cached twice code, the query waits for onAccountTokenResult.
      if (twiceCode != null)
      {
        // The result is only logged; query outcomes reach queryListener.
        int result = this.mailManager.queryThirdPartyMailInfo(twiceCode, this.queryListener);
        
        if (QLog.isColorLevel()) {
          QLog.i("MailDetailActivity", 2, "queryThirdPartyMailInfo result:" + result);
        }
      }
    }
    ReportUtils.report(this.app, "dc01109", "OfficeApp", "Mail", "0X8007057");
    return true;
  }
  
  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
    // Back and delete are the only ids handled; any other clicked view does nothing.
    case 2131296829: 
      onBackEvent();
      break;
    case 2131297197: 
      // Deleting needs confirmation, so the button only opens the sheet; deleteAccount runs later
      // through invokeDeleteAccount.
      showDeleteSheet();
    }
  }
  
  @Override
  protected void doOnDestroy()
  {
    super.doOnDestroy();
    removeObserver(this.mailObserver);
  }
  
  /**
   * Detaches the listener while setting state so programmatic updates are not handled as user
   * toggles, then reattaches checkedListener.
   */
  private void setCheckedSilently(CompoundButton button, boolean checked)
  {
    if (button != null)
    {
      button.setOnCheckedChangeListener(null);
      button.setChecked(checked);
      button.setOnCheckedChangeListener(this.checkedListener);
    }
  }
  
  private void showDeleteSheet()
  {
    ActionSheet actionSheet = (ActionSheet)ActionSheetHelper.createDialog(this, null);
    actionSheet.setMainTitle(2131369753);
    String deleteText = getResources().getString(2131369754);
    // The delete entry is the only added button besides cancel; DeleteSheetListener is given the
    // sheet itself along with this activity.
    actionSheet.addButton(deleteText, 3);
    actionSheet.addCancelButton(2131366513);
    actionSheet.setOnButtonClickListener(new DeleteSheetListener(this, actionSheet));
    actionSheet.show();
  }
  
  private void postDeferredTask()
  {
    // Posting through a new MqqHandler runs DeferredTask in a later turn of the handler's queue
    // rather than inside the caller.
    new MqqHandler().post(new DeferredTask(this));
  }
  
  /**
   * folderId -1 means no deletable folder; only logged. Deletion clears the folder's info via
   * updateMailInfo with an empty string.
   */
  private void deleteAccount()
  {
    if (this.accountData.folderId != -1)
    {
      showProgressDialog(2131369788);
      if (this.mailManager.getTwiceCode() != null)
      {
        // Example: folderId 7 with a cached code sends updateMailInfo(7, "", deleteListener); the
        // returned number is only logged.
        int result = this.mailManager.updateMailInfo(this.accountData.folderId, "", this.deleteListener);
        if (QLog.isColorLevel()) {
          QLog.i("MailDetailActivity", 2, "delThirdPartyEmailAccount result:" + result);
        }
      }
      else
      {
        // Without a twice code, the delete is marked pending; the progress dialog stays shown
        // until it is handled.
        this.pendingDelete = true;
      }
      // Reported for both the immediate and the pending path, but not for folderId -1.
      ReportUtils.report(this.app, "dc01109", "OfficeApp", "Mail", "0X8006A3A");
    }
    else if (QLog.isColorLevel())
    {
      QLog.i("MailDetailActivity", 2, "delThirdPartyEmailAccount id = -1");
    }
  }
  
  @Override
  public void onAccountTokenResult(String twiceCode)
  {
    // A null token is ignored; each non-null token triggers a fresh query.
    if ((twiceCode != null) && (this.mailManager != null))
    {
      // Unlike doOnCreate, the query result here is neither logged nor used, and pendingDelete is
      // not checked.
      this.mailManager.queryThirdPartyMailInfo(twiceCode, this.queryListener);
    }
  }
}
