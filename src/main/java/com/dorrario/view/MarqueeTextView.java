/*
 * TextView whose reported focus comes only from the focused flag, so marquee scrolling runs
 * between startMarquee and stopMarquee regardless of real focus. Both methods also set the
 * selected state.
 */
package com.dorrario.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 跑马灯 TextView
 *   -- 由于Android 播放跑马灯[TextView.setEllipsize(TruncateAt.MARQUEE)]，焦点是非常重要的因素，
 *        底层已经把跑马灯与 TextView 的 isFocused() 直接关联，若无焦点，则永远不滚动。
 *      为了实现控制跑马灯的滚动与停止，需要给 TextView 设置下面三个内容：
 *        1、setFocusable(true);
 *        2、setSingleLine(true);//设置为单行
 *        3、setSelected(true);//选中，在字符串显示完之后会循环运动
 */
public class MarqueeTextView extends TextView {

	/**
	 * Starts false, so text does not scroll until startMarquee is called, even if the view
	 * actually holds focus.
	 */
	boolean focused = false;
    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    /**
     * 由 focused 决定是否获得焦点，无焦点时文字不会移动
     */
	@Override
	public boolean isFocused() {
		// The marquee checks isFocused, so returning the flag lets these methods alone start and
		// stop scrolling.
		return focused;
	}
	
	/**
	 * 启动跑马灯
	 */
	public void startMarquee(){
		focused = true;
		setSelected(true);
	}
	
	/**
	 * 停止跑马灯
	 */
	public void stopMarquee(){
		focused = false;
		setSelected(false);
	}
}
