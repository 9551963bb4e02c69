package com.tencent.qqpim.sdk.core.comm;

/**
 * SDK版本信息
 *
 */
public class SDKVersion {
	
	/**
	 * BuildID
	 */
	public static final int BUILD_CODE = 130;
	
	/**
	 * 版本名
	 */
	public static final String VERSION_NAME = "4.3build";
	
	/**
	 * SDK版本号 
	 */
	public static final String SDK_VERSION = "3.3";
	
	/**
	 * 编译时间
	 */
	public static final String BUILD_TIME = "2016年07月29日19:26:00";

}
