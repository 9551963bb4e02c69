/*
 * Plain holder of a file name, its address and a second address.
 */
package com.tencent.wscl.wsdownloader.access;

/**
 * 一个待下载的文件
 */
public class LDownloadInfo {
	public String fileName;
	public String fileUrl;
	public String retryUrl;
}
