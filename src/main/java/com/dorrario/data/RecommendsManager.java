/*
 * Static helpers that post a home-page response to a listener and launch pay requests.
 * notifyRecommends hands the response to the listener on the given handler's thread. subscribeVip
 * and rechargeQb each initialize the pay API, then build a request from the current account's uin
 * and skey and pass it to launchPay2 with a callback. Both callbacks show the same toast when
 * login is needed, offset by the caller's title bar height. Nothing is stored between calls, so
 * each call stands alone.
 */
package com.dorrario.data;

import android.os.Handler;

import com.pay.api.APAndroidPayAPI;
import com.pay.api.APPayResponseInfo;
import com.pay.api.IAPPayCallBack;
import com.pay.api.request.APAccountRequest;
import com.pay.api.request.APBaseRequest;
import com.pay.api.request.APSubscribeRequest;
import com.dorrario.activity.BaseActivity;
import com.dorrario.protocol.Wallet.GetHomePageRsp;
import com.dorrario.utils.DorraRioUtils;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.QLog;

/**
 * 推荐结果通知及会员开通、Q币充值请求
 * 
 */
public class RecommendsManager
{
    /**
     * 在handler所在线程回调推荐结果
     */
    protected static void notifyRecommends(Handler handler, final OnGetRecommendsListener listener,
            final GetHomePageRsp homePage)
    {
        // The listener runs on the handler's thread, and needUpdate is always false from here.
        handler.post(new Runnable()
        {

            @Override
            public void run()
            {
                // listener must be non-null, but it is read only when the handler runs this, so a
                // null listener fails on the handler's thread, not in notifyRecommends.
                listener.onRecommendsResult(homePage, false);
            }
        });
    }

    /**
     * 开通QQ会员
     */
    protected static void subscribeVip(final BaseActivity activity, String offerId, final int titleBarHeight)
    {
        // The pay API is initialized on every call, before the request is built.
        DorraRioUtils.initPayApi(activity, "release", true);
        String uin = DorraRioUtils.getAppRuntime().getCurrentAccountUin();
        String skey = DorraRioUtils.getSkey();
        // The account's uin and skey are the openId and openKey, so a call made while no account
        // is logged in sends whatever those getters return.
        APSubscribeRequest request = new APSubscribeRequest();
        request.setOfferId(offerId);
        request.setOpenId(uin);
        request.setOpenKey(skey);
        // These names match UIN_KEY and SKEY_KEY, and "pfKey" below matches PF_KEY_KEY. The pf
        // value equals PF_MVIP_WALLET_1.
        request.setSessionId("uin");
        request.setSessionType("skey");
        request.setPf("qq_m_qq-2013-android-537035451-mvip.pingtai.mobileqq.mywallet.00001");
        request.setPfKey("pfKey");
        // The save value and service fields are fixed, so offerId is the only part of the request
        // the caller chooses.
        request.setSaveValue("3");
        request.setServiceCode("LTMCLUB");
        request.setServiceName("QQ会员");
        request.setResId(0);
        request.setCanChange(true);
        request.setRemark("");
        // onPayResult is empty, so the caller learns nothing about the subscription's outcome;
        // only the login-needed case is surfaced, as a toast.
        APAndroidPayAPI.launchPay2((APBaseRequest) request, (IAPPayCallBack) new IAPPayCallBack()
        {

            @Override
            public void onNeedLogin()
            {
                // The caller's titleBarHeight is passed to show().
                QQToast.makeTextById(activity.getApplicationContext(), 2131632205, 0).showWithYOffset(titleBarHeight);
            }

            @Override
            public void onPayResult(APPayResponseInfo info)
            {
            }
        });
    }

    /**
     * Q币充值
     */
    protected static void rechargeQb(final BaseActivity activity, String offerId, final String tag,
            final int titleBarHeight)
    {
        // Same setup as subscribeVip. The callback logs under the caller's tag, and only at
        // develop level.
        DorraRioUtils.initPayApi(activity, "release", true);
        // The callback is only handed over at the launchPay2 call, so building it before the
        // request changes nothing.
        IAPPayCallBack callback = new IAPPayCallBack()
        {

            @Override
            public void onNeedLogin()
            {
                if (QLog.isDevelopLevel()) {
                    QLog.i(tag, 4, "rechargeQb auth login is error");
                }
                QQToast.makeTextById(activity.getApplicationContext(), 2131632205, 0).showWithYOffset(titleBarHeight);
            }

            @Override
            public void onPayResult(APPayResponseInfo info)
            {
                if (QLog.isDevelopLevel()) {
                    // info is read without a null check, and only when develop-level logging is
                    // on.
                    QLog.i(tag, 4, "rechargeQb code:" + info.resultCode);
                }
            }
        };
        String uin = DorraRioUtils.getAppRuntime().getCurrentAccountUin();
        String skey = DorraRioUtils.getSkey();
        APAccountRequest request = new APAccountRequest();
        request.setOfferId(offerId);
        request.setOpenId(uin);
        request.setOpenKey(skey);
        request.setSessionId("uin");
        request.setSessionType("skey");
        request.setPf("qq_m_qq-2013-android-537035451-mvip.pingtai.mobileqq.mywallet.00001");
        request.setPfKey("pfKey");
        // Unlike subscribeVip, the save value is empty, and no service code, name, resId,
        // canChange or remark is set.
        request.setSaveValue("");
        APAndroidPayAPI.launchPay2((APBaseRequest) request, (IAPPayCallBack) callback);
    }

    /**
     * Implemented by callers of notifyRecommends. On that path needUpdate is always false.
     */
    public interface OnGetRecommendsListener {
        /**
         * 获得推荐结果通知
         */
        public void onRecommendsResult(GetHomePageRsp homePage, boolean needUpdate);
    }
}
