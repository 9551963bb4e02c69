/*
 * Sends a GetPasswordReq to the GetPassword function of the gesture password servant as the
 * WalletGestureSvc.GetPassword command, and decodes the reply into a GetPasswordRsp. The request
 * moves from buildRequestMap to fillServicePacket under the key "req". The response has no JSON
 * form, as toJson and fromJson return null. The request is not cacheable, needs no login and has
 * no account key.
 */
package com.dorrario.activity.sso;

import NearbyGroup.LBSInfo;

import Wallet.GetPasswordReq;
import Wallet.GetPasswordRsp;

import com.dorrario.activity.DorraRioAppInterface;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

import java.util.HashMap;

import mqq.app.Packet;

import org.json.JSONObject;

public class PatternLockGetPwdProtocol
  extends DorraRioBaseProtocol
{
  public PatternLockGetPwdProtocol(DorraRioAppInterface app)
  {
    super(app);
  }
  
  @Override
  public HashMap<String, Object> buildRequestMap(LBSInfo lbsInfo, Object... params)
  {
    HashMap<String, Object> localHashMap = new HashMap<String, Object>();
    // params[0] must be a GetPasswordReq or null, since fillServicePacket casts it; an empty
    // params array throws ArrayIndexOutOfBoundsException.
    localHashMap.put("req", params[0]);
    return localHashMap;
  }
  
  @Override
  public void fillServicePacket(ToServiceMsg msg, Packet packet)
  {
    GetPasswordReq localGetPasswordReq = (GetPasswordReq)msg.getAttribute("req");
    // The GetSignV2 and SetPassword protocols use this same servant name; only the function name
    // differs.
    packet.setServantName("Wallet.GesturePasswordServer.GesturePasswordObj");
    packet.setFuncName("GetPassword");
    packet.addRequestPacket("req", localGetPasswordReq);
  }
  
  @Override
  public int getMaxRetry()
  {
    return 8;
  }
  
  @Override
  public String getAccountKey()
  {
    return null;
  }
  
  @Override
  public String getCmd()
  {
    return "WalletGestureSvc.GetPassword";
  }
  
  @Override
  public Object decodeResponse(FromServiceMsg msg)
  {
    if (msg == null) {
      return null;
    }
    return (GetPasswordRsp)Packet.decodePacket(msg.getWupBuffer(), "rsp", new GetPasswordRsp());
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
    return 8;
  }
  
  @Override
  public int getRequestId()
  {
    return 2003;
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
