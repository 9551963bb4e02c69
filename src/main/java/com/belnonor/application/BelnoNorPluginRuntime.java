package com.belnonor.application;

import android.os.Bundle;

import com.tencent.common.app.AppInterface;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.persistence.EntityManagerFactory;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;
import com.tencent.qqpim.sdk.utils.BelnoNorUtils;
import com.tencent.qqpim.sdk.utils.NativeLibLoader;

import cooperation.qqpim.QQPimDefineList;

public class BelnoNorPluginRuntime extends AppInterface {
	public BelnoNorPluginRuntime(BaseApplicationImpl app, String process) {
		super(app, process);
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		if (QLog.isColorLevel()) {
			QLog.d(QQPimDefineList.TAG, 2, "BelnoNorPluginRuntime is created");
		}
		// This is set before the runtime registers itself because DownloadLogic reads
		// BelnoNorUtils.appContext statically to validate and install the file.
		BelnoNorUtils.appContext = getApp().getApplicationContext();
		// The SDK's loader logs a failed native load and the runtime still registers; the SDK's
		// native wrappers then take their own error paths.
		NativeLibLoader.loadLibrary("Sync_mq", BelnoNorUtils.appContext);
		BelnoNorPluginManager.getInstance().setRuntime(this);
	}

	@Override
	public int getAppid() {
		return 0;
	}

	@Override
	public EntityManagerFactory getEntityManagerFactory(final String uin) {
		return getEntityManagerFactory();
	}

	public BaseApplication getApp() {
		return getApplication();
	}

	/**
	 * 获取当前登录的QQ
	 */
	public String getCurrentAccountUin() {
		return getAccount();
	}

	/**
	 * 上报点击操作
	 */
	public void reportAction(String action) {
		ReportController.reportClickEvent(null, "dc01331", "", "", action, action, 0, 0, "",
				"", "", "");
	}
}
