/*
 * Static helpers that check account input and store last-login details in configuration. The
 * constants name account-type and sync-type codes.
 */
package com.tencent.qqpim.sdk.utils;

import com.tencent.qqpim.sdk.core.config.ConfigDao;
import com.tencent.qqpim.sdk.interfaces.IConfigDao;

/**
 * 账号工具类
 */
public class AccountUtils
{

  /**
   * 无效错误码
   */
  public static final int INVALID_CODE = -1;

  /**
   * 无效类型
   */
  public static final int INVALID_TYPE = -1;

  // 帐号类型值
  public static final int TYPE_1 = 1;

  public static final int TYPE_2 = 2;

  public static final int TYPE_3 = 3;

  public static final int TYPE_4 = 4;

  public static final int TYPE_5 = 5;

  public static final int TYPE_6 = 6;

  public static final int TYPE_7 = 7;

  public static final int TYPE_8 = 8;

  // 同步类型值
  public static final int TYPE_100 = 100;

  public static final int TYPE_101 = 101;

  public static final int TYPE_102 = 102;

  public static final int TYPE_103 = 103;

  /**
   * 判定密码合法性
   * @param password 密码
   * @return true合法，false不合法
   */
  public static final boolean isValidPassword(String password)
  {
    // Accepts lengths 6 to 16 inclusive; both indexOf checks must return -1, so any password
    // containing the searched space character is rejected.
    return null != password && 6 <= password.length() && 16 >= password.length() &&
        -1 == password.indexOf(" ") && -1 == password.indexOf(" ");
  }

  /**
  * 保存上次登录的imsi
  */
  public static void saveLastLoginImsi(IConfigDao account)
  {
    // Writes to the IConfigDao passed in, not to the ConfigDao singleton.
    account.setStringValue("LAST_LOGIN_IMSI", BelnoNorUtils.getImsi());
  }

  /**
  * 保存上次登录帐号类型
  */
  public static final void saveLastLoginedAccountType(final int type)
  {
    // Unlike saveLastLoginImsi, this always uses the ConfigDao singleton.
    ConfigDao.getInstance().setIntValue("LAST_LOGINED_ACCOUNT_TYPE", type);
  }

  /**
   * 判定是否是合法的手机号码
   */
  public static final boolean isValidPhoneNumber(String acc)
  {
    // Only length (5 to 11) and the leading character are checked, not digits: "13800000000"
    // passes and "0123456" fails.
    return null != acc && 5 <= acc.length() && 11 >= acc.length() && !acc.startsWith("0");
  }

  /**
   * 判定是否有空格
   */
  public static final boolean hasNoSpaces(String acc)
  {
    // Null input returns false.
    return null != acc && -1 == acc.indexOf(" ") && -1 == acc.indexOf(" ");
  }

}
