/*
 * A card button that switches between follow and followed states, or between open and download,
 * according to the recommendation's action type. Create() builds one from resource drawables and
 * colors. Callers set the feed data, recommendation, operation and package name, then call
 * setupActionButton, which reads them.
 */
package com.syteria.module.feedcomponent.ui;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.syteria.adapter.feedcomponent.FeedResources;
import com.syteria.proxy.feedcomponent.FeedGlobalEnv;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.CellOperationInfo;
import com.syteria.proxy.feedcomponent.model.CellRecommAction;

public class LikeFollowBtnArea extends TextButtonArea {
	protected Drawable mFollowedDrawable;
	protected Drawable mNonFollowDrawble;
	int mNonFollowTextColor;
	int mFollowTextColor;
	BusinessFeedData feedData;
	CellRecommAction cellRecommAction;
	CellOperationInfo cellOperation;

	public int reportType;
	String packageName;
	int mNonFollowBtnWidth = AreaManager.dp60;
	int mFollowBtnWidth = AreaManager.dp60;

	public LikeFollowBtnArea(int btnareaid, float fontSize, int dscWidth, int dscHeight, Drawable normalDrawable, Drawable followedDrawable, String normalString, String followedString, int normalColor, int followColor) {
		// The base gets the normal color for both colors and no extra drawables; the followed look
		// is stored here and applied by setFollowed.
		super(btnareaid, fontSize, dscWidth, dscHeight, normalDrawable, null, null, normalString, followedString, normalColor, normalColor);
		mFollowedDrawable = followedDrawable;
		mNonFollowDrawble = normalDrawable;
		this.mNonFollowTextColor = normalColor ;
		this.mFollowTextColor =  followColor;
		
		setEnablePressState(false);
	}
	
	public static LikeFollowBtnArea Create(){
		Resources res = FeedGlobalEnv.getContext().getResources();
		Drawable mFollowedDrawable = res.getDrawable(FeedResources.getDrawableId(FeedResources.DrawableID.FEED_ATTENTION_FOLLOW_ICON));
		Drawable mFollowDrawable = res.getDrawable(FeedResources.getDrawableId(FeedResources.DrawableID.FEED_ATTENTION_NORMAL_ICON));
		LikeFollowBtnArea likeBtnArea = new LikeFollowBtnArea(63
				, 14f, AreaManager.dp60, AreaManager.dp28,
				mFollowDrawable, mFollowedDrawable,
				"关注", "已关注",
				FeedResources.getColor(FeedResources.ColorID.COLOR_T3), FeedResources.getColor(FeedResources.ColorID.COLOR_T2));
		return likeBtnArea;
	}

	public void setFeedData( BusinessFeedData feedData ){
		this.feedData = feedData;
	}
	public void setRecommActionData( CellRecommAction action ){
		this.cellRecommAction = action;
	}
	public void setCellOperationData( CellOperationInfo action ){
		this.cellOperation = action;
	}
	public void setPackageNameStr( String packageName ){		
		this.packageName = packageName;
	}
	
	//设置卡片上按钮状态和behavior
	public void setupActionButton(){
		// Action type 20 defers to the operation's action type, or to 0 when there is no
		// operation; feedData and cellRecommAction must be set first or this throws.
		if(cellRecommAction.actionType==20){
			setupActonButton(cellOperation==null?0:cellOperation.actionType);
		}else{
			setupActonButton(cellRecommAction.actionType);
		}
	}
	
	void setupActonButton( int actionType ){
		// Nothing changes unless the feed data's card-style button flag is on.
		if ( !feedData.isCardStyleButtonGlobal() ){
			return;
		}
		
		if (actionType == 21 ){
			// Followed when hasFollowed is positive.
			this.setFollowed( this.cellRecommAction.hasFollowed > 0  );
		} else if( actionType==22  ){// 已安装上报22，未安装上报11
			FeedGlobalEnv env = FeedGlobalEnv.g();
			FeedGlobalEnv.g();
			if( env.checkHasInstallPackage(FeedGlobalEnv.getContext()
					, this.packageName )){
				this.reportType = 22;
				setNormalText("打开");
			}else{
				this.reportType = 11;
				setNormalText("下载");
			}
			setBtnNormalDrawable(mNonFollowDrawble);
		}else if( !TextUtils.isEmpty(cellRecommAction.buttonText) ){
			this.setNormalText( cellRecommAction.buttonText);
			setBtnNormalDrawable(mNonFollowDrawble);
		}
	
		
	}

	
	public void setFollowed(boolean flag) {
		if (flag ) {
			setNormalText("已关注");
			setBtnNormalDrawable(mFollowedDrawable);
			// Both widths start at dp60, so the width only changes if the fields are changed.
			setBtnWidth(mFollowBtnWidth);
			setNormalTextColor(mFollowTextColor);
		} else {
			setNormalText("关注");
			setBtnNormalDrawable(mNonFollowDrawble);
			setBtnWidth(mNonFollowBtnWidth);
			setNormalTextColor(mNonFollowTextColor);
		}
		// Called after text, drawable, width and color are set, so it sees the new state.
		ReboundDrawable();
	}
	


}
