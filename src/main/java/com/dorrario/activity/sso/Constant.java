/*
 * Holds the shared values of the protocol classes: an app type, command names, priority levels and
 * request ids. The protocol classes return literals equal to these values rather than referring to
 * them, so changing a value here does not change what they send.
 */
package com.dorrario.activity.sso;

public class Constant
{
  /**
   * The value written into a request head's appType by the account and personal center protocols.
   */
  public static final int APP_TYPE_WALLET = 1;
  public static final String CMD_FETCH_CODES = "VacThirdCodeSvc.fetchCodes";
  public static final String CMD_GET_ACCOUNT = "WalletRecommendSvc.GetAccount";
  public static final String CMD_GET_HOME_PAGE = "WalletRecommendSvc.GetHomePage";
  public static final String CMD_GET_PASSWORD = "WalletGestureSvc.GetPassword";
  public static final String CMD_GET_PERSONAL_CENTER = "WalletRecommendSvc.GetPersonalCenter";
  public static final String CMD_GET_PUIN_INFO = "OpenPayServer.getPuinInfo";
  public static final String CMD_GET_SIGN_V2 = "WalletGestureSvc.GetSignV2";
  public static final String CMD_GET_WALLET_REAL_APP = "WalletRecommend.getWalletRealAPP";
  public static final String CMD_GET_WALLET_SCORE = "QQWalletPaySvc.getWalletScore";
  public static final String CMD_SET_PASSWORD = "WalletGestureSvc.SetPassword";
  public static final int PRIORITY_10 = 10;
  public static final int PRIORITY_2 = 2;
  public static final int PRIORITY_3 = 3;
  public static final int PRIORITY_4 = 4;
  public static final int PRIORITY_5 = 5;
  public static final int PRIORITY_6 = 6;
  public static final int PRIORITY_7 = 7;
  public static final int PRIORITY_8 = 8;
  public static final int PRIORITY_9 = 9;
  /**
   * The shown protocols use 1003 and 1005 for the cacheable, login-bound requests, and 2001 to
   * 2005 for the rest.
   */
  public static final int REQUEST_ID_1001 = 1001;
  public static final int REQUEST_ID_1002 = 1002;
  public static final int REQUEST_ID_1003 = 1003;
  public static final int REQUEST_ID_1004 = 1004;
  public static final int REQUEST_ID_1005 = 1005;
  public static final int REQUEST_ID_2001 = 2001;
  public static final int REQUEST_ID_2002 = 2002;
  public static final int REQUEST_ID_2003 = 2003;
  public static final int REQUEST_ID_2004 = 2004;
  public static final int REQUEST_ID_2005 = 2005;
}
