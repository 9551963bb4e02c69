/*
 * Shows one card in a ListView header that recommends a group of local photos for upload. setData
 * hides the whole view when no open group remains; otherwise it stores the list, picks the group
 * used for exposure reporting and inflates the card once. setHostListView fills the picture and
 * title, so it needs the card that setData inflated. Attaching marks the chosen group exposed,
 * saves it in the background and subscribes to upload-action events until detach. A click opens
 * the history group page and sends its reports.
 */
package com.syteria.proxy.albumcomponent.ui.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteria.album.business.model.LocalPhotoEventGroupCacheData;
import com.syteria.common.account.LoginData;
import com.syteria.common.event.Event;
import com.syteria.common.event.EventCenter;
import com.syteria.common.event.Observer;
import com.syteria.network.report.ClickReport;
import com.syteria.proxy.albumcomponent.controller.AlbumBaseViewController;
import com.syteria.proxy.albumcomponent.env.entrypage.AlbumEnvEntryPageSection;
import com.syteria.proxy.albumcomponent.widget.CornerImageView;
import com.syteria.util.LocalPhotoDayStateManager;
import com.syteria.util.LocalPhotoRecommendUtil;
import com.syteria.util.QZLog;
import com.syteria.util.ViewUtils;
import com.tencent.widget.AbsListView;
import com.tencent.widget.ListView;

import common.config.service.QzoneConfig;

import cooperation.qzone.thread.QzoneHandlerThreadFactory;
import cooperation.qzone.video.QzoneVideoBeaconReport;

import java.util.ArrayList;

public class HistoryPhotoCardView extends LinearLayout implements Observer{
	private final String TAG = "HistoryPhotoCardView";

	/**
	 * Starts empty, so setImage and updateTitle return early until setData supplies a list with an
	 * open group. An empty or all-closed list passed later does not replace it.
	 */
	private ArrayList<LocalPhotoEventGroupCacheData> mListData = new ArrayList<LocalPhotoEventGroupCacheData>();
	private ListView mHostListView;
	private Activity mHostActivity;
	private View mHistoryPhotoCardView;
	private TextView mainTitle;
	private TextView subTitle;
	private CornerImageView image;
	/**
	 * Chosen in setData and read on attach for the exposure save and report, and on click for its
	 * report. It can differ from showingGroupData, which comes from the picture search.
	 */
	private LocalPhotoEventGroupCacheData mCardGroupData;//被展现的那个group
	private LocalPhotoEventGroupCacheData mPendingClosePhotoGroup;//被设置为待关闭状态的photogroup
	private boolean mIsShowRecommendPageEntry = false;
	private boolean mIsFetchGeoFinished = true;//geo信息获取完成
	private boolean mIsFetchFestivalFinished = true;//festival信息获取完成
	private boolean mIsNeedShowScenePoint = true;
	private LayoutInflater mLayoutInflater;
    private LocalPhotoEventGroupCacheData showingGroupData;//当前展现的photogroup数据
	// 温时片入口的高度，像素
	private static final int ALL_ENTRY_HEIGHT = ViewUtils.dpToPx(74.0F) + 2;
	private static final int MSG_FETCH_POI_INFO = 0x0101;
	private static final int MSG_FETCH_FESTIVAL_INFO = 0x0102;
	private Handler mMsgHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
			case MSG_FETCH_POI_INFO:
				mIsFetchGeoFinished = true;
				break;
			case MSG_FETCH_FESTIVAL_INFO:
				mIsFetchFestivalFinished = true;
				break;
			}
		}
	};

	public HistoryPhotoCardView(AlbumBaseViewController albumBaseViewController) {
		super(albumBaseViewController.getShellActivity());
		// Any nonzero config value enables the recommend-page entry. When it is off,
		// onAttachedToWindow shifts the host list by ALL_ENTRY_HEIGHT.
		mIsShowRecommendPageEntry = QzoneConfig.getInstance().getConfig("PhotoAlbum", "ShowRecommendPageEntry", 1) != 0;
		mIsNeedShowScenePoint = (QzoneConfig.getInstance().getConfig("PhotoUpload", "PhotoGuideEventShowScenePoint", 1) != 0);
		mHostActivity = albumBaseViewController.getShellActivity();
		setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		mLayoutInflater = LayoutInflater.from(mHostActivity);
	}
	
	public void setHostListView(ListView hostListView){
		// A null list is logged and ignored, so the picture and title stay unfilled and no entry
		// exposure is reported.
		if (hostListView == null){
			QZLog.e(TAG, "setHostListView: hostListView is null");
			return ;
		}
		this.mHostListView = hostListView;
		// setImage runs first because its picture search sets showingGroupData, which updateTitle
		// reads.
		setImage();
		updateTitle();
		ClickReport.report(641, 3, "1", true, new String[] { "" });
		QzoneVideoBeaconReport.reportEvent(LoginData.getInstance().getUinString(), "photo_guide_photo_list_entry_explore");
	}
	
	private  void setImage() {
		if (mListData == null || mListData.size() == 0) {
			return;
		} 
		image.setVisibility(View.VISIBLE);
		LocalPhotoRecommendUtil.LocalPhotoData firstImage = getShowingImage(true);
		if (firstImage == null) {
			firstImage = getShowingImage(false);
		}
		if(firstImage != null && !TextUtils.isEmpty(firstImage.mFilePath)) {
			// The clip keeps the photo's aspect ratio at the card image width. For example, a
			// 300px width and a 4000x3000 photo give 300*3000/4000 = 225px. Without a known size
			// only the path is set.
			if (firstImage.mWidth > 0 && firstImage.mHeight > 0) {
				int width = getResources().getDimensionPixelSize(R.dimen.album_history_cardview_image_width);
				float height = (float) width * firstImage.mHeight / firstImage.mWidth;
				image.setAsyncClipSize(width, (int) height);
			}
			image.setAsyncImage(firstImage.mFilePath);
		}
	}
	
	private void updateTitle() {
		if (mListData == null || mListData.size() == 0) {
			return;
		} 
		// Uses the group left by the last picture search. Without a summary it shows a fixed title
		// and hides the subtitle.
		if (showingGroupData != null && !TextUtils.isEmpty(showingGroupData.mSummery)) {
			mainTitle.setText(showingGroupData.mSummery);
			subTitle.setVisibility(View.VISIBLE);
		} else {
			mainTitle.setText("推荐上传的相册集");
			subTitle.setVisibility(View.GONE);
		}
	}
    /**
     * 遍历事件组列表，遍历每个事件组的每张图片，直到有一张图能够显示
     * @param isFilterBadPhoto 是否只选取好图，有的时候可能没有好图，这时把这个参数设为false
     */
	private LocalPhotoRecommendUtil.LocalPhotoData getShowingImage(boolean isFilterBadPhoto) {
		// Returns from inside the loop on the first acceptable photo, leaving showingGroupData on
		// that photo's group. If nothing qualifies it returns null, and showingGroupData stays on
		// the last group visited.
		LocalPhotoRecommendUtil.LocalPhotoData image = null;
		for (int i = 0 ; i < mListData.size(); i++) {
			showingGroupData = mListData.get(i);
			if (showingGroupData.isHasClosed()) {
				continue;
			}
			if (showingGroupData.mListLocalPhotoDatas == null || showingGroupData.mListLocalPhotoDatas.size() <= 0) {
				continue;
			}
			for (int j = 0; j < showingGroupData.mListLocalPhotoDatas.size(); j++) {
                if (showingGroupData.mListLocalPhotoDatas.get(j) == null) {// 滤掉非法数据
                	continue;
                }
                if (isFilterBadPhoto && !showingGroupData.mListLocalPhotoDatas.get(j).mIsGoodPhoto) {// 滤掉坏图
                	continue;
                }
                // A photo is accepted when its file checks valid or the group type is not 1. Types
                // 2 and 3 also need isCloudPhotoDataValid; otherwise the search moves to the next
                // photo.
                if (LocalPhotoRecommendUtil.isFileValid(showingGroupData.mListLocalPhotoDatas.get(j).mFilePath) || showingGroupData.mGroupType != 1) {// 处理缓存
                	if (showingGroupData.mGroupType == 3 || showingGroupData.mGroupType == 2) {
                		if (showingGroupData.isCloudPhotoDataValid(showingGroupData.mListLocalPhotoDatas.get(j))) {
                			return showingGroupData.mListLocalPhotoDatas.get(j);
                		}
                		continue;
                	}
                	return showingGroupData.mListLocalPhotoDatas.get(j);
                }
            }
			if (image != null) {
				break;
			} 
		}
		
		return image;
	}
	
	private void enterAllCardGroupPage(boolean fromExposure) {
		// Clearing the pending group means a later upload event with code 1 no longer counts a
		// close for it.
		mPendingClosePhotoGroup = null;
		AlbumEnvEntryPageSection.g().albumListTabSpecJumpToHistoryPhotoGroupActivity(mHostActivity);
		if (!fromExposure) {
			// The click report with elapsed days and photo count is sent only when the card is
			// visible and a group was chosen; otherwise a generic report is sent. fromExposure
			// skips both, but the entry-click report and beacon are still sent.
			if (mHistoryPhotoCardView.getVisibility() == View.VISIBLE && mCardGroupData != null) {
				ClickReport.report(467, 5, String.valueOf(mCardGroupData.getElapsedNaturalDays()), true, new String[] { String.valueOf(mCardGroupData.getPhotoNum()) });
			} else {
				ClickReport.report(469, 2, "", true, new String[] { "" });
			}
		}
		ClickReport.report(641, 3, "2", true, new String[] { "" });
		QzoneVideoBeaconReport.reportEvent(LoginData.getInstance().getUinString(), "photo_guide_photo_list_entry_click");
	}
	
	/** 更新数据库中当前被曝光的数据     */
	private void saveCardGroupData() {
		// Runs on a shared background handler thread and reads mCardGroupData only when it runs,
		// so a setData call in between saves the newer group. A null group is skipped.
		QzoneHandlerThreadFactory.getHandlerThread("Normal_HandlerThread").post(new Runnable() {
			@Override
			public void run() {
				if (mCardGroupData != null) {
					mCardGroupData.save();
				}
			}
			
		});
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		 // 此处获取到的mCardGroupData，在setData函数中决定
		if (mCardGroupData != null) {
			mCardGroupData.updateAllPhotosExposured();    // 该组所有图片曝光状态改为true
			saveCardGroupData();
			LocalPhotoDayStateManager.instance().addExposureDayFromAlbum(mCardGroupData.mStartDate);
			ClickReport.report(467, 1, String.valueOf(mCardGroupData.getElapsedNaturalDays()), true, new String[] { String.valueOf(mCardGroupData.getPhotoNum()) });
		}
		if (!mIsShowRecommendPageEntry) {
			// The first scroll applies at once, and the runnable repeats the shift 100ms later.
			// Both act only while this view is visible.
			if (mHostListView != null && getVisibility() == View.VISIBLE) {
				mHostListView.scrollTo(0, ALL_ENTRY_HEIGHT);
			}
			// 不显示新版入口，list向上滑动入口高度
			postDelayed(new Runnable() {
				@Override
				public void run() {
					if (mHostListView != null && getVisibility() == View.VISIBLE) {
						// onAttachedToWindow，并不会触发滚动位置的变化；所以下面的scrollTo不能正确改变滚动的位置，必须分成两步
						mHostListView.scrollTo(0, 0);
						mHostListView.trackMotionScroll(-ALL_ENTRY_HEIGHT, -ALL_ENTRY_HEIGHT);
					}
				}
			}, 100);
		}
		// Registers on every attach and is removed on detach, so upload events for codes 1, 2 and
		// 3 arrive only while the view is in a window.
		registerEventObserver();
	}

	@Override
	protected void onDetachedFromWindow() {
		unregisterEventObserver();
		super.onDetachedFromWindow();
	}

	private void registerEventObserver() {
		EventCenter.getInstance().addUIObserver(this, "PHOTOUPLOADACTION", 1,2,3);
	}

	private void unregisterEventObserver() {
		EventCenter.getInstance().removeObserver(this);
	}

	@Override
	public void onEventUIThread(Event event) {
		if ("PHOTOUPLOADACTION".equals(event.source.getName())) {
			switch (event.what) {
			case 1:
				// Code 1 acts only while a group is pending close: the card is refreshed, then the
				// group's close count is raised and saved on the UI thread.
				if (mPendingClosePhotoGroup != null) {
					setImage();
					updateTitle();
					mPendingClosePhotoGroup.addCloseTimes();
					mPendingClosePhotoGroup.save();
				}
                break;
			case 2:
				// Code 2 hides only the inner card; this view keeps its own visibility.
				if (mHistoryPhotoCardView != null) {
					mHistoryPhotoCardView.setVisibility(View.GONE);
				}
				break;
			case 3://刷新
				setImage();
				updateTitle();
				break;
			}
		} 
	}

	@Override
	public void onEventAsyncThread(Event event) {
	}

	private void initPhotoRecommendView() {
		// Inflated without a parent and then added; setData calls this only while the card is
		// still null, so it happens once.
		mHistoryPhotoCardView = (RelativeLayout) mLayoutInflater.inflate(R.layout.album_history_cardview, null);
		mHistoryPhotoCardView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				enterAllCardGroupPage(false);
				QzoneVideoBeaconReport.reportEvent(LoginData.getInstance().getUinString(), getBeaconEvent());
			}
		});
		addView(mHistoryPhotoCardView);
		
		image = (CornerImageView) mHistoryPhotoCardView.findViewById(R.id.image);
		float radius = ViewUtils.dpToPx(4.0F);
		float[] outerRadius = {radius, radius, radius, radius, radius, radius, radius, radius};
		image.setRadius(outerRadius);
		image.setDefaultImage(R.drawable.qz_photo_pic_default);
		mainTitle = (TextView) mHistoryPhotoCardView.findViewById(R.id.album_history_card_title);
		subTitle = (TextView) mHistoryPhotoCardView.findViewById(R.id.album_history_card_sub_title);
	}

	public String getBeaconEvent() {
		// Stays empty when there is no activity, intent or refer extra. Two known refer values map
		// to their own events and any other refer to a generic one.
		String beaconEvent = "";
		if (mHostActivity != null) {
			Intent intent = mHostActivity.getIntent();
			if (intent != null) {
				String refer = intent.getStringExtra("refer");
				if (!TextUtils.isEmpty(refer)) {
					if (refer.equals("getActiveFeeds")) {
						beaconEvent = "qzone_album_banner_guide";
					} else if (refer.equals("mqqSetting")) {
						beaconEvent = "qzone_album_list_guide";
					} else {
						beaconEvent = "qzone_album_other_guide";
					}
				}
			}
		}
		return beaconEvent;
	}

	public void setData(ArrayList<LocalPhotoEventGroupCacheData> listData) {
		// Returns before mListData changes, so the previous list is kept while the view is hidden.
		if (listData == null || listData.isEmpty()) {
			setVisibility(View.GONE);
			return;
		}
		boolean hasUnClosedData = hasUnClosedGroupCacheData(listData);
		if (!hasUnClosedData) {   // 全都closed了，不显示
			setVisibility(View.GONE);
			return;
		}
		setVisibility(View.VISIBLE);
		mListData = listData;
		// Because of the fallback to the first item, this is null only when nothing qualifies and
		// the first item is null; then only the inner card is hidden.
		mCardGroupData = getUnExposuredGroupCacheData(listData); // 这里获取的mCardGroupData，在进入onAttachedToWindow时被用做上报
		if (mHistoryPhotoCardView == null) {
			initPhotoRecommendView();
		} 
		if (mCardGroupData == null) {
			mHistoryPhotoCardView.setVisibility(View.GONE);
			return;
		} 
	}

	//重未曝光的Dataset中获取数据
	private LocalPhotoEventGroupCacheData getUnExposuredGroupCacheData(ArrayList<LocalPhotoEventGroupCacheData> listData) {
		if (listData == null) {
			return null;
		}
		for (LocalPhotoEventGroupCacheData cacheData : listData) {
			// The first group with photos that is neither exposed nor closed, and whose start date
			// is in neither set of dynamic days, wins.
			if (cacheData != null && cacheData.getPhotoNum() > 0
					&& !cacheData.isHasExposured()
					&& !cacheData.isHasClosed()
					&& !LocalPhotoDayStateManager.instance().isBelongExposureDayFromDynamic(cacheData.mStartDate)
					&& !LocalPhotoDayStateManager.instance().isBelongCloseDayFromDynamic(cacheData.mStartDate)) {
			 	return cacheData;
			}
		}
		// With no match, the first item is returned even if it is closed or already exposed.
		if (listData.size() > 0) {
			return listData.get(0);
		}
		return null;
	}

	private boolean hasUnClosedGroupCacheData(ArrayList<LocalPhotoEventGroupCacheData> listData) {
		for (LocalPhotoEventGroupCacheData data : listData) {
			if (data != null && !data.isHasClosed()) {
				return true;
			}
		}
		return false;
	}
	
}
