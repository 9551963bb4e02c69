package com.dorrario.activity.sso;

import NearbyGroup.LBSInfo;

import com.dorrario.activity.DorraRioAppInterface;
import com.dorrario.protocol.Wallet.GetAccountReq;
import com.dorrario.protocol.Wallet.GetAccountRsp;
import com.dorrario.protocol.Wallet.Public.Entry;
import com.dorrario.protocol.Wallet.Public.LittleBlueBelt;
import com.dorrario.protocol.Wallet.Public.Status;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

import cooperation.qwallet.plugin.QWalletHelper;

import java.util.ArrayList;
import java.util.HashMap;

import mqq.app.Packet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Protocol for the WalletRecommendSvc.GetAccount command. Its response is cached under a
 * per-account key and converted to and from JSON by toJson and fromJson.
 */
public class AccountConfigProtocol
  extends DorraRioBaseProtocol
{
  public AccountConfigProtocol(DorraRioAppInterface paramDorraRioAppInterface)
  {
    super(paramDorraRioAppInterface);
  }
  
  /**
   * paramVarArgs[0] must be a GetAccountReq or null, because it is cast and stored as is. The
   * caller's object is changed in place, not copied.
   */
  @Override
  public HashMap<String, Object> buildRequestMap(LBSInfo paramLBSInfo, Object... paramVarArgs)
  {
    GetAccountReq localGetAccountReq = (GetAccountReq)paramVarArgs[0];
    // The location is set only when the request, its head and the location are all non-null.
    // Otherwise the head keeps whatever lbsInfo it already had.
    if ((localGetAccountReq != null) && (localGetAccountReq.head != null) && (paramLBSInfo != null)) {
      localGetAccountReq.head.lbsInfo = paramLBSInfo;
    }
    HashMap<String, Object> localHashMap = new HashMap<String, Object>();
    // fillServicePacket reads the request back under this same key, so the two keys must stay in
    // step.
    localHashMap.put("GetAccountReq", paramVarArgs[0]);
    return localHashMap;
  }
  
  @Override
  public void fillServicePacket(ToServiceMsg paramToServiceMsg, Packet paramPacket)
  {
    GetAccountReq localGetAccountReq = (GetAccountReq)paramToServiceMsg.getAttribute("GetAccountReq");
    if (localGetAccountReq != null) {
      // A value of 1 equals Constant.APP_TYPE_WALLET. If the attribute is null, a null "req" is
      // still added to the packet.
      localGetAccountReq.head.appType = 1;
    }
    paramPacket.setServantName("Wallet.WalletRecommendCoroServer.WalletRecommendCoroObj");
    paramPacket.setFuncName("GetAccount");
    paramPacket.addRequestPacket("req", localGetAccountReq);
  }
  
  @Override
  public int getMaxRetry()
  {
    return 5;
  }
  
  @Override
  public String getAccountKey()
  {
    return QWalletHelper.getAccountConfigKey(this.appInterface.getAccount());
  }
  
  @Override
  public String getCmd()
  {
    return "WalletRecommendSvc.GetAccount";
  }
  
  @Override
  public Object decodeResponse(FromServiceMsg paramFromServiceMsg)
  {
    if (paramFromServiceMsg == null) {
      return null;
    }
    // The response is read from the part named "rsp".
    return (GetAccountRsp)Packet.decodePacket(paramFromServiceMsg.getWupBuffer(), "rsp", new GetAccountRsp());
  }
  
  @Override
  public Object fromJson(JSONObject paramJSONObject)
    throws Exception
  {
    // Fields absent from the JSON keep their GetAccountRsp defaults. An empty or missing array
    // leaves the vector unset rather than empty, and entries that convert to null are dropped.
    GetAccountRsp localGetAccountRsp = new GetAccountRsp();
    JSONObject localJSONObject = paramJSONObject.optJSONObject("status");
    if (localJSONObject != null)
    {
      localGetAccountRsp.status = new Status();
      localGetAccountRsp.status.flag = localJSONObject.optInt("flag");
      localGetAccountRsp.status.refreshPeriod = localJSONObject.optInt("refreshPeriod");
    }
    int i;
    JSONArray localJSONArray1 = paramJSONObject.optJSONArray("vecEntry");
    if ((localJSONArray1 != null) && (localJSONArray1.length() > 0))
    {
      localGetAccountRsp.vecEntry = new ArrayList<Entry>();
      i = 0;
      while (i < localJSONArray1.length())
      {
        Entry localEntry = ProtocolUtils.entryFromJson(localJSONArray1.getJSONObject(i));
        if (localEntry != null) {
          localGetAccountRsp.vecEntry.add(localEntry);
        }
        i += 1;
      }
    }
    JSONArray localJSONArray2 = paramJSONObject.optJSONArray("vecBlueBelt");
    if ((localJSONArray2 != null) && (localJSONArray2.length() > 0))
    {
      localGetAccountRsp.vecBlueBelt = new ArrayList<LittleBlueBelt>();
      i = 0;
      while (i < localJSONArray2.length())
      {
        LittleBlueBelt localLittleBlueBelt = ProtocolUtils.blueBeltFromJson(localJSONArray2.getJSONObject(i));
        if (localLittleBlueBelt != null) {
          localGetAccountRsp.vecBlueBelt.add(localLittleBlueBelt);
        }
        i += 1;
      }
    }
    // optString yields an empty string when the key is missing, so a cached response without a URL
    // comes back as "".
    localGetAccountRsp.transactionRecordUrl = paramJSONObject.optString("transactionRecordUrl");
    return localGetAccountRsp;
  }
  
  @Override
  public int getPriority()
  {
    return 5;
  }
  
  @Override
  public int getRequestId()
  {
    return 1005;
  }
  
  @Override
  public boolean isCacheable()
  {
    return true;
  }
  
  @Override
  public boolean isLoginRequired()
  {
    return true;
  }
  
  /**
   * Mirrors fromJson: empty lists are left out, and fromJson then leaves that field unset. Passing
   * anything but a GetAccountRsp throws ClassCastException.
   */
  @Override
  public JSONObject toJson(Object paramObject)
    throws Exception
  {
    paramObject = (GetAccountRsp)paramObject;
    JSONObject localJSONObject = new JSONObject();
    Object localObject;
    if (((GetAccountRsp)paramObject).status != null)
    {
      localObject = new JSONObject();
      ((JSONObject)localObject).put("flag", ((GetAccountRsp)paramObject).status.flag);
      ((JSONObject)localObject).put("refreshPeriod", ((GetAccountRsp)paramObject).status.refreshPeriod);
      localJSONObject.put("status", localObject);
    }
    localObject = new JSONArray();
    int i = 0;
    JSONObject localJSONObject2;
    if (((GetAccountRsp)paramObject).vecEntry != null)
    {
      i = 0;
      while (i < ((GetAccountRsp)paramObject).vecEntry.size())
      {
        localJSONObject2 = ProtocolUtils.entryToJson((Entry)((GetAccountRsp)paramObject).vecEntry.get(i));
        if (localJSONObject2 != null) {
          ((JSONArray)localObject).put(localJSONObject2);
        }
        i += 1;
      }
    }
    if (((JSONArray)localObject).length() > 0) {
      localJSONObject.put("vecEntry", localObject);
    }
    localObject = new JSONArray();
    if (((GetAccountRsp)paramObject).vecBlueBelt != null)
    {
      i = 0;
      while (i < ((GetAccountRsp)paramObject).vecBlueBelt.size())
      {
        localJSONObject2 = ProtocolUtils.blueBeltToJson((LittleBlueBelt)((GetAccountRsp)paramObject).vecBlueBelt.get(i));
        if (localJSONObject2 != null) {
          ((JSONArray)localObject).put(localJSONObject2);
        }
        i += 1;
      }
    }
    if (((JSONArray)localObject).length() > 0) {
      localJSONObject.put("vecBlueBelt", localObject);
    }
    // With org.json, putting a null value removes the key, so a null URL is simply not written.
    localJSONObject.put("transactionRecordUrl", ((GetAccountRsp)paramObject).transactionRecordUrl);
    return localJSONObject;
  }
}
