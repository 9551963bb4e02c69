/*
 * Runs one contact sync for each startSync call on an AsyncTask. doInBackground checks the local
 * contact count, then the account status, then getNeedCheckPim, in that order. It stops at the
 * first check that fails, with a listener callback and RESULT_ERROR; if all pass, syncContacts
 * sends the SDK request and starts a contact task. The SDK reports back through onMessage, which
 * maps three message codes to onProgress and onSyncResult.
 */
package com.belnonor.logic;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.tencent.qphone.base.util.QLog;
import com.tencent.qqpim.sdk.accesslayer.AccountInfoFactory;
import com.tencent.qqpim.sdk.accesslayer.StatisticsFactory;
import com.tencent.qqpim.sdk.accesslayer.SyncProcessorFactory;
import com.tencent.qqpim.sdk.accesslayer.def.PMessage;
import com.tencent.qqpim.sdk.accesslayer.interfaces.IAccountInfo;
import com.tencent.qqpim.sdk.accesslayer.interfaces.basic.ISyncProcessor;
import com.tencent.qqpim.sdk.accesslayer.interfaces.basic.ISyncProcessorObsv;
import com.tencent.qqpim.sdk.apps.GetUserIdentityProcessor;
import com.tencent.qqpim.sdk.common.DynamicKey;
import com.tencent.qqpim.sdk.defines.DataSyncResult;
import com.tencent.qqpim.sdk.defines.SyncTask;
import com.tencent.qqpim.sdk.defines.TaskFilterContact;

import cooperation.qqpim.QQPimDefineList;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class SyncLogic {
	private IProgressListener progressListener;

	public void setProgressListener(IProgressListener listener) {
		this.progressListener = listener;
	}

	/**
	 * Each call builds a new task and copies the listener set before it, so a later
	 * setProgressListener does not reach a task that is already running.
	 */
	public void startSync(Context context, String qq, String qqPass) {
		// The password comes before the account here, matching the constructor's order of
		// (context, pwd, user).
		SyncTask2 task = new SyncTask2(context, qqPass, qq);
		task.setListener(progressListener);
		task.execute();
	}

	public interface IProgressListener {
		/**
		 * 通讯录为空，无法同步
		 */
		public void onNoLocalContacts();

		/**
		 * 登录异常
		 */
		public void onLoginError(int ret);

		/**
		 * 账号不一致
		 */
		public void onAccountMismatch();

		public void onAlreadyInProgress();

		public void onProgress(int progress);

		public void onSyncResult(List<DataSyncResult> results);
	}

	/**
	 * The listener must be non-null, because doInBackground and onMessage call it without a check.
	 */
	static class SyncTask2 extends AsyncTask<Void, Integer, Integer> implements
			ISyncProcessorObsv {
		public static final int RESULT_SUCCESS = 0;
		public static final int RESULT_FAILURE = Integer.MAX_VALUE;
		public static final int RESULT_ERROR = 1;

		private IProgressListener progressListener = null;
		private int mProgress = 0;
		private Context mContext;
		private String account;
		private String password;

		public SyncTask2(Context context, String pwd, String user) {
			this.mContext = context;
			this.password = pwd;
			this.account = user;
		}

		public void setListener(IProgressListener listener) {
			this.progressListener = listener;
			// Replays the stored progress to a listener attached while the task is running.
			if (getStatus() == Status.RUNNING && listener != null) {
				listener.onProgress(mProgress);
			}
		}

		@Override
		protected Integer doInBackground(Void... arg0) {
			// A device with zero contacts stops here, before any login is tried.
			if (StatisticsFactory.createStatisticsUtil().getContactCount(mContext) == 0) {
				progressListener.onNoLocalContacts();
				return RESULT_ERROR;
			}
			int loginResult = checkAccountStatus();
			// 1 means the session belongs to another account; any other non-zero code, such as 2
			// for a failed login, is passed to onLoginError.
			if (loginResult == 1) {
				progressListener.onAccountMismatch();
				return RESULT_ERROR;
			} else if (loginResult != 0) {
				progressListener.onLoginError(loginResult);
				return RESULT_ERROR;
			}
			// While this flag is true the sync is refused with onAlreadyInProgress.
			if (GetUserIdentityProcessor.getInstance().getNeedCheckPim()) {
				progressListener.onAlreadyInProgress();
				return RESULT_ERROR;
			}
			return syncContacts(mContext);
		}

		/**
		 * Returns 0 when the stored session passes the identity check and matches account. With no
		 * login key, it logs in: on 0, 102 or 1003 it passes on the identity check's code, anything
		 * else gives 2. Otherwise it passes on the identity check's own code, or 1 when that check
		 * passes for a different account.
		 */
		private int checkAccountStatus() {
			int result = 0;
			if (GetUserIdentityProcessor.getInstance()
					.requestUserIdentity() == 0
					&& AccountInfoFactory.getAccountInfo().getAccount()
							.equals(account)) {
				result = 0;
			} else if (TextUtils.isEmpty(AccountInfoFactory.getAccountInfo()
					.getLoginKey())) {
				LoginLogic loginLogic = new LoginLogic();
				int ret = loginLogic.loginForSync(mContext, account, password);
				if (ret == 0 || ret == 102 || ret == 1003) {
					// The sync's keys come from the identity check, which a fresh login has not
					// made yet.
					result = GetUserIdentityProcessor.getInstance()
							.requestUserIdentity();
				} else {
					result = 2;
				}
			} else {
				result = GetUserIdentityProcessor.getInstance()
						.requestUserIdentity();
				// This branch makes its own identity request, so a first request that failed is
				// tried once more before its code is returned.
				if (result == 0 && !AccountInfoFactory.getAccountInfo().getAccount()
						.equals(account)) {
					result = 1;
				}
			}
			return result;
		}

		private int syncContacts(Context context) {
			ISyncProcessor processor = SyncProcessorFactory
					.createSyncProcessor(context, this, 2);
			boolean startSync;
			IAccountInfo accountInfo = AccountInfoFactory.getAccountInfo();
			if (QLog.isColorLevel()) {
				QLog.i(QQPimDefineList.TAG, 2,
						"SyncLogic.syncContact() account = "
								+ accountInfo.getAccount());
			}
			// Uses the stored account's type, account and login key, not the qq passed in, so
			// checkAccountStatus must have aligned them first.
			startSync = processor.sendRequest(accountInfo.getAccountType(),
					accountInfo.getAccount(), accountInfo.getLoginKey(),
					DynamicKey.getEncryptedData(), 6);
			if (startSync) {
				SyncTask task = new SyncTask();
				task.setTaskType(203);
				TaskFilterContact filter = new TaskFilterContact();
				filter.setFilterEnabled(true);
				filter.setIncludeAll(true);
				task.setSyncMode(1);
				task.setTaskFilter(filter);
				// The task uses type 203, sync mode 1 and a filter that is enabled and includes
				// all contacts; resetState is called only after startTask.
				processor.startTask(task);
				processor.resetState();
				return RESULT_SUCCESS;
			} else {
				// A refused request gives Integer.MAX_VALUE, which is kept apart from
				// RESULT_ERROR, used for the checks above.
				return RESULT_FAILURE;
			}
		}

		@Override
		public void onMessage(PMessage message) {
			// Code 8192 reports 0 progress, 8195 reports arg1, and 8216 passes obj as the result
			// list; other codes are ignored.
			switch (message.what) {
			case 8192:
				progressListener.onProgress(0);
				break;
			case 8195:
				progressListener.onProgress(message.arg1);
				break;
			case 8216:
				List<DataSyncResult> list = (List<DataSyncResult>) message.obj;
				progressListener.onSyncResult(list);
				break;
			}
		}

		@Override
		public byte[] processData(String arg0, byte[] arg1, AtomicInteger arg2) {
			return null;
		}
	}
}
