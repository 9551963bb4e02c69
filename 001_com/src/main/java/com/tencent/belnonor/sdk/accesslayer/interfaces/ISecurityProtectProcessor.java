package com.tencent.belnonor.sdk.accesslayer.interfaces;

import com.tencent.belnonor.sdk.accesslayer.def.AccInfoObject;
import com.tencent.belnonor.sdk.object.AccSecurityQueryRespObject;
import com.tencent.belnonor.sdk.object.AccSecurityReq;

/**
 * Every call takes the account as an AccInfoObject. The int methods return codes, and
 * querySecurityInfo returns a response object instead.
 */
public interface ISecurityProtectProcessor
{
  
  public int checkSecurityState(AccInfoObject accInfoObject);
  public int verifySecurityCode(AccInfoObject accInfoObject,String code);
  public int submitSecurityReq(AccInfoObject accInfoObject,AccSecurityReq accSecurityReq);
  public int submitSecurityAppeal(AccInfoObject accInfoObject,AccSecurityReq accSecurityReq);
  public int sendSecurityCode(AccInfoObject accInfoObject,String phoneNumber);
  public AccSecurityQueryRespObject querySecurityInfo(AccInfoObject accInfoObject);
  public int cancelSecurityReq(AccInfoObject accInfoObject,AccSecurityReq accSecurityReq);
  
  
}
