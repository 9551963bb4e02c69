/*
 * Queries the sync server for an account's sync profile over WUP and returns its last backup time
 * in a SyncProfileResult. The request carries account, login key and IMEI, is sent to the
 * configured sync server URL, and the reply is unpacked and decoded. The failures checked here are
 * reported as result codes rather than exceptions: 601 if the request could not be built, 602 for
 * a bad HTTP reply or an undecodable response. queryCurrentSyncProfile fills the arguments from
 * the current account and the device IMEI.
 */
package com.tencent.qqpim.sdk.sync.synclog;

import WUPSYNC.AccInfo;
import WUPSYNC.SyncProfileGetReq;
import WUPSYNC.SyncProfileGetResp;

import com.qq.jce.wup.UniPacket;
import com.tencent.qqpim.sdk.accesslayer.AccountInfoFactory;
import com.tencent.qqpim.sdk.accesslayer.def.SyncProfileResult;
import com.tencent.qqpim.sdk.accesslayer.interfaces.ISyncProfile;
import com.tencent.qqpim.sdk.core.config.ConfigDao;
import com.tencent.qqpim.sdk.net.wup.WupRequestBase;
import com.tencent.qqpim.sdk.utils.BelnoNorUtils;
import com.tencent.qqpim.sdk.utils.WupPacketUtil;
import com.tencent.qqpim.sdk.utils.log.Plog;
import com.tencent.qqpim.sdk.utils.net.QQPimHttpUtil;

import java.util.concurrent.atomic.AtomicInteger;

public class SyncProfile extends WupRequestBase implements ISyncProfile
{
  private byte[] buildReqData(String acc, String loginKey, String imei)
  {
    SyncProfileGetReq req = new SyncProfileGetReq();
    req.userName = acc;
    req.loginkey = loginKey;
    req.imei = imei;

    // The request goes to the "wupsync" servant's "SyncProfileGet" function, and WupPacketUtil
    // wraps the encoded packet for sending.
    UniPacket pak = createUniPacket("wupsync", "SyncProfileGet", req);
    return WupPacketUtil.packRequest(pak.encode());
  }

  @Override
  public SyncProfileResult querySyncProfile(String acc, String loginKey, String imei)
  {
    SyncProfileResult result = new SyncProfileResult();

    byte[] reqData = buildReqData(acc, loginKey, imei);
    if (null == reqData)
    {
      Plog.e("SyncProfile", "constructReqData null == reqData");
      result.result = 601;
      return result;
    }

    // Acts as an out-parameter through which sendHttpData reports the HTTP status.
    AtomicInteger returnHttpCode = new AtomicInteger();
    byte[] retData = QQPimHttpUtil.sendHttpData(reqData, ConfigDao.getSyncServerUrl(), returnHttpCode);

    // Both a 200 status and a non-null body are required; either one failing gives 602.
    if (200 == returnHttpCode.get() && null != retData)
    {
      UniPacket recvUniPacket = WupPacketUtil.unpackResponse(retData);
      if (null == recvUniPacket)
      {
        result.result = 602;
        return result;
      }

      SyncProfileGetResp resp = null;
      try
      {
        // A throw from getByClass is logged and treated the same as an empty response.
        resp = recvUniPacket.<SyncProfileGetResp>getByClass(responseKey, new SyncProfileGetResp());
      }
      catch (Exception e)
      {
        Plog.e("SyncProfile", "UniPacket.getByClass(), " + e.toString());
        resp = null;
      }

      if (null == resp)
      {
        Plog.e("SyncProfile", "resp == null");
        // The shared connection-refused flag is cleared here, so later requests start with it
        // false.
        if (QQPimHttpUtil.isNetworkConnectRefuse())
        {
          Plog.e("SyncProfile", "isNetworkConnectRefuse is true");
          QQPimHttpUtil.setNetworkConnectRefuse(false);
        }
        result.result = 602;
        return result;
      }

      // Only lastBackupTime is copied; result.result keeps the value it had when constructed.
      result.lastBackupTime = resp.lastBackupTime;

    }
    else
    {
      Plog.e("SyncProfile", "QQPimHttpUtil.sendHttpData recv err");
      result.result = 602;
      return result;
    }

    return result;
  }

  @Override
  public SyncProfileResult queryCurrentSyncProfile()
  {
    AccInfo accountInfo = AccountInfoFactory.getAccountInfo().getAccInfo();

    return querySyncProfile(accountInfo.acc, accountInfo.loginKey, BelnoNorUtils.getImei());
  }
}
