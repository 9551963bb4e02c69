/*
 * Snapshot of a MailLoader's mails, copied once in the constructor and sorted newest first with
 * MailDateComparator. Only getCount and getMail return data. Every loading, id, folder and state
 * method is a no-op or returns null, an empty array, false or 0. Later changes to the loader are
 * not seen.
 */
package com.tencent.qqmail.model.mail.loader;

import com.tencent.qqmail.model.mail.callback.TaskCallback;
import com.tencent.qqmail.model.qmdomain.Mail;

import java.util.Arrays;
import java.util.concurrent.Future;

/**
 * 对邮件列表进行日期排序的视图
 * 
 * 使用只读方式访问排序后的数据集，不可进行加载
 */
public final class SortedMailList implements MailListDataSource {
	/**
	 * Stays null when the loader had no mails; getCount and getMail treat that as zero mails.
	 */
	private Mail[] mails;
	
	/**
	 * 构造新的排序数据集
	 * @param loader 原始数据集
	 */
	public SortedMailList(MailLoader loader) {
		int mailsCount = loader.getCount();
		if (mailsCount > 0) {
			mails = new Mail[mailsCount];
			// Copies positions 0 to getCount minus 1. Null mails from the loader are kept and
			// sorted to the end.
			for (int i = 0; i < mailsCount; i++) {
				Mail subMail = loader.getMail(i);
				mails[i] = subMail;
			}
			MailDateComparator comparator = new MailDateComparator(this);
			Arrays.sort(mails, comparator);
		}
	}

	@Override
	public int getCount() {
		return (mails != null) ? mails.length : 0;
	}
	
	@Override
	public void close() {
		// nothing to do
	}
	
	@Override
	public void load(boolean syncCache, TaskCallback callback) {
		// nothing to do
	}

	@Override
	public void loadMore(TaskCallback callback) {
		// nothing to do
	}

	@Override
	public Mail getMail(int position) {
		Mail ret = null;
		// Out-of-range positions return null instead of throwing; for example, position 3 of a
		// three-mail list gives null.
		if (mails != null && position >= 0 && position < mails.length) {
			ret = mails[position];
		}
		return ret;
	}
	
	@Override
	public long getItemId(int index) {
		// Always 0. getMailIds is also empty, so ids cannot be read through this view.
		return 0;
	}

	@Override
	public long[] getMailIds() {
		return new long[0];
	}

	@Override
	public Future<long[]> getLoadFuture() {
		// Returns null rather than a Future, since this view never loads.
		return null;
	}

	@Override
	public int[] getFolderIds() {
		return new int[0];
	}
	
	@Override
	public boolean isLoadable() {
		// Matches the no-op load, loadMore and loadLocalMails.
		return false;
	}

	@Override
	public void loadLocalMails() {
		// nothing to do
	}
	
	@Override
	public int getState() {
		// Always 0, whatever the source loader's state was.
		return 0;
	}

	@Override
	public void cancelLoading() {
		// nothing to do
	}

	@Override
	public void resumeLoading() {
		// nothing to do
	}
}
