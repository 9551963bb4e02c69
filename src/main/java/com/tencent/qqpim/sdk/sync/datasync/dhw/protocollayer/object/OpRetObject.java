/*
 * Mutable record of one operation's result during sync: type, status, server id, account and
 * timestamp plus three free-text messages, each set and read through plain accessors with no
 * validation.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object;

// sync过程中记录的操作类
public class OpRetObject {
	/**
	 * opType and serverId start at -1, so a reader can tell a value that was never set from a real
	 * 0; status starts at 0 by Java default.
	 */
	private int opType = -1;
	private int status;
	/**
	 * The message and account strings stay null until set, so readers must allow null.
	 */
	private String errorMsg = null;
	private int serverId = -1;
	private String detailMsg = null;
	private String extraMsg = null;
	private String accountName = null;
	private String accountType = null;
	/**
	 * timestamp is 0 until setTimestamp runs; its unit is whatever the caller passes.
	 */
	private long timestamp = 0;

	/**
	 * Constructor 
	 */
	public OpRetObject() {
	}

	/**
	 * setDetailMsg
	 */
	public void setDetailMsg(final String msg) {
		detailMsg = msg;
	}

	/**
	 * setExtraMsg
	 */
	public void setExtraMsg(final String msg) {
		extraMsg = msg;
	}

	/**
	 * setErrorMsg
	 */
	public void setErrorMsg(final String msg) {
		errorMsg = msg;
	}
	
	/**
	 * getter
	 */
	public long getTimestamp() {
		return timestamp;
	}
	
	public String getErrorMsg() {
		return errorMsg;
	}
	
	public String getDetailMsg() {
		return detailMsg;
	}
	
	public String getExtraMsg() {
		return extraMsg;
	}
	
	public String getAccountName() {
		return accountName;
	}

	public String getAccountType() {
		return accountType;
	}

	public int getOpType() {
		return opType;
	}

	public int getServerId() {
		return serverId;
	}

	public int getStatus() {
		return status;
	}

	// ----------------------------------------------------------------------
	/**
	 * 本地Account Name
	 */
	public void setAccountName(String name) {
		accountName = name;
	}

	/**
	 * Account Type
	 */
	public void setAccountType(String type) {
		accountType = type;
	}

	/**
	 * OpType
	 */
	public void setOpType(int type) {
		opType = type;
	}

	/**
	 * serverID
	 */
	public void setServerId(int sid) {
		serverId = sid;
	}

	/**
	 * status
	 */
	public void setStatus(int s) {
		status = s;
	}

	/**
	 * timestamp
	 */
	public void setTimestamp(long time) {
		timestamp = time;
	}
}
