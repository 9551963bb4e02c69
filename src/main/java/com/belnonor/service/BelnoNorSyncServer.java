/*
 * Plugin service that answers tips requests from other processes over QIPC. onCreate registers the
 * IPC module and starts a background startup report, and onCall dispatches each action, running
 * tips lookups and tips clicks on ThreadManager sub-threads. onCall itself always returns null, so
 * replies go out later through ipcModule.callbackResult, keyed by the caller's callbackId. onStart
 * tells the server side that the service has started and ignores its answer.
 */
package com.belnonor.service;

import android.content.Intent;
import android.os.Bundle;

import com.belnonor.logic.TipsLogic;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.pluginsdk.PluginService;
import com.tencent.mobileqq.qipc.QIPCClientHelper;
import com.tencent.mobileqq.qipc.QIPCModule;
import com.tencent.qphone.base.util.QLog;
import com.tencent.qqpim.sdk.accesslayer.StatisticsFactory;
import com.tencent.qqpim.sdk.apps.contactaccountfilter.ContactAccountFilterAndGetTimeReminder;

import cooperation.qqpim.QQPimDefineList;
import cooperation.qqpim.QQPimTipsInfo;

import eipc.EIPCResult;
import eipc.EIPCResultCallback;

public class BelnoNorSyncServer extends PluginService {

	QIPCModule ipcModule = new QIPCModule(QQPimDefineList.MODULE_NAME) {

		public EIPCResult onCall(final String action, final Bundle params, final int callbackId) {
			if (QLog.isColorLevel()) {
				QLog.i(QQPimDefineList.TAG, 2, "BelnoNorSyncServer.QIPCModule.onCall() action = "
						 + action + " callbackId = " + callbackId);
			}

			// Only the three known actions are handled, and any other action receives no reply.
			// Ping answers at once with an empty bundle, while tips clicks never reply.
			if (QQPimDefineList.ACTION_GET_TIPS_INFO.equals(action)){
				String account = params.getString(QQPimDefineList.KEY_ACCOUNT);
				String accountKind = params.getString(QQPimDefineList.KEY_ACCOUNT_KIND);
				ThreadManager.executeOnSubThread(new TipsInfoTask(account, accountKind, callbackId), null, true);
			} else if (QQPimDefineList.ACTION_PING.equals(action)){
				ipcModule.callbackResult(callbackId, EIPCResult.createResult(new Bundle()));
			} else if (QQPimDefineList.ACTION_CLICK_TIPS.equals(action)){
				int tipsType = params.getInt(QQPimDefineList.KEY_TIPS_TYPE);
				ThreadManager.executeOnSubThread(new TipsMergeTask(tipsType), null, true);
			}
			return null;

		}

	};

	@Override
	public void onCreate() {
		super.onCreate();

		if (QLog.isColorLevel()) {
			QLog.i(QQPimDefineList.TAG, 2, "BelnoNorSyncServer.onCreate()");
		}
		// Registration errors are printed and swallowed, so onCreate still finishes and schedules
		// the startup task.
		try {
			QIPCClientHelper.getInstance().register(ipcModule);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		ThreadManager.executeOnSubThread(new StartupTask(), null, true);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		if (QLog.isColorLevel()) {
			QLog.i(QQPimDefineList.TAG, 2, "BelnoNorSyncServer.onStart()");
		}

		QIPCClientHelper.getInstance().callServer(QQPimDefineList.MODULE_NAME,
				QQPimDefineList.ACTION_SERVICE_STARTED, new Bundle(),
				new EIPCResultCallback() {

					@Override
					public void onCallback(EIPCResult result) {
					}

				});
	}

	class StartupTask implements Runnable {

		private StartupTask() {
		}

		@Override
		public void run() {
			// Sends a "startup" statistics report, then queries the contact account filter
			// setting.
			StatisticsFactory.createStatisticsUtil().report(true, null, "startup");
			ContactAccountFilterAndGetTimeReminder.isContactAccountFilterEnabled();
		}
	}

	/**
	 * Runs TipsLogic.clickTips for the tapped tips type. Unlike TipsInfoTask it catches nothing,
	 * so a Throwable propagates out of run.
	 */
	class TipsMergeTask implements Runnable {

		private int tipsType;

		public TipsMergeTask(int tipsType) {
			this.tipsType = tipsType;
		}

		public void run() {
			TipsLogic tipsLogic = new TipsLogic();
			tipsLogic.clickTips(BelnoNorSyncServer.this.getApplicationContext(), tipsType);
		}
	}

	/**
	 * Carries the request's callbackId to the worker so the reply reaches the right caller. If
	 * anything throws, the error is printed and no reply is sent for that id.
	 */
	class TipsInfoTask implements Runnable {

		private String account;
		private String accountKind;
		private int callbackId;

		public TipsInfoTask(String account, String accountKind, int callbackId) {
			this.account = account;
			this.accountKind = accountKind;
			this.callbackId = callbackId;
		}

		public void run() {
			try {
				TipsLogic tipsLogic = new TipsLogic();
				QQPimTipsInfo tipsInfo = tipsLogic.getTipsInfo(BelnoNorSyncServer.this.getApplicationContext(),account, accountKind);
				if (QLog.isColorLevel()) {
					QLog.i(QQPimDefineList.TAG, 2, "BelnoNorSyncServer.getTipsInfo() " + tipsInfo.tipsType);
				}
				Bundle data = new Bundle();
				data.putParcelable(QQPimDefineList.KEY_TIPS_INFO, tipsInfo);
				ipcModule.callbackResult(
						callbackId, EIPCResult.createResult(data));
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}
}
