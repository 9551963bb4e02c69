/*
 * Syncs the account's custom favorite groups with the server and reports the result to the UI. run
 * sends the stored group and group-id modify times. onParsedResponse updates the stored counts and
 * sets the two changed flags by comparing the returned times with the stored ones. When the group
 * time is newer, it wipes the stored groups and writes the returned ones back, keeping each
 * group's local count. handleResponse then puts the flags and error details into the bundle and
 * sends the whole stored group list.
 */
package com.belbebex.protocal;

import android.os.Bundle;
import android.os.Handler;

import com.belbebex.data.FavoriteGroupData;
import com.belbebex.data.FavoriteList;
import com.belbebex.util.Util;
import com.tencent.common.app.AppInterface;
import com.tencent.mobileqq.transfile.NetResp;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetCustomGroupMsgReqTask extends ProtoBase implements Runnable
{
	protected String TAG = "belbebex.GetCustomGroupMsgReqTask";
	FavoriteList favoriteList = null;
	long mGroupModifyTime = -1;
	/**
	 * Set when the server's group-id time is later than the stored one; it is only reported in the
	 * bundle, and no group-id time is saved here.
	 */
	boolean customGroupIdChanged = false;
	boolean customGroupChanged = false;
	Bundle resultBundle = null;
	List<VelneliaCommonMessage.CustomGroupInfo> customGroupInfos = null;
	List<FavoriteGroupData> favoriteGroups = new ArrayList<FavoriteGroupData>();

	public GetCustomGroupMsgReqTask(AppInterface app, Handler handler, String account, Bundle bundle, FavoriteList favoriteList)
	{
		super(app, handler, null, account);
		this.favoriteList = favoriteList;
		this.resultBundle = bundle;
	}

	@Override
	public void run()
	{
		Util.logAlways(TAG, "run|start");
		// send task
		VelneliaCommonMessage.MsgHead head = VelneliaMessageHelper.buildMsgHeadForAccount(1, 20021, mApp, verifyInfo);

		VelneliaCommonMessage.GetCustomGroupMsgReq reqBody = new VelneliaCommonMessage.GetCustomGroupMsgReq();

		// Stored times are narrowed to int for the request; the reply's times are widened with
		// Util.toUnsignedLong before they are compared with the stored ones.
		reqBody.modi_groupid_time.set((int) favoriteList.getGroupIdModifyTime());
		reqBody.modi_group_time.set((int) favoriteList.getGroupModifyTime());
		VelneliaCommonMessage.MsgBody msgBody = new VelneliaCommonMessage.MsgBody();
		VelneliaCommonMessage.ReqMsgBody reqMsgBody = new VelneliaCommonMessage.ReqMsgBody();
		reqMsgBody.GetCustomGroupMsgReq_body.set(reqBody);
		msgBody.ReqMsg_body.set(reqMsgBody);
		sendRequest(this, VelneliaMessageHelper.encodePacket(head, msgBody), true, false);
	}

	@Override
	public void onParsedResponse(NetResp netResponse, VelneliaMsg velneliaMsg)
	{
		// GetCustomGroupMsgRsp
		if (velneliaMsg.getMsgBody().RspMsg_body.GetCustomGroupMsgRsp_body.has())
		{
			VelneliaCommonMessage.GetCustomGroupMsgRsp rspBody = (VelneliaCommonMessage.GetCustomGroupMsgRsp) velneliaMsg.getMsgBody().RspMsg_body.GetCustomGroupMsgRsp_body.get();

			try
			{
				long favGroupTotalCnt = -1;
				long maxGroupCnt = -1;
				if (rspBody.total_count.has()) favGroupTotalCnt = Util.toUnsignedLong(rspBody.total_count.get());
				if (rspBody.max_group_count.has()) maxGroupCnt = Util.toUnsignedLong(rspBody.max_group_count.get());
				// Counts are stored only when both fields came back, since an absent field leaves
				// -1; a max of 0 is also rejected.
				if (favGroupTotalCnt >= 0 && maxGroupCnt > 0)
				{
					favoriteList.updateCounts(favGroupTotalCnt, maxGroupCnt);
				}

				customGroupInfos = null;
				if (rspBody.customgroupinfo_list.has())
				{
					customGroupInfos = rspBody.customgroupinfo_list.get();
				}

				long modiGroupIdTime = -1;
				if (rspBody.modi_groupid_time.has()) modiGroupIdTime = (Util.toUnsignedLong(rspBody.modi_groupid_time.get()));
				// An absent field leaves -1, which is not later than any stored time of -1 or
				// more, so the flag stays false.
				customGroupIdChanged = (modiGroupIdTime > favoriteList.getGroupIdModifyTime());

				long modiGroupTime = -1;
				if (rspBody.modi_group_time.has()) modiGroupTime = (Util.toUnsignedLong(rspBody.modi_group_time.get()));
				customGroupChanged = (modiGroupTime > favoriteList.getGroupModifyTime());
				boolean dbTranSuccess = true;

				// Snapshot of stored groups taken before deleteAllGroups, so that their
				// mLocalCount survives the wipe. For example, group 7 stored with mLocalCount 12
				// is kept here; after the wipe its lookup finds nothing, and the new object gets
				// 12 from this map.
				Map<Long, FavoriteGroupData> oldGroups = new HashMap<Long, FavoriteGroupData>();
				if (customGroupChanged)
				{
					if (customGroupInfos != null)
					{
						for (VelneliaCommonMessage.CustomGroupInfo cgi : customGroupInfos)
						{
							long oldId = Util.toUnsignedLong(cgi.custom_group_id.get());
							FavoriteGroupData oldData = favoriteList.getFavoriteGroup(oldId, -1);
							if (oldData != null) oldGroups.put(oldId, oldData);
						}
					}
					// 清空本地数据后插入进去
					favoriteList.deleteAllGroups();
				}

				if (customGroupInfos != null)
				{
					for (VelneliaCommonMessage.CustomGroupInfo cgi : customGroupInfos)
					{
						// 保存原有的localCount，否则它每次都是0
						FavoriteGroupData groupData = favoriteList.getFavoriteGroup(Util.toUnsignedLong(cgi.custom_group_id.get()), -1);
						if (groupData == null)
						{
							groupData = new FavoriteGroupData();
						}
						groupData.mCustomGroupId = Util.toUnsignedLong(cgi.custom_group_id.get());
						groupData.mName = cgi.name.get();
						groupData.mCreateTime = Util.toUnsignedLong(cgi.create_time.get());
						groupData.mModifyTime = Util.toUnsignedLong(cgi.modify_time.get());
						groupData.mTotalCount = Util.toUnsignedLong(cgi.total_count.get());
						{
							FavoriteGroupData tmpData = oldGroups.get(groupData.mCustomGroupId);
							// When nothing was wiped, the group is still stored, and the current
							// store supplies its local count.
							if (tmpData == null) tmpData = favoriteList.getFavoriteGroup(groupData.mCustomGroupId, -1);
							if (tmpData != null)
							{
								groupData.mLocalCount = tmpData.mLocalCount;
							}
						}
						// Only feeds the log: with a total of 50 and groups of 20 and 25, the log
						// shows 5.
						favGroupTotalCnt -= groupData.mTotalCount;
						if (QLog.isColorLevel())
						{
							QLog.i(TAG, 2, groupData.toSimpleString());
						}
						// A failed write jumps to the catch and leaves the groups written so far
						// in place. It also skips setGroupModifyTime, so the stored time stays old
						// and the next run still sees the change.
						if (!favoriteList.updateGroup(groupData))
						{
							dbTranSuccess = false;
							throw new Exception("update dirData fail. customGroupId=" + groupData.mCustomGroupId);
						}

						// 这是一个单独填充的数据
						favoriteGroups.add(groupData);
					}
				}

				if (customGroupChanged && dbTranSuccess)
				{
					if (!favoriteList.setGroupModifyTime(modiGroupTime))
					{
						dbTranSuccess = false;
						throw new Exception("updateGroupModifyTime fail. time=" + modiGroupTime);
					}
				}

				if (QLog.isColorLevel())
				{
					QLog.i(TAG, 2, "totalCount = " + favGroupTotalCnt + ", maxCnt=" + maxGroupCnt + ", size = "
							+ (customGroupInfos == null ? 0 : customGroupInfos.size()) + ", modi_groupid_time = " + modiGroupIdTime
							+ ", modi_group_time = " + modiGroupTime);
				}
				resultCode = 0;

			}
			catch (Exception ex)
			{
				// Any failure during parsing or storage lands here with resultCode 3 and detail
				// code -3007, and the exception text becomes errorDesc.
				resultCode = 3;
				errorCode = -3007L;
				errorDesc = ex.getMessage();
				Util.logAlways(TAG, "dealResponse|" + ex.getMessage());
			}
		}
		else
		{
			resultCode = 3;
			errorCode = -3005L;
			errorDesc = "rsp pkg no GetCustomGroupMsgRsp_body field";
		}
	}

	@Override
	public void handleResponse(NetResp resp)
	{
		super.handleResponse(resp);
		Util.logAlways(TAG, "onResp|resCode=" + resultCode + ", mDetailCode=" + errorCode + ", mIsNetworkAvaileble=" + networkAvailable
				+ ", errDescription:" + resp.mErrDesc + ", detailStr:" + errorDesc);

		// The caller may pass no bundle. This runs after both success and failure, and the UI gets
		// the whole stored group list rather than favoriteGroups.
		if (resultBundle == null) resultBundle = new Bundle();
		resultBundle.putLong("detailCode", errorCode);
		resultBundle.putString("detailStr", errorDesc);
		resultBundle.putBoolean("networkAvailable", networkAvailable);
		resultBundle.putBoolean("custom_group_id_changed", customGroupIdChanged);
		resultBundle.putBoolean("custom_group_changed", customGroupChanged);
		sendMsgToUi(favoriteList.getAllFavoriteGroupList(), 20, resultBundle);
	}

}
