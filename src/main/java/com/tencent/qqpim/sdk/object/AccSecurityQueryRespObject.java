/*
 * Holds the answer to an account security query: a security level, a bound mobile number, a backup
 * mobile number and a result type. Each value is set once through its setter and read back through
 * its getter.
 */
package com.tencent.qqpim.sdk.object;

public class AccSecurityQueryRespObject
{
  /**
   * Until a setter is called, the level and the result type stay at -1 and both mobile numbers
   * stay null, so readers must handle these defaults.
   */
  private byte secLevel = -1;
  private String backupMobile = null;
  private String bindMobile = null;
  private int resultType = -1;
  
  public void setSecLevel(byte secLevel)
  {
    this.secLevel = secLevel;
  }
  
  public void setResultType(int resultType)
  {
    this.resultType = resultType;
  }
  
  public void setBindMobile(String bindMobile)
  {
    this.bindMobile = bindMobile;
  }
  
  public void setBackupMobile(String backupMobile)
  {
    this.backupMobile = backupMobile;
  }
  
  public int getResultType()
  {
    return resultType;
  }
  
  public String getBindMobile()
  {
    return bindMobile;
  }
  
  public byte getSecLevel()
  {
    return secLevel;
  }
  
  public String getBackupMobile()
  {
    return backupMobile;
  }
}
