/*
 * Base activity that runs network requests and shows one shared progress dialog while they run.
 * Each start method creates a NetRequest, makes this activity its listener, executes it with the
 * session fields (sourceName, appId, uin, clientVersion), may show a dialog, and records the
 * request. Request callbacks reach onFailure, onSuccess and onEnd, which post dialog dismissal and
 * success results to the handler made in onCreate. onDestroy detaches every recorded request and
 * nulls the handler, so later callbacks return early. checkCacheVersion asks for the config
 * silently when the cached copy cannot be used, and handleResponse stores what comes back.
 */
package com.gardatec.android.qqplugin.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.dorrario.qres.R;
import com.gardatec.log.Logger;
import com.gardatec.android.qqplugin.net.ApiUrls;
import com.gardatec.android.qqplugin.net.NetRequest;
import com.gardatec.android.qqplugin.net.NetResponseListener;
import com.gardatec.android.qqplugin.control.CircleProgressDialog;
import com.gardatec.android.qqplugin.util.CacheUtil;
import com.gardatec.android.qqplugin.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class NetBaseActivity extends TenpayUtilActivity implements NetResponseListener {
	public CircleProgressDialog progressDialog;
	protected Handler handler;
	/**
	 * Holds every NetRequest started here so onDestroy can detach each one; entries are never
	 * removed before then.
	 */
	protected List requests = new ArrayList();

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.handler = new Handler();

	}

	@Override
	public void onDestroy() {
		// Clearing listeners first stops requests still in flight from calling back into a
		// destroyed activity.
		for (int i = 0; i < requests.size(); i++) {
			((NetRequest) requests.get(i)).setListener(null);
		}
		requests.clear();
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);
		// The callbacks below test handler for null, so after this point they do nothing.
		this.handler = null;
		progressDialog = null;
	}

	public void showProgress(String msg) {
		try {
			if (activity == null) {
				return;
			}
			if(isFinishing()) {
				// 页面正在finishing时不再显示弹窗
				return;
			}
			// When the dialog is already showing, its message is left as it was; one dialog
			// instance serves all requests.
			if (progressDialog != null && progressDialog.isShowing()) {
				
			} else {
				if (progressDialog == null) {
					progressDialog = new CircleProgressDialog(activity, R.style.f);
				}
				progressDialog.setMessage(msg);
				progressDialog.setCancelable(false);
				progressDialog.show();
			}			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void dismissProgress() {

		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

	}

	public void showCancelableProgress(String msg, boolean cancelable, final NetRequest request) {

		try {
			if (activity == null) {
				return;
			}
			if(isFinishing()) {
				// 页面正在finishing时不再显示弹窗
				return;
			}
			if (progressDialog != null && progressDialog.isShowing()) {

			} else {
				if (progressDialog == null) {
					progressDialog = new CircleProgressDialog(activity, R.style.f);
				}
				progressDialog.setMessage(msg);
				progressDialog.setCancelable(cancelable);
				progressDialog.show();
				// The cancel listener is attached only for cancelable dialogs, tying a user cancel
				// to this specific request.
				if (cancelable) {
					progressDialog.setOnCancelListener(new RequestCancelListener(this, request));
				}				
			 }			
		    } catch (Exception e) {
			e.printStackTrace();
		    }
	}

	public void startRequestWithMessage(int method, JSONObject postData, String url, String msg) {
		NetRequest request = PluginLauncher.createRequest(url);
		request.setListener(this);
		// The request is executed before any dialog is shown, and appId is sent as its decimal
		// string.
		request.execute(activity.getApplicationContext(), method, postData, sourceName, Integer.toString(appId), uin, clientVersion);

		// A null or empty msg starts the request with no dialog at all.
		if (!TextUtils.isEmpty(msg)) {
			showProgress(msg);
		}
		requests.add(request);
	}

	public void startRequest(int method, JSONObject postData, String url) {
		NetRequest request = PluginLauncher.createRequest(url);
		request.setListener(this);
		request.execute(activity.getApplicationContext(), method, postData, sourceName, Integer.toString(appId), uin, clientVersion);
		showProgress(activity.getString(R.string.dk));
		requests.add(request);
	}

	public void startSilentRequest(int method, JSONObject postData, String url) {
		// 不显示提示
		NetRequest request = PluginLauncher.createRequest(url);
		request.setListener(this);
		request.execute(activity.getApplicationContext(), method, postData, sourceName, Integer.toString(appId), uin, clientVersion);
		requests.add(request);
	}

	public void startRequestWithDialog(int method, JSONObject postData, String url, String msg) {
		NetRequest request = PluginLauncher.createRequest(url);
		request.setListener(this);
		request.execute(activity.getApplicationContext(), method, postData, sourceName, Integer.toString(appId), uin, clientVersion);
		showCancelableProgress(msg, true, request);
		requests.add(request);
	}

	@Override
	public void onFailure(String url, int errType, JSONObject jsonobj) {
		if (handler == null) {
			return;
		}

		// The dismissal goes through the handler, but handleResponse runs directly on whichever
		// thread delivered the failure.
		dismissProgressSafely();
		handleResponse(url, errType, jsonobj);

	}

	@Override
	public void onSuccess(String url, int result, JSONObject jsonobj) {
		if (handler == null) {
			return;
		}

		// The dialog is not dismissed here; onEnd does that.
		handler.post(new ResponseRunnable(this, jsonobj));
	}

	@Override
	public void onEnd(String url, int resultCode, JSONObject reply) {
		if (handler == null) {
			return;
		}

		// A null reply leaves any progress dialog showing.
		if (reply == null) {
			return;
		}

		dismissProgressSafely();
	}

	/**
	 * 推送请求完成的消息到主线程。
	 */
	protected void deliverResult(String url, int errorCode, JSONObject rawJsonResultObj) {
		if (handler == null) {
			return;
		}

		handler.post(new ResultRunnable(this, url, errorCode, rawJsonResultObj));
	}

	/**
	 * 显示errCode != Ok的弹窗
	 */
	protected void showErrorDialog(JSONObject reply, DialogInterface.OnClickListener listener) {
		if (reply == null) {
			// 没有返回数据时显示默认错误弹窗
			PluginLauncher.createDialog(activity, 230, null, "", R.string.ch, 0, null, listener).show();
			return;
		}

		String ErrMsg = reply.optString("retmsg");
		String ErrUrl = reply.optString("returl");
		String TxBtn1 = reply.optString("lbutton");
		String TxBtn2 = reply.optString("rbutton");

		// Example: a reply with retmsg, returl "tenpaysdk…" and both button texts takes the second
		// branch; the same reply without rbutton falls to a message-only dialog with the default
		// button text.
		if (Utils.isNullOrEmpty(ErrUrl) || Utils.isNullOrEmpty(TxBtn1) || Utils.isNullOrEmpty(TxBtn2)) {
			// 缺少链接或按钮文字时，只显示错误信息
			PluginLauncher.createDialog(activity, 230, null, ErrMsg, R.string.ch, 0, null, listener).show();
		} else if (ErrUrl.startsWith("tenpaysdk")) {
			// 对返回值是tenpaysdk+Url的进行处理
			SdkUrlClickListener sdkUrlListener = new SdkUrlClickListener(this, ErrUrl);
			PluginLauncher.createDialog(activity, 230, null, ErrMsg, TxBtn1, TxBtn2, sdkUrlListener, listener).show();
		} else {
			// 显示有rbutton的Error弹窗信息
			PluginLauncher.createDialog(activity, 230, null, ErrMsg, TxBtn1, TxBtn2, new UrlClickListener(this, listener, ErrUrl), listener).show();
		}
	}

	protected void dismissProgressSafely() {
		// Needs a non-null handler, which exists only between onCreate and onDestroy.
		handler.post(new DismissProgressRunnable(this));
	}

	protected void handleResponse(String api, int errorCode, JSONObject json) {
		// 18 is the same number checkCacheVersion passes as the method of its config request.
		if (api.equals(ApiUrls.CONFIG_URL) && errorCode == 18) {
			CacheUtil.saveConfig(activity, json);
		}
	}

	protected void checkCacheVersion() {
		Logger.debug("checkCacheVersion mCacheVer=" + cacheVersion);

		String newVerStr = CacheUtil.getVersion(cacheVersion, "QPAY");
		if (TextUtils.isEmpty(newVerStr)) {
			return;
		}

		// A non-numeric version string makes Integer.valueOf throw NumberFormatException, which is
		// not caught here.
		int newVer = Integer.valueOf(newVerStr);
		int localVer = CacheUtil.getLocalVersion(activity);
		Logger.debug("localVer=" + localVer);
		Logger.debug("newVer=" + newVer);

		boolean loadConfigSuccess = false;
		// A newer server version skips the local load, so loadConfigSuccess stays false and a
		// fresh config is requested. Example: newVer 5, localVer 3 requests; newVer 3, localVer 3
		// loads locally and requests only if that load fails.
		if (newVer > localVer) {
		} else {
			loadConfigSuccess = CacheUtil.loadConfig(activity);
		}

		Logger.debug("loadConfigSuccess=" + loadConfigSuccess);

		if (!loadConfigSuccess) {
			JSONObject postData = null;
		    // If a put throws, the partly filled postData is still sent below.
		    try {
		    	postData = new JSONObject();
				postData.put("skey", skey);
				postData.putOpt("skey_type", "0");
				postData.put("uin", uin);
				postData.put("trans_seq", transSeq);
		    } catch (JSONException e) {
				e.printStackTrace();
		    }

			startSilentRequest(18, postData, ApiUrls.CONFIG_URL);
		}
	}

	/**
	 * Empty hook that subclasses may override.
	 */
	protected void onRequestStarted(NetRequest request) {
	}
	
	/**
	 * Empty by default; subclasses override it to receive results.
	 */
	public void onCallback(String api, int resultType, JSONObject reply, int errorCode) {
	}
}
