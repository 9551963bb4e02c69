/*
 * Shows a guide screen whose title and report value depend on the entrance extra. Clicks go to one
 * of three actions: opening MailGuideActivityNew, closing with an exit animation, or querying mail
 * accounts. queryAccountList shows a progress dialog and calls MailManager.fetchMailAccountInfo
 * with a GuideQueryListener. onAccountTokenResult stores the received string and calls
 * requestThirdPartyMail with queryListener. openBindingPage reports, opens MailBindingActivity
 * with the same entrance and finishes; static methods expose it, the manager and the stored
 * string.
 */
package com.tencent.biz.bindqqemail.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.tencent.biz.bindqqemail.MailManager;
import com.tencent.biz.bindqqemail.mailsdk.MailSDKWrapper;
import com.tencent.mobileqq.hotpatch.NotVerifyClass;
import com.tencent.mobileqq.statistics.ReportUtils;
import com.tencent.qphone.base.util.QLog;

import unnamed.GuideQueryListener;
import unnamed.GuideSdkListener;

public class MailGuideActivity
  extends MailBaseActivity
  implements View.OnClickListener
{
  public static final String logTag = "MailGuideActivity";
  private Button nextButton;
  private MailManager mailManager;
  public MailSDKWrapper.OnMailSDKListener queryListener;
  private String emailAddress;
  
  /**
   * queryListener is built once per instance and passed to requestThirdPartyMail in
   * onAccountTokenResult.
   */
  public MailGuideActivity()
  {
    boolean doVerify = NotVerifyClass.DO_VERIFY_CLASS;
    this.queryListener = new GuideSdkListener(this);
  }
  
  public static MailManager getMailManager(MailGuideActivity activity)
  {
    return activity.mailManager;
  }
  
  public static String getEmailAddress(MailGuideActivity activity)
  {
    return activity.emailAddress;
  }
  
  public static void invokeOpenBindingPage(MailGuideActivity activity)
  {
    activity.openBindingPage();
  }
  
  @Override
  public boolean doOnCreate(Bundle savedInstanceState)
  {
    super.doOnCreate(savedInstanceState);
    setContentView(2130903115);
    this.entrance = getIntent().getIntExtra("entrance", 1);
    this.nextButton = ((Button)findViewById(2131297188));
    this.nextButton.setOnClickListener(this);
    this.mailManager = ((MailManager)this.app.getManager(180));
    // Only entrance 1, the default when the extra is absent, takes this branch and reports 2. Any
    // other value, say 3, gets the second title and reports 1.
    if (this.entrance == 1)
    {
      setTitle(2131369748);
      ReportUtils.report(this.app, "dc01109", "OfficeApp", "Mail", "0X8006A25", 2);
    }
    else
    {
      setTitle(2131369769);
      ReportUtils.report(this.app, "dc01109", "OfficeApp", "Mail", "0X8006A25", 1);
    }
    setLeftButton(2131369828, this);
    setRightButton(2131369827, this);
    return true;
  }
  
  @Override
  public void onClick(View view)
  {
    // The nextButton id starts the account query; the other two ids either open the new guide or
    // close the screen.
    switch (view.getId())
    {
    case 2131297480: 
      openNewGuide();
      break;
    case 2131297481: 
      finish();
      overridePendingTransition(0, 2130968798);
      ReportUtils.report(this.app, "dc01109", "OfficeApp", "Mail", "0X8007D0D");
      break;
    case 2131297188: 
      queryAccountList();
    }
  }
  
  private void openNewGuide()
  {
    Intent intent = new Intent(this, MailGuideActivityNew.class);
    // The entrance value is passed on, and finish removes this guide from the back stack.
    intent.putExtra("entrance", this.entrance);
    
    startActivity(intent);
    finish();
  }
  
  private void queryAccountList()
  {
    showProgressDialog(0);
    this.mailManager.fetchMailAccountInfo(new GuideQueryListener(this));
  }
  
  private void openBindingPage()
  {
    ReportUtils.report(this.app, "dc01109", "OfficeApp", "Mail", "0X8006A2E", 1);
    
    Intent intent = new Intent(this, MailBindingActivity.class);
    intent.putExtra("entrance", this.entrance);
    startActivity(intent);
    finish();
  }
  
  @Override
  public void onAccountTokenResult(String twiceCode)
  {
    if (this.mailManager != null)
    {
      showProgressDialog(0);
      // The received string is kept in emailAddress, which getEmailAddress returns to other
      // classes.
      this.emailAddress = twiceCode;
      int result = this.mailManager.requestThirdPartyMail(twiceCode, this.queryListener);
      if (QLog.isColorLevel()) {
        QLog.i("MailGuideActivity", 2, "QueryThirdPartyEmailAccountList getMailListLstener result:" + result);
      }
    }
  }
}
