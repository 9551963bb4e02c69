/*
 * Collects a mail account, password, server field and port, validates them, and passes them to
 * MailManager.bindThirdPartyMail to bind a POP mail account. doOnCreate fills the form from Intent
 * extras, attaches watchers and listeners, and registers mailObserver; doOnDestroy removes that
 * observer and drops sdkListener. A submit click runs submitForm, which checks each field in turn
 * and posts DelayedSubmitTask. If MailManager already holds a code, submitForm binds at once;
 * otherwise onAccountTokenResult binds when a code arrives. A non-negative bind result is kept in
 * requestId, and doOnBackPressed passes it to updateSdkSwitch when it is above zero.
 */
package com.tencent.biz.bindqqemail.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.biz.bindqqemail.MailManager;
import com.tencent.biz.bindqqemail.MailObserver;
import com.tencent.biz.bindqqemail.mailsdk.MailSDKWrapper;
import com.tencent.mobileqq.activity.QQBrowserActivity;
import com.tencent.mobileqq.hotpatch.NotVerifyClass;
import com.tencent.mobileqq.statistics.ReportUtils;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.widget.ClearableEditText;
import com.tencent.mobileqq.widget.CustomSafeEditText;
import com.tencent.mobileqq.widget.InputMethodRelativeLayout;
import com.tencent.qphone.base.util.QLog;
import com.tencent.util.EmailUtil;
import com.tencent.widget.Switch;

import unnamed.ClearTextListener;
import unnamed.MailBindingObserver;
import unnamed.AgreeCheckListener;
import unnamed.SizeChangeListener;
import unnamed.DelayedSubmitTask;
import unnamed.DelayedRetryTask;
import unnamed.MailBindingSdkListener;
import unnamed.DelayedNotifyTask;
import unnamed.AccountTextWatcher;
import unnamed.PasswordTextWatcher;

public class MailBindingPopAcitivty
  extends MailBaseActivity
  implements View.OnClickListener
{
  /**
   * These are the Intent extra names for the prefilled account and password; the static block
   * assigns them and doOnCreate reads them.
   */
  public static String accountParamKey;
  public static final String logTag = "MailBindingPopAcitivty";
  public static String passwordParamKey;
  private View footerView;
  private InputMethodManager inputMethodManager;
  private boolean checkEnabled;
  private EditText emailEdit;
  private boolean fromActivePage;
  private boolean fromSettingPage;
  private View loadingView;
  private Switch autoSyncSwitch;
  private TextView errorText;
  private CustomSafeEditText passwordEdit;
  private EditText portEdit;
  /**
   * This is passed to bindThirdPartyMail as the SSL flag and stays true unless setSslEnabled
   * changes it.
   */
  private boolean sslEnabled = true;
  private View skipView;
  /**
   * Holds the id from a successful bind, or 0 after a failed one; doOnBackPressed acts only on
   * values above 0.
   */
  private int requestId;
  private ClearableEditText accountEdit;
  private InputMethodRelativeLayout inputLayout;
  private TextView helpTextView;
  private TextView faqLinkView;
  String helpUrl = "https://help.example/mail/faq-default.html";
  
  private String unusedText = "";
  public MailManager mailManager;
  public MailSDKWrapper.OnMailSDKListener sdkListener = new MailBindingSdkListener(this);
  
  /**
   * submitForm copies these from the form, and both bind calls reuse them, so a code that arrives
   * later binds with the last submitted input.
   */
  public String mailAddress = "";
  String mailPassword = "";
  String senderName = "";
  int serverPort = 995;
  String qqMailHelpUrl = "https://help.example/mail/faq-primary-domain.html";
  String otherMailHelpUrl = "https://help.example/mail/faq-partner-domain.html";
  private TextWatcher accountWatcher = new AccountTextWatcher(this);
  private TextWatcher passwordWatcher = new PasswordTextWatcher(this);
  private MailObserver mailObserver = new MailBindingObserver(this);
  
  static
  {
    boolean doVerify = NotVerifyClass.DO_VERIFY_CLASS;
    accountParamKey = "_account_string_param";
    passwordParamKey = "_psw_string_param";
  }
  
  public MailBindingPopAcitivty() {}
  
  public static int setRequestId(MailBindingPopAcitivty activity, int requestId)
  {
    activity.requestId = requestId;return requestId;
  }
  
  public static View getFooterView(MailBindingPopAcitivty activity)
  {
    return activity.footerView;
  }
  
  public static EditText getPortEdit(MailBindingPopAcitivty activity)
  {
    return activity.portEdit;
  }
  
  public static TextView getErrorText(MailBindingPopAcitivty activity)
  {
    return activity.errorText;
  }
  
  public static ClearableEditText getAccountEdit(MailBindingPopAcitivty activity)
  {
    return activity.accountEdit;
  }
  
  public static CustomSafeEditText getPasswordEdit(MailBindingPopAcitivty activity)
  {
    return activity.passwordEdit;
  }
  
  public static InputMethodRelativeLayout getInputLayout(MailBindingPopAcitivty activity)
  {
    return activity.inputLayout;
  }
  
  public static void invokeOpenHelpPage(MailBindingPopAcitivty activity)
  {
    activity.openHelpPage();
  }
  
  public static boolean isFromSettingPage(MailBindingPopAcitivty activity)
  {
    return activity.fromSettingPage;
  }
  
  public static boolean setSslEnabled(MailBindingPopAcitivty activity, boolean enabled)
  {
    activity.sslEnabled = enabled;return enabled;
  }
  
  public static View getLoadingView(MailBindingPopAcitivty activity)
  {
    return activity.loadingView;
  }
  
  public static boolean isFromActivePage(MailBindingPopAcitivty activity)
  {
    return activity.fromActivePage;
  }
  
  public static boolean setCheckEnabled(MailBindingPopAcitivty activity, boolean enabled)
  {
    activity.checkEnabled = enabled;return enabled;
  }
  
  public static View getSkipView(MailBindingPopAcitivty activity)
  {
    return activity.skipView;
  }
  
  public static boolean isCheckEnabled(MailBindingPopAcitivty activity)
  {
    return activity.checkEnabled;
  }
  
  @Override
  protected boolean doOnCreate(Bundle savedInstanceState)
  {
    // All extras are read before super.doOnCreate; entrance defaults to 1 and both page flags
    // default to false when absent.
    Intent intent = getIntent();
    String account = intent.getStringExtra(accountParamKey);
    String password = intent.getStringExtra(passwordParamKey);
    this.entrance = getIntent().getIntExtra("entrance", 1);
    this.fromSettingPage = getIntent().getBooleanExtra("_be_from_setting_page", false);
    this.fromActivePage = getIntent().getBooleanExtra("_be_from_active_page", false);
    super.doOnCreate(savedInstanceState);
    setContentView(2130903110);
    setTitle(2131369780);
    setRightButton(2131369779, this);
    setLeftViewName(2131369793);
    
    // The observer is registered here and removed in doOnDestroy, so it lives only as long as the
    // screen.
    addObserver(this.mailObserver);
    this.rightViewText.setEnabled(false);
    this.passwordEdit = ((CustomSafeEditText)findViewById(2131296973));
    // The password text is set before its watcher is attached, so the prefill does not reach
    // passwordWatcher. The account watcher below is attached before setText, so it does see the
    // prefilled account.
    this.passwordEdit.setText(password);
    this.passwordEdit.setClearButtonVisible(false);
    this.passwordEdit.addTextChangedListener(this.passwordWatcher);
    this.errorText = ((TextView)findViewById(2131297182));
    this.accountEdit = ((ClearableEditText)findViewById(2131296862));
    this.accountEdit.addTextChangedListener(this.accountWatcher);
    this.accountEdit.setText(account);
    this.accountEdit.setClearButtonVisible(false);
    this.accountEdit.setTextClearedListener(new ClearTextListener(this));
    
    this.inputMethodManager = ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE));
    this.emailEdit = ((EditText)findViewById(2131297213));
    // The server field is filled only when getPopHost returns a non-empty string for the passed
    // account; otherwise it keeps its current text.
    String host = EmailUtil.getPopHost(account);
    if (!host.equals("")) {
      this.emailEdit.setText(host);
    }
    this.portEdit = ((EditText)findViewById(2131297221));
    // This matches the serverPort default of 995, so an untouched field parses to the same value.
    this.portEdit.setText("995");
    this.inputLayout = ((InputMethodRelativeLayout)findViewById(2131297203));
    this.footerView = findViewById(2131296967);
    this.autoSyncSwitch = ((Switch)findViewById(2131297217));
    // The switch is checked before its listener is attached, so this initial state does not
    // trigger AgreeCheckListener.
    this.autoSyncSwitch.setChecked(true);
    
    this.autoSyncSwitch.setOnCheckedChangeListener(new AgreeCheckListener(this));
    
    this.helpTextView = ((TextView)findViewById(2131297176));
    this.helpTextView.setOnClickListener(this);
    this.skipView = findViewById(2131297179);
    this.faqLinkView = ((TextView)findViewById(2131297181));
    this.faqLinkView.setOnClickListener(this);
    this.loadingView = findViewById(2131297174);
    this.mailManager = ((MailManager)this.app.getManager(180));
    this.inputLayout.setOnSizeChangedListenner(new SizeChangeListener(this));
    ReportUtils.report(this.app, "dc01109", "OfficeApp", "Mail", "0X8006A33");
    return true;
  }
  
  @Override
  public void onClick(View view)
  {
    // Two cases match views registered in doOnCreate: the help text opens openHelpPage and the FAQ
    // link opens openFaqPage.
    switch (view.getId())
    {
    case 2131296829: 
      onBackEvent();
      return;
    case 2131297176: 
      openHelpPage();
      return;
    case 2131297181: 
      openFaqPage();
      return;
    case 2131297481: 
      // The keyboard is hidden before validation; a failing check in submitForm raises it again on
      // the field at fault.
      this.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
      submitForm();
      return;
    }
  }
  
  @Override
  public void doOnBackPressed()
  {
    // A stored positive id is sent to updateSdkSwitch with true before the base back handling.
    // With no manager or an id of 0, control goes straight to super.
    if ((this.requestId > 0) && (this.mailManager != null))
    {
      this.mailManager.updateSdkSwitch(this.requestId, true);
      if (QLog.isColorLevel()) {
        QLog.i("MailBindingPopAcitivty", 2, "cancelRequest " + this.requestId);
      }
    }
    super.doOnBackPressed();
  }
  
  @Override
  protected void doOnDestroy()
  {
    super.doOnDestroy();
    // Runs after base teardown and pairs with the addObserver call in doOnCreate.
    this.sdkListener = null;
    removeObserver(this.mailObserver);
  }
  
  private void openHelpPage()
  {
    Intent intent = new Intent(this, QQBrowserActivity.class);
    intent.putExtra("uin", this.app.getCurrentAccountUin());
    intent.putExtra("hide_more_button", true);
    intent.putExtra("hide_operation_bar", true);
    intent.putExtra("show_right_close_button", true);
    intent.putExtra("left_close_button_text", getString(2131367515));
    
    // The account field is read at click time, not taken from the value saved by submitForm.
    this.mailAddress = this.accountEdit.getText().toString();
    if (this.mailAddress.contains("@qq.com"))
    {
      startActivity(intent.putExtra("url", this.qqMailHelpUrl));
      ReportUtils.report(this.app, "dc01109", "OfficeApp", "Mail", "0X8007D15", 0, 2, 0, 0, 0, this.mailAddress, "", "", "");
    }
    else if ((this.mailAddress.contains("@163.com")) || (this.mailAddress.contains("@126.com")) || (this.mailAddress.contains("@vip.163.com")) || (this.mailAddress.contains("@vip.126.com")) || (this.mailAddress.contains("@yeah.net")))
    {
      startActivity(intent.putExtra("url", this.otherMailHelpUrl));
      ReportUtils.report(this.app, "dc01109", "OfficeApp", "Mail", "0X8007D15", 0, 3, 0, 0, 0, this.mailAddress, "", "", "");
    }
    else
    {
      startActivity(intent.putExtra("url", this.helpUrl));
      ReportUtils.report(this.app, "dc01109", "OfficeApp", "Mail", "0X8007D15", 0, 1, 0, 0, 0, this.mailAddress, "", "", "");
    }
  }
  
  private void openFaqPage()
  {
    // The browser setup is the same as in openHelpPage but without the close-button extras, and it
    // always loads one fixed page.
    Intent intent = new Intent(this, QQBrowserActivity.class);
    intent.putExtra("uin", this.app.getCurrentAccountUin());
    intent.putExtra("hide_more_button", true);
    intent.putExtra("hide_operation_bar", true);
    
    startActivity(intent.putExtra("url", "https://help.example/mail/faq-server-settings.html"));
  }
  
  private void submitForm()
  {
    // Fields are checked in the order account, password, server, port. The first failure shows a
    // toast, focuses that field, raises the keyboard and returns.
    this.errorText.setText("");
    this.mailAddress = this.accountEdit.getText().toString();
    // trim rejects whitespace-only accounts, while the password below is checked only for length,
    // so "  " passes as a password.
    if ((this.mailAddress == null) || (this.mailAddress.length() == 0) || (this.mailAddress.trim().length() == 0))
    {
      showToast(getString(2131369789), 2);
      this.accountEdit.requestFocus();
      this.inputMethodManager.showSoftInput(this.accountEdit, 2);
      return;
    }
    this.mailPassword = this.passwordEdit.getText().toString();
    if ((this.mailPassword == null) || (this.mailPassword.length() < 1))
    {
      showToast(getString(2131369790), 2);
      this.passwordEdit.requestFocus();
      this.inputMethodManager.showSoftInput(this.passwordEdit, 2);
      return;
    }
    // The value sent to the bind call as senderName comes from emailEdit, which doOnCreate may
    // have filled with the POP host.
    this.senderName = this.emailEdit.getText().toString();
    if ((this.senderName == null) || (this.emailEdit.length() < 1))
    {
      showToast(getString(2131369792), 2);
      
      this.emailEdit.requestFocus();
      this.inputMethodManager.showSoftInput(this.emailEdit, 2);
      return;
    }
    String port = this.portEdit.getText().toString();
    if ((port == null) || (port.length() < 1))
    {
      showToast(getString(2131369791), 2);
      
      this.portEdit.requestFocus();
      this.inputMethodManager.showSoftInput(this.portEdit, 2);
      return;
    }
    // A port that is not a decimal int (for example "99999999999") is handled like an empty field.
    try
    {
      this.serverPort = Integer.parseInt(port);
    }
    catch (NumberFormatException e)
    {
      showToast(getString(2131369791), 2);
      
      this.portEdit.requestFocus();
      this.inputMethodManager.showSoftInput(this.portEdit, 2);
      return;
    }
    // Loss of network uses toast type 1, unlike the 2 used for field errors, and nothing is
    // submitted.
    if (!NetworkUtil.isNetworkAvailable(getBaseContext()))
    {
      showToast(getString(2131366507), 1);
      return;
    }
    if (this.mailManager != null)
    {
      // The handler runs DelayedSubmitTask 50 ms later, after the immediate bind below when a code
      // is cached. When getTwiceCode returns null, no bind happens here; onAccountTokenResult
      // makes the same call once it receives a code.
      this.handler.postDelayed(new DelayedSubmitTask(this), 50L);
      
      String twiceCode = this.mailManager.getTwiceCode();
      if (twiceCode != null) {
        addThirdPartyMail(twiceCode);
      }
    }
    // This is reported after every submit that passes validation and the network check, even when
    // mailManager is null.
    ReportUtils.report(this.app, "dc01109", "OfficeApp", "Mail", "0X8007D16", 0, 0, 0, 0, 0, this.mailAddress, "", "", "");
  }
  
  /**
   * A non-negative result is stored as requestId. A negative one, say -1, shows the error text,
   * posts DelayedRetryTask after 50 ms and sets requestId to 0, so doOnBackPressed then skips
   * updateSdkSwitch.
   */
  public void addThirdPartyMail(String twiceCode)
  {
    if (this.mailManager != null)
    {
      int result = this.mailManager.bindThirdPartyMail(this.mailAddress, this.mailPassword, twiceCode, this.senderName, this.serverPort, this.sslEnabled, this.sdkListener);
      
      if (result >= 0)
      {
        this.requestId = result;
      }
      else
      {
        if (QLog.isColorLevel()) {
          QLog.i("MailBindingPopAcitivty", 2, "doAddThirdPartyMail fail result=" + result);
        }
        
        this.errorText.setVisibility(View.VISIBLE);
        this.errorText.setText(2131369799);
        this.handler.postDelayed(new DelayedRetryTask(this), 50L);
        this.requestId = 0;
      }
    }
  }
  
  @Override
  public void onAccountTokenResult(String twiceCode)
  {
    // A null code or a null manager does nothing here. The id returned below is not stored; on
    // failure only the error text is set, and on success DelayedNotifyTask is posted after 50 ms.
    if ((twiceCode != null) && (this.mailManager != null))
    {
      int result = this.mailManager.bindThirdPartyMail(this.mailAddress, this.mailPassword, twiceCode, this.senderName, this.serverPort, this.sslEnabled, this.sdkListener);
      
      if (result < 0)
      {
        if (QLog.isColorLevel()) {
          QLog.i("MailBindingPopAcitivty", 2, "添加邮箱直接失败");
        }
        this.errorText.setText(2131369799);
      }
      else
      {
        this.handler.postDelayed(new DelayedNotifyTask(this), 50L);
      }
    }
  }
}
