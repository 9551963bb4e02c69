/*
 * Sends a ReqGetPuinInfo to the getPuinInfo function of OpenPayServer and decodes the reply into a
 * RespGetPuinInfo. buildRequestMap stores the request under "req", and fillServicePacket reads it
 * back by that key before packing it. Responses have no JSON form, as toJson and fromJson return
 * null. The request is not cacheable, needs no login and has no account key.
 */
package com.dorrario.activity.sso;

import NearbyGroup.LBSInfo;

import com.dorrario.activity.DorraRioAppInterface;
import com.dorrario.protocol.Wallet.OpenPay.ReqGetPuinInfo;
import com.dorrario.protocol.Wallet.OpenPay.RespGetPuinInfo;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

import java.util.HashMap;

import mqq.app.Packet;

import org.json.JSONObject;

public class GetPubAccListProtocol
  extends DorraRioBaseProtocol
{
  public GetPubAccListProtocol(DorraRioAppInterface app)
  {
    super(app);
  }
  
  @Override
  public HashMap<String, Object> buildRequestMap(LBSInfo lbsInfo, Object... params)
  {
    HashMap<String, Object> localHashMap = new HashMap<String, Object>();
    // params[0] must be a ReqGetPuinInfo or null, because fillServicePacket casts it; an empty
    // params array throws ArrayIndexOutOfBoundsException.
    localHashMap.put("req", params[0]);
    return localHashMap;
  }
  
  @Override
  public void fillServicePacket(ToServiceMsg msg, Packet packet)
  {
    ReqGetPuinInfo localReqGetPuinInfo = (ReqGetPuinInfo)msg.getAttribute("req");
    packet.setServantName("MQQ.OpenPayServer.OpenPayObj");
    packet.setFuncName("getPuinInfo");
    packet.addRequestPacket("req", localReqGetPuinInfo);
  }
  
  @Override
  public int getMaxRetry()
  {
    return 10;
  }
  
  @Override
  public String getAccountKey()
  {
    return null;
  }
  
  @Override
  public String getCmd()
  {
    return "OpenPayServer.getPuinInfo";
  }
  
  @Override
  public Object decodeResponse(FromServiceMsg msg)
  {
    if (msg == null) {
      return null;
    }
    // Unlike the other protocols in this package, the reply is read from the field named "resp"
    // rather than "rsp".
    return (RespGetPuinInfo)Packet.decodePacket(msg.getWupBuffer(), "resp", new RespGetPuinInfo());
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
    return 10;
  }
  
  @Override
  public int getRequestId()
  {
    return 2005;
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
