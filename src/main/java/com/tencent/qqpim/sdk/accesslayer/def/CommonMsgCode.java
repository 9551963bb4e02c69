/*
 * Shared integer result codes: verification and user-cancel codes in the 600s, and broad network,
 * server and client error classes in the tens of thousands.
 */
package com.tencent.qqpim.sdk.accesslayer.def;

public class CommonMsgCode
{
  public static final int CODE_NEED_VERIFY = 601;
  public static final int CODE_VERIFY_FAILED = 602;
  
  public static final int CODE_NETWORK_ERROR = 41000;
  public static final int CODE_SERVER_ERROR = 42000;
  public static final int CODE_CLIENT_ERROR = 43000;
  
  public static final int RET_USER_CANCEL = 603;
}
