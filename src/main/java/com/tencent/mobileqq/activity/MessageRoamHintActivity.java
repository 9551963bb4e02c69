/*
 * Shows a message-roaming hint screen in which one clickable view just closes it and another opens
 * the roam settings web page in QQBrowserActivity. Before closing, that second path tags the page
 * URL, records in shared preferences that this account has seen the banner, and reports a click
 * event.
 */
package com.tencent.mobileqq.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.hotpatch.NotVerifyClass;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.vas.IndividuationUrlHelper;
import com.tencent.qphone.base.util.QLog;

public class MessageRoamHintActivity extends IphoneTitleBarActivity
  implements View.OnClickListener
{
  public MessageRoamHintActivity()
  {
    boolean doVerify = NotVerifyClass.DO_VERIFY_CLASS;
  }
  
  @Override
  protected boolean doOnCreate(Bundle bundle)
  {
    super.doOnCreate(bundle);
    setContentView(2130903412);
    return true;
  }
  
  @Override
  public void onClick(View view)
  {
    // Ids other than the two cases return without action; 2131296825 only finishes, and 2131298451
    // breaks out to run the code below.
    switch (view.getId())
    {
    default: 
      return;
    case 2131296825: 
      finish();
      return;
    case 2131298451: 
      break;
    }
    String currentAccountUin = getAppInterface().getCurrentAccountUin();
    Intent intent = new Intent(this, QQBrowserActivity.class);
    String url = IndividuationUrlHelper.a("vipRoamChatCell");
    // If the url is empty or null the method logs and returns, leaving the activity open with no
    // preference written and no report sent.
    if (TextUtils.isEmpty(url))
    {
      QLog.e("IphoneTitleBarActivity", QLog.USR, "gotoRoamMessageSettingUrl ! url empty");
      return;
    }
    String taggedUrl;
    // The tag is added as one more query parameter: "page?a=1" becomes "page?a=1&ADTAG=msgRoam",
    // and "page" becomes "page?ADTAG=msgRoam".
    if (url.contains("?")) {
      taggedUrl = url + "&ADTAG=msgRoam";
    } else {
      taggedUrl = url + "?ADTAG=msgRoam";
    }
    intent.putExtra("url", taggedUrl);
    startActivity(intent);
    // The key ends with the account uin, so each account keeps its own first-show flag; commit
    // writes synchronously.
    getSharedPreferences("vip_message_roam_banner_file", Context.MODE_PRIVATE).edit().putInt("message_roam_conversation_is_first_show" + currentAccountUin, 1).commit();
    ReportController.report(this.app, "dc01331", "", "", "0X8008165", "0X8008165", 0, 0, "", "", "", "");
    // finish comes after startActivity, so the browser opens and this hint screen is removed from
    // the back stack.
    finish();
  }
}
