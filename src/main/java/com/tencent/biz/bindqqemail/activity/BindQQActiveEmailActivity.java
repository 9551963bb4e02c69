/*
 * Shows the screen that asks the user to activate QQ mail. Its texts come from the account and
 * from a display mode taken from the launching intent. An agreement link opens in the in-app
 * browser, and an agreement check turns the activate button on and off. Tapping activate checks
 * the network, then registers mailSdkListener with the mail manager, and that listener carries the
 * flow on.
 */
package com.tencent.biz.bindqqemail.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.biz.bindqqemail.MailManager;
import com.tencent.biz.bindqqemail.mailsdk.MailSDKWrapper;
import com.tencent.mobileqq.activity.QQBrowserActivity;
import com.tencent.mobileqq.hotpatch.NotVerifyClass;
import com.tencent.mobileqq.statistics.ReportUtils;
import com.tencent.mobileqq.utils.NetworkUtil;

import unnamed.BackClickListener;
import unnamed.ActiveMailSdkListener;

public class BindQQActiveEmailActivity
  extends BindQQBaseActivity
  implements View.OnClickListener
{
  /**
   * Shared by all instances; the static block sets it to 1 when the class loads.
   */
  public static int activeMode;
  private Button activeButton;
  private ImageView agreementCheckView;
  private TextView titleTextView;
  private TextView descTextView;
  private int activeFrom;
  private TextView hintTextView;
  private TextView agreementTextView;
  /**
   * Copied from activeFrom in doOnCreate. In updateTexts, 0 picks the first set of texts and any
   * other value picks the second.
   */
  private int displayMode = 0;
  String agreementUrl = "https://mail.qq.com/zh_CN/htmledition/agreement.html";
  /**
   * Starts true to match an enabled activate button; toggleAgreement keeps the flag, the check
   * image and the button in step.
   */
  private boolean agreementChecked = true;
  private View.OnClickListener backClickListener = new BackClickListener(this);
  MailSDKWrapper.OnMailSDKListener mailSdkListener = new ActiveMailSdkListener(this);
  
  static
  {
    boolean verifyClass = NotVerifyClass.DO_VERIFY_CLASS;
    activeMode = 1;
  }
  
  @Override
  protected boolean doOnCreate(Bundle paramBundle)
  {
    super.doOnCreate(paramBundle);
    setContentView(2130903095);
    // Defaults to 0 when the extra is absent, which selects the first set of texts.
    this.activeFrom = getIntent().getIntExtra("mail_active_from", 0);
    setTitle(2131369604);
    setLeftButton(2131369641, this.backClickListener);
    this.titleTextView = ((TextView)findViewById(2131297090));
    this.descTextView = ((TextView)findViewById(2131297091));
    this.hintTextView = ((TextView)findViewById(2131297092));
    this.activeButton = ((Button)findViewById(2131297093));
    this.activeButton.setOnClickListener(this);
    this.agreementTextView = ((TextView)findViewById(2131297079));
    this.agreementTextView.setOnClickListener(this);
    this.agreementCheckView = ((ImageView)findViewById(2131297095));
    this.agreementCheckView.setOnClickListener(this);
    this.displayMode = this.activeFrom;
    // Must run after the three text views are looked up above, since updateTexts writes to them.
    updateTexts();
    ReportUtils.reportClick(this.app, "dc01109", "OfficeApp", "Mail", "0X8006A26");
    return true;
  }
  
  /**
   * With an empty account nothing is written and the layout's own texts stay. Mode 0 clears the
   * hint and builds the title as a prefix string, then the account, then a suffix string. Any
   * other mode, e.g. 1, sets a fixed title, builds the description as a prefix plus the account,
   * and sets the hint.
   */
  public void updateTexts()
  {
    String account = this.app.getAccount();
    if (!TextUtils.isEmpty(account))
    {
      if (this.displayMode == 0)
      {
        this.hintTextView.setText("");
        String text = getResources().getString(2131369608) + account + getResources().getString(2131369609);
        this.titleTextView.setText(text);
        this.descTextView.setText(2131369610);
      }
      else
      {
        String text = getResources().getString(2131369612) + account;
        this.titleTextView.setText(2131369611);
        this.descTextView.setText(text);
        this.hintTextView.setText(2131369613);
      }
    }
  }
  
  /**
   * Returns after a toast when no network is available. Otherwise it registers mailSdkListener
   * with the manager fetched by id 180, and does nothing further if that manager is null.
   */
  public void activateEmail()
  {
    if (!NetworkUtil.isNetworkAvailable(getBaseContext()))
    {
      showToast(getString(2131366469), 1);
      return;
    }
    MailManager manager = (MailManager)this.app.getManager(180);
    if (manager != null) {
      manager.registerSdkListener(this.mailSdkListener);
    }
  }
  
  @Override
  public void onClick(View paramView)
  {
    // Routes each tap by view id; ids not listed are ignored.
    switch (paramView.getId())
    {
    case 2131296794: 
      onBackEvent();
      break;
    case 2131297079: 
      openAgreement();
      break;
    case 2131297093: 
      activateEmail();
      break;
    case 2131297095: 
      toggleAgreement();
      break;
    default: 
      break;
    }
  }
  
  /**
   * Opens agreementUrl in QQBrowserActivity with its more button and operation bar hidden and a
   * right close button shown, passing the current account uin.
   */
  private void openAgreement()
  {
    Intent intent = new Intent(this, QQBrowserActivity.class);
    intent.putExtra("tim_uin", this.app.getCurrentAccountUin());
    intent.putExtra("hide_more_button", true);
    intent.putExtra("hide_operation_bar", true);
    intent.putExtra("show_right_close_button", true);
    intent.putExtra("left_close_button_text", getString(2131367464));
    startActivity(intent.putExtra("url", this.agreementUrl));
  }
  
  // The activate button is only enabled while the agreement is accepted
  private void toggleAgreement()
  {
    if (this.agreementChecked)
    {
      this.agreementChecked = false;
      this.agreementCheckView.setImageResource(2130838090);
      this.activeButton.setEnabled(false);
      return;
    }
    this.agreementChecked = true;
    this.agreementCheckView.setImageResource(2130838093);
    this.activeButton.setEnabled(true);
  }
}
