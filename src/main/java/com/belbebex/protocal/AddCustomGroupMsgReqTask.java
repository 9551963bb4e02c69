/*
 * A network task that asks the server to create a named custom favorites group. run builds the
 * request and sends it. onParsedResponse turns a successful reply into a FavoriteGroupData and
 * stores it in the shared FavoriteList, setting resultCode 0 or 3. handleResponse then reports the
 * outcome to the UI as message 21, with the request Bundle carrying the result details.
 */
package com.belbebex.protocal;

import android.os.Bundle;
import android.os.Handler;

import com.belbebex.data.FavoriteGroupData;
import com.belbebex.data.FavoriteList;
import com.belbebex.util.Util;
import com.tencent.common.app.AppInterface;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.transfile.NetResp;

public class AddCustomGroupMsgReqTask
  extends ProtoBase
  implements Runnable
{
  /**
   * Stays null unless a response body was parsed. If updateGroup fails it holds the built group
   * even though the group was not stored.
   */
  FavoriteGroupData data = null;
  protected String TAG = "belbebex.AddCustomGroupMsgReqTask";
  FavoriteList favoriteList = null;
  long mGroupModifyTime = -1L;
  boolean mIsSyncing = false;
  boolean mIsUpdating = false;
  Bundle requestBundle = null;
  
  public AddCustomGroupMsgReqTask(AppInterface paramAppInterface, Handler paramHandler, String paramString, Bundle paramBundle, FavoriteList paramFavoriteList)
  {
    super(paramAppInterface, paramHandler, null, paramString);
    this.favoriteList = paramFavoriteList;
    this.requestBundle = paramBundle;
  }
  
  /**
   * Reads resultCode, errorCode and networkAvailable as they stand after super.handleResponse. A
   * null request Bundle is replaced so the result keys can always be written.
   */
  @Override
  public void handleResponse(NetResp paramNetResp)
  {
    super.handleResponse(paramNetResp);
    Util.logAlways(this.TAG, "onResp|resCode=" + this.resultCode + ", mDetailCode=" + this.errorCode + ", mIsNetworkAvaileble=" + this.networkAvailable + ", errDescription:" + paramNetResp.mErrDesc + ", detailStr:" + this.errorDesc);
    if (this.requestBundle == null) {
      this.requestBundle = new Bundle();
    }
    this.requestBundle.putLong("detailCode", this.errorCode);
    String str;
    // Only this server detail code gets a prompt, formatted from a string resource with the list's
    // maximum group count; every other code sends an empty prompt_msg.
    if (this.errorCode == 215024L) {
      str = String.format(BaseApplicationImpl.getContext().getString(2131631295), new Object[] { Long.valueOf(this.favoriteList.getGroupMaxCnt()) });
    } else {
      str = "";
    }
    this.requestBundle.putString("prompt_msg", str);
    this.requestBundle.putBoolean("networkAvailable", this.networkAvailable);
    sendMsgToUi(this.data, 21, this.requestBundle);
  }
  
  @Override
  public void onParsedResponse(NetResp paramNetResp, VelneliaMsg paramVelneliaMsg)
  {
    // A reply without the AddCustomGroupMsgRsp body falls through to the -3005 error below.
    if (paramVelneliaMsg.getMsgBody().RspMsg_body.AddCustomGroupMsgRsp_body.has())
    {
      VelneliaCommonMessage.AddCustomGroupMsgRsp localRsp = (VelneliaCommonMessage.AddCustomGroupMsgRsp)paramVelneliaMsg.getMsgBody().RspMsg_body.AddCustomGroupMsgRsp_body.get();
      try
      {
        long customGroupId = Util.toUnsignedLong(localRsp.custom_group_id.get());
        long createTime = Util.toUnsignedLong(localRsp.create_time.get());
        this.data = new FavoriteGroupData();
        this.data.mCustomGroupId = customGroupId;
        this.data.mCreateTime = createTime;
        // A new group's modify time starts equal to its creation time.
        this.data.mModifyTime = createTime;
        // The name comes from the request Bundle and not from the reply, so the stored name is the
        // one that was asked for.
        this.data.mName = this.requestBundle.getString("custom_group_name");
        if (this.favoriteList.updateGroup(this.data))
        {
          this.resultCode = 0;
          return;
        }
        throw new Exception("update Dir data fail");
      }
      catch (Exception localException)
      {
        // Any exception, including a failed updateGroup, ends here with detail code -3007 and the
        // exception message as the description.
        this.resultCode = 3;
        this.errorCode = -3007L;
        this.errorDesc = localException.getMessage();
        Util.logAlways(this.TAG, "dealResponse|" + localException.getMessage());
        return;
      }
    }
    this.resultCode = 3;
    this.errorCode = -3005L;
    this.errorDesc = "rsp pkg no AddCustomGroupMsgRsp_body field";
  }
  
  @Override
  public void run()
  {
    Util.logAlways(this.TAG, "run|start");
    // The header is built from this task's app and verifyInfo; the group name is the only field
    // set on the request body.
    VelneliaCommonMessage.MsgHead localMsgHead = VelneliaMessageHelper.buildMsgHeadForAccount(1, 20022, this.mApp, this.verifyInfo);
    VelneliaCommonMessage.AddCustomGroupMsgReq localAddCustomGroupMsgReq = new VelneliaCommonMessage.AddCustomGroupMsgReq();
    localAddCustomGroupMsgReq.name.set(this.requestBundle.getString("custom_group_name"));
    VelneliaCommonMessage.MsgBody localMsgBody = new VelneliaCommonMessage.MsgBody();
    VelneliaCommonMessage.ReqMsgBody localReqMsgBody = new VelneliaCommonMessage.ReqMsgBody();
    localReqMsgBody.AddCustomGroupMsgReq_body.set(localAddCustomGroupMsgReq);
    localMsgBody.ReqMsg_body.set(localReqMsgBody);
    sendRequest(this, VelneliaMessageHelper.encodePacket(localMsgHead, localMsgBody), true, false);
  }
}
