/*
 * Receives payment outcomes, or a login-needed signal, from pay-style launches.
 */
package com.pay.api;

public interface IAPPayCallBack {

    void onPayResult(APPayResponseInfo payResponseInfo);

    void onNeedLogin();
}
