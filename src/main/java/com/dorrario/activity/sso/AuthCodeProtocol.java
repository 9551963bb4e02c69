/*
 * Sends an AuthCodeReq to the fetchCodes function as the VacThirdCodeSvc.fetchCodes command and
 * decodes the reply into an AuthCodeRsp. The request passes from buildRequestMap to
 * fillServicePacket under the key "req". The response has no JSON form, since toJson and fromJson
 * both return null. The request is not cacheable, needs no login and has no account key.
 */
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

public class AuthCodeProtocol
  extends DorraRioBaseProtocol
{
  public AuthCodeProtocol(DorraRioAppInterface app)
  {
    super(app);
  }
  
  @Override
  public HashMap<String, Object> buildRequestMap(LBSInfo lbsInfo, Object... params)
  {
    HashMap<String, Object> localHashMap = new HashMap<String, Object>();
    // params[0] is stored without a type check; fillServicePacket casts it to AuthCodeReq, so any
    // other type fails there with ClassCastException. An empty params array throws
    // ArrayIndexOutOfBoundsException here.
    localHashMap.put("req", params[0]);
    return localHashMap;
  }
  
  @Override
  public void fillServicePacket(ToServiceMsg msg, Packet packet)
  {
    AuthCodeReq localAuthCodeReq = (AuthCodeReq)msg.getAttribute("req");
    packet.setServantName("VAC.AuthCodeCoroServer.AuthCodeCoroObj");
    packet.setFuncName("fetchCodes");
    packet.addRequestPacket("req", localAuthCodeReq);
  }
  
  @Override
  public int getMaxRetry()
  {
    return 9;
  }
  
  @Override
  public String getAccountKey()
  {
    return null;
  }
  
  @Override
  public String getCmd()
  {
    return "VacThirdCodeSvc.fetchCodes";
  }
  
  @Override
  public Object decodeResponse(FromServiceMsg msg)
  {
    if (msg == null) {
      return null;
    }
    return (AuthCodeRsp)Packet.decodePacket(msg.getWupBuffer(), "rsp", new AuthCodeRsp());
  }
  
  @Override
  public Object fromJson(JSONObject json)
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
  public JSONObject toJson(Object rsp)
    throws Exception
  {
    return null;
  }
}
