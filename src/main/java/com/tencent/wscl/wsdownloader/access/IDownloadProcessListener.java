/*
 * Single-method callback that receives each download status update as an LDownloadMsg.
 */
package com.tencent.wscl.wsdownloader.access;

public interface IDownloadProcessListener {

	public void onDownloadMsg(LDownloadMsg msg);

}
