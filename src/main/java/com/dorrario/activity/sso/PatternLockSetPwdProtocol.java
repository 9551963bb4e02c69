/*
 * Sends a SetPasswordReq to the SetPassword function of the gesture password servant as the
 * WalletGestureSvc.SetPassword command, and decodes the reply into a SetPasswordRsp. The request
 * travels from buildRequestMap to fillServicePacket under the key "req". Responses have no JSON
 * form, as toJson and fromJson return null. The request is not cacheable, needs no login and has
 * no account key.
 */
package com.dorrario.activity.sso;

import NearbyGroup.LBSInfo;

import com.dorrario.activity.DorraRioAppInterface;
import com.dorrario.protocol.Wallet.PatternLock.SetPasswordReq;
import com.dorrario.protocol.Wallet.PatternLock.SetPasswordRsp;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

import java.util.HashMap;

import mqq.app.Packet;

import org.json.JSONObject;

public class PatternLockSetPwdProtocol
  extends DorraRioBaseProtocol
{
  public PatternLockSetPwdProtocol(DorraRioAppInterface app)
  {
    super(app);
  }
  
  @Override
  public HashMap<String, Object> buildRequestMap(LBSInfo lbsInfo, Object... params)
  {
    HashMap<String, Object> localHashMap = new HashMap<String, Object>();
    // params[0] must be a SetPasswordReq or null, because fillServicePacket casts it; an empty
    // params array throws ArrayIndexOutOfBoundsException.
    localHashMap.put("req", params[0]);
    return localHashMap;
  }
  
  @Override
  public void fillServicePacket(ToServiceMsg msg, Packet packet)
  {
    SetPasswordReq localSetPasswordReq = (SetPasswordReq)msg.getAttribute("req");
    // The GetPassword and GetSignV2 protocols use this same servant name; the function name set
    // next selects the call.
    packet.setServantName("Wallet.GesturePasswordServer.GesturePasswordObj");
    packet.setFuncName("SetPassword");
    packet.addRequestPacket("req", localSetPasswordReq);
  }
  
  @Override
  public int getMaxRetry()
  {
    return 6;
  }
  
  @Override
  public String getAccountKey()
  {
    return null;
  }
  
  @Override
  public String getCmd()
  {
    return "WalletGestureSvc.SetPassword";
  }
  
  @Override
  public Object decodeResponse(FromServiceMsg msg)
  {
    if (msg == null) {
      return null;
    }
    return (SetPasswordRsp)Packet.decodePacket(msg.getWupBuffer(), "rsp", new SetPasswordRsp());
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
    return 6;
  }
  
  @Override
  public int getRequestId()
  {
    return 2001;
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
