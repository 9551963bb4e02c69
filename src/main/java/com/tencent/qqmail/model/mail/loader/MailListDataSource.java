package com.tencent.qqmail.model.mail.loader;

import com.tencent.qqmail.model.qmdomain.Mail;
import com.tencent.qqmail.model.mail.callback.TaskCallback;

import java.util.concurrent.Future;

public interface MailListDataSource {

	/**
	 * 取指定索引的邮件
	 * @param position 索引
	 */
	Mail getMail(int position);
	
	/**
	 * 获取邮件数
	 * @return 邮件数
	 */
	int getCount();
	
	/**
	 * 取邮件ID
	 * @param index 索引
	 * @return 邮件ID
	 */
	long getItemId(int index);
	
	/**
	 * 获取邮件ID列表
	 */
	long[] getMailIds();
	
	/**
	 * 取加载器的当前工作状态
	 */
	int getState();
	
	/**
	 * 取加载任务对象
	 */
	Future<long[]> getLoadFuture();
	
	/**
	 * 取邮箱ID列表
	 */
	int[] getFolderIds();
	
	/**
	 * 是否可以加载邮件
	 */
	boolean isLoadable();
	
	/**
	 * 加载本地邮件
	 */
	void loadLocalMails();
	
	/**
	 * 加载邮件
	 * @param callback 加载成功或失败的回调
	 */
	void load(boolean syncCache, TaskCallback callback);
	
	/**
	 * 加载更多
	 * @param callback 加载成功或失败的回调
	 */
	void loadMore(TaskCallback callback);
	
	/**
	 * Resumes loading that was paused or cancelled.
	 */
	void resumeLoading();
	
	/**
	 * Stops any loading that is in progress.
	 */
	void cancelLoading();
	
	/**
	 * Releases the resources held by this data source.
	 */
	void close();
}
