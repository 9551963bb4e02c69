/*
 * A `RelativeLayout` that passes every touch event it intercepts to an optional listener before
 * normal interception. The listener sees events even when a child would consume them, and its
 * return value is ignored.
 */
package com.syteria.commoncode.module.videorecommend.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class FlingOutContainer extends RelativeLayout
{
    private OnTouchListener mFlingOutListener;
	public FlingOutContainer(Context context) {
		super(context);
	}
	
	public FlingOutContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public FlingOutContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}	
	
	public void setFlingOutListener(OnTouchListener listener)
	{
		mFlingOutListener = listener;
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		if(mFlingOutListener != null)
		{
			mFlingOutListener.onTouch(this, ev);
		}
		// Interception still follows the default `RelativeLayout` behaviour, so the listener
		// cannot block events from reaching children.
		return super.onInterceptTouchEvent(ev);
	}
	
}
