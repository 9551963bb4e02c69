/*
 * Wraps an IResult and forwards every IResult call to it. Instances come only from the two static
 * obtain factories, which either wrap a given result or ask FeedEnv.g().obtainQzoneResult for a
 * new one from a what code. ServiceCallbackWrapper.onResult unwraps the result again through
 * getResult.
 */
package com.syteria.adapter.feedcomponent;

import android.os.Bundle;
import android.os.Handler;

public class ResultWrapper
		implements IResult
{
	/**
	 * Target of every delegated call; a null here makes each delegating method throw
	 * NullPointerException.
	 */
	IResult mRealResult;

	/**
	 * Package-private, so code outside this package has to use obtain.
	 */
	ResultWrapper()
	{
	}

	public static ResultWrapper obtain(IResult result)
	{
		ResultWrapper wrapper = new ResultWrapper();
		wrapper.mRealResult = result;
		return wrapper;
	}

	/**
	 * Creation of the underlying result is delegated to FeedEnv.g(), which must already be set up
	 * when this runs.
	 */
	public static ResultWrapper obtain(int what)
	{
		ResultWrapper wrapper = new ResultWrapper();
		wrapper.mRealResult = FeedEnv.g().obtainQzoneResult(what);
		return wrapper;
	}

	public Bundle getBundle()
	{
		return this.mRealResult.getBundle();
	}

	public Object getData()
	{
		return this.mRealResult.getData();
	}

	public boolean getHasMore()
	{
		return this.mRealResult.getHasMore();
	}

	public String getMessage()
	{
		return this.mRealResult.getMessage();
	}

	public long getNewCnt()
	{
		return this.mRealResult.getNewCnt();
	}

	public Object getObjectData()
	{
		return this.mRealResult.getObjectData();
	}

	/**
	 * Returns the wrapped instance itself, not a copy, so changes made through it show through
	 * this wrapper too.
	 */
	public IResult getResult()
	{
		return this.mRealResult;
	}

	public int getReturnCode()
	{
		return this.mRealResult.getReturnCode();
	}

	public boolean getSucceed()
	{
		return this.mRealResult.getSucceed();
	}

	public int getWhat()
	{
		return this.mRealResult.getWhat();
	}

	public void sendToHandler(Handler handler)
	{
		this.mRealResult.sendToHandler(handler);
	}

	public void setData(Object data)
	{
		this.mRealResult.setData(data);
	}

	public void setFailReason(String failReason)
	{
		this.mRealResult.setFailReason(failReason);
	}

	public void setHasMore(boolean hasMore)
	{
		this.mRealResult.setHasMore(hasMore);
	}

	public void setNewCnt(long newCnt)
	{
		this.mRealResult.setNewCnt(newCnt);
	}

	public void setObjectData(Object objectData)
	{
		this.mRealResult.setObjectData(objectData);
	}

	public void setReturnCode(int returnCode)
	{
		this.mRealResult.setReturnCode(returnCode);
	}

	public void setSucceed(boolean succeed)
	{
		this.mRealResult.setSucceed(succeed);
	}

	public void setWhat(int what)
	{
		this.mRealResult.setWhat(what);
	}
}
