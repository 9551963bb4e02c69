/*
 * Scroll view that lets content be pulled down past the top and, once setOverScrollConfig has
 * installed a DorraRioOverScroller, holds it at the pull limit when the finger is lifted beyond
 * that limit. On ACTION_UP below -maxOverScroll it sets the scroller's bottomOffset and calls
 * onOverScroll; bounceBack later springs back from that offset. While isOverScrolling or
 * isScrollLocked is set, every touch is swallowed. reset puts back a plain scroller and limits.
 */
package com.dorrario.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tencent.mobileqq.util.DisplayUtil;
import com.tencent.mobileqq.widget.PagingScrollView;
import com.tencent.widget.OverScroller;

/**
 * QQ Wallet 下拉回弹 ScrollView 控件
 * */
public class DorraRioBounceScrollView extends PagingScrollView {

	public static final int DEFAULT_SCROLL_DISTANCE = 125;
	private OnWalletScrollChangeListener scrollChangeListener;//scroll 事件监听
	public DorraRioOverScroller overScroller;//专用于钱包 ScrollView 的Scroller对象
	public boolean isOverScrolling;
	public boolean isScrollLocked;
	public OnWalletTouchEventListener touchEventListener;
	public int maxOverScroll = Integer.MAX_VALUE;

	public DorraRioBounceScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DorraRioBounceScrollView(Context context) {
		super(context);
	}

	/**
	 * maxOverScroll is given in dp; a value of 0 or less falls back to 125 dp before conversion to
	 * px. For example, 80 dp at density 2 gives 160 px.
	 */
	public void setOverScrollConfig(int maxOverScroll, OnWalletScrollChangeListener listener) {
		this.maxOverScroll = maxOverScroll;
		if (this.maxOverScroll <= 0) {
			this.maxOverScroll = 125;
		}
		this.maxOverScroll = DisplayUtil.dip2px(getContext(), this.maxOverScroll);
		scrollChangeListener = listener;
		overScroller = new DorraRioOverScroller(getContext());
		// mScroller is the parent class's scroller; replacing it makes later fling and springBack
		// calls go through the bottomOffset clamp.
		mScroller = overScroller;
	}

	public void reset() {
		// With the limit at Integer.MAX_VALUE, the ACTION_UP check can never match, so
		// overScroller is not touched after reset or before setOverScrollConfig.
		maxOverScroll = Integer.MAX_VALUE;
		scrollChangeListener = null;
		mScroller = new OverScroller(getContext());
		isOverScrolling = false;
		isScrollLocked = false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Returning true consumes the event, so neither the children nor the scrolling logic see
		// it.
		if (isOverScrolling || isScrollLocked) {//在钱包风格的ScrollView处于滚动时的过程中不做任何处理
			return true;
		}

		if (ev.getAction() == MotionEvent.ACTION_UP) {// 手指抬起时若超过最大下拉距离，通知监听器
			int scrollY = getScrollY();
			// scrollY is negative while pulled down. With maxOverScroll 250 px, a release at
			// scrollY -300 sets bottomOffset to -250.
			if (scrollY < -maxOverScroll) {
				overScroller.bottomOffset = -maxOverScroll;
				if (scrollChangeListener != null) {
					scrollChangeListener.onOverScroll();
				}
			}
		}

		// The touch listener sees every event that was not swallowed above, before normal
		// dispatch.
		if (touchEventListener != null) {
			touchEventListener.onWalletTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
		if (scrollChangeListener != null) {
			scrollChangeListener.onWalletScrolled(left, top, oldLeft, oldTop);
		}
		super.onScrollChanged(left, top, oldLeft, oldTop);
	}

	/**
	 * 松手后回弹
	 */
	public void bounceBack() {
        // DorraRioOverScroller replaces the minY argument with bottomOffset, so here
        // -maxOverScroll is only the starting Y. overScroller must already exist from
        // setOverScrollConfig.
        overScroller.springBack(0, -maxOverScroll, 0, 0, 0, 0);//从 -maxOverScroll 回弹
        invalidate();
	}

	/**
	 * 滚动监听器
	 */
	public static interface OnWalletScrollChangeListener {
		public void onOverScroll();
		public void onWalletScrolled(int left, int top, int oldLeft, int oldTop);
	}

	/**
	 * 触摸事件监听器
	 */
	public static interface OnWalletTouchEventListener {
		public void onWalletTouchEvent(MotionEvent ev);
	}
}
