/*
 * Abstract holder for a feed request's response: mProtocolResp keeps the raw protocol object,
 * mRealRsp the JCE business struct, and succed the outcome. Subclasses supply the counts, paging
 * flags, attach info and feed list through the abstract methods. getType, isPiece and isHasNext
 * return fixed defaults that subclasses may override.
 */
package com.syteria.adapter.feedcomponent;

import NS_MOBILE_FEEDS.single_feed;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public abstract class BaseResponseWrapper
{
	public Object mProtocolResp;
	public JceStruct mRealRsp;
	/**
	 * Starts false and has no setter here, so whoever builds the wrapper must assign it for
	 * succeeded() to report true.
	 */
	public boolean succed  = false;
	
	protected BaseResponseWrapper()
	{
	}
	
	/**
	 * 获取该请求返回的业务层的对应的返回值<br>
	 * 该方法不同于@getProtocolResp,需要在业务层使用此方法，需要强制转换
	 */
	public JceStruct getBusiRsp()
	{
		return mRealRsp;
	}
	
	public boolean succeeded()
	{
		return succed;
	}
	
	/**
	 * 
	 * Get the Qzone's protocol response Object
	 * @return the Object to response
	 */
	public Object getProtocolResp()
	{
		return mProtocolResp;
	}
	
	/**
	     * 好友空间、好友活动、个人主页
	     *
	     * @return 默认为0
	     */
	public int getType()
	{
		return 0;
	}
	
	public abstract int newCount();
	
	public abstract int reqCount();
	
	public abstract int noUpdate();
	
	public abstract int hasMore();
	
	public abstract int autoLoad();
	
	public abstract String userSid();
	
	public abstract int getVideoCheckingNum();

	public abstract ArrayList<single_feed> getAllFeedsData();
	
	public abstract String getAttachInfo();
	
	public abstract int getSoftCtrl();

	public boolean isPiece() {
		return false;
	}
	
	public boolean isHasNext() {
		return false;
	}

}
