/*
 * Sends a ResultWrapper's inner result to an IServiceCallback or, if there is none, to an Android
 * Handler. Each obtain factory sets at most one of the two targets.
 */
package com.syteria.adapter.feedcomponent;

import android.os.Handler;

import java.lang.ref.WeakReference;

public class ServiceCallbackWrapper
{
	/**
	 * Held weakly so this wrapper does not keep the Handler from being garbage-collected.
	 */
	WeakReference<Handler> mHandler;
	IServiceCallback mRealCallback;

	ServiceCallbackWrapper()
	{
	}

	public IServiceCallback getCallback()
	{
		return this.mRealCallback;
	}

	/**
	 * Returns the Handler, or null if none was set or it has been collected.
	 */
	public Handler getRealCallback()
	{
		WeakReference<Handler> handlerRef = this.mHandler;
		return handlerRef != null ? handlerRef.get() : null;
	}

	/**
	 * A callback takes priority. If no target is set, for example after obtain() with no
	 * arguments, the result is dropped.
	 */
	public void onResult(ResultWrapper resultWrapper)
	{
		if ((resultWrapper == null) || (resultWrapper.getResult() == null))
			return;
		if (this.mRealCallback != null)
		{
			this.mRealCallback.onResult(resultWrapper.getResult());
			return;
		}
		// fall back to the handler when no callback was given
		Handler handler = this.mHandler != null ? this.mHandler.get() : null;
		if (handler != null)
			resultWrapper.getResult().sendToHandler(handler);
	}

	public static ServiceCallbackWrapper obtain()
	{
		return new ServiceCallbackWrapper();
	}

	public static ServiceCallbackWrapper obtain(IServiceCallback callback)
	{
		ServiceCallbackWrapper wrapper = new ServiceCallbackWrapper();
		wrapper.mRealCallback = callback;
		return wrapper;
	}

	public static ServiceCallbackWrapper obtain(Handler handler)
	{
		ServiceCallbackWrapper wrapper = new ServiceCallbackWrapper();
		wrapper.mHandler = new WeakReference<Handler>(handler);
		return wrapper;
	}
}
