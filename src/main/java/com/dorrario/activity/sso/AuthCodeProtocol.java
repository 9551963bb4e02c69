package com.dorrario.activity.sso;

import NearbyGroup.LBSInfo;

import Wallet.AuthCodeReq;
import Wallet.AuthCodeRsp;

import com.dorrario.activity.DorraRioAppInterface;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

import java.util.HashMap;

import mqq.app.Packet;

import org.json.JSONObject;

/**
 * Protocol for VacThirdCodeSvc.fetchCodes. It is not cached and needs no login, and it has no JSON
 * form, so fromJson and toJson return null.
 */
public class AuthCodeProtocol
  extends DorraRioBaseProtocol
{
  public AuthCodeProtocol(DorraRioAppInterface paramDorraRioAppInterface)
  {
    super(paramDorraRioAppInterface);
  }
  
  @Override
  public HashMap<String, Object> buildRequestMap(LBSInfo paramLBSInfo, Object... paramVarArgs)
  {
    HashMap<String, Object> localHashMap = new HashMap<String, Object>();
    // The request is stored under "req", which fillServicePacket reads back. The location argument
    // is ignored.
    localHashMap.put("req", paramVarArgs[0]);
    return localHashMap;
  }
  
  @Override
  public void fillServicePacket(ToServiceMsg paramToServiceMsg, Packet paramPacket)
  {
    AuthCodeReq localAuthCodeReq = (AuthCodeReq)paramToServiceMsg.getAttribute("req");
    paramPacket.setServantName("VAC.AuthCodeCoroServer.AuthCodeCoroObj");
    paramPacket.setFuncName("fetchCodes");
    paramPacket.addRequestPacket("req", localAuthCodeReq);
  }
  
  @Override
  public int getMaxRetry()
  {
    return 9;
  }
  
  @Override
  public String getAccountKey()
  {
    // Returns no account key, since nothing is cached for this command.
    return null;
  }
  
  @Override
  public String getCmd()
  {
    return "VacThirdCodeSvc.fetchCodes";
  }
  
  @Override
  public Object decodeResponse(FromServiceMsg paramFromServiceMsg)
  {
    if (paramFromServiceMsg == null) {
      return null;
    }
    // The response is read from the part named "rsp".
    return (AuthCodeRsp)Packet.decodePacket(paramFromServiceMsg.getWupBuffer(), "rsp", new AuthCodeRsp());
  }
  
  @Override
  public Object fromJson(JSONObject paramJSONObject)
    throws Exception
  {
    return null;
  }
  
  @Override
  public int getPriority()
  {
    return 9;
  }
  
  @Override
  public int getRequestId()
  {
    return 2004;
  }
  
  @Override
  public boolean isCacheable()
  {
    return false;
  }
  
  @Override
  public boolean isLoginRequired()
  {
    return false;
  }
  
  @Override
  public JSONObject toJson(Object paramObject)
    throws Exception
  {
    return null;
  }
}
