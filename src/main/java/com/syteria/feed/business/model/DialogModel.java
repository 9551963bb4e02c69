/*
 * Carries a dialog's text, image and link fields, with a check for the fields it needs.
 */
package com.syteria.feed.business.model;

import android.text.TextUtils;

public class DialogModel
{
  public String cancel;
  public String confirm;
  public String msg;
  public String picUrl;
  public String qbossTrace;
  public String title;
  public String url;

  /**
   * True only when confirm, picUrl and url are all non-empty; the other fields may be missing.
   */
  public boolean isValid()
  {
    return (!TextUtils.isEmpty(this.confirm)) && (!TextUtils.isEmpty(this.picUrl)) && (!TextUtils.isEmpty(this.url));
  }
}
