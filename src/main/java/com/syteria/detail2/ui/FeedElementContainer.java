/*
 * Lays out a feed's elements in one vertical LinearLayout, ordered by ascending element priority.
 * getView creates the layout once, sorts the shared elements list, and appends each element's view
 * that is not yet attached, using the element's own layout params or a full-width default. isValid
 * gates this on the feed data having some user, title, summary or detail content.
 */
package com.syteria.detail2.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.mobileqq.utils.ViewUtils;

import java.util.Collections;
import java.util.Comparator;

public class FeedElementContainer extends AbstractFeedElementContainer
{
	public Object getExtraData() {
		return extraData;
	}

	public void setExtraData(Object extraData) {
		this.extraData = extraData;
	}

	private Object extraData;
	public FeedElementContainer(Context context) {
		this(context,-1);
	}
	public FeedElementContainer(Context context,int index) {
		super(context,index);
	}

	@Override
	public View getView() {
		if (container == null) {
			container = new LinearLayout(mContext);
		}
		// When invalid, the container is returned as it stands, without being made visible or
		// gaining children.
		if (!isValid()) {
			return container;
		}
		if(container.getVisibility()!=View.VISIBLE){
			container.setVisibility(View.VISIBLE);
		}
		container.setOrientation(LinearLayout.VERTICAL);
		
		// Sorting reorders the elements list itself, so later readers of it also see lowest
		// priority first.
		Collections.sort(elements, new FeedElementComparator());
		int size = elements.size();
		
		for (int i = 0; i < size; i++) {
			QzoneFeedElement feedElement = elements.get(i);
			View view = feedElement.getView();
			// Views that already have a parent are skipped, so calling getView again never adds a
			// view twice; any view that is skipped shifts later elements, so the index used by
			// addView is capped at the current child count.
			if (view != null && view.getParent() == null) {
				// getDefaultLayoutParams must return MarginLayoutParams or null; any other params
				// type makes this cast throw.
				ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) feedElement.getDefaultLayoutParams();
				if(lp == null)
					lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				// Integer.MAX_VALUE as a margin means use the default: left MAX_VALUE and right 0
				// become 10dp left and 0 right.
				lp.leftMargin = lp.leftMargin ==Integer.MAX_VALUE? ViewUtils.dip2px(10) : lp.leftMargin;
				lp.rightMargin = lp.rightMargin ==Integer.MAX_VALUE? ViewUtils.dip2px(10) : lp.rightMargin;
				if(lp instanceof LinearLayout.LayoutParams)
				{
					((LinearLayout.LayoutParams) lp).gravity = Gravity.LEFT;
				}
				container.addView(view,Math.min(i, container.getChildCount()),lp);
			}
		}
		
		return container;
	}
	
	@Override
	public boolean isValid()
	{
		if(mFeedData == null)
		{
			return false;
		}
		
		
		// One present field is enough; a feed with uin 0, no nickname, title or summary, and an
		// empty or null detail list is rejected.
		return mFeedData.getUser().uin != 0 || !TextUtils.isEmpty(mFeedData.getUser().nickName)
				|| !TextUtils.isEmpty(mFeedData.getTitleInfo().title) || !TextUtils.isEmpty(mFeedData.getCellSummary().summary)
				|| (mFeedData.getDetailContent() != null && mFeedData.getDetailContent().size() > 0);
	}
	class FeedElementComparator implements Comparator<QzoneFeedElement> {
		public int compare(QzoneFeedElement fe1, QzoneFeedElement fe2) {
			// A null on either side counts as equal.
			if (fe1 != null && fe2 != null) {
			int priority1 = fe1.getPriority();
			int priority2 = fe2.getPriority();
			if (priority1 > priority2) {
				return 1;
			} else if (priority1 < priority2) {
				return -1;}
			} 
			return 0;// 优先级相同的时候保持elements中原来的顺序，切勿改为-1
		}
	}
}
