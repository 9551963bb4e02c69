/*
 * OverScroller variant whose springBack and fling calls replace the caller's minY with
 * bottomOffset, so the top scroll bound follows a value set from outside. With bottomOffset at 0
 * the top bound is 0; DorraRioBounceScrollView sets it to -maxOverScroll on a release past the
 * limit, so the content settles in that pulled-down position.
 */
package com.dorrario.view;

import android.content.Context;

import com.tencent.widget.OverScroller;

/**
 * QQ Wallet 回弹 ScrollView 专用 Scroller 对象
 */
public class DorraRioOverScroller extends OverScroller {

	/**
	 * Starts at 0 and stays until it is assigned; it replaces minY in every override below.
	 */
	public int bottomOffset;

	public DorraRioOverScroller(Context context) {
		super(context);
	}

	@Override
	public boolean springBack(int startX, int startY, int minX, int maxX, int minY, int maxY) {
		return super.springBack(startX, startY, minX, maxX, bottomOffset, maxY);
	}

	@Override
	public void flingWithStartTime(long startTime, int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
		super.flingWithStartTime(startTime, startX, startY, velocityX, velocityY, minX, maxX, bottomOffset, maxY, overX, overY);
	}

	@Override
	public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
		super.fling(startX, startY, velocityX, velocityY, minX, maxX, bottomOffset, maxY, overX, overY);
	}
}
