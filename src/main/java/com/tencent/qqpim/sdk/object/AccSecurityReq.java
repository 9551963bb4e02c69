/*
 * Carries the fields of an account security request as public members, with status constants and
 * fixed type codes for the bind mobile (1), the backup mobile (2) and the verify code (3).
 */
package com.tencent.qqpim.sdk.object;

public class AccSecurityReq
{
  public static final int STATUS_BIND = 1;
  public static final int STATUS_NONE = 0;
  public static final int STATUS_VERIFY = 2;
  
  /**
   * Starts at 0, which equals STATUS_NONE.
   */
  public int opType = 0;
  public String backupMobile;
  public String bindMobile;
  public byte secLevel;
  public String verifyCode;
  
  public static int getBackupMobileType()
  {
    return 2;
  }
  
  public static int getBindMobileType()
  {
    return 1;
  }
  
  public static int getVerifyCodeType()
  {
    return 3;
  }
}
