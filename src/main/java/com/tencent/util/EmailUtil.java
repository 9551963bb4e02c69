package com.tencent.util;

import android.app.Activity;
import android.text.TextUtils;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.PAMessage;
import com.tencent.mobileqq.hotpatch.NotVerifyClass;

import java.util.regex.Pattern;

public class EmailUtil
{
  public static final Pattern emailPattern;

  static
  {
    boolean z = NotVerifyClass.DO_VERIFY_CLASS;
    // The flag 2 is CASE_INSENSITIVE, so upper-case addresses match; the address must end in a dot
    // and two or three letters.
    emailPattern = Pattern.compile("^[_a-z0-9-]+(\\.[_a-z0-9-]+)*@[a-z0-9-]+(\\.[a-z0-9-]+)*(\\.[a-z]{2,3})$", 2);
  }

  // Returns the part from '@' on, or "" when there is no '@' or nothing follows it
  public static String getAtDomain(String paramString)
  {
    if (paramString == null)
      return "";
    int i = paramString.indexOf('@');
    // An '@' as the last character counts as no domain, so "user@" yields "" rather than "@".
    if ((i < 0) || (i >= -1 + paramString.length()))
      return "";
    return paramString.substring(i);
  }

  public static String getPopHost(String paramString)
  {
    String str = getAtDomain(paramString);
    if (str.equals(""))
      str = "";
    else
      str = str.substring(1).toLowerCase();
    if (str.equals(""))
      return "";
    return "pop." + str;
  }

  public static boolean isSupportedDomain(Activity paramActivity, String paramString)
  {
    String str = getAtDomain(paramString);
    if (str.equals(""))
      paramString = "";
    else
      paramString = str.substring(1).toLowerCase();
    // An address without a domain becomes "", which is only supported if the array holds an empty
    // entry.
    String[] arrayOfString = paramActivity.getResources().getStringArray(2131230737);
    int i = arrayOfString.length;
    for (int j = 0; j < i; j++)
      if (paramString.equals(arrayOfString[j]))
        return true;
    return false;
  }

  public static boolean isValidEmail(String paramString)
  {
    if (paramString == null)
      return false;
    return emailPattern.matcher(paramString).matches();
  }

  public static boolean matchesEmailAccount(QQAppInterface paramQQAppInterface, String paramString, PAMessage.Item paramItem)
  {
    if ((TextUtils.isEmpty(paramString)) || (paramItem == null) || (TextUtils.isEmpty(paramItem.emailAccount)))
      return false;
    if ("mail_all".equals(paramString))
      return true;
    // The current user's own QQ mailbox also matches by UIN
    if ((paramQQAppInterface.getCurrentAccountUin() + "@qq.com").equals(paramString))
      return (paramString.equals(paramItem.emailAccount)) || (paramQQAppInterface.getCurrentAccountUin().equals(paramItem.qqEmailUin));
    return paramString.equals(paramItem.emailAccount);
  }

  public static String stripDomain(String paramString)
  {
    String str = getAtDomain(paramString);
    if (paramString == null)
      return "";
    // Cuts off the part getAtDomain returns, so an address with a trailing '@' or no '@' comes
    // back whole, and "a@b" gives "a".
    return paramString.substring(0, paramString.length() - str.length());
  }
}
