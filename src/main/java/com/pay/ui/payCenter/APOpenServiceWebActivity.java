/*
 * Shows the user's monthly services as a web page and turns a service URL back into a payment
 * launch. onCreate registers ServicePayCallBack as the host callback, picks the service page by
 * configured environment, and appends the session's credentials via buildUrlWithParams. It then
 * loads the page with the service web clients behind a progress dialog. handleServiceParams parses
 * a URL's query into ConfigStore, ModeManager and AccountSession, then starts PayLauncher in mode
 * 4. Back closes every activity and reports error code 2.
 */
package com.pay.ui.payCenter;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.pay.api.APAndroidPayAPI;
import com.pay.api.IAPPayCallBack;
import com.pay.ui.channel.APRecoChannelActivity;
import com.pay.ui.common.APHead;
import com.pay.ui.common.APUICommonMethod;
import com.pay.ui.common.APWebActivity;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import core.AccountSession;
import core.AppLogger;
import core.AppState;
import core.BackButtonListener;
import core.ConfigStore;
import core.ModeManager;
import core.PayLauncher;
import core.ResUtil;
import core.ServiceWebChromeClient;
import core.ServiceWebViewClient;
import core.ServicePayCallBack;
import core.StatReporter;

public class APOpenServiceWebActivity extends APWebActivity {
	
    private APHead headView = null;
    private boolean loaded = false;
    
    /**
     * Built with this activity at construction, so it is ready when onCreate hands it to
     * APAndroidPayAPI before the page loads.
     */
    private IAPPayCallBack payCallback = new ServicePayCallBack(this);
    
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        
        AppState.getInstance().inPayCenter = true;
        setLoginRequired(true);
        
        APRecoChannelActivity.channelTag = "APOpenServiceWebActivity";
        APAndroidPayAPI.setHostCallBack(payCallback);
        //获取server环境参数
        ConfigStore store = ConfigStore.load();
        String payServer = store.getEnv();
        // Both "dev" and "test" get the sandbox variant of the page. "release" and any unknown
        // value get the version without the sandbox flag.
        if (payServer.equals("dev")) {
        	//调试接口dev
        	ModeManager.getInstance().setServiceUrl("https://pay.example/h5/sdk/serlist.shtml?sandbox=1");
        } else if (payServer.equals("test")) {
	        	//测试接口test 
        	ModeManager.getInstance().setServiceUrl("https://pay.example/h5/sdk/serlist.shtml?sandbox=1");
        } else if (payServer.equals("release")) {
	        //正式环境release 
        	ModeManager.getInstance().setServiceUrl("https://pay.example/h5/sdk/serlist.shtml?");
        } else {
	        //默认：release
        	ModeManager.getInstance().setServiceUrl("https://pay.example/h5/sdk/serlist.shtml?");
        }
        
        headView = (APHead)findViewById(ResUtil.getId(this, "boss_unipay_id_head"));    	
        headView.setLBtn("返回", new BackButtonListener(this));
        headView.setTitle("我的包月服务");
        headView.setRBtnVisible(false);
        
        String url = buildUrlWithParams();
        if (!TextUtils.isEmpty(url)){
        	//加载开启包月服务的页面
    		AppLogger.debug("APOpenServiceWebActivity begin", "包月服务web页面开始加载~");
        	// The dialog is created once and reused; it is shown before the clients are attached
        	// and the page starts loading.
        	if (_progressDialog == null) {
        		createProgress(true);
        	}
        	_progressDialog.show();
    		// Failures while attaching clients or loading are only logged, so the activity stays
    		// open.
    		try{
    			ServiceWebViewClient wvClient = new ServiceWebViewClient(this);
	    		ServiceWebChromeClient chClient = new ServiceWebChromeClient(this);
	    		webView.setWebViewClient(wvClient);
	    		webView.setWebChromeClient(chClient);
	    		webView.loadUrl(url);
    		}catch(Exception e){
    			AppLogger.error("APOpenServiceWebActivity", e.toString());
    		}
        }
    }

	@Override
	public void onResume() {
		super.onResume();
		StatReporter.getInstance().report("sdk.webmonthlist.show",AccountSession.getInstance().getSavedMode());
	}
	
	private static String buildUrlWithParams(){
		String srcUrl = ModeManager.getInstance().getServiceUrl();
        // The separator makes the parameters join cleanly: "a?x=1" becomes "a?x=1&", "a?" is kept,
        // and "a" becomes "a?".
        if(srcUrl.contains("?")){
			if(!srcUrl.endsWith("?")){
				srcUrl += "&";
			}
		}else{
			srcUrl += "?";
		}
		StringBuffer paramString = new StringBuffer();
		// HashMap order is not fixed, so the four pairs may come out in any order.
		HashMap<String,String> map = new HashMap<String, String>();
		try{
			map.put("openid", AccountSession.getInstance().getOpenId());
			map.put("openkey", AccountSession.getInstance().openKey);
			map.put("sessionid", AccountSession.getInstance().sessionId );
			map.put("sessiontype", AccountSession.getInstance().sessionType);
			for ( Map.Entry<String, String> entry: map.entrySet()){
				paramString.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
			}
			// Removes the trailing "&" left by the loop.
			if(!TextUtils.isEmpty(paramString)){
				paramString.deleteCharAt(paramString.length()-1);
			}
		}catch(Exception e){}
		String desUrl = srcUrl+paramString.toString();

		// the query carries session credentials, so only the base url is logged
		AppLogger.trace("APOpenServiceWebActivity desUrl", srcUrl);
		return desUrl;
	}
   
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
    	if( keyCode==KeyEvent.KEYCODE_BACK )
    	{
    		// Back dismisses the dialog, closes every activity and reports code 2 with a cancel
    		// message.
    		if (null!=_progressDialog) _progressDialog.dismiss();
    		StatReporter.getInstance().report("sdk.webmonthlist.keyback",AccountSession.getInstance().getSavedMode());
			APUICommonMethod.finishAllActivities();
			ResUtil.callBackError(2, "openservice cancel");
			return true;
    	}

    	return super.onKeyDown(keyCode, event);
    }
    
	public static void handleServiceParams(APOpenServiceWebActivity instance, String openParam)
    {
    	if(TextUtils.isEmpty(openParam))
    	{
    		APUICommonMethod.showAlertToast(instance,"网络参数错误",null,false);
    		return;
    	}
    	
    	String params = "";
    	//解析参数
    	HashMap<String,String> map = new HashMap<String, String>();
    	try{
	    	// Only the text after the first "?" is parsed; with no "?" the query is empty.
	    	String[] urlStr = openParam.split("\\?", 2);
	    	params = urlStr.length > 1 ? urlStr[1] : "";
	
	    	if (!TextUtils.isEmpty(params)){
	    		String[] paramList = params.split("\\&");
	    		for (int i=0;i<paramList.length;i++) {
	    			// The limit of 2 keeps later "=" signs in the value, so "remark=a=b" stores
	    			// "a=b"; a pair without "=" gets an empty value.
	    			String[] keyValue = paramList[i].split("\\=", 2);
	    			String paramKey = keyValue[0];
	    			String paramValue = keyValue.length > 1 ? keyValue[1] : "";
	    			if (!TextUtils.isEmpty(paramKey)){
	    				// Only servicename is URL-decoded as UTF-8; other values are stored as
	    				// received.
	    				if(paramKey.equals("servicename") && !TextUtils.isEmpty(paramValue)) {
	    					paramValue = URLDecoder.decode(paramValue, "utf-8");
	    				}
	    				// A repeated key keeps its last value, and pairs with an empty key are
	    				// dropped.
	    				map.put(paramKey, paramValue);
	    			}
	    		}
	    	} else {
	    		// An empty query shows a toast and stops before anything is stored or launched.
	    		APUICommonMethod.showToast(instance,"网络参数为空");
	    		return;
	    	}
    	} catch (Exception e) {
    		AppLogger.error("openservice", e.toString());
    		APUICommonMethod.showAlertToast(instance,"网络参数错误",null,false);
    		return;
    	}
		// A key missing from the URL makes map.get return null, and that null is what reaches the
		// setters below.
		ConfigStore config = ConfigStore.load();
		config.setOfferId(map.get("offerid"));
		ModeManager.getInstance().setServiceCode(map.get("servicecode"));
		AccountSession.getInstance().setServiceName(map.get("servicename"));
		AccountSession.getInstance().setOpenNum(map.get("opennum"));
		ModeManager.getInstance().setRemark(map.get("remark"));
    
		// The open type is set only when present. A non-numeric value is logged, and ModeManager
		// keeps its previous open type.
		if (!TextUtils.isEmpty(map.get("opentype"))) {
			try {
				ModeManager.getInstance().setOpenType(Integer.parseInt(map.get("opentype")));
			} catch (Exception e) {
				AppLogger.error("openservice opentype", e.toString());
			}
		}

		//从web启动程序支付程序
		PayLauncher payLauncher = new PayLauncher(instance, AppState.getInstance().launchType);
		payLauncher.launch(4, "");
    }
	
	@Override
	public Resources getResources() {
		 SplitInstallHelper.loadResources(this, super.getResources());  //加载从Module系统

		return super.getResources();    //返回基座的
	}
	
}
