/*
 * Builds and reads the GetAccount wallet request as one DorraRioBaseProtocol subclass.
 * buildRequestMap stores the caller's GetAccountReq in a map under "GetAccountReq".
 * fillServicePacket reads it back from the ToServiceMsg by that same key, sets its app type and
 * packs it as "req" for the GetAccount function. decodeResponse unpacks the "rsp" field of a reply
 * into a GetAccountRsp, and toJson and fromJson turn such a response into JSON and back. The fixed
 * getters give request id 1005, priority 5, a retry count of 5 and a per-account key, and mark the
 * request cacheable and login-bound.
 */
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

public class AccountConfigProtocol
  extends DorraRioBaseProtocol
{
  public AccountConfigProtocol(DorraRioAppInterface app)
  {
    super(app);
  }
  
  /**
   * params[0] must be a GetAccountReq or null, because it is cast and stored as is. The
   * caller's object is changed in place, not copied.
   */
  @Override
  public HashMap<String, Object> buildRequestMap(LBSInfo lbsInfo, Object... params)
  {
    // An empty params array fails here with ArrayIndexOutOfBoundsException before anything is
    // stored.
    GetAccountReq localGetAccountReq = (GetAccountReq)params[0];
    if ((localGetAccountReq != null) && (localGetAccountReq.head != null) && (lbsInfo != null)) {
      localGetAccountReq.head.lbsInfo = lbsInfo;
    }
    HashMap<String, Object> localHashMap = new HashMap<String, Object>();
    // This key must match the attribute name read in fillServicePacket; a null request is stored
    // under it as is.
    localHashMap.put("GetAccountReq", params[0]);
    return localHashMap;
  }
  
  @Override
  public void fillServicePacket(ToServiceMsg msg, Packet packet)
  {
    GetAccountReq localGetAccountReq = (GetAccountReq)msg.getAttribute("GetAccountReq");
    // Only the request is null-checked, so a non-null request reaching here must carry a non-null
    // head. The value 1 equals Constant.APP_TYPE_WALLET.
    if (localGetAccountReq != null) {
      localGetAccountReq.head.appType = 1;
    }
    packet.setServantName("Wallet.WalletRecommendCoroServer.WalletRecommendCoroObj");
    packet.setFuncName("GetAccount");
    packet.addRequestPacket("req", localGetAccountReq);
  }
  
  @Override
  public int getMaxRetry()
  {
    return 5;
  }
  
  @Override
  public String getAccountKey()
  {
    // The key depends on the current account taken from appInterface; the other protocols in this
    // package that need no login return null here instead.
    return QWalletHelper.getAccountConfigKey(this.appInterface.getAccount());
  }
  
  @Override
  public String getCmd()
  {
    return "WalletRecommendSvc.GetAccount";
  }
  
  @Override
  public Object decodeResponse(FromServiceMsg msg)
  {
    if (msg == null) {
      return null;
    }
    // The payload is read from the field named "rsp" of the WUP buffer into a fresh GetAccountRsp.
    return (GetAccountRsp)Packet.decodePacket(msg.getWupBuffer(), "rsp", new GetAccountRsp());
  }
  
  @Override
  public Object fromJson(JSONObject json)
    throws Exception
  {
    GetAccountRsp localGetAccountRsp = new GetAccountRsp();
    JSONObject localJSONObject = json.optJSONObject("status");
    if (localJSONObject != null)
    {
      localGetAccountRsp.status = new Status();
      // optInt yields 0 for a missing or non-numeric field, so an absent flag or refreshPeriod
      // reads as 0.
      localGetAccountRsp.status.flag = localJSONObject.optInt("flag");
      localGetAccountRsp.status.refreshPeriod = localJSONObject.optInt("refreshPeriod");
    }
    int i;
    JSONArray entries = json.optJSONArray("vecEntry");
    // A missing or empty array leaves vecEntry as the new response sets it. Items for which
    // entryFromJson returns null are skipped, so three items with one null result give a list of
    // two. A non-object element makes getJSONObject throw JSONException.
    if ((entries != null) && (entries.length() > 0))
    {
      localGetAccountRsp.vecEntry = new ArrayList<Entry>();
      i = 0;
      while (i < entries.length())
      {
        Entry localEntry = ProtocolUtils.entryFromJson(entries.getJSONObject(i));
        if (localEntry != null) {
          localGetAccountRsp.vecEntry.add(localEntry);
        }
        i += 1;
      }
    }
    JSONArray blueBelts = json.optJSONArray("vecBlueBelt");
    if ((blueBelts != null) && (blueBelts.length() > 0))
    {
      localGetAccountRsp.vecBlueBelt = new ArrayList<LittleBlueBelt>();
      i = 0;
      while (i < blueBelts.length())
      {
        LittleBlueBelt localLittleBlueBelt = ProtocolUtils.blueBeltFromJson(blueBelts.getJSONObject(i));
        if (localLittleBlueBelt != null) {
          localGetAccountRsp.vecBlueBelt.add(localLittleBlueBelt);
        }
        i += 1;
      }
    }
    // optString gives an empty string when the key is missing, so this field is always assigned.
    localGetAccountRsp.transactionRecordUrl = json.optString("transactionRecordUrl");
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
  
  @Override
  public JSONObject toJson(Object rsp)
    throws Exception
  {
    // rsp must be a GetAccountRsp, or this cast throws ClassCastException; the parameter stays
    // typed Object, hence the casts below.
    rsp = (GetAccountRsp)rsp;
    JSONObject localJSONObject = new JSONObject();
    Object section;
    if (((GetAccountRsp)rsp).status != null)
    {
      section = new JSONObject();
      ((JSONObject)section).put("flag", ((GetAccountRsp)rsp).status.flag);
      ((JSONObject)section).put("refreshPeriod", ((GetAccountRsp)rsp).status.refreshPeriod);
      localJSONObject.put("status", section);
    }
    section = new JSONArray();
    int i = 0;
    JSONObject itemJson;
    if (((GetAccountRsp)rsp).vecEntry != null)
    {
      i = 0;
      while (i < ((GetAccountRsp)rsp).vecEntry.size())
      {
        itemJson = ProtocolUtils.entryToJson((Entry)((GetAccountRsp)rsp).vecEntry.get(i));
        if (itemJson != null) {
          ((JSONArray)section).put(itemJson);
        }
        i += 1;
      }
    }
    // A null list, an empty one, or one whose items all convert to null leaves "vecEntry" out, and
    // fromJson then does not assign the field, so an empty list is not written back as an empty
    // array.
    if (((JSONArray)section).length() > 0) {
      localJSONObject.put("vecEntry", section);
    }
    section = new JSONArray();
    if (((GetAccountRsp)rsp).vecBlueBelt != null)
    {
      i = 0;
      while (i < ((GetAccountRsp)rsp).vecBlueBelt.size())
      {
        itemJson = ProtocolUtils.blueBeltToJson((LittleBlueBelt)((GetAccountRsp)rsp).vecBlueBelt.get(i));
        if (itemJson != null) {
          ((JSONArray)section).put(itemJson);
        }
        i += 1;
      }
    }
    if (((JSONArray)section).length() > 0) {
      localJSONObject.put("vecBlueBelt", section);
    }
    // org.json removes the key when the value is null, so a null URL produces no
    // transactionRecordUrl entry.
    localJSONObject.put("transactionRecordUrl", ((GetAccountRsp)rsp).transactionRecordUrl);
    return localJSONObject;
  }
}
