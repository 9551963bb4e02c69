/*
 * Broadcast receiver that takes pay-bridge intents, stores their bundle in payBundle and
 * dispatches on its PayInvokerId. Id 15 asks TenpayInterface to watch the pay code and forwards
 * each result as a CorpReq. Id 16 builds an account query from JSON in the bundle and sends the
 * outcome back through a ResultReceiver carried in that same bundle. Any other id, or a missing
 * bundle, is only logged. watchPayCode and queryOrders both read payBundle, so processPayIntent
 * must set it before either runs.
 */
package com.dorrario.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.pay.api.APAndroidPayAPI;
import com.pay.api.IAPNetCallBack;
import com.pay.api.request.APQueryRequest;
import com.dorrario.utils.DorraRioUtils;
import com.tencent.common.config.AppSetting;
import com.tencent.mobileqq.msf.core.NetConnInfoCenter;
import com.tencent.mobileqq.pluginsdk.PluginBroadcastReceiver;
import com.tencent.qphone.base.util.QLog;
import com.gardatec.android.qqplugin.util.TenpayInterface;

import cooperation.qwallet.plugin.ipc.CorpReq;

import org.json.JSONObject;

/**
 * 用于早期启动钱包插件，预存部分公共数据
 */
public class QWallPreloadReceiver extends PluginBroadcastReceiver {
    /**
     * Overwritten on every processed intent, with null when the intent carries no bundle; the
     * handlers below always see the most recent one.
     */
    protected Bundle payBundle ;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        //是否是拉取支付数据的消息
        if (intent.getBooleanExtra("DorraRioExtra.PayBridge.isGetData", false)) {
            processPayIntent(context, intent);
        }
    }

    /**
     * 处理支付预拉起数据
     */
    private void processPayIntent(Context context, Intent intent) {
        if (QLog.isColorLevel())
            QLog.i("Q.dorrario.pay", 2, System.currentTimeMillis() + " QWallPreloadReceiver.onReceive");

        // Stays 0 when the extra is absent, which skips the latency log below.
        long payStartTime = 0L;  //启动接收的时间
        if (intent != null) {
            payBundle = intent.getBundleExtra("DorraRioExtra.PayBridge.PayBundle");
            payStartTime = intent.getLongExtra("DorraRioExtra.PayBridge.PayTimeStart", 0l);
        }
        if (payBundle != null) {
            DorraRioUtils.initFromIntent(intent);
            DorraRioUtils.initFromIntent(intent);

            long nowTime = System.currentTimeMillis();
            if ((payStartTime != 0)) {
                // Milliseconds between the sender's stamp and receipt; sent at 1000 and received
                // at 1250 gives 250.
                long async = nowTime - payStartTime; //拉起时间
                if (QLog.isColorLevel()) {
                    QLog.i("Q.dorrario.pay", 2, "StartReceiverTime:" + async);
                }
            }
            // A missing id reads as -1, which falls to the default branch and onParamsError.
            int payInvokerId = payBundle.getInt("PayInvokerId", -1);
            switch (payInvokerId) {
                case 15: //监听支付码服务
                    watchPayCode(context);
                    break;
                case 16://查订单请求
                    queryOrders(context);
                    break;
                default:
                    onParamsError();
                    break;
            }
        } else {
            onParamsError();
        }
    }

    protected void watchPayCode(Context context) {
        String uin = payBundle.getString("uin");
        String skey = payBundle.getString("skey");
        String skey_type = payBundle.getString("skey_type");
        // new Handler() binds to the looper of the thread calling watchPayCode, so that thread
        // must have a looper, and results are delivered on it.
        ResultReceiver rr = new ResultReceiver(new Handler()) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                // Result codes 99999 and 99998 are dropped. Every other result is wrapped as a
                // type-4 CorpReq carrying the result bundle as data.
                if (resultCode != 99999 && resultCode != 99998) {
                    CorpReq reqData = new CorpReq();
                    reqData.corpReqType = 4;
                    reqData.data = resultData;
                    DorraRioUtils.sendCorpReq(reqData);
                }
            }
        };
        TenpayInterface.requestData(context, "watchPayCode", uin, skey,skey_type, payBundle, rr);
    }

    /**
     * 处理查询请求
     */
    private void queryOrders(final Context context) {
        try {
            final Bundle result = new Bundle();
            // The reply channel travels inside the bundle. Every reply from the callbacks below is
            // sent through this receiver.
            final ResultReceiver btr = payBundle.getParcelable("_dorrario_payresult_receiver");
            String reqData = payBundle.getString("reqData");
            final JSONObject  resultInfo = new JSONObject();
            // A null or malformed reqData makes this throw. The outer catch only prints it, so the
            // caller gets no reply.
            final JSONObject req = new JSONObject(reqData);
            String order = req.optString("order", "asc");
            String pageNum = req.optString("pageNum");
            String pageSize = req.optString("pageSize");
            String offerId = req.optString("offerId");
            int durationDays = req.optInt("durationDays");
            // A missing or non-positive durationDays falls back to 60 days.
            if (durationDays <= 0) {
                durationDays = 60;
            }
            String aid = req.optString("aid");
            // pf joins a fixed prefix, the host's APP_ID and the request's aid with hyphens.
            String pf = "qq_m_qq-2013-android-" + AppSetting.APP_ID + "-" + aid;
            final String callback = req.optString("callback");
            String uin = payBundle.getString("uin");
            String skey = payBundle.getString("skey");
            APQueryRequest queryRequest = new APQueryRequest();
            queryRequest.setOfferId(offerId);
            queryRequest.setOpenId(uin);
            queryRequest.setOpenKey(skey);
            queryRequest.setSessionId("uin");
            queryRequest.setSessionType("skey");
            queryRequest.setPf(pf);
            queryRequest.setPfKey("pfKey");
            queryRequest.setCmd("query");
            queryRequest.setQueryType("qqacctinfo");
            // The offset is in seconds: for 60 days it is 60*24*3600 = 5,184,000 subtracted from
            // the server time. The end time reads the server clock again.
            queryRequest.setBeginTime(String.valueOf(NetConnInfoCenter.getServerTime() - durationDays * 24 * 3600));
            queryRequest.setEndTime(String.valueOf(NetConnInfoCenter.getServerTime()));
            queryRequest.setOrder(order);
            queryRequest.setPageNum(pageNum);
            queryRequest.setPageSize(pageSize);
            queryRequest.setNeedTotal("true");
            queryRequest.setNeedDetail("true");
            // The pay API is initialised with this context and configured immediately before each
            // query is launched.
            APAndroidPayAPI.initContext(context);
            APAndroidPayAPI.setSessionKey("release");	 //release：正式环境
            APAndroidPayAPI.setDebugMode(true);
            // Both error and success reply with code 16 and a bundle holding retData, a JSON
            // string with retMessage and resultCode, plus the caller's callback name. Success also
            // embeds the raw response as respString.
            APAndroidPayAPI.launchTransaction(queryRequest, new IAPNetCallBack() {
                @Override
                public void onResponse(String response) {
                }

                @Override
                public void onError(String tag, int errorCode, String errorMsg) {
                    try {
                        resultInfo.put("retMessage", errorMsg);
                        resultInfo.put("resultCode", String.valueOf(errorCode));
                        result.putString("retData", resultInfo.toString());
                        result.putString("callback", callback);
                        btr.send(16, result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onSuccess(String tag, String re) {
                    try {
                        // A non-JSON success body throws here and is only printed, so no reply is
                        // sent for it.
                        JSONObject JSONObject = new JSONObject(re);
                        resultInfo.put("retMessage", JSONObject.optString("ResultInfo"));
                        resultInfo.put("resultCode", JSONObject.optString("ResultCode"));
                        resultInfo.put("respString", re);
                        result.putString("retData", resultInfo.toString());
                        result.putString("callback", callback);
                        btr.send(16, result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 参数错误处理
     */
    protected void onParamsError() {
        // Only logs; the sender gets no reply for bad parameters.
        if (QLog.isColorLevel()) {
            QLog.i("Q.dorrario.pay", 2, System.currentTimeMillis() + " QWallPreloadReceiver.doParamsError");
        }
    }
}
