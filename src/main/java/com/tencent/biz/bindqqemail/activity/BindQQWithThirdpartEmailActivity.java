/*
 * Collects a third-party mail account and password and binds them through the mail manager. The
 * account field carries a text watcher, a clear listener and a suggestion popup, while
 * getSuggestions and completeAccount build addresses from a fixed suffix list. Confirming runs
 * bindMail, which validates input, posts delayed progress and registers an SDK login listener;
 * onMailSdkLogin then stores the key and sends the bind request with addMailListener. Back
 * handling hides the keyboard and flags a pending request by requestId, and activity results
 * either close the screen or retry the bind. Helper listener classes receive this activity and use
 * the static accessors for its state.
 */
package com.tencent.biz.bindqqemail.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.tencent.biz.bindqqemail.MailManager;
import com.tencent.biz.bindqqemail.MailListPopupMgr;
import com.tencent.biz.bindqqemail.mailsdk.MailSDKWrapper;
import com.tencent.mobileqq.activity.QQBrowserActivity;
import com.tencent.mobileqq.hotpatch.NotVerifyClass;
import com.tencent.mobileqq.statistics.ReportUtils;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.widget.ClearableEditText;
import com.tencent.mobileqq.widget.CustomSafeEditText;
import com.tencent.mobileqq.widget.InputMethodRelativeLayout;
import com.tencent.mobileqq.widget.QQProgressDialog;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.ListView;

import java.util.ArrayList;

import unnamed.AccountClearedListener;
import unnamed.ShowProgressRunnable;
import unnamed.BindMailLoginListener;
import unnamed.AddThirdPartyMailListener;
import unnamed.AddMailProgressRunnable;
import unnamed.BindProgressCallback;
import unnamed.AccountTextWatcher;
import unnamed.MailListPopupListener;

public class BindQQWithThirdpartEmailActivity
  extends BindQQBaseActivity
  implements View.OnClickListener
{
  /**
   * Zero until set through setRequestId; doOnBackPressed treats any positive value as a pending
   * add request to flag.
   */
  private int requestId;
  private InputMethodManager inputMethodManager;
  private TextView errorTipView;
  public MailManager emailMgr;
  private ClearableEditText accountEdit;
  private CustomSafeEditText passwordEdit;
  private InputMethodRelativeLayout rootLayout;
  private int screenHeight;
  private TextView helpView;
  private boolean retryAfterResult;
  private boolean fromRecentTab;
  private boolean fromSettingPage;
  private boolean isBinding;
  /**
   * openHelpPage sends one of these three as the url extra.
   */
  String defaultHelpUrl;
  String qqMailHelpUrl;
  String neteaseMailHelpUrl;
  private MailListPopupMgr mailListPopupMgr;
  /**
   * account and password are copied from the inputs by bindMail before login and read back through
   * getAccount and getPassword; openHelpPage also overwrites account.
   */
  private String account;
  private String password;
  private String loginKey;
  public MailSDKWrapper.OnMailSDKListener addMailListener;
  public QQProgressDialog.Callback progressCallback;
  private String[] mailSuffixes;
  private TextWatcher accountWatcher;
  private MailListPopupMgr.PopUpWindowListener popUpWindowListener;
  
  public BindQQWithThirdpartEmailActivity()
  {
    boolean doVerify = NotVerifyClass.DO_VERIFY_CLASS;
    this.defaultHelpUrl = "https://support.example/faq/mail-general.html";
    this.qqMailHelpUrl = "https://support.example/faq/mail-own.html";
    this.neteaseMailHelpUrl = "https://support.example/faq/mail-netease.html";
    this.mailListPopupMgr = new MailListPopupMgr();
    this.account = "";
    this.password = "";
    this.loginKey = "";
    this.addMailListener = new AddThirdPartyMailListener(this);
    this.progressCallback = new BindProgressCallback(this);
    this.mailSuffixes = new String[] { "@126.com", "@139.com", "@163.com", "@188.com", "@189.com", "@21cn.com", "@aliyun.com", "@foxmail.com", "@hotmail.com", "@live.cn", "@letv.com", "@live.com", "@msn.com", "@sina.com", "@sohu.com", "@outlook.com", "@vip.126.com", "@tom.com", "@vip.163.com", "@yahoo.com", "@yeah.net" };
    this.accountWatcher = new AccountTextWatcher(this);
    this.popUpWindowListener = new MailListPopupListener(this);
  }
  
  // Accessors used by the listener classes
  public static int getScreenHeight(BindQQWithThirdpartEmailActivity activity)
  {
    return activity.screenHeight;
  }
  
  /**
   * Returns the value so a caller can store it and use it in one expression; setBinding follows
   * the same pattern.
   */
  public static int setRequestId(BindQQWithThirdpartEmailActivity activity, int requestId)
  {
    activity.requestId = requestId;
    return requestId;
  }
  
  public static InputMethodManager getInputMethodManager(BindQQWithThirdpartEmailActivity activity)
  {
    return activity.inputMethodManager;
  }
  
  public static TextView getErrorTipView(BindQQWithThirdpartEmailActivity activity)
  {
    return activity.errorTipView;
  }
  
  public static MailListPopupMgr getMailListPopupMgr(BindQQWithThirdpartEmailActivity activity)
  {
    return activity.mailListPopupMgr;
  }
  
  public static ClearableEditText getAccountEdit(BindQQWithThirdpartEmailActivity activity)
  {
    return activity.accountEdit;
  }
  
  public static CustomSafeEditText getPasswordEdit(BindQQWithThirdpartEmailActivity activity)
  {
    return activity.passwordEdit;
  }
  
  public static InputMethodRelativeLayout getRootLayout(BindQQWithThirdpartEmailActivity activity)
  {
    return activity.rootLayout;
  }
  
  public static String getAccount(BindQQWithThirdpartEmailActivity activity)
  {
    return activity.account;
  }
  
  public static void showHelpPage(BindQQWithThirdpartEmailActivity activity)
  {
    activity.openHelpPage();
  }
  
  public static boolean isFromSettingPage(BindQQWithThirdpartEmailActivity activity)
  {
    return activity.fromSettingPage;
  }
  
  public static boolean setBinding(BindQQWithThirdpartEmailActivity activity, boolean isBinding)
  {
    activity.isBinding = isBinding;
    return isBinding;
  }
  
  public static String getPassword(BindQQWithThirdpartEmailActivity activity)
  {
    return activity.password;
  }
  
  public static boolean isFromRecentTab(BindQQWithThirdpartEmailActivity activity)
  {
    return activity.fromRecentTab;
  }
  
  public static String getLoginKey(BindQQWithThirdpartEmailActivity activity)
  {
    return activity.loginKey;
  }
  
  public static boolean isRetryAfterResult(BindQQWithThirdpartEmailActivity activity)
  {
    return activity.retryAfterResult;
  }
  
  @Override
  protected boolean doOnCreate(Bundle savedInstanceState)
  {
    super.doOnCreate(savedInstanceState);
    setContentView(2130903094);
    // Missing extras default to coming from the recent tab and not from the settings page.
    this.fromRecentTab = getIntent().getBooleanExtra("_be_from_recent_tab", true);
    this.fromSettingPage = getIntent().getBooleanExtra("_be_from_setting_page", false);
    setTitle(2131369622);
    setLeftViewName(2131369635);
    setRightButton(2131369621, this);
    this.inputMethodManager = ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE));
    this.passwordEdit = ((CustomSafeEditText)findViewById(2131297084));
    this.accountEdit = ((ClearableEditText)findViewById(2131297082));
    this.accountEdit.addTextChangedListener(this.accountWatcher);
    this.accountEdit.setOnClickListener(this);
    this.accountEdit.setTextClearedListener(new AccountClearedListener(this));
    this.rootLayout = ((InputMethodRelativeLayout)findViewById(2131297075));
    this.errorTipView = ((TextView)findViewById(2131297086));
    this.helpView = ((TextView)findViewById(2131297079));
    this.helpView.setOnClickListener(this);
    ListView mailListView = (ListView)findViewById(2131297085);
    // The popup manager gets the list view and popUpWindowListener; clicks on the account field
    // are forwarded to it in onClick.
    this.mailListPopupMgr.init(this, mailListView, this.popUpWindowListener);
    // Display height is read once here and is not updated on rotation.
    this.screenHeight = getWindow().getWindowManager().getDefaultDisplay().getHeight();
    this.emailMgr = ((MailManager)this.app.getManager(180));
    // progressCallback is registered with the base class here, so it must exist before doOnCreate,
    // which the constructor ensures.
    setBlockingProgressCallback(this.progressCallback);
    return true;
  }
  
  @Override
  public void onMailSdkLogin(String key)
  {
    // A null key does nothing, not even an error tip. Otherwise the key is stored first, then the
    // account and password from the last bindMail call are sent with it.
    if (key != null)
    {
      this.loginKey = key;
      if (this.emailMgr != null)
      {
        // A negative return means the add request was rejected before sending; the error tip is
        // shown at once instead of waiting for the listener.
        if (this.emailMgr.bindThirdPartyMail(this.account, this.password, key, "", 0, false, this.addMailListener) < 0)
        {
          QLog.i("emaillog", 2, "bindQQwithThirdPartEmailActivity 添加邮箱直接失败");
          this.errorTipView.setVisibility(View.VISIBLE);
          this.errorTipView.setText(2131369642);
        }
        else
        {
          // Short delay posts the progress update after the current UI work rather than inline.
          this.handler.postDelayed(new AddMailProgressRunnable(this), 50L);
        }
      }
    }
  }
  
  // Replaces the part from "@" on in the account input with the given suffix
  protected String completeAccount(String suffix)
  {
    String input = this.accountEdit.getText().toString();
    String result = "";
    int index = input.indexOf("@");
    if ((index != -1) && (index > 0)) {
      result = input.substring(0, index) + suffix;
    }
    return result;
  }
  
  @Override
  public void doOnBackPressed()
  {
    if (this.inputMethodManager.isActive()) {
      this.inputMethodManager.hideSoftInputFromWindow(this.accountEdit.getWindowToken(), 0);
    }
    // A positive requestId marks a pending add; flagging it lets the manager drop its later result
    // after this screen is gone.
    if ((this.requestId > 0) && (this.emailMgr != null))
    {
      this.emailMgr.updateSdkSwitch(this.requestId, true);
      QLog.i("emaillog", 2, "cancelRequest " + this.requestId);
    }
    // The base class handling runs after the cancel flag is set, so the flag is in place before
    // the screen closes.
    super.doOnBackPressed();
  }
  
  // Lists the known mail addresses matching the typed name and domain prefix
  public ArrayList getSuggestions(String input)
  {
    ArrayList suggestions = new ArrayList();
    if ((input == null) || (input.length() == 0)) {
      return null;
    }
    int index = input.indexOf("@");
    if ((index != -1) && (index > 0))
    {
      String name = input.substring(0, index);
      String domain = input.substring(index, input.length());
      for (int i = 0; i < this.mailSuffixes.length; i++) {
        if (this.mailSuffixes[i].startsWith(domain)) {
          suggestions.add(name + this.mailSuffixes[i]);
        }
      }
    }
    return suggestions;
  }
  
  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
    case 2131296794: 
      onBackEvent();
      break;
    case 2131297079: 
      openHelpPage();
      break;
    case 2131297082: 
      this.mailListPopupMgr.onInputClick();
      break;
    case 2131297219: 
      // The previous error tip is hidden and the keyboard closed before validation, so any tip
      // bindMail shows replaces the old one.
      this.errorTipView.setVisibility(View.GONE);
      this.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
      bindMail();
      break;
    default: 
      break;
    }
  }
  
  @Override
  protected void doOnActivityResult(int requestCode, int resultCode, Intent data)
  {
    // Loading is hidden for every result, including unknown request codes.
    dismissBlockingProgressDialog();
    switch (requestCode)
    {
    // Result code 1 from request 1 means setup finished elsewhere, so this screen closes.
    case 1: 
      if (resultCode == 1)
      {
        QLog.i("emaillog", 2, "bindQQwithThirdPartEmailActivity REQUEST_CODE_POPSETTING，REQUEST_SUC");
        finish();
      }
      break;
    case 2: 
      // After a successful return from request 2 the bind is retried; the flag is set after
      // bindMail starts, so it is only seen by callbacks that run later.
      if (resultCode == 1)
      {
        bindMail();
        this.retryAfterResult = true;
      }
      break;
    default: 
      break;
    }
    super.doOnActivityResult(requestCode, resultCode, data);
  }
  
  @Override
  public boolean onBackEvent()
  {
    // Both back paths hide the keyboard; only doOnBackPressed also flags a pending request.
    if (this.inputMethodManager.isActive()) {
      this.inputMethodManager.hideSoftInputFromWindow(this.accountEdit.getWindowToken(), 0);
    }
    return super.onBackEvent();
  }
  
  private void openHelpPage()
  {
    ReportUtils.report(this.app, "dc01109", "OfficeApp", "Mail", "0X8006A35", 1);
    Intent intent = new Intent(this, QQBrowserActivity.class);
    intent.putExtra("tim_uin", this.app.getCurrentAccountUin());
    intent.putExtra("hide_more_button", true);
    intent.putExtra("hide_operation_bar", true);
    this.account = this.accountEdit.getText().toString();
    // The "@qq.com" check comes first; of the rest, only the listed NetEase domains get their own
    // page and everything else gets the general one. The typed account is also stored here.
    if (this.account.contains("@qq.com")) {
      startActivity(intent.putExtra("url", this.qqMailHelpUrl));
    } else if ((!this.account.contains("@163.com")) && (!this.account.contains("@126.com")) && (!this.account.contains("@vip.163.com")) && (!this.account.contains("@vip.126.com")) && (!this.account.contains("@yeah.net"))) {
      startActivity(intent.putExtra("url", this.defaultHelpUrl));
    } else {
      startActivity(intent.putExtra("url", this.neteaseMailHelpUrl));
    }
  }
  
  /**
   * Checks run in order: network, non-blank account, no QQ or Foxmail address (those get an inline
   * tip instead of a toast), non-empty password, network again, then SDK login. The first failure
   * stops the bind.
   */
  private void bindMail()
  {
    // Only the text is cleared; visibility is left as it is, so a tip area shown earlier stays
    // visible but empty until a new message is set.
    this.errorTipView.setText("");
    if (!NetworkUtil.isNetworkAvailable(getBaseContext()))
    {
      showToast(getString(2131366469), 1);
      return;
    }
    this.account = this.accountEdit.getText().toString();
    // The length check catches the empty string and trim catches whitespace-only input such as "
    // "; the untrimmed text is what is stored and later sent.
    if ((this.account == null) || (this.account.length() == 0) || (this.account.trim().length() == 0))
    {
      showToast(getString(2131369631), 2);
      this.accountEdit.requestFocus();
      this.inputMethodManager.showSoftInput(this.accountEdit, 2);
      return;
    }
    // Substring checks, so an address that only contains "@qq.com" or "@vip.qq" anywhere is also
    // refused.
    if ((this.account.contains("@qq.com")) || (this.account.contains("@vip.qq")))
    {
      this.errorTipView.setVisibility(View.VISIBLE);
      this.errorTipView.setText(getString(2131369663));
      return;
    }
    if (this.account.contains("@foxmail.com"))
    {
      this.errorTipView.setVisibility(View.VISIBLE);
      this.errorTipView.setText(getString(2131369664));
      return;
    }
    this.password = this.passwordEdit.getText().toString();
    // Only emptiness is checked; a password of spaces is accepted and sent unchanged.
    if ((this.password == null) || (this.password.length() < 1))
    {
      showToast(getString(2131369632), 2);
      this.passwordEdit.requestFocus();
      this.inputMethodManager.showSoftInput(this.passwordEdit, 2);
      return;
    }
    if (!NetworkUtil.isNetworkAvailable(getBaseContext()))
    {
      showToast(getString(2131366469), 1);
      return;
    }
    // If canSendRequest refuses or there is no manager, the method ends without a toast or tip.
    if ((canSendRequest()) && (this.emailMgr != null))
    {
      // Progress is shown after a short delay while the login runs; onMailSdkLogin then sends the
      // add request with the stored account and password.
      this.handler.postDelayed(new ShowProgressRunnable(this), 50L);
      // The login listener runs later; account and password are already stored above, which
      // onMailSdkLogin relies on.
      this.emailMgr.registerSdkListener(new BindMailLoginListener(this));
    }
  }
}
