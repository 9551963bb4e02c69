/*
 * Sends a GetSignV2Req to the GetSignV2 function of the gesture password servant as the
 * WalletGestureSvc.GetSignV2 command, and decodes the reply into a GetSignV2Rsp. buildRequestMap
 * stores the request under "req", and fillServicePacket reads it back by that key. The response
 * has no JSON form, as toJson and fromJson return null. The request is not cacheable, needs no
 * login and has no account key.
 */
package com.dorrario.activity.sso;

import NearbyGroup.LBSInfo;

import com.dorrario.activity.DorraRioAppInterface;
import com.dorrario.protocol.Wallet.PatternLock.GetSignV2Req;
import com.dorrario.protocol.Wallet.PatternLock.GetSignV2Rsp;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

import java.util.HashMap;

import mqq.app.Packet;

import org.json.JSONObject;

public class PatternLockGetSignProtocol
  extends DorraRioBaseProtocol
{
  public PatternLockGetSignProtocol(DorraRioAppInterface app)
  {
    super(app);
  }
  
  @Override
  public HashMap<String, Object> buildRequestMap(LBSInfo lbsInfo, Object... params)
  {
    HashMap<String, Object> localHashMap = new HashMap<String, Object>();
    // params[0] must be a GetSignV2Req or null, since fillServicePacket casts it; an empty params
    // array throws ArrayIndexOutOfBoundsException.
    localHashMap.put("req", params[0]);
    return localHashMap;
  }
  
  @Override
  public void fillServicePacket(ToServiceMsg msg, Packet packet)
  {
    GetSignV2Req localGetSignV2Req = (GetSignV2Req)msg.getAttribute("req");
    // The GetPassword and SetPassword protocols share this servant name, so only the function name
    // set next tells the calls apart.
    packet.setServantName("Wallet.GesturePasswordServer.GesturePasswordObj");
    packet.setFuncName("GetSignV2");
    packet.addRequestPacket("req", localGetSignV2Req);
  }
  
  @Override
  public int getMaxRetry()
  {
    return 7;
  }
  
  @Override
  public String getAccountKey()
  {
    return null;
  }
  
  @Override
  public String getCmd()
  {
    return "WalletGestureSvc.GetSignV2";
  }
  
  @Override
  public Object decodeResponse(FromServiceMsg msg)
  {
    if (msg == null) {
      return null;
    }
    return (GetSignV2Rsp)Packet.decodePacket(msg.getWupBuffer(), "rsp", new GetSignV2Rsp());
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
    return 7;
  }
  
  @Override
  public int getRequestId()
  {
    return 2002;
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
