/*
 * Extends QQText so that tapping a link opens it in the in-app browser, and adds a factory for
 * handing such spannable text to a TextView.
 */
package com.belbebex.util;

import android.content.Context;
import android.text.Spannable;
import android.view.View;

import com.tencent.mobileqq.text.QQText;

public class QfavText
  extends QQText
{
  /** Makes a TextView keep a QfavText as it is, so its spans stay. */
  public static final Spannable.Factory SPANNABLE_FACTORY = new Spannable.Factory()
  {
    public Spannable newSpannable(CharSequence source)
    {
      return source instanceof Spannable ? (Spannable) source : super.newSpannable(source);
    }
  };

  public QfavText(CharSequence sequence, int start, int end)
  {
    super(sequence, start, end);
  }
  
  public void openUrl(View view, String url)
  {
    if ((url == null) || (url.isEmpty())) {
      return;
    }
    if (!url.contains("://")) {
      url = "http://" + url;
    }
    Context context = view.getContext();
    if (context == null) {
      return;
    }
    Util.openInternalBrowser(context, url, true, 0L);
  }
}
