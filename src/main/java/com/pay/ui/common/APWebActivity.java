/*
 * A base activity that hosts a WebView from the common web layout. onCreate finds the view,
 * removes three named JavaScript interfaces through reflection, then enables JavaScript, multiple
 * windows, DOM storage, file access and a 2 MB app cache in a private "cache" directory.
 * Subclasses reach the view through the protected webView field.
 */
package com.pay.ui.common;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.lang.reflect.Method;

import core.AppLogger;
import core.ResUtil;

public class APWebActivity extends APActivity {
	protected WebView webView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResUtil.getLayoutId(this, "boss_unipay_common_web"));
		setupImmersive(true);
		webView = (WebView) findViewById(ResUtil.getId(this, "boss_unipay_id_WebView"));

		// Runs before the settings below enable JavaScript.
		removeUnsafeJsInterfaces(webView);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportMultipleWindows(true);
		webSettings.setDomStorageEnabled(true);

		webSettings.setAppCacheMaxSize(1024 * 1024 * 2);

		webSettings.setAppCachePath(getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath());
		webSettings.setAllowFileAccess(true);
		webSettings.setAppCacheEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	// 移除系统自带的JavaScriptInterface
	public static void removeUnsafeJsInterfaces(WebView wv) {
		try {
			// If the WebView class lacks this method, getMethod throws and the exception is only
			// logged, so nothing is removed.
			Method method = wv.getClass().getMethod("removeJavascriptInterface", new Class[] { String.class });
			if (null != method) {
				method.invoke(wv, "searchBoxJavaBridge_");
				method.invoke(wv, "accessibility");
				method.invoke(wv, "accessibilityTraversal");
			}
		} catch (Exception e) {
			AppLogger.info("removeJavascriptInterface", e.toString());
		}
	}

	@Override
	public Resources getResources() {
		// Loads installed split resources through SplitInstallHelper on every call, before
		// returning them.
		SplitInstallHelper.loadResources(this, super.getResources());
		return super.getResources();
	}

}
