package com.tencent.wscl.wsdownloader.access;

/**
 * Status message sent to the listener; which fields are set depends on status.
 */
public class LDownloadMsg {

	public int status;
	public long totalSize;
	public long currentSize;
	public String fileName;
	public String filePath;
	public int errorCode = 0;
	public String errorMsg = "";
	public int sourceType;

}
