/*
 * Account security operations that take the target account as an AccInfoObject.
 */
package com.tencent.qqpim.sdk.accesslayer.interfaces;

import com.tencent.qqpim.sdk.accesslayer.def.AccInfoObject;
import com.tencent.qqpim.sdk.object.AccSecurityQueryRespObject;
import com.tencent.qqpim.sdk.object.AccSecurityReq;

public interface ISecurityProtectProcessor
{
  
  /**
   * Each method has an AccInfoObject first parameter, so the caller chooses the account on every
   * call.
   */
  public int checkSecurityState(AccInfoObject accInfoObject);
  public int verifySecurityCode(AccInfoObject accInfoObject,String code);
  public int submitSecurityReq(AccInfoObject accInfoObject,AccSecurityReq accSecurityReq);
  public int submitSecurityAppeal(AccInfoObject accInfoObject,AccSecurityReq accSecurityReq);
  /**
   * Takes a phone number, while verifySecurityCode takes the code that was received.
   */
  public int sendSecurityCode(AccInfoObject accInfoObject,String phoneNumber);
  public AccSecurityQueryRespObject querySecurityInfo(AccInfoObject accInfoObject);
  /**
   * Takes the same AccSecurityReq type as submitSecurityReq and submitSecurityAppeal.
   */
  public int cancelSecurityReq(AccInfoObject accInfoObject,AccSecurityReq accSecurityReq);
  
  
}
