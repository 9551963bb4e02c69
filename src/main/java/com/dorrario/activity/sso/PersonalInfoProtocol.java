/*
 * Builds and reads the GetPersonalCenter wallet request. buildRequestMap stores the caller's
 * GetPersonalCenterReq under "GetPersonalCenterReq" after putting the location into its head.
 * fillServicePacket reads it back by that key, sets the app type and packs it as "req".
 * decodeResponse unpacks the "rsp" field into a GetPersonalCenterRsp, and toJson and fromJson
 * convert that response to and from JSON, including a list of lists of H5Info. The fixed getters
 * give request id 1003, priority 3, a retry count of 3 and a per-account key, and mark the request
 * cacheable and login-bound.
 */
package com.dorrario.activity.sso;

import NearbyGroup.LBSInfo;

import com.dorrario.activity.DorraRioAppInterface;
import com.dorrario.protocol.Wallet.GetPersonalCenterReq;
import com.dorrario.protocol.Wallet.GetPersonalCenterRsp;
import com.dorrario.protocol.Wallet.Public.H5Info;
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

public class PersonalInfoProtocol
  extends DorraRioBaseProtocol
{
  public PersonalInfoProtocol(DorraRioAppInterface app)
  {
    super(app);
  }
  
  @Override
  public HashMap<String, Object> buildRequestMap(LBSInfo lbsInfo, Object... params)
  {
    // params[0] must be a GetPersonalCenterReq or null. Its head is changed in place, and
    // the location is set only when the request, head and location are all non-null.
    GetPersonalCenterReq localGetPersonalCenterReq = (GetPersonalCenterReq)params[0];
    if ((localGetPersonalCenterReq != null) && (localGetPersonalCenterReq.head != null) && (lbsInfo != null)) {
      localGetPersonalCenterReq.head.lbsInfo = lbsInfo;
    }
    HashMap<String, Object> localHashMap = new HashMap<String, Object>();
    // This key must match the one read in fillServicePacket. An empty params array fails at the
    // cast above with ArrayIndexOutOfBoundsException.
    localHashMap.put("GetPersonalCenterReq", params[0]);
    return localHashMap;
  }
  
  @Override
  public void fillServicePacket(ToServiceMsg msg, Packet packet)
  {
    GetPersonalCenterReq localGetPersonalCenterReq = (GetPersonalCenterReq)msg.getAttribute("GetPersonalCenterReq");
    if (localGetPersonalCenterReq != null) {
      // Only the request is null-checked, so a non-null request must carry a non-null head. The
      // value 1 equals Constant.APP_TYPE_WALLET.
      localGetPersonalCenterReq.head.appType = 1;
    }
    packet.setServantName("Wallet.WalletRecommendCoroServer.WalletRecommendCoroObj");
    packet.setFuncName("GetPersonalCenter");
    packet.addRequestPacket("req", localGetPersonalCenterReq);
  }
  
  @Override
  public int getMaxRetry()
  {
    return 3;
  }
  
  @Override
  public String getAccountKey()
  {
    // The key depends on the current account from appInterface, through a different QWalletHelper
    // method than the one the account protocol uses.
    return QWalletHelper.getPersonalCenterKey(this.appInterface.getAccount());
  }
  
  @Override
  public String getCmd()
  {
    return "WalletRecommendSvc.GetPersonalCenter";
  }
  
  @Override
  public Object decodeResponse(FromServiceMsg msg)
  {
    if (msg == null) {
      return null;
    }
    // The payload is read from the field named "rsp" into a fresh GetPersonalCenterRsp.
    return (GetPersonalCenterRsp)Packet.decodePacket(msg.getWupBuffer(), "rsp", new GetPersonalCenterRsp());
  }
  
  @Override
  public Object fromJson(JSONObject json)
    throws Exception
  {
    GetPersonalCenterRsp localGetPersonalCenterRsp = new GetPersonalCenterRsp();
    JSONObject localJSONObject = json.optJSONObject("status");
    if (localJSONObject != null)
    {
      localGetPersonalCenterRsp.status = new Status();
      localGetPersonalCenterRsp.status.flag = localJSONObject.optInt("flag");
      // optInt yields 0 when the field is missing or not a number.
      localGetPersonalCenterRsp.status.refreshPeriod = localJSONObject.optInt("refreshPeriod");
    }
    int i;
    JSONArray groups = json.optJSONArray("vecH5Info");
    // A missing or empty vecH5Info leaves the field as the new response sets it. Each element must
    // itself be an array, or getJSONArray throws JSONException.
    if ((groups != null) && (groups.length() > 0))
    {
      localGetPersonalCenterRsp.vecH5Info = new ArrayList<ArrayList<H5Info>>();
      i = 0;
      while (i < groups.length())
      {
        ArrayList<H5Info> localArrayList = new ArrayList<H5Info>();
        JSONArray localJSONArray = groups.getJSONArray(i);
        int j = 0;
        while (j < localJSONArray.length())
        {
          H5Info localH5Info = ProtocolUtils.h5InfoFromJson(localJSONArray.getJSONObject(j));
          if (localH5Info != null) {
            localArrayList.add(localH5Info);
          }
          j += 1;
        }
        // A group that is empty, or whose items all convert to null, is dropped, so the JSON
        // [[a,b],[]] reads back as a single group of two.
        if (localArrayList.size() > 0) {
          localGetPersonalCenterRsp.vecH5Info.add(localArrayList);
        }
        i += 1;
      }
    }
    JSONArray blueBelts = json.optJSONArray("vecBlueBelt");
    // Blue belts follow the same rule as above: the list is built only from a non-empty array, and
    // null conversions are skipped.
    if ((blueBelts != null) && (blueBelts.length() > 0))
    {
      localGetPersonalCenterRsp.vecBlueBelt = new ArrayList<LittleBlueBelt>();
      i = 0;
      while (i < blueBelts.length())
      {
        LittleBlueBelt localLittleBlueBelt = ProtocolUtils.blueBeltFromJson(blueBelts.getJSONObject(i));
        if (localLittleBlueBelt != null) {
          localGetPersonalCenterRsp.vecBlueBelt.add(localLittleBlueBelt);
        }
        i += 1;
      }
    }
    return localGetPersonalCenterRsp;
  }
  
  @Override
  public int getPriority()
  {
    return 3;
  }
  
  @Override
  public int getRequestId()
  {
    return 1003;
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
    // rsp must be a GetPersonalCenterRsp, or this cast throws ClassCastException.
    rsp = (GetPersonalCenterRsp)rsp;
    JSONObject localJSONObject = new JSONObject();
    Object item;
    if (((GetPersonalCenterRsp)rsp).status != null)
    {
      item = new JSONObject();
      ((JSONObject)item).put("flag", ((GetPersonalCenterRsp)rsp).status.flag);
      ((JSONObject)item).put("refreshPeriod", ((GetPersonalCenterRsp)rsp).status.refreshPeriod);
      localJSONObject.put("status", item);
    }
    Object array = new JSONArray();
    int i = 0;
    if (((GetPersonalCenterRsp)rsp).vecH5Info != null)
    {
      i = 0;
      while (i < ((GetPersonalCenterRsp)rsp).vecH5Info.size())
      {
        item = new JSONArray();
        int j = 0;
        while (j < ((GetPersonalCenterRsp)rsp).vecH5Info.get(i).size())
        {
          JSONObject itemJson = ProtocolUtils.h5InfoToJson((H5Info)((GetPersonalCenterRsp)rsp).vecH5Info.get(i).get(j));
          if (itemJson != null) {
            ((JSONArray)item).put(itemJson);
          }
          j += 1;
        }
        ((JSONArray)array).put(item);
        i += 1;
      }
    }
    // The outer array is written only when vecH5Info holds at least one group; a null or empty
    // list leaves the key out.
    if (((JSONArray)array).length() > 0) {
      localJSONObject.put("vecH5Info", array);
    }
    array = new JSONArray();
    i = 0;
    if (((GetPersonalCenterRsp)rsp).vecBlueBelt != null) {
      while (i < ((GetPersonalCenterRsp)rsp).vecBlueBelt.size())
      {
        item = ProtocolUtils.blueBeltToJson((LittleBlueBelt)((GetPersonalCenterRsp)rsp).vecBlueBelt.get(i));
        if (item != null) {
          ((JSONArray)array).put(item);
        }
        i += 1;
      }
    }
    // The key appears only if at least one blue belt converted to non-null JSON.
    if (((JSONArray)array).length() > 0) {
      localJSONObject.put("vecBlueBelt", array);
    }
    // Unlike the account response, this JSON has no transactionRecordUrl field.
    return localJSONObject;
  }
}
