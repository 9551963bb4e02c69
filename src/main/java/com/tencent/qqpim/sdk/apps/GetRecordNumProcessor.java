/*
 * Asks the sync server how many records it holds and caches the counts in static fields that any
 * caller can read afterwards. requestRecordNum builds a request that asks for data type 1 only,
 * posts it to the sync server URL, parses the reply and reports to the observer through a Message
 * whose what is 1 and whose arg1 carries the result code. The counters and support URL are shared
 * by every instance and keep their last values until a later reply overwrites them.
 */
package com.tencent.qqpim.sdk.apps;

import WUPSYNC.AccInfo;
import WUPSYNC.DBStatus;
import WUPSYNC.GetRecordNumReq;
import WUPSYNC.GetRecordNumResp;

import android.os.Message;

import com.qq.jce.wup.UniPacket;
import com.tencent.qqpim.sdk.accesslayer.AccountInfoFactory;
import com.tencent.qqpim.sdk.accesslayer.interfaces.IGetRecordNumObserver;
import com.tencent.qqpim.sdk.core.config.ConfigDao;
import com.tencent.qqpim.sdk.utils.WupPacketUtil;
import com.tencent.qqpim.sdk.utils.BelnoNorUtils;
import com.tencent.qqpim.sdk.utils.log.Plog;
import com.tencent.qqpim.sdk.utils.net.QQPimHttpUtil;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class GetRecordNumProcessor
{
    private static final String TAG = "GetRecordNumProcessor";
    
    private IGetRecordNumObserver observer;
    
    /**
     * -1 means no count has arrived yet in this process; the counters are static, so all instances
     * share them, and only a reply entry with dataType 1 changes them.
     */
    private static int totalCount = -1;
    
    private static int addCount = -1;
    
    private static int mdfCount = -1;
    
    private static int delCount = -1;
    
    /**
     * Stays null until the first parsed reply, then takes the server's value on every parsed
     * reply, even when that value is null.
     */
    private static String supportUrl;
    
    private  static final String SERVANT_NAME = "wupsync";
    private  static final String FUNC_NAME = "GetRecordNum";
    private  static final String REQ_KEY = "req";
    private  static final String RESP_KEY = "resp";  
    
    /**
     * Instances are made through the observer constructor, which also accepts null; with a null
     * observer the counts are still cached but no result is reported.
     */
    private GetRecordNumProcessor()
    {
    }

    public GetRecordNumProcessor(IGetRecordNumObserver iGetRecordNumObserver)
    {
        observer = iGetRecordNumObserver;
    }

    public static void setTotalCount(int count)
    {
        totalCount = count; 
    }
    
    public static int getTotalCount()
    {
        return totalCount;
    }

    public static int getAddCount()
    {
        return addCount;
    }

    public static int getMdfCount()
    {
        return mdfCount;
    }

    public static int getDelCount()
    {
        return delCount;
    }

    public static String getSupportUrl()
    {
        return supportUrl;
    }

    /**
     * 组包
     * @param userInfo 用户信息
     * @param imei IMEI
     * @param needGetNumList 请求DataType类型
     */
    private byte[] buildRecordNumRequest(AccInfo userInfo,
                                        String imei,
                                        ArrayList needGetNumList)
    {
        GetRecordNumReq getRecordNumReq = new GetRecordNumReq();
        getRecordNumReq.userInfo = userInfo;
        getRecordNumReq.imei = imei;
        getRecordNumReq.platform = 2;
        getRecordNumReq.needGetNumList = needGetNumList;
       
        UniPacket reqUniPacket = new UniPacket();
        reqUniPacket.setEncodeName("UTF-8");
        reqUniPacket.setRequestId(1);
        reqUniPacket.setServantName(SERVANT_NAME);
        reqUniPacket.setFuncName(FUNC_NAME);
        reqUniPacket.put(REQ_KEY, getRecordNumReq);
        
        byte[] bufferReq = reqUniPacket.encode();
        // The encoded UniPacket is wrapped by packRequest, and the wrapped bytes are posted
        // unchanged.
        return WupPacketUtil.packRequest(bufferReq);
    }

    public void requestRecordNum() 
    {
        String imei = BelnoNorUtils.getImei();
        Plog.i(TAG, "getRecordNumOfContact():imei = " + imei );

        Message mMsg = new Message();
        mMsg.what = 1;
        
        ArrayList needGetNumList = new ArrayList();
        // Because only data type 1 is requested, only DBStatus entries with dataType 1 are looked
        // for in the reply.
        needGetNumList.add(1);
        byte[] requestBody = buildRecordNumRequest(AccountInfoFactory
                        .getAccountInfo().getAccInfo(), imei, needGetNumList);
        if (requestBody == null) {
            Plog.e(TAG, "getCloudData null == data");
            // 601 marks a local failure to build the request; no network call is made.
            mMsg.arg1 = 601;
        } else {
            AtomicInteger statusCode = new AtomicInteger();
            byte[] cloudData = QQPimHttpUtil.post(requestBody,
                    ConfigDao.getSyncServerUrl(), statusCode);
            // Both HTTP 200 and a non-null body are required; any other status, or a 200 with no
            // body, reports 602.
            if (statusCode.get() == 200 && cloudData != null) {
                // 解析getRecordNumResp协议
                GetRecordNumResp getRecordNumResp = (GetRecordNumResp) WupPacketUtil
                        .parseResponse(cloudData, RESP_KEY, new GetRecordNumResp());
                if (getRecordNumResp == null) {
                    mMsg.arg1 = 602;
                } else {
                    // The server's result code goes to the observer as it is, so arg1 can hold
                    // server codes as well as the local 601 and 602, and the counts below are
                    // applied even when the result is nonzero.
                    mMsg.arg1 = getRecordNumResp.result;
                    supportUrl = getRecordNumResp.supportURL;
                    ArrayList serverstat = getRecordNumResp.serverStat;
                    if (serverstat != null) {
                        for (Object object : serverstat) {
                            DBStatus dbStatus = (DBStatus) object;
                            // If several entries carry dataType 1 the last one wins; if none does,
                            // the counters keep their earlier values.
                            if (dbStatus.dataType == 1) {
                                // 获取联系人条数成功
                                totalCount = ((DBStatus) dbStatus).totalCount;
                                addCount = ((DBStatus) dbStatus).addCount;
                                mdfCount = ((DBStatus) dbStatus).mdfCount;
                                delCount = ((DBStatus) dbStatus).delCount;
                            }
                        }
                    }
                }
                Plog.i(TAG, "mMsg.arg1 " + mMsg.arg1);
            } else {
                // 数据问题
                Plog.i(TAG, "getCloudData recv err");
                mMsg.arg1 = 602;
            }
        }

        // The result is delivered on the calling thread, after the static fields have already been
        // updated.
        if (observer != null)
        {
            observer.onRecordNumResult(mMsg);
        }
    }


}
