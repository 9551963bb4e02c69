/*
 * Receives launchNet and launchTransaction results: success, error or raw response JSON.
 */
package com.pay.api;

public interface IAPNetCallBack {

    public void onSuccess(String reqType, String jsonStr);

    public void onError(String eCode, int iCode, String errMsg);

    public void onResponse(String resultJsonStr);
}
