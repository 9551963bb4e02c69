/*
 * Shows the feed list for one event tag named in the launching intent, with a header built from
 * cover data and an icon that switches the list between two relation types. onCreate reads the
 * intent extras, builds the header and list, and registers for "EventTagFeed" events. It then, on
 * a background handler thread, picks the event-tag feed service, asks the cache service for cached
 * feeds and cover, and refreshes. Cached results come back through onHandleMessage and network
 * cover data through onEventUIThread, and hasSetNetWorkCoverData keeps a late cached cover from
 * replacing a network one. Every feed list is marked by setEventFeedData before the adapter gets
 * it, and lists from updateFeedData are written back to the cache.
 */
package com.syteria.feed.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.syteria.common.account.LoginData;
import com.syteria.common.activities.base.QZoneBaseFeedActivity;
import com.syteria.common.business.service.QZoneWriteOperationService;
import com.syteria.common.event.Event;
import com.syteria.common.event.EventCenter;
import com.syteria.event.ui.EventTagFeedDropdownAddFriendsManager;
import com.syteria.event.ui.EventTagHelper;
import com.syteria.event.ui.model.EventTagFeedCoverData;
import com.syteria.event.ui.model.JoinList;
import com.syteria.event.ui.service.QZoneEventTagFeedCacheService;
import com.syteria.event.ui.widget.EventTagSharePanel;
import com.syteria.feed.business.service.QZoneBaseFeedService;
import com.syteria.feed.business.service.QZoneFeedService;
import com.syteria.network.report.ClickReport;
import com.syteria.proxy.feedcomponent.FeedComponentProxy;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.util.FeedUIHelper;
import com.syteria.util.QZLog;
import com.syteria.util.scheme.QZoneSchemeManager;
import com.syteria.util.scheme.SchemeInfo;
import com.syteria.widget.AsyncImageView;
import com.tencent.widget.AbsListView;
import com.tencent.widget.immersive.ImmersiveUtils;

import common.config.service.QzoneConfig;

import cooperation.qzone.report.lp.LpReportInfo_pf00064;
import cooperation.qzone.thread.QzoneHandlerThreadFactory;

import java.util.ArrayList;
import java.util.List;

public class QZoneEventTagFeedActivity extends QZoneBaseFeedActivity {
	/**
	 * Built in onCreate after initData, so it is keyed by the intent's event tag; it loads and
	 * saves feeds and cover on the background handler thread.
	 */
	private QZoneEventTagFeedCacheService mEventTagFeedCacheService;
	
	/**
	 * Extras read by initData; when absent, the tag stays null and page_from and source fall back
	 * to -1.
	 */
	public static final String EVENT_TAG_INTENT_KEY = "event_tag_intent_key";
	public static final String PAGE_FROM_INTENT_KEY = "page_from_intent_key";
	public static final String SOURCE_INTENT_KEY = "source_intent_key";
	
	private AsyncImageView mEventTagListpageHeaderCover;
	private TextView mEventTagListpageHeaderTitle;
	private TextView mEventTagListpageHeaderUserList;
	private View mUserListLayout;
	private RelativeLayout headerView;
	private ImageView mWriteMoodButton;
	private ImageView mShareButton;
	private EventTagSharePanel mSharePanel;
	
	/**
	 * Icons shown by setRelatioinTypeImage, the first for relation type 1 and the second for type
	 * 2.
	 */
	private static final String EVENT_RELATION_TYPE_PUBLIC = "http://assets.example/event_tag/relation_public.png";//公开
	private static final String EVENT_RELATION_TYPE_FRIEND = "http://assets.example/event_tag/relation_friend.png";//好友
	private AsyncImageView mEventTagRelationType;
	/**
	 * Holds 1 or 2, flipped by each click on the relation icon and passed to the feed service; it
	 * starts at 1 to match setRelatioinType(1) in onCreate.
	 */
	private int curRelationType;
	
	private String eventTag;
	private String eventTagTitle;
	private String eventTagHeaderPicUrl;
	private String eventTagDesc;
	/**
	 * Set by setEventTagFeedsHeader from eventTagDesc, eventTagDescTruncateNum and a width of
	 * 277dp measured with the header text view's paint.
	 */
	private String eventTagTruncatedDesc;
	private int eventTagDescTruncateNum;
	private String eventTagUin;
	private String eventTagTime;
	private String eventTagShareUrl;
	private String eventTagSharePicUrl;
	/**
	 * Updated only when cover data carries a non-zero value, and only then is the share panel
	 * created; until that happens showActionSheet does nothing.
	 */
	private int eventTagOpmask;
	/**
	 * Null until cover data arrives, which is why the join-list click checks it before reading
	 * actionType.
	 */
	private JoinList eventTagJoinList;
	
	private int page_from;
	private int source;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData must run before the cache service and reportExpose below, because both read
		// eventTag, page_from or source.
		initData();
		initUI();
		addInterestedThing();
		// initUI has to run first because it sets up viewList, whose inner list receives this
		// adapter.
		adapter = new QZoneEventTagFeedAdapter(this, viewList.getRefreshableView());
		viewList.getRefreshableView().setAdapter(adapter);
		
		mEventTagFeedCacheService = new QZoneEventTagFeedCacheService(eventTag);
		// mCurService is assigned only inside this runnable, on the background thread. Code on the
		// UI thread that reads it sees a value only once the runnable has run.
		QzoneHandlerThreadFactory.getHandlerThread("Normal_HandlerThread").post(new Runnable() {
			@Override
			public void run() {
				mCurService = QZoneFeedService.getEventTagFeedsService();
				if (mEventTagFeedCacheService != null) {
					// Results are delivered through getHandler, and onHandleMessage treats the two
					// message codes it handles as a feed list and as cover data.
					mEventTagFeedCacheService.loadEventTagFeedCache(getHandler());
				}
				
				if (mEventTagFeedCacheService != null) {
					mEventTagFeedCacheService.loadEventTagFeedCoverCache(getHandler());
				}
				
				mCurService.setRelatioinType(1);
				refreshFeed(0);
			}
		});
		
		reportExpose();
	}

	/**
	 * The third report argument is picked from page_from: 0 gives 1, 1 gives 3 and 2 gives 2. A
	 * report is sent only when source is 1 or 2, so the default of -1 for either extra sends
	 * nothing; for example, page_from 1 with source 2 reports 629, 1, 3.
	 */
	private void reportExpose() {
		if(page_from == 0){
			if(source == 1){
				LpReportInfo_pf00064.allReport(Integer.valueOf("629").intValue(), Integer.valueOf("1").intValue(), Integer.valueOf("1").intValue(), null,"3");
			}else if(source == 2){
				LpReportInfo_pf00064.allReport(Integer.valueOf("629").intValue(), Integer.valueOf("1").intValue(), Integer.valueOf("1").intValue(), null,"3");
			}
		}else if(page_from == 1){
			if(source == 1){
				LpReportInfo_pf00064.allReport(Integer.valueOf("629").intValue(), Integer.valueOf("1").intValue(), Integer.valueOf("3").intValue(), null,"3");
			}else if(source == 2){
				LpReportInfo_pf00064.allReport(Integer.valueOf("629").intValue(), Integer.valueOf("1").intValue(), Integer.valueOf("3").intValue(), null,"3");
			}
		}else if(page_from == 2){
			if(source == 1){
				LpReportInfo_pf00064.allReport(Integer.valueOf("629").intValue(), Integer.valueOf("1").intValue(), Integer.valueOf("2").intValue(), null,"3");
			}else if(source == 2){
				LpReportInfo_pf00064.allReport(Integer.valueOf("629").intValue(), Integer.valueOf("1").intValue(), Integer.valueOf("2").intValue(), null,"3");
			}
		}
	}	

	@Override
	public boolean needShowNoNetworkTips() {
		return true;
	}

	@Override
	public boolean ismNeedStatusTrans() {
		// mNeedStatusTrans is set to true at the start of initUI.
		return mNeedStatusTrans;
	}

	/**
	 * 150dp in pixels. It is used three times: it pulls the list's top padding up, lengthens the
	 * title mask and offsets the scroll-alpha calculation.
	 */
	int headerViewPaddingTop;
	private void initUI() {
        mNeedStatusTrans = true;
		// Measured once the screen has set up the feed environment (BaseActivity.onCreate), which
		// the density comes from.
		headerViewPaddingTop = FeedUIHelper.dpToPx(150f);
        
		setContentViewWithNoTitle(R.layout.qz_layout_event_tag_feeds);
		
		initListView();
		initUIFooter(false);
		
		headerView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.qz_layout_event_tag_feeds_header, null);
		mEventTagListpageHeaderTitle =  (TextView) headerView.findViewById(R.id.event_tag_listpage_header_title);
		mEventTagListpageHeaderUserList = (TextView) headerView.findViewById(R.id.event_tag_listpage_header_user_list);
		
		View titleMask = headerView.findViewById(R.id.title_mask);
		RelativeLayout.LayoutParams rp1 = (RelativeLayout.LayoutParams) titleMask.getLayoutParams();
		if (rp1 != null) {
			// The mask spans the navigation bar, the status bar and the 150dp offset. For example,
			// with a 144px bar, a 72px status bar and 150dp equal to 450px at density 3, the mask
			// is 666px tall.
			rp1.height = getResources().getDimensionPixelSize(R.dimen.navigation_bar_height) + ImmersiveUtils.getStatusBarHeight(this) + headerViewPaddingTop;
			titleMask.setLayoutParams(rp1);
		}

		mEventTagRelationType = (AsyncImageView) headerView.findViewById(R.id.event_tag_listpage_header_relation_type);
		mEventTagRelationType.setScaleType(ImageView.ScaleType.FIT_XY);
		curRelationType = 1;
		setRelatioinTypeImage(curRelationType);
		// Each click flips the type between 1 and 2, swaps the icon, tells the service and reloads
		// the feed from the start.
		mEventTagRelationType.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (curRelationType == 1) {
					curRelationType = 2;
				} else {
					curRelationType = 1;
				}
				setRelatioinTypeImage(curRelationType);
				
				mCurService.setRelatioinType(curRelationType);
				refreshFeed(0);
			}
		});
		
		// The cover is created in code and inserted at index 0 so it draws beneath the other
		// header children. ALIGN_BOTTOM keeps its bottom edge level with the header content block.
		mEventTagListpageHeaderCover = new AsyncImageView(getActivity());
		mEventTagListpageHeaderCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.event_tag_listpage_header_content);
		headerView.addView(mEventTagListpageHeaderCover, 0, lp);
				
		mUserListLayout = (View) headerView.findViewById(R.id.user_join_list_layout);
		mUserListLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (null != eventTagJoinList) {
					// action type 2 opens the join list's scheme url
					if (eventTagJoinList.actionType == 2) {
						SchemeInfo info = new SchemeInfo(eventTagJoinList.actionUrl);
						QZoneSchemeManager.handleScheme(QZoneEventTagFeedActivity.this, info);
					}
				}
				
				// The click is reported whether or not a scheme was opened.
				ClickReport.report("629", "4", "", true);
			}
		});
		
		if (viewList != null && viewList.getRefreshableView() != null) {
			// The header stays hidden until setEventTagFeedsHeader receives cover data that has a
			// title, header picture, uin and time.
			headerView.setVisibility(View.GONE);
			viewList.getRefreshableView().addHeaderView(headerView);
		}
		if (viewList != null) {
			// Subtracting headerViewPaddingTop starts the list content 150dp higher, so the
			// header's top sits under the title area.
			viewList.setPadding(viewList.getPaddingLeft(), viewList.getPaddingTop() - headerViewPaddingTop, viewList.getPaddingRight(), viewList.getPaddingBottom());
		}
	}

	@Override
	public void initWithNoTitle() {
		mWriteMoodButton = (ImageView)findViewById(R.id.navi_btn_write_feed);
		mWriteMoodButton.setVisibility(View.VISIBLE);
		mWriteMoodButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The config value falls back to the default picture URL when it is not set.
				// Before any cover data arrives, the other fields passed below are still null or
				// 0.
				String eventTagDefaultPicUrl = QzoneConfig.getInstance().getConfig("QZoneEventTag", "QZoneEventTag_EventTagDefaultPicUrl", "http://assets.example/event_tag/default_pic.png");
				eventTagFeedToPublishMoodTabActivity(eventTagTitle, eventTagUin, eventTagTime, eventTagDesc, eventTagDescTruncateNum, eventTagDefaultPicUrl);
				ClickReport.report("629", "2", "", true);
			}
		});
		
		mShareButton = (ImageView)findViewById(R.id.navi_btn_share_feed);
		mShareButton.setVisibility(View.VISIBLE);
		mShareButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showActionSheet();
				ClickReport.report("629", "3", "1", true);
			}
		});

		// The bar title starts hidden; onListViewScroll shows it once the header has scrolled far
		// enough.
		if (centerView != null) {
			centerView.setVisibility(View.GONE);
		}
		if (leftView != null) {
			// An existing left view means the navigation views were already built, so they are not
			// built a second time.
			return;
		}
		vg = (ViewGroup)findViewById(R.id.navi_root);
		mTitleContainer = (ViewGroup)findViewById(R.id.title_container);
		
		setLayerType(vg);

		onCreateLeftView(vg);
		onCreateRightView(vg);
		
		setLeftViewName(getIntent());
		setTitle("");
		if (centerView != null) {
			// With alpha 0 the title stays invisible until onListViewScroll sets alpha 1.
			centerView.setAlpha(0.0f);
		}
		setLeftViewName(R.string.scan_photo_back);
		if (leftView != null) {
			leftView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackEvent();
				}
			});
		}
	}
	
	public void showActionSheet() {
		// The panel exists only after initSharePanel has run with a non-zero opmask from cover
		// data.
		if (mSharePanel != null) {
			mSharePanel.showShareMenue();
		}
	}
	
	public void initSharePanel(int opmask) {
		mSharePanel = new EventTagSharePanel(this, this, opmask);
	}
	
	private void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			eventTag = intent.getStringExtra(EVENT_TAG_INTENT_KEY);
			page_from = intent.getIntExtra(PAGE_FROM_INTENT_KEY, -1);
			source = intent.getIntExtra(SOURCE_INTENT_KEY, -1);
		}
	}

	/**
	 * Every field is copied from the cover data, even empty ones, but the visible header changes
	 * only when title, header picture, uin and time are all non-empty.
	 */
	private void setEventTagFeedsHeader(EventTagFeedCoverData coverData) {
		if (coverData == null) {
			return;
		}
		
		{
			eventTagJoinList = coverData.eventTagJoinList;
			eventTagTitle = coverData.eventTagTitle;
			eventTagHeaderPicUrl = coverData.eventTagHeaderPicUrl;
			eventTagDesc = coverData.eventTagDesc;
			eventTagDescTruncateNum = coverData.eventTagDescTruncateNum;
			int paddingX = FeedUIHelper.dpToPx(277);
			eventTagTruncatedDesc = EventTagHelper.getTruncatedStringWithMaxWidth(mEventTagListpageHeaderUserList.getPaint(), eventTagDesc, eventTagDescTruncateNum, paddingX);
			eventTagUin = coverData.eventTagUin;
			eventTagTime = coverData.eventTagTime;
			eventTagShareUrl = coverData.eventTagShareUrl;
			eventTagSharePicUrl = coverData.eventTagSharePicUrl;
			// An opmask of zero keeps the previous opmask and share panel.
			if (coverData.eventTagOpmask != 0) {
				eventTagOpmask = coverData.eventTagOpmask;
				initSharePanel(eventTagOpmask);
			}
		}
		
		if (!TextUtils.isEmpty(eventTagTitle)
			&& !TextUtils.isEmpty(eventTagHeaderPicUrl)
			&& !TextUtils.isEmpty(eventTagUin)
			&& !TextUtils.isEmpty(eventTagTime)) {
			if (mEventTagListpageHeaderTitle != null) {
				mEventTagListpageHeaderTitle.setText(eventTagTitle);
			}
			if (mEventTagListpageHeaderUserList != null) {
				mEventTagListpageHeaderUserList.setText(eventTagTruncatedDesc);
			}
			
			if (mEventTagListpageHeaderCover != null) {
				mEventTagListpageHeaderCover.setAsyncImage(eventTagHeaderPicUrl);
			}					
			
			headerView.setVisibility(View.VISIBLE);
			
			// The bar title's visibility before setTitle is put back afterward. Setting the title
			// therefore never changes whether the bar shows it; only scrolling does.
			boolean removeTitleBar = false;
			if (centerView != null && centerView.getVisibility() == View.VISIBLE) {
				removeTitleBar = true;
			}
			
			setTitle(eventTagTitle);
			
			if (centerView != null) {
				centerView.setVisibility(removeTitleBar ? View.VISIBLE : View.GONE);
			}
			
			// Share data is refreshed only on the same complete-data path, so a partial cover
			// leaves earlier share text in place.
			if (mSharePanel != null) {
				mSharePanel.setShare2QQData(eventTagTitle, eventTagDesc, eventTagShareUrl, eventTagSharePicUrl);
			}
		}
	}

	@Override
	public void addInterestedThing() {
		super.addInterestedThing();
		// Matches the source name and code 28 that onEventUIThread checks.
		EventCenter.getInstance().addUIObserver(this, "EventTagFeed", 28);
	}

	@Override
	public void onListViewScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Once the header is off screen and the bar is fully opaque (mAlpha at least 255), the
		// alpha need not be computed again.
		if (firstVisibleItem > 0 && mAlpha >= 255) {
			return;
		}
		// The negative offset accounts for the list padding that initUI pulled up by
		// headerViewPaddingTop.
		int alpha = caculateTitleBarTransparentStatus(view, -headerViewPaddingTop);
		// The title does not fade gradually: it is fully shown above 230 and hidden at or below
		// it.
		if (alpha > 230) {
			if (centerView != null) {
				centerView.setVisibility(View.VISIBLE);
				centerView.setAlpha(1f);
			}
		} else {
			if (centerView != null) {
				centerView.setVisibility(View.GONE);
				centerView.setAlpha(0f);
			}
		}
	}

	@Override
	public QZoneBaseFeedService getCurFeedService() {
		return mCurService;
	}

	@Override
	public void doRefresh() {
		if (mCurService != null) {
			QZLog.i(TAG, 1, "doRefresh on EventTagFeeds");
			// The refresh always asks for the intent's event tag, with an empty string as the
			// second argument.
			mCurService.refreshFeed(this.getHandler(), "", eventTag);
		}
	}
	
	@Override
	public void onDisplayView(View view, int firstPosition, int lastPosition, BusinessFeedData feed) {
		super.onDisplayView(view, firstPosition, lastPosition, feed);
		// More feeds load only when the service has more, the last batch was non-empty and soft
		// control is on.
		if (mCurService.hasMore() && (mCurService.getNewFeedsCount() > 0)) {
			// The trigger is a visible span equal to half the new-feed count, using integer
			// division. A count of 10 fires at a span of 5; a count of 1 gives 0, which fires only
			// when first and last position are equal.
			if ((lastPosition - firstPosition) == (mCurService.getNewFeedsCount() / 2) && mCurService.getSoftCtrl()) {
				onGetMore();
			}
		}
	}

	@Override
	public void onEventUIThread(Event event) {
		// Events from other sources go to the base class. "EventTagFeed" events with another code
		// or with params that are not an array are dropped.
		if ("EventTagFeed".equals(event.source.getName())) {
			if (event.what == 28 && event.params instanceof Object[]) {
				Object[] tmp = (Object[])event.params;
				if (tmp.length > 0 && tmp[0] instanceof EventTagFeedCoverData) {
					final EventTagFeedCoverData coverData = (EventTagFeedCoverData) tmp[0];
					// The flag is set before the header is applied, so a cached cover handled
					// later by onHandleMessage is ignored.
					hasSetNetWorkCoverData = true;
					setEventTagFeedsHeader(coverData);
					
					// The cover is saved on the background thread so the cache write stays off the
					// UI thread.
					QzoneHandlerThreadFactory.getHandlerThread("Normal_HandlerThread").post(new Runnable() {
						
						@Override
						public void run() {
							if (mEventTagFeedCacheService != null) {
								mEventTagFeedCacheService.saveEventTagFeedCoverCache(coverData);
							}
						}
					});
				}
			}
		} else {
			super.onEventUIThread(event);
		}
	}
	
	@Override
	public void updateFeedData(final List<BusinessFeedData> feeds, final boolean filterNotRealFeed) {
		// Feeds are marked in place before the adapter receives them. Those same objects are what
		// the cache saves below, and only when filterNotRealFeed is true.
		setEventFeedData(feeds);
		((QZoneEventTagFeedAdapter)adapter).setData(feeds);
		
		if (filterNotRealFeed) {
			QzoneHandlerThreadFactory.getHandlerThread("Normal_HandlerThread").post(new Runnable() {
				
				@Override
				public void run() {
					if (mEventTagFeedCacheService != null) {
						mEventTagFeedCacheService.saveEventTagFeedCache(feeds);
					}
				}
			});
		}
	}
	
	/**
	 * Null or empty lists are left untouched. Otherwise every feed loses its white gap flag, then
	 * the first feed gets it back and has its cover info cleared. Every feed is marked as an
	 * event-tag feed, and any feed without real local info loses its bottom recommendation cell.
	 */
	private void setEventFeedData(List<BusinessFeedData> feeds) {
		if (feeds != null && feeds.size() > 0) {
			for (BusinessFeedData feed : feeds) {
				feed.setFeedViewGapWhite = false;
			}
		}
		
		if (feeds != null && feeds.size() > 0) {
			feeds.get(0).setCoverInfo(null);
			feeds.get(0).setFeedViewGapWhite = true;
		}
		
		if (feeds != null && feeds.size() > 0) {
			for (BusinessFeedData f : feeds) {
				f.isEventTagFeed = true;
			}
		}
		
		if (feeds != null && feeds.size() > 0) {
			for (BusinessFeedData f : feeds) {
		        if (f.getLocalInfoV2() != null && f.getLocalInfoV2().isReal()) {
		        } else {
		        	f.setCellBottomRecomm(null);
		        }
		    }
		}
	}
	
	@Override
	public void onDestroy() {
		// The adapter is destroyed and the service closed before super.onDestroy; recycling feed
		// views comes after it.
		if (adapter != null) {
			QZoneEventTagFeedAdapter eventTagFeedAdapter = (QZoneEventTagFeedAdapter)adapter;
			eventTagFeedAdapter.destroy();
		}
		if(viewList != null){
			viewList.setAdapter(adapter);
		}
		if(mCurService != null) {
			mCurService.close();
		}
		super.onDestroy();
		FeedComponentProxy.instance.getUiInterface().recyleFeedView(false, activetyNumber);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, final Intent data) {
		// The codes 767677 and 20121206 pick the two result paths; any other code goes only to the
		// base class.
		if (requestCode == 767677) {
			if (resultCode == Activity.RESULT_OK) {
				EventTagFeedDropdownAddFriendsManager.update();
			}
		} else if (requestCode == 20121206) {
			if (resultCode == Activity.RESULT_OK && data != null) {
				final String cacheKey = data.getStringExtra("extraCacheKey");
				final String contentKey = data.getStringExtra("contentIntentKey");

				String shareTxt = eventTagTitle;
				String shareContent = eventTagDesc;
				String shareSourceUrl = eventTagShareUrl;
				String shareImageUrl = eventTagSharePicUrl;

				ArrayList<String> imageUrls = new ArrayList<String>();
				// The list always holds exactly one entry, which is null if no cover data ever set
				// a share picture URL.
				imageUrls.add(shareImageUrl);

				// The share uses the header fields from the latest cover data, plus the cache and
				// content keys returned in the result intent.
				QZoneWriteOperationService.getInstance().doThirdPartShare(null, shareSourceUrl, 2020014, LoginData.getInstance().getUin(), shareTxt, shareContent, contentKey, imageUrls, cacheKey, getHandler());
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onHandleMessage(Message msg) {
		// The base class handles the message first, and then the two codes below are handled here.
		super.onHandleMessage(msg);
		switch (msg.what) {
			case 1000183:
				// A null or empty cache leaves the adapter as it is, but the network refresh below
				// is posted either way.
				ArrayList<BusinessFeedData> cache = (ArrayList<BusinessFeedData>)msg.obj;
				if (cache != null && cache.size() > 0) {
					setEventFeedData(cache);
					((QZoneEventTagFeedAdapter)adapter).setData(cache);
				}
				// after the cached feeds are shown, refresh from the network
				QzoneHandlerThreadFactory.getHandlerThread("Normal_HandlerThread").post(new Runnable() {
					
					@Override
					public void run() {
						refreshFeed(0);
					}
				});
				break;
			
			case 1000184:
				EventTagFeedCoverData coverData = (EventTagFeedCoverData) msg.obj;
				// A cached cover is applied only if network cover data has not already arrived
				// through onEventUIThread.
				if (coverData != null && !hasSetNetWorkCoverData) {
					setEventTagFeedsHeader(coverData);
				}
				break;
			default:
		}
	}
	
	private void setRelatioinTypeImage(int curType) {
		if (mEventTagRelationType == null) {
			return;
		}
		
		// Types other than 1 and 2 leave the icon unchanged.
		if (curType == 1) {
			mEventTagRelationType.setAsyncImage(EVENT_RELATION_TYPE_PUBLIC);
		} else if (curType == 2) {
			mEventTagRelationType.setAsyncImage(EVENT_RELATION_TYPE_FRIEND);
		}
	}
	/**
	 * Set to true on the UI thread once network cover data has been applied; onHandleMessage reads
	 * it before using a cached cover.
	 */
	private volatile boolean hasSetNetWorkCoverData = false;
	@Override
	public String getTimestampKey() {
		return null;
	}
	
	@Override
	public Resources getResources() {
		// Each call first loads split-install resources into this activity and then returns the
		// base resources.
		SplitInstallHelper.loadResources(this, super.getResources());
		return super.getResources();
	}
}
