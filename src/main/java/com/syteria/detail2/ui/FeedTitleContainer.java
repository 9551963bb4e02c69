/*
 * Builds a feed's header row: an avatar, a weighted column holding the nickname with its badge
 * icons above a time and description line, and a right-hand button that is either a reply text or
 * a delete icon. getView runs initUi only when feed data is set; each helper creates its view the
 * first time and afterwards only re-binds it from mFeedData, so repeated getView calls keep one
 * set of children. Taps become sendRequest calls with a FeedElementOperationType code. Badges are
 * attached to the nickname view under integer keys that iconClickLs maps back to actions.
 */
package com.syteria.detail2.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteria.adapter.feedcomponent.FeedEnv;
import com.syteria.adapter.feedcomponent.FeedResources;
import com.syteria.common.account.LoginData;
import com.syteria.detail2.controller.BusinessRequestController;
import com.syteria.proxy.albumcomponent.util.DateUtil;
import com.syteria.proxy.feedcomponent.FeedConst;
import com.syteria.proxy.feedcomponent.model.User;
import com.syteria.proxy.feedcomponent.model.UserMedal;
import com.syteria.proxy.feedcomponent.text.CellTextView;
import com.syteria.proxy.feedcomponent.text.CellTextView.OnTextOperater;
import com.syteria.proxy.feedcomponent.text.TextCell;
import com.syteria.proxy.feedcomponent.text.TextCellLayout;
import com.syteria.proxy.feedcomponent.text.TextCellLayout.OnCellClickListener;
import com.syteria.proxy.feedcomponent.text.UrlCell;
import com.syteria.proxy.feedcomponent.text.UserNameCell;
import com.syteria.util.scheme.QZoneUrlCommUtils;
import com.syteria.vip.QZoneMedalUtils;
import com.syteria.widget.AvatarImageView;
import com.tencent.component.media.image.ImageLoader;
import com.tencent.component.media.image.ImageLoader.ImageLoadListener;
import com.tencent.component.media.image.ImageLoader.Options;
import com.tencent.mobileqq.utils.ViewUtils;
import com.tencent.qphone.base.util.BaseApplication;

/**
 * Feed的title栏及其点击控件(昵称、回复、删除、头像等)
 * 
 */
public class FeedTitleContainer extends AbstractFeedElement {
	/**
	 * Keys under which badge drawables are attached to the nickname view; iconClickLs dispatches
	 * on these same values, so they must stay distinct.
	 */
	private static final int VIP_ICON_UNI_KEY = 100;
	private static final int MEDAL_ICON_UNI_KEY = 101;
	private static final int LOVER_ZONE_ICON_UNI_KEY = 110;
	private static final int STAR_VIP_ICON_UNI_KEY = 111;

	/**
	 * Child views are created on first bind and reused afterwards; a null field means that part
	 * has not been built yet.
	 */
	private CellTextView nickNameView;
	private ImageView deleteView;
	private AvatarImageView avatarView;

	private LinearLayout mContainer;
	private LinearLayout nickNameAndDateTimeContainer;
	private CellTextView timeView;
	private CellTextView qzoenDescView;
	private LinearLayout qzoenDescContainer;
	private TextView replyView;

	public FeedTitleContainer(Context context) {
		this(context,-1);
	}
	public FeedTitleContainer(Context context,int index) {
		super(context,index);
	}

	/**
	 * Children are added in the order avatar, name column, right button, so the button ends up
	 * rightmost; padding and orientation are re-applied on each call.
	 */
	private void initUi() {
		if(mContainer == null){
			mContainer = new LinearLayout(mContext);
		}
		mContainer.setOrientation(LinearLayout.HORIZONTAL);
		mContainer.setGravity(Gravity.CENTER_VERTICAL);
		mContainer.setPadding(0, 0, 0, ViewUtils.dip2px(4));
		addAvatar(mContainer);
		addNickNameAndDateTime(mContainer);
		View rightOpButton = getRightOpButton();
		// The right button can change between binds. Example: a first bind of an appid 334 feed by
		// the logged-in user adds replyView; a later bind of another appid selects deleteView, so
		// replyView is the stale one and is removed before deleteView is added.
		View staleButton = rightOpButton == replyView ? deleteView : replyView;
		if(staleButton != null){
			mContainer.removeView(staleButton);
		}
		// Only an unattached button is added, so rebinding with the same choice leaves it where it
		// is.
		if(rightOpButton.getParent() == null){
			LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.gravity=Gravity.RIGHT|Gravity.CENTER_VERTICAL;
			lp.rightMargin = ViewUtils.dip2px(4);
			mContainer.addView(rightOpButton,lp);
		}
	}
	
	/**
	 * Size and margin come from dimension resources and are set only when the avatar is first
	 * created and added.
	 */
	private void addAvatar(LinearLayout parent) {
		Resources res = mContext.getResources();
		if(avatarView == null){
			avatarView = new AvatarImageView(mContext);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(res.getDimensionPixelSize(2131101381),  res.getDimensionPixelSize(2131101381));
			lp.rightMargin = res.getDimensionPixelSize(2131100256);
			parent.addView(avatarView,lp);
		}
		// This fixed description remains only when the user is null; otherwise setUser replaces it
		// through setAvatarDscp.
		avatarView.setContentDescription("头像");
		avatarView.setFocusableInTouchMode(false);
		avatarView.setDuplicateParentStateEnabled(false);
		setUser(avatarView, mFeedData.getUser());
	}
	private void setUser(AvatarImageView avatar, User user) {
		if (user == null) {
			return;
		}
		// from 0 or 1 loads by uin, 2 or 4 by logo; any other value makes no load call.
		switch (user.from) {
			case 0:
			case 1:
				avatar.loadAvatar(user.uin);
				break;
			case 2:
			case 4:
				avatar.loadAvatar(user.logo);
				break;
		}
		setAvatarDscp(user,avatar);
		// The listener is replaced on every bind and reads mFeedData when tapped, so it reports
		// the feed bound at that moment.
		avatar.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sendRequest(FeedTitleContainer.this, FeedElementOperationType.CLICK_USERLOGO, mFeedData);
				
			}
		});
	}

	private void setNickName(CellTextView nickNameView, User user) {
		if (user == null) {
			return;
		}
		// Hidden when the nickname is empty, yet the cell below is still set.
		nickNameView.setVisibility(TextUtils.isEmpty(user.nickName) ? View.GONE : View.VISIBLE);
		nickNameView.setCellClickable(true);
		UserNameCell cell = new UserNameCell(3);
		cell.text = user.nickName;
		
		// The cell uses the first color resource for users with vipLevel > 0 and vip != 0 and the
		// second otherwise; the view's own text color below is always the second.
		if(user.vipLevel > 0 && user.vip != 0)
		{
			cell.setTextColor(mContext.getResources().getColor(2131034437));
		}else{
			cell.setTextColor(mContext.getResources().getColor(2131034548));
		}
		
		
		nickNameView.setText(cell);
		nickNameView.setTextColor(mContext.getResources().getColor(2131034548));

		nickNameView.setOnCellClickListener(onNickNameCellClickListener);
	}

	private TextCellLayout.OnCellClickListener onNickNameCellClickListener = new TextCellLayout.OnCellClickListener() {
		public void onClick(TextCell cell, View v) {
			sendRequest(FeedTitleContainer.this, FeedElementOperationType.CLICK_NICKNAME, mFeedData);
		}

		// Returning false leaves long presses unconsumed.
		public boolean onLongClick(View v, OnTextOperater operator) {
			return false;
		}
	};

	private void addNickNameAndDateTime(LinearLayout parent) {
		if(nickNameAndDateTimeContainer == null){
			nickNameAndDateTimeContainer = new LinearLayout(mContext);
			// Width 0 with weight 1 gives this column all the space left between the avatar and
			// the right button.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.weight = 1;
			parent.addView(nickNameAndDateTimeContainer,lp);
		}
		nickNameAndDateTimeContainer.setOrientation(LinearLayout.VERTICAL);
		addNickName(nickNameAndDateTimeContainer);
		// Ad feeds show no time or description line.
		if (!mFeedData.isAdFeeds()){
			addTimeBar(nickNameAndDateTimeContainer);
		}
	}

	private void addNickName(LinearLayout parent) {
		if(nickNameView == null){
			nickNameView = new CellTextView(mContext);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			parent.addView(nickNameView,lp);
		}
		nickNameView.setMaxLine(1);
		nickNameView.setTextGravity(Gravity.BOTTOM);
		nickNameView.setTextSize(ViewUtils.dip2px(16));
		setNickName(nickNameView, mFeedData.getUser());
		nickNameView.resetSideDrawables();
		nickNameView.setOnSideDrawableClickListener(iconClickLs);
		nickNameView.setDrawablePadding(ViewUtils.dip2px(8));

		// Badges are skipped for ad feeds and for adv_subtype 1 or 2; otherwise each helper adds
		// its icon, when the user qualifies, in this order.
		if ((mFeedData.getFeedCommInfo().adv_subtype != 1) && (mFeedData.getFeedCommInfo().adv_subtype != 2) && (!mFeedData.isAdFeeds())){
			addStarVipIcon();
			addYellowVipIcon();
			addLoverZoneIcon();
			addStandaloneIcon();
		}
	}
	
	private void addStarVipIcon() {
		User user = mFeedData.getUser();
		if(user == null)
			return;
		Drawable statrvip = FeedEnv.g().getStarVipIcon(user);
		if(statrvip != null){
			// Bounds keep the icon's size but lift it 4 px: a 20 px tall icon gets top -4 and
			// bottom 16.
			statrvip.setBounds(0, -4, statrvip.getIntrinsicWidth(), statrvip.getIntrinsicHeight() - 4);
			nickNameView.addRightDrawable(statrvip, STAR_VIP_ICON_UNI_KEY);
			// Reported once per bind in which the icon is attached.
			FeedEnv.g().reportStarVipShow();
		}
	}

	private void addYellowVipIcon() {
		User user = mFeedData.getUser();

		if(user != null && user.vipLevel > 0 && user.vip != 0 && (1 == user.vip || 2 == user.vip)){
			Drawable vipIcon = FeedEnv.g().getVipIcon(user);
			if(vipIcon != null){
				// Level 8 icons are wrapped with a 4 px bottom inset instead of shifted bounds, so
				// the wrapper is 4 px taller with the icon in its upper part; other levels are
				// lifted 4 px like the star icon.
				if(user.vipLevel == 8)
				{
					InsetDrawable icon = new InsetDrawable(vipIcon,0,0,0,4);
					icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
					nickNameView.addRightDrawable(icon, VIP_ICON_UNI_KEY);	
				}else{
					vipIcon.setBounds(0, -4, vipIcon.getIntrinsicWidth(), vipIcon.getIntrinsicHeight() - 4);
					nickNameView.addRightDrawable(vipIcon, VIP_ICON_UNI_KEY);	
				}

			}
		}
	}
	
	private void addLoverZoneIcon() {
		User user = mFeedData.getUser();
		// Shown only when isSweetVip is nonzero.
		if(user == null || user.isSweetVip == 0){
			return;
		}
		
		Drawable vipIcon = FeedResources.getDrawable(710);
		if(vipIcon != null){
			vipIcon.setBounds(0, 0, vipIcon.getIntrinsicWidth(), vipIcon.getIntrinsicHeight());
			nickNameView.addRightDrawable(vipIcon, LOVER_ZONE_ICON_UNI_KEY);	
		}
	}

	private void addStandaloneIcon() {
		UserMedal medal = mFeedData.getUser().medal;

		if(null == medal) {
			return;
		}

		// A type 0 medal with state 0 shows nothing; types other than 0 and 1 also add nothing.
		if(medal.medalType==0 && medal.medalState==0) {
			return;
		}

		if(medal.medalType==0) {
			Drawable medalDrawable = QZoneMedalUtils.getInstance().getMedalDrawable(medal);
			if(null == medalDrawable) {
				return;
			}
			// Built-in medals are drawn at the fixed default icon size rather than their intrinsic
			// size.
			medalDrawable.setBounds(0, 0, FeedConst.UI.ICON_DEFAULT_WIDTH_SIZE, FeedConst.UI.ICON_DEFAULT_HEIGHT_SIZE);
			nickNameView.addRightDrawable(medalDrawable, MEDAL_ICON_UNI_KEY);
		}else if(medal.medalType==1){
			// Type 1 medals are fetched from picUrl. loadImage may return a drawable at once,
			// attached below; otherwise the listener attaches it when loading finishes and
			// requests layout and redraw so the nickname view takes it in. Canceled or failed
			// loads leave no medal.
			Options options = ImageLoader.Options.obtain();
			options.useCustomType = true;
			options.type = "qzEmod";
			Drawable drawable = ImageLoader.getInstance().loadImage(medal.picUrl, new ImageLoadListener(){

				@Override
				public void onImageLoaded(String url, Drawable loaded, Options loadOptions) {
					if(loaded == null) {
						return;
					}
					loaded.setBounds(0, 0, loaded.getIntrinsicWidth(), loaded.getIntrinsicHeight());
					nickNameView.addRightDrawable(loaded, MEDAL_ICON_UNI_KEY);

					nickNameView.requestLayout();
					nickNameView.invalidate();
				}

				@Override
				public void onImageCanceled(String url, Options loadOptions) {

				}

				@Override
				public void onImageFailed(String url, Options loadOptions) {
				}

				@Override
				public void onImageProgress(String url, float progress, Options loadOptions) {

				}
				
			}, options);
			
			// A drawable returned right away is attached now, at its intrinsic size.
			if(drawable != null){
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
				nickNameView.addRightDrawable(drawable, MEDAL_ICON_UNI_KEY);
			}

		}
	}

	TextCellLayout.OnSideDrawableClickListener iconClickLs = new TextCellLayout.OnSideDrawableClickListener() {

		@Override
		public void onClick(Drawable drawable, int key) {

			// Keys matching no constant are ignored; VIP and star VIP taps pass the feed author's
			// uin.
			if (key == VIP_ICON_UNI_KEY) {
				sendRequest(FeedTitleContainer.this, FeedElementOperationType.OPEN_VIP_PAGE, mFeedData.getUser().uin);
			} else if (key == MEDAL_ICON_UNI_KEY) {
				final UserMedal medal = mFeedData.getUser().medal;
				if(medal == null){
					return ;
				}
				String contextStr = medal.jumpUrl;
				// The medal's jumpUrl has the logged-in user's uin substituted before it is sent
				// as OPEN_URL.
				contextStr = QZoneUrlCommUtils.replaceWithUin(contextStr,LoginData.getInstance().getUin());
				sendRequest(FeedTitleContainer.this, FeedElementOperationType.OPEN_URL, contextStr);
			}else if(key == LOVER_ZONE_ICON_UNI_KEY){
				String contextStr = FeedEnv.g().getLoverZoneUrl(mFeedData.getUser());
				sendRequest(FeedTitleContainer.this, FeedElementOperationType.OPEN_URL, contextStr);
			} else if(key == STAR_VIP_ICON_UNI_KEY) {				
				sendRequest(FeedTitleContainer.this, FeedElementOperationType.OPEN_STAR_VIP_PAGE, mFeedData.getUser().uin);
			}
		}

	};

	private View getRightOpButton() {

		// Reply is offered only for appid 334 feeds where the logged-in user is the feed author or
		// the owner held by BusinessRequestController; every other feed gets the delete icon.
		if (mFeedData.getFeedCommInfo().appid == 334
				&& (mFeedData.getUser().uin == LoginData.getInstance().getUin() || BusinessRequestController
						.getInstance().onwerUin == LoginData.getInstance().getUin())) {
			if (replyView == null) {
				replyView = new TextView(mContext);
			}
			replyView.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(2131170642), null, null, null);
			replyView.setCompoundDrawablePadding(ViewUtils.dip2px(6));
			replyView.setGravity(Gravity.RIGHT);
			replyView.setMinWidth(ViewUtils.dip2px(30));
			replyView.setPadding(ViewUtils.dip2px(3), 0, 0, 0);
			replyView.setSingleLine();
			replyView.setTextColor(mContext.getResources().getColor(2131035201));
			replyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(2131100379));
			replyView.setText("回复");
			replyView.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					sendRequest(FeedTitleContainer.this, FeedElementOperationType.REPLY_LEAVE_MESSAGE);
				}
			});
			return replyView;
		}

		if (deleteView == null) {
			deleteView = new ImageView(mContext);
		}
		deleteView.setBackgroundResource(2131170910);
		deleteView.setImageResource(2131171272);
		deleteView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Feeds with no common info or appid 0 are deleted through DELETE_OLD_VIDEO_FEED.
				if (mFeedData.getFeedCommInfo() != null && mFeedData.getFeedCommInfo().appid != 0) {
					sendRequest(FeedTitleContainer.this, FeedElementOperationType.DELETE_FEED);
				} else {
					sendRequest(FeedTitleContainer.this, FeedElementOperationType.DELETE_OLD_VIDEO_FEED);
				}
			}
		});
		
		

		// Delete is visible only if permission_mask bit 0 is set, the author is the logged-in user
		// or appid is 422, and appid is not 7035. Example: a mask 1 feed by someone else with
		// appid 422 shows it; an appid 7035 feed hides it. A hidden view is still returned and
		// attached, taking no space.
		if ((mFeedData.getPermissionInfo().permission_mask & 1) != 0
				&& (mFeedData.getUser().uin == LoginData.getInstance().getUin() || mFeedData.getFeedCommInfo().appid == 422)
				&& mFeedData.getFeedCommInfo().appid != 7035) {
			deleteView.setVisibility(View.VISIBLE);
		} else {
			deleteView.setVisibility(View.GONE);
		}
		return deleteView;
	}
	
	
	/**
	 * True when feed data is set and the user has a non-empty qzoneDesc.
	 */
	private boolean checkQzoneDesc(){
		return mFeedData != null && !TextUtils.isEmpty(mFeedData.getUser().qzoneDesc);
	}
	
	private void setTextQzoneDescData(CellTextView tv){
		tv.setTextSize(ViewUtils.dip2px(12));
		tv.setMaxLine(1);
		tv.setRichText(mFeedData.getUser().qzoneDesc);
		tv.setTextColor(mContext.getResources().getColor(2131035208));
		tv.setOnCellClickListener(new OnCellClickListener(){

			@Override
			public void onClick(TextCell cell, View view) {
				// Only URL cells react; taps on other cells send nothing.
				if(cell instanceof UrlCell)
				{
					sendRequest(FeedTitleContainer.this, FeedElementOperationType.OPEN_URL, cell.getUrl());
				}
			}

			@Override
			public boolean onLongClick(View view,
					OnTextOperater operater) {
				return false;
			}
			
		});
	}
	private void addTimeBar(LinearLayout parent) {
		// The time text is rebuilt on each bind from the feed's common info time.
		String time = DateUtil.getDisplayTime(mFeedData.getFeedCommInfo().time,true);
		if(timeView == null){
			timeView = new CellTextView(mContext);
		}
		timeView.setTextSize(ViewUtils.dip2px(12));
		timeView.setTextColor(mContext.getResources().getColor(2131034426));
		timeView.setText(time);
		
		// The row holding time and description is created once and sits under the nickname in the
		// vertical column.
		if(qzoenDescContainer == null){
			qzoenDescContainer = new LinearLayout(mContext);
			qzoenDescContainer.setGravity(Gravity.BOTTOM);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			parent.addView(qzoenDescContainer,lp);
		}
		qzoenDescContainer.setOrientation(LinearLayout.HORIZONTAL);
		if(timeView.getParent() == null){
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			qzoenDescContainer.addView(timeView,lp);
		}
		// 有空间描述时显示在时间右侧
		if(checkQzoneDesc()){
			if(qzoenDescView == null)
			{
				qzoenDescView = new CellTextView(mContext);
				// Weight 1 with a 10dp left margin lets the description fill the space right of
				// the time; the view is created on first need only.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.WRAP_CONTENT);
				lp.weight = 1;
				lp.leftMargin = ViewUtils.dip2px(10);
				qzoenDescContainer.addView(qzoenDescView,lp);
			}
			if(checkQzoneDesc()){
				setTextQzoneDescData(qzoenDescView);
				qzoenDescView.setVisibility(View.VISIBLE);
			}else
			{
				qzoenDescView.setVisibility(View.GONE);
			}
			
		}else
		{
			// Without a description an existing view is hidden, not removed, so a later bind can
			// show it again.
			if(qzoenDescView!= null)
			{
				qzoenDescView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public View getView() {
		// Before the first bind with feed data, mContainer is still null and is returned as such.
		if (!isValid()) {
			return mContainer;
		}
		initUi();
		return mContainer;
	}
	
	@Override
	public boolean isValid()
	{
		return mFeedData != null;
	}
	
	private void setAvatarDscp(User user,View avatar){
		if(user == null || avatar == null){
			return;
		}
		// The logged-in user's own avatar uses a string resource; other users get the nickname
		// followed by a fixed suffix.
		if(user.uin == LoginData.getInstance().getUin()){
			avatar.setContentDescription(BaseApplication.getContext().getResources().getText(2131632742));
		}else
		{
			avatar.setContentDescription(user.nickName + "的头像");
		}
	}
}
