/*
 * Gives a text button a followed or not-followed look. setFollowed swaps the label, drawable,
 * width and text color on the base button, records a report type, and then calls ReboundDrawable.
 * Create builds an instance from resources loaded through FeedGlobalEnv's context. The other
 * setters only store feed, recommendation and operation data and a package name.
 */
package com.syteria.module.feedcomponent.ui;

import android.graphics.drawable.Drawable;

import com.syteria.adapter.feedcomponent.FeedResources;
import com.syteria.proxy.feedcomponent.FeedGlobalEnv;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.CellOperationInfo;
import com.syteria.proxy.feedcomponent.model.CellRecommAction;

public class ActionButtonBtnArea extends TextButtonArea{
	/**
	 * setFollowed sets this to 44 when followed and 33 otherwise; it stays 0 until setFollowed is
	 * first called.
	 */
	public int reportType;
	protected Drawable mFollowedDrawable;
	protected Drawable mNonFollowDrawble;
	/**
	 * Both widths start at dp60, so toggling leaves the width unchanged unless these fields are
	 * altered.
	 */
	int mNonFollowBtnWidth=AreaManager.dp60;
	int mFollowBtnWidth=AreaManager.dp60;
	int mNonFollowTextColor;
	int mFollowTextColor;
	
	String packageName;
	BusinessFeedData feedData;
	CellOperationInfo cellOperation;
	CellRecommAction cellRecommAction;
	public static ActionButtonBtnArea Create(){
		// Called before getContext is used.
		FeedGlobalEnv.g();
		Drawable followed = FeedGlobalEnv.getContext().getResources().getDrawable(FeedResources.getDrawableId(FeedResources.DrawableID.FEED_ATTENTION_FOLLOW_ICON));
		Drawable nonfollowed = FeedGlobalEnv.getContext().getResources().getDrawable(FeedResources.getDrawableId(FeedResources.DrawableID.FEED_ATTENTION_NORMAL_ICON));
		return new ActionButtonBtnArea(63, 14, AreaManager.dp60, AreaManager.dp28, nonfollowed, followed, "关注", "已关注", FeedResources.getColor(FeedResources.ColorID.COLOR_T3), FeedResources.getColor(FeedResources.ColorID.COLOR_T2));
	}
	
	public ActionButtonBtnArea(int id, float fontSize, int mWidth, int mMinimumHeight, 
			Drawable normalDrawable, Drawable pressDrawable, String normalText,
			String pressText, int mNormalColor, int mPressColor) {
		// The pressed color passed up repeats the normal one and both other drawables are null.
		// With press state also off, the look changes only through setFollowed.
		super(id, fontSize, mWidth, mMinimumHeight, normalDrawable, null, null, normalText, pressText, mNormalColor, mNormalColor);
		mFollowedDrawable = pressDrawable;
		mNonFollowDrawble = normalDrawable;
		mNonFollowTextColor = mNormalColor;
		mFollowTextColor = mPressColor;
		this.setEnablePressState(false);
	}
	
	public void setFeedData(BusinessFeedData feedData) {
		this.feedData = feedData;
	}
	
	public void setRecommActionData(CellRecommAction cellRecommAction) {
		this.cellRecommAction = cellRecommAction;
	}
	
	public void setCellOperationData(CellOperationInfo cellOperation){
		this.cellOperation = cellOperation;
	}
	
	public void setPackageNameStr(String packageName){
		this.packageName = packageName;
	}
	
	public void setFollowed(boolean isFollowed) {
		if(isFollowed){
			setNormalText("已关注");
			setBtnNormalDrawable(mFollowedDrawable);
			reportType = 44;
			this.setBtnWidth(mFollowBtnWidth);
			setNormalTextColor(mFollowTextColor);
		}else{
			setNormalText("关注");
			reportType = 33;
			setBtnNormalDrawable(mNonFollowDrawble);
			this.setBtnWidth(mNonFollowBtnWidth);
			setNormalTextColor(mNonFollowTextColor);
		}
		// Called last, after the drawable, width and color are all updated.
		ReboundDrawable();
	}
}
