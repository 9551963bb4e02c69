/*
 * Picks one contacts tip by checking, in order, the backup flag, the local contact count,
 * duplicates and changed contacts, and returns the first that applies. It returns tipsType 0 when
 * none applies or any step throws. clickTips acts on tip types 3 and 4. getRecordNum and
 * loginAndGetRecordNum turn SDK callbacks into blocking return values through two queues, waiting
 * up to 3 seconds on each.
 */
package com.belnonor.logic;

import android.content.Context;
import android.os.Message;

import com.belnonor.application.BelnoNorPluginManager;
import com.belnonor.model.ContactChangeCheckModel;
import com.belnonor.model.RepeatContactCheckModel;
import com.belnonor.util.MiuiJumpUtil;
import com.tencent.qphone.base.util.QLog;
import com.tencent.qqpim.sdk.accesslayer.StatisticsFactory;
import com.tencent.qqpim.sdk.accesslayer.interfaces.IGetRecordNumObserver;
import com.tencent.qqpim.sdk.apps.GetRecordNumProcessor;

import cooperation.qqpim.QQPimDefineList;
import cooperation.qqpim.QQPimSharedPrefrenceUtil;
import cooperation.qqpim.QQPimTipsInfo;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class TipsLogic {
	/**
	 * Both queues are shared by calls on this instance; a result that arrives after a 3-second
	 * wait has ended stays queued, and the next poll sees it first.
	 */
	private BlockingQueue<Boolean> loginResultQueue = new LinkedBlockingQueue<Boolean>();;
	private BlockingQueue<Integer> recordNumQueue = new LinkedBlockingQueue<Integer>();;

	public QQPimTipsInfo getTipsInfo(Context context, String qq, String qqPass) {
		QQPimTipsInfo tipsInfo = new QQPimTipsInfo();
		try {
			// 步骤1.检查是否备份
			boolean isBackuped = isContactBackedUp(context, qq);
			if (!isBackuped) {
				tipsInfo.tipsType = 1;
				tipsInfo.tipsText = "尚未备份";
				tipsInfo.tipsFlag = 1;
				return tipsInfo;
			}
			// 步骤2.检查本地通讯录
			int count = getLocalContactNum(context);
			if (count == 0) {
				tipsInfo.tipsType = 2;
				tipsInfo.tipsText = "联系人待恢复";
				tipsInfo.tipsFlag = 1;
				return tipsInfo;
			}
			// 步骤3.检查是否有重复
			int repeatNum = getRepeatContactNum(context);
			// Example: backed up, 120 local contacts and 3 duplicates gives type 3, text
			// "合并3个联系人", flag 0 and repeatContactNum 3, and changes are not checked.
			if (repeatNum > 0) {
				tipsInfo.tipsType = 3;
				tipsInfo.tipsText = "合并" + repeatNum + "个联系人";
				tipsInfo.tipsFlag = 0;
				tipsInfo.repeatContactNum = repeatNum;
				return tipsInfo;
			}
			// 步骤4.检查联系人是否有变更
			int changeNum = getContactChangeNum(context, qq);
			if (changeNum > 0) {
				tipsInfo.tipsType = 4;
				tipsInfo.tipsText = changeNum + "个联系人有变更";
				tipsInfo.tipsFlag = 1;
				return tipsInfo;
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
		tipsInfo.tipsType = 0;
		return tipsInfo;
	}

	public void clickTips(Context context, int tipsType) {
		if (QLog.isColorLevel()) {
			QLog.i(QQPimDefineList.TAG, 2,
					"BelnoNorTipsLogic.clickTips() tipsType " + tipsType);
		}
		// Only types 3 and 4 do anything; any other type is just logged.
		if (tipsType == 3) {
			// 合并重复联系人
			new RepeatContactCheckModel().commitRepeatIds();
		} else if (tipsType == 4) {
			// 变更备份
			new ContactChangeCheckModel().backupContacts(context, BelnoNorPluginManager
					.getInstance().getRuntime().getAccount());
		}
	}

	/**
	 * 获取线上联系人个数
	 * 
	 * @return <0表示获取失败
	 */
	public int getRecordNum() {
		GetRecordNumProcessor grproc = new GetRecordNumProcessor(
				new IGetRecordNumObserver() {
					@Override
					public void onRecordNumResult(Message message) {
						// Only a message with what equal to 1 is queued; otherwise nothing arrives
						// and the poll times out.
						if (message.what == 1) {// 成功
							try {
								recordNumQueue.put(message.arg1);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
				});
		grproc.requestRecordNum();
		int ret = 0;
		try {
			Integer result = recordNumQueue.poll(3, TimeUnit.SECONDS);
			// An arg1 of 0 returns getTotalCount, for example 250. Any other arg1, or no answer
			// within 3 seconds, gives -1. An interrupt leaves ret at 0.
			ret = result != null && result == 0 ? GetRecordNumProcessor
					.getTotalCount() : -1;
		} catch (InterruptedException e) {
		}
		return ret;
	}

	/**
	 * 登录并获取线上联系人个数
	 * 
	 * @return <0表示获取失败
	 */
	public int loginAndGetRecordNum(Context context, String qq, String qqPass) {
		LoginLogic loginLogic = new LoginLogic();
		loginLogic.setKeyListener(new LoginLogic.ILoginKeyListener() {
			@Override
			public void onLoginResult(boolean success) {
				try {
					if (success) {
						loginResultQueue.put(true);
					} else {
						loginResultQueue.put(false);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		});
		// checkAndLogin may call the listener before the poll starts; the queue holds that answer,
		// so it is not lost.
		loginLogic.checkAndLogin(context, qq, qqPass);
		try {
			Boolean result = loginResultQueue.poll(3, TimeUnit.SECONDS);
			// A failed login, or no answer within 3 seconds, returns -1 without asking for the
			// record count. An interrupt goes on to the request.
			if (result == null || !result) {
				return -1;
			}
		} catch (InterruptedException e) {
		}

		GetRecordNumProcessor grproc = new GetRecordNumProcessor(
				new IGetRecordNumObserver() {
					@Override
					public void onRecordNumResult(Message message) {
						if (message.what == 1) {// 成功
							try {
								recordNumQueue.put(message.arg1);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
				});
		grproc.requestRecordNum();
		int ret = 0;
		try {
			Integer recordResult = recordNumQueue.poll(3, TimeUnit.SECONDS);
			// Same rule as getRecordNum: 0 gives the total count, other codes or a timeout give
			// -1.
			ret = recordResult != null && recordResult == 0 ? GetRecordNumProcessor
					.getTotalCount() : -1;
		} catch (InterruptedException e) {
		}
		return ret;
	}

	/**
	 * 获取本地联系人个数
	 */
	public int getLocalContactNum(Context context) {
		int local_contact_num = StatisticsFactory.createStatisticsUtil().getContactCount(context);
		if (QLog.isColorLevel()) {
			QLog.i(QQPimDefineList.TAG, 2,
					"BelnoNorTipsLogic.getLocalContactNum() " + local_contact_num);
		}
		return local_contact_num;
	}

	public boolean isContactBackedUp(Context context, String qq) {
		// Starts as true, so if the preference read throws, the contacts count as backed up and
		// step 1 passes.
		boolean isBackuped = true;
		try {
			long belnonor_is_backup = QQPimSharedPrefrenceUtil.getLong(context,
					"BELNONOR_IS_BACKUP" + qq);
			if (QLog.isColorLevel()) {
				QLog.i(QQPimDefineList.TAG, 2,
						"BelnoNorTipsLogic.isContactHasBackup() "
								+ belnonor_is_backup);
			}
			// Only a value above 0 under "BELNONOR_IS_BACKUP" plus the QQ number counts as backed up.
			isBackuped = belnonor_is_backup > 0;
		} catch (Throwable t) {
		}
		return isBackuped;
	}

	private int getRepeatContactNum(Context context) {
		// When MiuiJumpUtil.isMiuiJumpSupported is true, duplicates count as 0 and getTipsInfo
		// moves on to the change check.
		if (MiuiJumpUtil.isMiuiJumpSupported(context)) {
			return 0;
		}
		int repeatNum = new RepeatContactCheckModel()
				.getRepeatContactNum(context);
		if (QLog.isColorLevel()) {
			QLog.i(QQPimDefineList.TAG, 2,
					"BelnoNorTipsLogic.getRepeatContactNum() repeatNum "
							+ repeatNum);
		}
		return repeatNum;
	}

	private int getContactChangeNum(Context context, String qq) {
		// Counted per qq, so each account has its own change count.
		int new_num = ContactChangeCheckModel.countNewContacts(context, qq);
		if (QLog.isColorLevel()) {
			QLog.i(QQPimDefineList.TAG, 2,
					"BelnoNorTipsLogic.isContactChange() " + new_num);
		}
		return new_num;
	}
}
