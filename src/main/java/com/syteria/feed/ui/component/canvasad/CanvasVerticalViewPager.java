/*
 * A ViewPager whose pages appear to move vertically: the page transformer cancels the pager's
 * horizontal shift and offsets each page along Y with a cosine ease. It never intercepts touch
 * events from its children.
 */
package com.syteria.feed.ui.component.canvasad;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 上下滑动的viewpager
 */
public class CanvasVerticalViewPager extends ViewPager{

	public static String tag = "CanvasVerticalViewPager";

	public CanvasVerticalViewPager(Context context){
		super(context);
		init();
	}

	public CanvasVerticalViewPager(Context context,AttributeSet attrs){
		super(context,attrs);
		init();
	}

	private void init(){
		// True draws pages in reverse order.
		setPageTransformer(true, new VerticalPageTransformer());
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
			setOverScrollMode(OVER_SCROLL_NEVER);
	}

	class VerticalPageTransformer implements PageTransformer{
		@Override
		public void transformPage(View view,float position){
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
				// Pages more than one position from center are hidden.
				if(position < -1)
					view.setAlpha(0);
				else if(position <= 1){
					view.setAlpha(1);
					view.setTranslationX(view.getWidth() * -position);
					// Cancels the horizontal shift; Y eases by cos((|p|+1)π)/2 + 0.5 of the
					// height: p = 0 gives 0, p = 0.5 gives half the height, p = 1 the full height,
					// above for negative p and below for positive.
					view.setTranslationY(((position > 0) ? 1 : -1) * ((float)(Math.cos((Math.abs(position) + 1) * Math.PI) / 2) + 0.5f) * view.getHeight());
				}else
					view.setAlpha(0);
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event){
		return false;
	}
}
