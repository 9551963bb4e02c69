/*
 * Pager adapter over a caller-supplied list of ready-made views; each page's key object is the
 * view itself, added to the container when instantiated and removed when destroyed.
 */
package com.syteria.feed.ui.component.canvasad;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class CanvasVerticalViewPagerAdapter extends PagerAdapter{

	private List<View> viewList;

	@Override
	public int getCount(){
		return viewList.size();
	}

	@Override
	public boolean isViewFromObject(View view,Object object){
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container,int position,Object object){
		container.removeView(viewList.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container,int position){
		container.addView(viewList.get(position));
		return viewList.get(position);
	}

	/**
	 * Must be called before the pager asks for getCount, since the list starts out null.
	 */
	public void setViewList(List<View> viewList){
		this.viewList = viewList;
	}
}
