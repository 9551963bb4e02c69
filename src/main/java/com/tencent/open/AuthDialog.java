/*
 * Base dialog for authorization pages: it builds a WebBridge in onCreate and leaves page-load
 * handling to subclasses. It always uses a translucent, title-less theme.
 */
package com.tencent.open;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.webkit.WebChromeClient;

public abstract class AuthDialog
  extends Dialog
{

  /**
   * Null until onCreate has run, so subclasses must not touch it earlier.
   */
  protected WebBridge webView;
  
  @SuppressLint({"NewApi"})
  protected final WebChromeClient chromeClient = new DialogChromeClient(this);
  
  public AuthDialog(Context context, int theme)
  {
    super(context, android.R.style.Theme_Translucent_NoTitleBar);
  }
  
  protected abstract void onPageLoad(String url);
  
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.webView = new WebBridge();
  }
}
