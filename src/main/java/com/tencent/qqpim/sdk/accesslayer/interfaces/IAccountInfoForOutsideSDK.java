/*
 * Reduced account view for code outside the SDK: account name, id and type, login state, logout
 * and clear.
 */
package com.tencent.qqpim.sdk.accesslayer.interfaces;

public interface IAccountInfoForOutsideSDK
{
  public String getAccount();
  public String getAccountId();
  public int getAccountType();

  public boolean isLogined();

  public void logout();
  public void clear();

}
