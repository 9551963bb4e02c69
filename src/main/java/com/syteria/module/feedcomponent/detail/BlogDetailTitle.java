/*
 * Shows a blog detail title in a CellTextView inflated from the big detail-title layout. The
 * constructor inflates the view and then calls setTitle with an empty string, so the title starts
 * hidden until a non-empty title is set. The title renders as rich text with URL parsing and link
 * coloring, and the text is reused as its content description.
 */
package com.syteria.module.feedcomponent.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.syteria.adapter.feedcomponent.FeedResources;
import com.syteria.proxy.feedcomponent.text.CellTextView;
import com.syteria.proxy.feedcomponent.ui.detail.AbsBlogDetailTitle;

public class BlogDetailTitle extends AbsBlogDetailTitle {

 
	CellTextView feedTitle;
	Context mContext;
	
	public BlogDetailTitle(Context context) {
		// mContext must be set before initView, which inflates with it.
		super(context);
		mContext = context;
		initView();
	}
	
	@Override
	public void setTitle(String feedTitleStr) {
		// The emptiness is captured before a null title is turned into "", so null and "" both
		// hide the view.
		boolean isEmpty = TextUtils.isEmpty(feedTitleStr);

		if (TextUtils.isEmpty(feedTitleStr)) {
			feedTitleStr = "";
		}
		feedTitle.setVisibility(isEmpty ?  GONE : VISIBLE);
		feedTitle.setParseUrl(true);
		int colorId = FeedResources.getColor(FeedResources.ColorID.LINK);
		feedTitle.setUrlColorRes(colorId);
		// One link color is passed for all three color arguments of setRichText.
		feedTitle.setRichText(feedTitleStr, colorId, colorId, colorId);

		feedTitle.setFocusable(true);
		feedTitle.setContentDescription(feedTitleStr);
	}

	void initView(){
		LinearLayout feedTitleView = (LinearLayout) LayoutInflater.from(mContext).inflate(FeedResources.getLayoutId(FeedResources.LayoutID.FEED_DETAIL_TITLE_BIG), null);
		addView(feedTitleView);
		// Looks the text view up in this container after the inflated layout is added, so the
		// lookup finds the inflated child.
		feedTitle = (CellTextView) this.findViewById(FeedResources.getViewId(FeedResources.ViewID.ID_FEED_DETAIL_TITLE_BIG));
		setTitle("");
	}

	@Override
	public void setTextBold(boolean bold) {
		feedTitle.setTextBold(bold);
	}
	
	@Override
	public void setNeedBackground(boolean needBackground){
		// Passing false leaves any background set earlier in place.
		if(needBackground){
			feedTitle.setBackgroundColor(FeedResources.getColor(FeedResources.ColorID.FEED_BACKGROUND));
		}
	}
}
