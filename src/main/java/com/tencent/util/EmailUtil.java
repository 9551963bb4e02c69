/*
 * Email address helpers that validate an address, split it at its first '@', derive a POP host
 * name, check its domain against a resource string array and match it to a message item's account.
 * getAtDomain is the shared step: getPopHost, isSupportedDomain and stripDomain build on the
 * '@'-prefixed suffix it returns, treating "" as no domain.
 */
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
    // The match ignores case, so upper-case addresses match; the address must end in a dot
    // and two or three letters.
    emailPattern = Pattern.compile("^[_a-z0-9-]+(\\.[_a-z0-9-]+)*@[a-z0-9-]+(\\.[a-z0-9-]+)*(\\.[a-z]{2,3})$", Pattern.CASE_INSENSITIVE);
  }

  // Returns the part from '@' on, or "" when there is no '@' or nothing follows it
  public static String getAtDomain(String address)
  {
    if (address == null)
      return "";
    int at = address.indexOf('@');
    // An '@' in last place counts as no domain: for "a@" the length is 2 and at is 1, so "" is
    // returned.
    if ((at < 0) || (at >= -1 + address.length()))
      return "";
    return address.substring(at);
  }

  public static String getPopHost(String address)
  {
    String atDomain = getAtDomain(address);
    if (atDomain.equals(""))
      atDomain = "";
    else
      atDomain = atDomain.substring(1).toLowerCase();
    if (atDomain.equals(""))
      return "";
    return "pop." + atDomain;
  }

  public static boolean isSupportedDomain(Activity activity, String address)
  {
    String atDomain = getAtDomain(address);
    if (atDomain.equals(""))
      address = "";
    else
      address = atDomain.substring(1).toLowerCase();
    // Matches only an entry equal to the lower-cased domain; with no domain, only an empty entry
    // matches.
    String[] supportedDomains = activity.getResources().getStringArray(2131230737);
    int i = supportedDomains.length;
    for (int j = 0; j < i; j++)
      if (address.equals(supportedDomains[j]))
        return true;
    return false;
  }

  public static boolean isValidEmail(String address)
  {
    if (address == null)
      return false;
    return emailPattern.matcher(address).matches();
  }

  public static boolean matchesEmailAccount(QQAppInterface app, String address, PAMessage.Item item)
  {
    if ((TextUtils.isEmpty(address)) || (item == null) || (TextUtils.isEmpty(item.emailAccount)))
      return false;
    // "mail_all" matches any item whose account is non-empty.
    if ("mail_all".equals(address))
      return true;
    // The current user's own QQ mailbox also matches by UIN
    if ((app.getCurrentAccountUin() + "@qq.com").equals(address))
      return (address.equals(item.emailAccount)) || (app.getCurrentAccountUin().equals(item.qqEmailUin));
    return address.equals(item.emailAccount);
  }

  public static String stripDomain(String address)
  {
    String atDomain = getAtDomain(address);
    if (address == null)
      return "";
    return address.substring(0, address.length() - atDomain.length());
  }
}
