/*
 * Mutable message carrying one file's download state to a listener; status holds a
 * DOWNLOADMSG_STATUS value as an int, and only the fields that event uses are filled.
 */
package com.tencent.wscl.wsdownloader.access;

public class LDownloadMsg {

	public int status;
	public long totalSize;
	public long currentSize;
	public String fileName;
	public String filePath;
	public int errorCode = 0;
	public String errorMsg = "";
	public int sourceType;


	/**
	 * status 的取值
	 */
	public enum DOWNLOADMSG_STATUS {
		/**
		 * toInt returns these numbers, e.g. STATUS_SINGLE_FAILED gives 5.
		 */
		STATUS_START(1), STATUS_PROCESS(2), STATUS_SINGLE_FINSH(3), STATUS_STOP(4), STATUS_SINGLE_FAILED(5);

		private final int value;

		DOWNLOADMSG_STATUS(int value) {
			this.value = value;
		}

		public int toInt() {
			return value;
		}
	}
}
