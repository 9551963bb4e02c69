/*
 * Minimal activity on BaseActivity whose entire content is a single TextView with fixed text,
 * built in code with no layout resource.
 */
package com.tencent.mobileqq.debug;

import android.os.Bundle;
import android.widget.TextView;

import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.hotpatch.NotVerifyClass;

public class HelloWorldBaseActivity
  extends BaseActivity
{
  public HelloWorldBaseActivity()
  {
    // Keeps a reference to NotVerifyClass for hotpatching.
    boolean verify = NotVerifyClass.DO_VERIFY_CLASS;
  }
  
  @Override
  protected boolean doOnCreate(Bundle savedInstanceState)
  {
    super.doOnCreate(savedInstanceState);
    TextView textView = new TextView(this);
    textView.setText("hello world base activity....");
    setContentView(textView);
    return true;
  }
}
