/*
 * Plain holder for one account's credentials: an integer account type plus name, login key and
 * secret strings, each stored and returned unchanged by its own setter and getter.
 */
package com.tencent.qqpim.sdk.accesslayer.def;

public class AccInfoObject
{
  /**
   * Has no initializer, so the type reads 0 until setAccType is called; the three strings read
   * null until set.
   */
  private int accType;
  private String accountName = null;
  private String loginKey = null;
  private String secret = null;
  
  public void setAccType(int accType)
  {
    this.accType = accType;
  }
  
  public void setAccountName(String accountName)
  {
    this.accountName = accountName;
  }
  
  public void setLoginKey(String loginKey)
  {
    this.loginKey = loginKey;
  }
  
  public void setSecret(String secret)
  {
    this.secret = secret;
  }
  
  public int getAccType()
  {
    return this.accType;
  }
  
  public String getAccountName()
  {
    return this.accountName;
  }
  
  public String getLoginKey()
  {
    return this.loginKey;
  }
  
  public String getSecret()
  {
    return this.secret;
  }
  
}
