/*
 * Security checks exposed to an outside login SDK, working on the current account with no account
 * argument passed in.
 */
package com.tencent.qqpim.sdk.accesslayer.interfaces;

import com.tencent.qqpim.sdk.object.AccSecurityQueryRespObject;
import com.tencent.qqpim.sdk.object.AccSecurityReq;

public interface ISecurityProtectForOutsideLoginSDKProcessor
{
  /**
   * Returns the security state as an int code; the other methods return int codes too, except
   * querySecurityInfo.
   */
  public int getSecurityState();
  public int checkPhoneBound(String phoneNumber);
  public int checkEmailBound(String loginKey);
  public int submitSecurityAppeal(AccSecurityReq accSecurityReq);
  public AccSecurityQueryRespObject querySecurityInfo();
  public int submitSecurityVerify(AccSecurityReq accSecurityReq);
  public int submitSecurityAnswer(AccSecurityReq accSecurityReq);
  
}
