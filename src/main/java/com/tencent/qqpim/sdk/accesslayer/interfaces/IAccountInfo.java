/*
 * Full account view used inside the SDK: it extends the outside view with a login key, a
 * registered check, setters, password input and an AccInfo export.
 */
package com.tencent.qqpim.sdk.accesslayer.interfaces;

import WUPSYNC.AccInfo;

public interface IAccountInfo extends IAccountInfoForOutsideSDK
{
  @Override
  public String getAccount();
  @Override
  public String getAccountId();
  @Override
  public int getAccountType();
  /**
   * The login key is one of the values this interface can set and read back.
   */
  public String getLoginKey();

  @Override
  public boolean isLogined();
  public boolean isRegistered();

  public void setAccount(String account);
  public void setAccountType(int accountType);
  public void setLoginKey(String key);

  @Override
  public void logout();
  @Override
  public void clear();

  public void setPassword(String password);
  /**
   * Returns the account in the WUPSYNC.AccInfo type rather than as separate fields.
   */
  public AccInfo getAccInfo();

}
