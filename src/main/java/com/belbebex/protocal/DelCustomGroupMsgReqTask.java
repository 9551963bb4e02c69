/*
 * A network task that asks the server to delete several custom favorites groups, whose ids are
 * listed under "custom_group_id_list" in the request Bundle. run sends the ids and pre-fills
 * groupResults. onParsedResponse pairs each server result with the id at the same index, and
 * deletes every group that got 0 from the FavoriteList. handleResponse sends groupResults to the
 * UI as message 23, along with the detail code, description and network flag.
 */
package com.belbebex.protocal;

import android.os.Bundle;
import android.os.Handler;

import com.belbebex.data.FavoriteGroupData;
import com.belbebex.data.FavoriteList;
import com.belbebex.util.Util;
import com.tencent.common.app.AppInterface;
import com.tencent.mobileqq.transfile.NetResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class DelCustomGroupMsgReqTask
  extends ProtoBase
  implements Runnable
{
  protected String TAG = "belbebex.DelCustomGroupMsgReqTask";
  FavoriteList favoriteList = null;
  /**
   * Maps each requested group id to 0 when it was deleted both on the server and locally, and to 1
   * otherwise; this per-group map is what the UI receives.
   */
  HashMap<Integer, Integer> groupResults = new HashMap();
  long mGroupModifyTime = -1L;
  boolean mIsSyncing = false;
  boolean mIsUpdating = false;
  Bundle requestBundle = null;
  /**
   * Server result codes, read by index in parallel with the requested id list.
   */
  ArrayList<Integer> resultCodes = null;
  
  public DelCustomGroupMsgReqTask(AppInterface paramAppInterface, Handler paramHandler, String paramString, Bundle paramBundle, FavoriteList paramFavoriteList)
  {
    super(paramAppInterface, paramHandler, null, paramString);
    this.favoriteList = paramFavoriteList;
    this.requestBundle = paramBundle;
  }
  
  @Override
  public void handleResponse(NetResp paramNetResp)
  {
    // A null request Bundle is replaced here so the detail keys can always be attached before the
    // UI message is sent.
    super.handleResponse(paramNetResp);
    Util.logAlways(this.TAG, "onResp|resCode=" + this.resultCode + ", mDetailCode=" + this.errorCode + ", mIsNetworkAvaileble=" + this.networkAvailable + ", errDescription:" + paramNetResp.mErrDesc + ", detailStr:" + this.errorDesc);
    if (this.requestBundle == null) {
      this.requestBundle = new Bundle();
    }
    this.requestBundle.putLong("detailCode", this.errorCode);
    this.requestBundle.putString("detailStr", this.errorDesc);
    this.requestBundle.putBoolean("networkAvailable", this.networkAvailable);
    sendMsgToUi(this.groupResults, 23, this.requestBundle);
  }
  
  @Override
  public void onParsedResponse(NetResp paramNetResp, VelneliaMsg paramVelneliaMsg)
  {
    if (paramVelneliaMsg.getMsgBody().RspMsg_body.DelCustomGroupMsgRsp_body.has())
    {
      VelneliaCommonMessage.DelCustomGroupMsgRsp localRsp = (VelneliaCommonMessage.DelCustomGroupMsgRsp)paramVelneliaMsg.getMsgBody().RspMsg_body.DelCustomGroupMsgRsp_body.get();
      try
      {
        ArrayList localArrayList = this.requestBundle.getIntegerArrayList("custom_group_id_list");
        // The i-th result is taken to belong to the i-th requested id. If the reply is shorter,
        // the remaining ids keep 1. If it is longer, get throws and the catch reports -3007.
        // Example: ids [5,7] with results [0,2] give groupResults {5:0, 7:1}, if deleting group 5
        // locally succeeds.
        this.resultCodes = new ArrayList(localRsp.result_list.get());
        int i = 0;
        while (i < this.resultCodes.size())
        {
          if (((Integer)this.resultCodes.get(i)).intValue() == 0)
          {
            // The group is looked up before deleteGroup runs, and its counts are used only after
            // the delete succeeds.
            FavoriteGroupData localFavoriteGroupData = this.favoriteList.getFavoriteGroup(((Integer)localArrayList.get(i)).intValue(), -1L);
            // When the server deleted the group but the local delete fails, only a log line is
            // written and the id keeps result 1.
            if (!this.favoriteList.deleteGroup(((Integer)localArrayList.get(i)).intValue()))
            {
              StringBuilder localStringBuilder = new StringBuilder();
              localStringBuilder.append("dealResponse|deleteDirData fail. groupId=");
              localStringBuilder.append(localArrayList.get(i));
              Util.logAlways(this.TAG, localStringBuilder.toString());
            }
            else
            {
              // Passes the deleted group's local count plus its total count as the second
              // argument, with 0 for the other two.
              this.favoriteList.updateGroupCount(0L, localFavoriteGroupData.mLocalCount + localFavoriteGroupData.mTotalCount, 0L);
              this.groupResults.put((Integer)localArrayList.get(i), Integer.valueOf(0));
            }
          }
          else
          {
            StringBuilder localStringBuilder = new StringBuilder();
            localStringBuilder.append("dealResponse|srv delete Group fail. groupId=");
            localStringBuilder.append(localArrayList.get(i));
            localStringBuilder.append(", result=");
            localStringBuilder.append(String.valueOf(this.resultCodes.get(i)));
            Util.logAlways(this.TAG, localStringBuilder.toString());
          }
          i += 1;
        }
        // Set to 0 even when some groups failed; the per-group outcome lives only in groupResults.
        this.resultCode = 0;
        return;
      }
      catch (Exception localException)
      {
        this.resultCode = 3;
        this.errorCode = -3007L;
        this.errorDesc = localException.getMessage();
        Util.logAlways(this.TAG, "dealResponse|" + localException.getMessage());
        return;
      }
    }
    // A reply without the DelCustomGroupMsgRsp body leaves every id at result 1 and reports -3005.
    this.resultCode = 3;
    this.errorCode = -3005L;
    this.errorDesc = "rsp pkg no DelCustomGroupMsgRsp_body field";
  }
  
  @Override
  public void run()
  {
    Util.logAlways(this.TAG, "run|start");
    VelneliaCommonMessage.MsgHead localMsgHead = VelneliaMessageHelper.buildMsgHeadForAccount(1, 20024, this.mApp, this.verifyInfo);
    VelneliaCommonMessage.DelCustomGroupMsgReq localDelCustomGroupMsgReq = new VelneliaCommonMessage.DelCustomGroupMsgReq();
    // The same Bundle list is read twice, once for the request body and once for groupResults, so
    // both hold the same ids in the same order.
    localDelCustomGroupMsgReq.custom_group_id_list.set(this.requestBundle.getIntegerArrayList("custom_group_id_list"));
    // Every requested group starts as failed (1) until the response confirms it.
    Iterator localIterator = this.requestBundle.getIntegerArrayList("custom_group_id_list").iterator();
    while (localIterator.hasNext())
    {
      int i = ((Integer)localIterator.next()).intValue();
      this.groupResults.put(Integer.valueOf(i), Integer.valueOf(1));
    }
    VelneliaCommonMessage.MsgBody localMsgBody = new VelneliaCommonMessage.MsgBody();
    VelneliaCommonMessage.ReqMsgBody localReqMsgBody = new VelneliaCommonMessage.ReqMsgBody();
    localReqMsgBody.DelCustomGroupMsgReq_body.set(localDelCustomGroupMsgReq);
    localMsgBody.ReqMsg_body.set(localReqMsgBody);
    sendRequest(this, VelneliaMessageHelper.encodePacket(localMsgHead, localMsgBody), true, false);
  }
}
