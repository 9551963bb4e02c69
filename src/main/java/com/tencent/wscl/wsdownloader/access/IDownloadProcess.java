/*
 * Contract for a download front end: set a listener and a target directory, start downloads from a
 * list, pause tasks by name, cancel all, and clear.
 */
package com.tencent.wscl.wsdownloader.access;

import java.util.ArrayList;
import java.util.List;

public interface IDownloadProcess {

	/**
	 * 设置事件监听
	 */
	public void setListener(IDownloadProcessListener listener);

	/**
	 * 设置确认的下载路径
	 */
	public void setDownloadPath(String downloadPath);

	/**
	 * 中止所有下载
	 */
	public void cancel();

	/**
	 * 清除
	 */
	public void clear();

	/**
	 * 暂停任务
	 */
	public void pauseTasks(ArrayList taskNames);

	/**
	 * 下载软件
	 */
	public boolean downloadApps(List downloadInfos);

}
