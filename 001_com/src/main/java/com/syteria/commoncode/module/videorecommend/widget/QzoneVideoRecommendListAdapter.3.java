package com.syteria.commoncode.module.videorecommend.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.syteria.commoncode.module.videorecommend.VideoRecommendConst;
import com.syteria.commoncode.module.videorecommend.model.VideoRecommendInfo;
import com.syteria.module.feedcomponent.ui.button.RecommActionButton;
import com.syteria.proxy.albumcomponent.util.DateUtil;
import com.syteria.proxy.feedcomponent.model.CellLikeInfo;
import com.syteria.proxy.feedcomponent.text.CellTextView;
import com.syteria.proxy.feedcomponent.text.TextCellLayout;
import com.syteria.proxy.feedcomponent.widget.FeedDate;
import com.syteria.util.StringUtil;
import com.syteria.widget.AvatarImageView;
import com.syteria.widget.CommonLine;
import com.syteria.widget.QZonePullToRefreshListView;
import com.tencent.mobileqq.utils.ViewUtils;
import com.tencent.qphone.base.util.BaseApplication;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the recommended-video list. It is the click listener for every clickable view in a
 * row, so onClick must tell the views apart.
 */
public class QzoneVideoRecommendListAdapter extends BaseAdapter implements View.OnClickListener {
	
	///容器数据源
	static public class VideoItemData {
		
		public int itemType;
		public int dataType;
		/**
		 * Adapter position of this item. updateVideoDesc and getView compare it with the position
		 * they are given.
		 */
		public int position;
		public VideoRecommendInfo videoRecommendInfo;
		public Rect rect;
		
		public boolean isShowAllDesc = false; // 是否显示完整描述
		public int descLineCount = 0;
		public boolean isInitDescLineCount = false; // 是否已经设置过描述行数
		
		public boolean isVideoAdv = false;
		
		/**
		 * Returns null when either the recommend info or its video cell is missing.
		 */
		public String getVideoId(){
			if(videoRecommendInfo != null && videoRecommendInfo.mCellVideoInfo != null)
				return videoRecommendInfo.mCellVideoInfo.videoId;
			else
				return null;
		}
	}
	
	///列表数据
	List<VideoItemData> mData = new ArrayList<VideoItemData>();

	private boolean isBackFromWindowPlay = false;
	public Holder mCurrentHolder;//第一次初始化的Holder
	protected int mAdapterLastEmptyItemHeight;
	protected int mScreenHeight;
	public String ugcKey;
	protected QZonePullToRefreshListView mListView;

	///容器数据列表
	@Override
	public VideoItemData getItem(int position) {
		
		// Out-of-range positions return null instead of throwing, so callers must null-check.
		if(mData != null && (position>=0 && position<mData.size())) {
			return mData.get(position);
		}
		return null;
	}
	
	@Override
	public int getCount() {
		return mData != null ? mData.size() : 0;
	}
	
	protected Context mContext;
	protected boolean mIsCurrentVideoHolderNeedNotify;
	protected TextCellLayout.OnCellClickListener mOnCellClickListener;
	
	/**
	 * The control is created only once per current holder and reused after that. The helper is set
	 * only when a video view exists.
	 */
	private void updateVideoDataOpertaionHelperFull()
	{
		if (mCurrentHolder != null) {
			if (mCurrentHolder.videoDataOperationControl == null) {
				mCurrentHolder.videoDataOperationControl = getVideoDataOpertaionControl();
			}
			if (mCurrentHolder.videoView != null) {
				mCurrentHolder.videoView.setVideoDataOpertaionHelper(mCurrentHolder.videoItemData, mCurrentHolder.videoDataOperationControl);
			}
		}
	}
	
	protected boolean mIsFirstVideoHolderInited = false;

	/******** 展开指定位置视频的完整描述 ******/
	public void updateVideoDesc(int position)
	{
		// Only rows attached to the list are changed here. isShowAllDesc is also set on the item
		// data, so the expanded state is not kept in the view alone.
		if (mListView != null && mListView.getRefreshableView() != null) {
			int childCount = mListView.getRefreshableView().getChildCount();
			for (int index = 0; index < childCount; index++) {
				Object tag = mListView.getRefreshableView().getChildAt(index).getTag();
				if (tag instanceof Holder) {
					Holder holder = (Holder) tag;
					// Only itemType 2 rows hold a video description.
					if (holder.videoItemData != null && holder.videoItemData.itemType == 2
							&& holder.videoItemData.position == position) {
						ViewGroup.LayoutParams layoutParams = holder.videoDesc.getLayoutParams();
						// -2 is WRAP_CONTENT, so the description can widen to fit the full text.
						layoutParams.width = -2;
						holder.videoDesc.setMaxLine(-1);
						holder.videoDesc.setLayoutParams(layoutParams);
						// 8 is GONE. The "more" button is removed once the text is expanded.
						holder.moreDescBtn.setVisibility(8);
						holder.videoItemData.isShowAllDesc = true;
					}
				}
			}
		}
	}

	/******** 计算列表末尾空白项的高度 ******/
	public void getLastEmptyViewHeight()
	{
		// With exactly 3 items, the trailing empty item grows to fill the screen below the top of
		// item 2. Example: screen 1920, item 2 top 1200, current height 300. That gives remain 720
		// and extra 420, so the new height is 720. Otherwise, or when nothing is left over, the
		// height resets to the dp default.
		if (mData.size() == 3) {
			int remainHeight = mScreenHeight - getItemTopInListview(2);
			int lastEmptyItemHeight = mAdapterLastEmptyItemHeight;
			int extraHeight = remainHeight - lastEmptyItemHeight;
			if (extraHeight > 0) {
				mAdapterLastEmptyItemHeight = extraHeight + lastEmptyItemHeight;
			} else {
				mAdapterLastEmptyItemHeight = ViewUtils.dpToPx(VideoRecommendConst.ADAPTER_LAST_ITEM_HEIGHT);
			}
		} else {
			mAdapterLastEmptyItemHeight = ViewUtils.dpToPx(VideoRecommendConst.ADAPTER_LAST_ITEM_HEIGHT);
		}
	}

	/******** 刷新可见条目的时间、描述、计数及操作按钮 ******/
	public void updateCellOperationInfo()
	{
		if (mListView != null && mListView.getRefreshableView() != null) {
			int childCount = mListView.getRefreshableView().getChildCount();
			for (int index = 0; index < childCount; index++) {
				Object tag = mListView.getRefreshableView().getChildAt(index).getTag();
				if (tag instanceof Holder) {
					Holder holder = (Holder) tag;
					if (holder.videoItemData != null && holder.videoItemData.itemType == 2) {
						VideoRecommendInfo videoRecommendInfo = holder.videoItemData.videoRecommendInfo;
						if (videoRecommendInfo != null) {
							// Ad rows show a header title instead of a time. The exception is a
							// brand UGC ad whose ugckey matches this adapter's ugcKey, which shows
							// a time like a normal feed.
							if (videoRecommendInfo.isAdFeeds() && (!videoRecommendInfo.isBrandUgcAdvFeeds()
									|| !ugcKey.equals(videoRecommendInfo.mFeedCommInfo.ugckey))) {
								String headerTitle = videoRecommendInfo.mCellRecommHeader != null
										&& !StringUtil.isEmpty(videoRecommendInfo.mCellRecommHeader.leftTitle)
										? videoRecommendInfo.mCellRecommHeader.leftTitle : "\u5e7f\u544a";
								holder.feedDate.setText(headerTitle);
								holder.feedDate.setVisibility(0);
							} else if (videoRecommendInfo.mFeedCommInfo != null) {
								if (videoRecommendInfo.mFeedCommInfo.getTime() != 0L) {
									holder.feedDate.setText(DateUtil.getDisplayTime(videoRecommendInfo.mFeedCommInfo.getTime()));
									holder.feedDate.setVisibility(0);
								} else {
									// 4 is INVISIBLE, so a missing time keeps the date's space in
									// the layout.
									holder.feedDate.setVisibility(4);
								}
							}
							// The operation detail row is hidden for ads, except for brand UGC
							// ads.
							if (videoRecommendInfo.isAdFeeds() && !videoRecommendInfo.isBrandUgcAdvFeeds()) {
								holder.operationDetailContainer.setVisibility(8);
							} else {
								holder.operationDetailContainer.setVisibility(0);
							}
							if (videoRecommendInfo.mCellSummary != null
									&& !TextUtils.isEmpty(videoRecommendInfo.mCellSummary.summary)) {
								holder.descContainer.setVisibility(0);
								// 去掉描述开头的全角冒号
								if (videoRecommendInfo.mCellSummary.summary.startsWith("\uff1a")) {
									videoRecommendInfo.mCellSummary.summary = videoRecommendInfo.mCellSummary.summary.replaceFirst("\uff1a", "");
								}
								holder.videoDesc.setRichText(videoRecommendInfo.mCellSummary.summary);
								if (videoRecommendInfo.isBrandUgcAdvFeeds()) {
									holder.videoDesc.setTextColorLink(BaseApplication.getContext().getResources().getColor(2131035285));
								}
								setVideoDesc(holder);
							} else {
								holder.videoDesc.setRichText("");
								holder.descContainer.setVisibility(8);
							}
							if (videoRecommendInfo.mCellVideoInfo != null) {
								// Ads with no plays hide the count but keep its space. Non-ads
								// show the count even when it is zero.
								if (videoRecommendInfo.mCellVideoInfo.videoplaycnt <= 0 && videoRecommendInfo.isAdFeeds()) {
									holder.browseNumText.setVisibility(4);
								} else {
									holder.browseNumText.setText("\u64ad\u653e" + convertNum(videoRecommendInfo.mCellVideoInfo.videoplaycnt, false));
									holder.browseNumText.setVisibility(0);
								}
							} else if (!videoRecommendInfo.isAdFeeds()) {
								holder.browseNumText.setText("\u64ad\u653e0");
								holder.browseNumText.setVisibility(0);
							} else {
								holder.browseNumText.setVisibility(4);
							}
							CellLikeInfo cellLikeInfo = videoRecommendInfo.mCellLikeInfo;
							boolean forwardContainerEnabled = true;
							if (cellLikeInfo != null) {
								int likeNum = videoRecommendInfo.mCellLikeInfo.likeNum;
								// A like count of zero hides the text completely (GONE).
								if (likeNum != 0) {
									holder.praiseNumText.setText("\u8d5e" + convertNum(likeNum, false));
									holder.praiseNumText.setVisibility(0);
								} else {
									holder.praiseNumText.setVisibility(8);
								}
								if (videoRecommendInfo.mCellLikeInfo.isLiked) {
									holder.likeBtn.setSelected(true);
									holder.likeText.setText("\u5df2\u8d5e");
								} else {
									holder.likeBtn.setSelected(false);
									holder.likeText.setText("\u8d5e");
								}
								// Redraws the like button so its new selected state shows.
								holder.likeBtn.invalidate();
							} else {
								holder.praiseNumText.setVisibility(8);
							}
							if (videoRecommendInfo.mCellRedBonus != null) {
								long payMenNum = videoRecommendInfo.mCellRedBonus.payMenNum;
								holder.redBonusNumText.setVisibility(8);
							} else {
								holder.redBonusNumText.setVisibility(8);
							}
							if (videoRecommendInfo.mCellCommentInfo != null) {
								int commentNum = videoRecommendInfo.mCellCommentInfo.commentNum;
								holder.commentNumText.setVisibility(8);
							} else {
								holder.commentNumText.setVisibility(8);
							}
							if (videoRecommendInfo.mFeedCommInfo != null) {
								int operatemask = videoRecommendInfo.mFeedCommInfo.operatemask;
								// Indices into operatemask: 0 enables like, 3 enables comment, and
								// either 1 or 2 enables forward.
								boolean likeEnabled = checkOperatemaskEnabled(operatemask, 0);
								boolean commentEnabled = checkOperatemaskEnabled(operatemask, 3);
								boolean forwardMask1Enabled = checkOperatemaskEnabled(operatemask, 1);
								boolean forwardMask2Enabled = checkOperatemaskEnabled(operatemask, 2);
								checkOperatemaskEnabled(operatemask, 27);
								boolean feedCommentRedPocket = videoRecommendInfo.mFeedCommInfo.isFeedCommentRedPocket();
								boolean feedCommentRedPocketEnable = videoRecommendInfo.mFeedCommInfo.isFeedCommentRedPocketEnable();
								// Rapid forward is read from operatemask2, not operatemask.
								boolean rapidForwardEnabled = checkOperatemaskEnabled(videoRecommendInfo.mFeedCommInfo.operatemask2, 3);
								holder.likeBtn.setEnabled(likeEnabled);
								holder.likeText.setEnabled(likeEnabled);
								holder.likeContainer.setEnabled(likeEnabled);
								// 快速转发、评论红包、评论三者只显示一个
								if (rapidForwardEnabled) {
									holder.redPocketContainer.setVisibility(8);
									holder.commentContainer.setVisibility(8);
									holder.rapidForwardContainer.setVisibility(0);
									holder.rapidForwardBtn.setEnabled(forwardMask1Enabled || forwardMask2Enabled);
									holder.rapidForwardText.setEnabled(forwardMask1Enabled || forwardMask2Enabled);
									holder.rapidForwardContainer.setEnabled(forwardMask1Enabled || forwardMask2Enabled);
								} else if (feedCommentRedPocket) {
									holder.rapidForwardContainer.setVisibility(8);
									holder.commentContainer.setVisibility(8);
									holder.redPocketContainer.setVisibility(0);
									holder.redPocketBtn.setEnabled(feedCommentRedPocketEnable);
									holder.redPocketText.setEnabled(feedCommentRedPocketEnable);
									holder.redPocketContainer.setEnabled(feedCommentRedPocketEnable);
								} else {
									holder.rapidForwardContainer.setVisibility(8);
									holder.redPocketContainer.setVisibility(8);
									holder.commentContainer.setVisibility(0);
									holder.commentBtn.setEnabled(commentEnabled);
									holder.commentText.setEnabled(commentEnabled);
									holder.commentContainer.setEnabled(commentEnabled);
								}
								holder.forwardBtn.setEnabled(forwardMask1Enabled || forwardMask2Enabled);
								holder.forwardText.setEnabled(forwardMask1Enabled || forwardMask2Enabled);
								RelativeLayout forwardContainer = holder.forwardContainer;
								if (!forwardMask1Enabled && !forwardMask2Enabled) {
									forwardContainerEnabled = false;
								}
								forwardContainer.setEnabled(forwardContainerEnabled);
								// Any nonzero operatemask shows the tag button at a fixed 39x37
								// dp. Rule 11 aligns it to the parent's right and rule 15 centers
								// it vertically.
								if (operatemask != 0) {
									holder.tagBtn.setVisibility(0);
									RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewUtils.dpToPx(39.0F), ViewUtils.dpToPx(37.0F));
									params.addRule(11);
									params.addRule(15, -1);
									params.setMargins(0, 0, 0, 0);
									holder.tagBtn.setLayoutParams(params);
								} else {
									holder.tagBtn.setVisibility(8);
								}
								updateFollowBtnByHolder(holder);
							}
						}
					}
				}
			}
		}
	}

	/******** 恢复可见条目的快速转发按钮 ******/
	public void recoverQuickForwardBtn()
	{
		// Re-shows rapid forward on attached non-ad video rows whose operatemask2 index 3 is set.
		// Unlike updateCellOperationInfo, this enables it without checking the forward flags.
		if (mListView != null && mListView.getRefreshableView() != null) {
			int childCount = mListView.getRefreshableView().getChildCount();
			for (int index = 0; index < childCount; index++) {
				Object tag = mListView.getRefreshableView().getChildAt(index).getTag();
				if (tag instanceof Holder) {
					Holder holder = (Holder) tag;
					if (holder.videoItemData != null && holder.videoItemData.itemType == 2
							&& !holder.videoItemData.isVideoAdv) {
						VideoRecommendInfo videoRecommendInfo = holder.videoItemData.videoRecommendInfo;
						if (videoRecommendInfo != null
								&& checkOperatemaskEnabled(videoRecommendInfo.mFeedCommInfo.operatemask2, 3)) {
							holder.commentContainer.setVisibility(8);
							holder.redPocketContainer.setVisibility(8);
							holder.rapidForwardContainer.setVisibility(0);
							holder.rapidForwardContainer.setEnabled(true);
							holder.rapidForwardText.setEnabled(true);
							holder.rapidForwardBtn.setEnabled(true);
							holder.rapidForwardContainer.invalidate();
						}
					}
				}
			}
		}
	}
	
	////////// View 管理 //////////
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View resultView;
		Holder holder;
		// A new row looks up all child views and wires the listeners once. A recycled row reuses
		// the Holder stored in its tag.
		if(convertView == null) {
			LayoutInflater layoutInflater = LayoutInflater.from(mContext);
			resultView = layoutInflater.inflate(2131429119, null);
			holder = new Holder();
			holder.rootContainer = (LinearLayout) resultView.findViewById(2131232787);
			holder.topContainer = (RelativeLayout) resultView.findViewById(2131240332);
			holder.bottomContainer = (RelativeLayout) resultView.findViewById(2131231828);
			holder.headImage = (AvatarImageView) resultView.findViewById(2131234630);
			holder.nickName = (CellTextView) resultView.findViewById(2131236272);
			holder.feedDate = (FeedDate) resultView.findViewById(2131233708);
			holder.feedDate.setTextColor(Color.parseColor("#666666"));
			holder.operationBtn = (Button) resultView.findViewById(2131232693);
			holder.videoYYTagsRootContainer = (LinearLayout)resultView.findViewById(2131241473);
			holder.tagBtn = (RelativeLayout) resultView.findViewById(2131239820);
			holder.videoViewContainer = (RelativeLayout) resultView.findViewById(2131241231);
			
			holder.descContainer = (LinearLayout) resultView.findViewById(2131233021);
			holder.videoDesc = (CellTextView) resultView.findViewById(2131241166);
			holder.moreDescBtn = (TextView) resultView.findViewById(2131236036);
			holder.operationDetailContainer = (LinearLayout) resultView.findViewById(2131241263);
			holder.browseNumText = (TextView) resultView.findViewById(2131240382);
			holder.praiseNumText= (TextView) resultView.findViewById(2131240384);
			holder.redBonusNumText= (TextView) resultView.findViewById(2131240385);
			holder.commentNumText = (TextView) resultView.findViewById(2131240383);
			
			holder.likeText=(TextView) resultView.findViewById(2131235461);
			holder.commentText=(TextView) resultView.findViewById(2131232589);
			holder.redPocketText=(TextView) resultView.findViewById(2131238680);
			holder.forwardText=(TextView) resultView.findViewById(2131234165);
			holder.rapidForwardText=(TextView) resultView.findViewById(2131238484);
			
			holder.operationContainer = (RelativeLayout) resultView.findViewById(2131236458);
			holder.commentContainer=(RelativeLayout) resultView.findViewById(2131232585);
			holder.redPocketContainer=(RelativeLayout) resultView.findViewById(2131238678);
			holder.commentBtn = (ImageView) resultView.findViewById(2131232584);
			holder.redPocketBtn = (ImageView) resultView.findViewById(2131238677);
			holder.likeContainer =(RelativeLayout) resultView.findViewById(2131235459);
			holder.likeBtn = (ImageView) resultView.findViewById(2131235458);
			holder.forwardContainer = (RelativeLayout) resultView.findViewById(2131234155);
			holder.forwardBtn = (ImageView) resultView.findViewById(2131234154);
			holder.rapidForwardContainer=(RelativeLayout) resultView.findViewById(2131238483);
			holder.rapidForwardBtn = (ImageView) resultView.findViewById(2131238482);
			holder.dividerLine = (CommonLine) resultView.findViewById(2131233177);
			
			holder.mask=  resultView.findViewById(2131235808);
			holder.advertiseBannerBelowVideo =  (RelativeLayout) resultView.findViewById(2131231003);
			holder.advertiseBannerButton =  (RecommActionButton) resultView.findViewById(2131231004);
			holder.advertiseBannerDesc =  (TextView) resultView.findViewById(2131231005);
			
			// The update methods find holders through this tag, so every row view must carry its
			// Holder.
			resultView.setTag(holder);
			holder.rootContainer.setOnClickListener(this);
			holder.operationBtn.setOnClickListener(this);
			holder.tagBtn.setOnClickListener(this);
			holder.moreDescBtn.setOnClickListener(this);
			holder.commentContainer.setOnClickListener(this);
			holder.redPocketContainer.setOnClickListener(this);
			holder.likeContainer.setOnClickListener(this);
			holder.forwardContainer.setOnClickListener(this);
			holder.rapidForwardContainer.setOnClickListener(this);
			
			holder.mask.setOnClickListener(this);
			// The description gets both a cell listener for its rich-text parts and a plain click
			// listener for the rest.
			holder.videoDesc.setOnCellClickListener(mOnCellClickListener);
			holder.videoDesc.setOnClickListener(this);
			holder.advertiseBannerBelowVideo.setOnClickListener(this);
			holder.advertiseBannerButton.setOnClickListener(this);
			holder.advertiseBannerDesc.setOnClickListener(this);
			holder.videoViewContainer.setOnClickListener(this);
			
		} else {
			resultView = convertView;
			holder = (Holder) resultView.getTag();
		}

		// After the first video holder is set up, the first getView for the current holder's
		// position returns the view without rebinding. Only the divider is updated. The flag makes
		// this happen once; later calls rebind normally.
		if (!mIsCurrentVideoHolderNeedNotify && mIsFirstVideoHolderInited 
				&& (mCurrentHolder != null && mCurrentHolder.videoItemData != null && position==mCurrentHolder.videoItemData.position )) {
			mIsCurrentVideoHolderNeedNotify = true;
			setDividerLineVisible(holder);
			return resultView;
		}
		setHolderData(position, resultView, holder);
		
		// The current holder is chosen only while none is set: either the row bound at position 1,
		// or the first row bound after returning from window play.
		if (mCurrentHolder == null && (position == 1 || isBackFromWindowPlay)) {
			mCurrentHolder = holder;
			onCurrentHolderInited();
			/******** 从小窗播放返回 ******/
			if (isBackFromWindowPlay) {
				// The flag is cleared before the handler runs, so the return is handled once only.
				isBackFromWindowPlay = false;
				handleBackFromWindowPlay();
			}
		}
		return resultView;
	}
}
