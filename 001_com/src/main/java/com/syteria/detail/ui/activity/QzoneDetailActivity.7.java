package com.syteria.detail.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;
import com.syteria.common.activities.base.CustomListViewActivity;
import com.syteria.common.activities.base.QZoneSharePanel;
import com.syteria.common.business.service.QZoneWriteOperationService;
import com.syteria.common.event.EventCenter;
import com.syteria.common.event.Observer;
import com.syteria.detail.business.service.QZoneDetailService;
import com.syteria.detail.ui.component.FeedDetailViewManager;
import com.syteria.detail2.controller.BusinessRequestController;
import com.syteria.feed.utils.QZoneFeedUtilInterface;
import com.syteria.module.feedcomponent.ui.AudioFeedBubble;
import com.syteria.network.ttt.TTTReportManager;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.Comment;
import com.syteria.proxy.feedcomponent.model.User;
import com.syteria.setting.ArchiveMemorySettingGuide;
import com.syteria.util.NickUtil;
import com.syteria.util.QZLog;
import com.syteria.webview.QzoneWebViewBaseBuilder;
import com.syteria.widget.EditPositionBag;
import com.syteria.widget.QZonePullToRefreshListView;
import com.syteria.widget.RapidCommentExpressionInfo;
import com.tencent.biz.ui.TouchWebView;
import com.tencent.component.app.common.ParcelableWrapper;
import cooperation.qzone.QzoneJumpQBrowserInterface;
import cooperation.qzone.thread.QzoneHandlerThreadFactory;
import cooperation.qzone.util.PerfTracer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 动态详情页Activity
 *
 */
public class QzoneDetailActivity extends CustomListViewActivity implements Observer, QZoneFeedUtilInterface, ArchiveMemorySettingGuide.ArchiveMemorySettingGuideView ,QzoneJumpQBrowserInterface {
	private String mUgcKey2Feed;
	private String mClientKey;
	private static String REFER="getdetail";
	private boolean mFromThoseYear;//是否是看历届今日消息转过来的。
	public int appid;		//目前已知的appid
	public long uin;			//目前已知的uin号
	public String cellid;	//目前已知的cellid
	public boolean hasInitData;
	private Map<Integer, String> busiParam;//不属于直接业务的参数集合
	public boolean isPreview;
	public User targetAtUser;
	public QZoneSharePanel mShareOpPanel;
	private boolean isQunDetail = false;
	private boolean isVipReminderInited ;

	private QzoneWebViewBaseBuilder mWebViewBuilder;
	private TouchWebView mWebView;

	public int source = 0;

	private int localCityFeedIndex = 0;//读取哪条localcityfeed

	private boolean needNotifyFeed = false;
	private boolean mIsFrdLikeFamousFeed = false;
	private EditPositionBag epBag;

	private QZoneDetailService detailService;
	private Runnable feedDeleteRunnable;
	private boolean isForeground = false;
	private boolean isFromLocalCity = false;
	private long localCity_timestamp = 0L;
	private QZonePullToRefreshListView mMainContentListView;
	private String lloc;
	private FeedDetailViewManager vm;

	private void onDeleteFeed()
	{
		// Without a network connection the user gets a toast and nothing is sent.
		if(!checkNetworkConnect())
		{
			toast(2131632481);
			return;
		}
		// Group detail pages never delete from here.
		if(this.isQunDetail)
		{
			return;
		}
		// The archive-memory guide may take over the delete; when it returns true the feed is not
		// deleted here.
		if (ArchiveMemorySettingGuide.getInstance().onDeleteMemory(detailService.getCurrentDetailData(), this))
			return;
		int report_type = 25;
		String extra = "";
		// busiParam is created on the feed's operation info itself, so the key put below for appid
		// 311 or 6100 stays on the feed data.
		if (detailService.getCurrentDetailData().getOperationInfo().busiParam == null) {
			detailService.getCurrentDetailData().getOperationInfo().busiParam = new HashMap<>();
		}
		Map<Integer, String> busiParam = detailService.getCurrentDetailData().getOperationInfo().busiParam;
		if(this.appid == 2)
		{
			report_type = 25;
		}
		else if (this.appid == 4){
			if(detailService.getCurrentDetailData().getVideoInfo() != null) {
				report_type = 30;
				extra = "2";
			}
			else {
				report_type = 27;
				extra = "2";
			}
		} else if(this.appid == 311 || this.appid == 6100){
			busiParam.put(10, "1");
		}
		String ugcKey2Del = detailService.getCurrentDetailData().getFeedCommInfo().ugckey;
		// Only a delete with no video under appid 4 (report type 27) may use mUgcKey2Feed, and
		// only when it is non-empty; every other case deletes by the feed's own ugckey.
		if (report_type == 27) {
			if(!TextUtils.isEmpty(mUgcKey2Feed)){
				ugcKey2Del = mUgcKey2Feed;
			}
		}
		QZoneWriteOperationService.getInstance().deleteFeed(this.handler, ugcKey2Del, detailService.getCurrentDetailData().getFeedCommInfo().feedskey, this.mClientKey, detailService.getCurrentDetailData().getFeedCommInfo().appid, this.uin, this.cellid, extra,0,busiParam,report_type,this.lloc);

	}
	/**
	 * Returns true only when bit `action` of the current feed's operatemask is set, e.g. action 3
	 * tests mask & 8. A null service or null detail data yields false rather than throwing.
	 */
	public boolean checkActionEnabled(int action) {
		return detailService != null && detailService.getCurrentDetailData() != null && ((1 << action) & detailService.getCurrentDetailData().getFeedCommInfo().operatemask) != 0;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
    	super.onWindowFocusChanged(hasFocus);
		if(hasFocus && !isVipReminderInited)
		{
			isVipReminderInited = true;
		}
    	if(hasFocus)
    	{
    		// Each time focus is gained, the feed view is refreshed again after 500 ms, not just
    		// the first time.
    		getHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					refreshFeedView(false);
				}
			}, 500L);
    	}

    }

	@Override
	public void onDestroy() {
		super.onDestroy();
		BusinessRequestController.getInstance().releaseData();
		deleteInterestedThing();
		// The bag is removed under the key from vm's bag, and its list references are cleared so
		// it holds no views after destroy.
		if(epBag != null)
		{
			EditPositionBag.removeBag(vm.getEpBag().getKey());
			epBag.listView = null;
			epBag.qListView = null;
			epBag = null;
		}

		// vm is used without a null check here and in the other lifecycle methods, so it must be
		// set before onStart.
		vm.onDestory();
		if (mShareOpPanel != null) {
			mShareOpPanel.destory();
			mShareOpPanel = null;
		}
		if (mWebViewBuilder != null) {
			mWebViewBuilder.onDestroy();
		}
		// The parent's children are removed before the web view reference is dropped.
		if (mWebView != null) {
			ViewParent parent = mWebView.getParent();
			if(parent != null) {
				if(parent instanceof ViewGroup) {
					((ViewGroup)parent).removeAllViewsInLayout();
				}
			}
			mWebView = null;
		}
		// A pending timed delete is removed from its handler thread, so it cannot run after the
		// page is gone.
		if (feedDeleteRunnable != null) {
			QzoneHandlerThreadFactory.getHandlerThread("FeedDeleteOnTime_HandlerThread").removeTask(feedDeleteRunnable);
		}
		if(mMainContentListView != null) {
			mMainContentListView.setDispatchTouchEventListener(null);
			mMainContentListView.setOnScrollListener(null);
			mMainContentListView.setOnRefreshListener(null);
		}
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Intent extras are copied into the saved state, and onRestoreInstanceState puts them back
		// into the intent, so a recreated page rebuilds from the same arguments.
		outState.putAll(getIntent().getExtras());
		super.onSaveInstanceState(outState);
	}
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		getIntent().putExtras(savedInstanceState);
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onResume() {
		PerfTracer.traceStart("Detail_onResume");
		this.isForeground = true;

		// Cached detail data is rendered again on every resume once the first load has finished.
		if(hasInitData && detailService != null) {
			render(detailService.getCurrentDetailData());
		}
		if(mWebViewBuilder!= null)
		{
			mWebViewBuilder.onResume();
		}
		isPreview =false;
		super.onResume();
		vm.onResume();
		PerfTracer.traceEnd("Detail_onResume");

		PerfTracer.traceClick2Completed(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		this.isForeground = true;
		vm.onStart();
		if(isFromLocalCity)
			QZLog.i("QZoneDetailActivity", "localCity timecost:" +(System.currentTimeMillis() - localCity_timestamp));
	}

	@Override
	public void onStop() {
		super.onStop();
		vm.onStop();
		this.isForeground = false;
	}

	@Override
	public void onPause() {
		// When needNotifyFeed is set, pausing posts a Permission event carrying the author uin,
		// except for friend-like famous feeds.
		if(this.needNotifyFeed&&this.detailService != null && !mIsFrdLikeFamousFeed){
			long authorUin = getAuthorUin(this.detailService);
			EventCenter.getInstance().post("Permission", 1, new Object[]{authorUin});
		}

		if(null != mShareOpPanel && mShareOpPanel.isShowing())
			mShareOpPanel.dismissMorActionDialog();
		if(mWebViewBuilder!= null)
		{
			mWebViewBuilder.onPause();
		}

		this.isForeground = false;
		super.onPause();
		// All audio bubbles stop when the page leaves the foreground.
		AudioFeedBubble.stopAll();
		vm.onPause();
	}

	//根据评论列表和是否还有更多评论设置列表底部状态
	private void updateCommentTips()
	{

		// Footer state 4 means all comments and essence comments are loaded, 5 means more remain,
		// and 3 means the list is empty or null.
		if(detailService.getCurrentDetailData().getCommentInfo().commments!=null && detailService.getCurrentDetailData().getCommentInfo().commments.size()>0)
		{
			if(detailService.hasMore==0 && detailService.hasMoreEssence==0){
				this.viewListFooter.setState(4);
			}
			else{
				this.viewListFooter.setState(5);
			}
		}
		else
		{
			viewListFooter.setState(3);
		}
	}

	private void addInterestedThing()
	{
		// These UI observers are removed in deleteInterestedThing during onDestroy.
		EventCenter.getInstance().addUIObserver(this, "Detail", 1, 2, 3);
		EventCenter.getInstance().addUIObserver(this, "Favor", 1, 2);
		EventCenter.getInstance().addUIObserver(this, "Vip", 1);
	}

	private void deleteInterestedThing()
	{
		// The service is closed on the normal handler thread rather than the UI thread, and
		// removing the observer does not wait for it.
		QzoneHandlerThreadFactory.getHandlerThread("Normal_HandlerThread").post(new Runnable() {
			@Override
			public void run() {
				detailService.close();
			}
		});
		EventCenter.getInstance().removeObserver(this);
	}
	private void reRefreshingListAfterDelay(long delay)
	{
		// The list stops refreshing after the given delay in ms on the page handler.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mMainContentListView.setRefreshing(false);
			}
		}, delay);
	}
	private void onFinishComment(Intent data)
	{
		String extraCacheKey = data.getStringExtra("extraCacheKey");
		String extraContent = data.getStringExtra("contentIntentKey");
		QZoneDetailService.DetailFeedDataKeys keys = (QZoneDetailService.DetailFeedDataKeys) ParcelableWrapper.f(data, "extraIntentKeyParcelable");
		if(keys == null){
			return;
		}
		BusinessFeedData theData2Comment = detailService.getFeedDataByKey(keys.ugcKey, keys.feedsKey);
		ArrayList<String> localphotos = data.getStringArrayListExtra("imageListContentIntentKey");
		boolean isRapidComment = data.getBooleanExtra("isRapidComment", false);
		RapidCommentExpressionInfo rapidCommentinfo = (RapidCommentExpressionInfo)data.getParcelableExtra("rapidCommentCommitInfo");
		if(theData2Comment == null){
			return;
		}
		// A missing busiParam is replaced by a local map that is not stored back on the feed.
		Map<Integer, String> busiParam = theData2Comment.getOperationInfo().busiParam;
		if(busiParam == null){
			busiParam = new HashMap<>();
		}
		String commentCellid = this.cellid;
		// For appid 4 the comment source id comes from busiParam key 12 instead of the page
		// cellid, and it may be null.
		if(this.appid == 4) {
			commentCellid = busiParam.get(12);
		}

		long alertUIN = theData2Comment.getUser().uin;
		// For appid 334 the page uin, not the feed author, receives the comment alert.
		if(this.appid == 334)
		{
			alertUIN = this.uin;
		}
		QZoneWriteOperationService.CommentParams params = new QZoneWriteOperationService.CommentParams();
		params.appid = theData2Comment.getFeedCommInfo().appid;
		params.busi_param = busiParam;
		params.content = extraContent;
		params.contentCacheUnikey = extraCacheKey;
		// Each comment gets a fresh random unikey, so two submissions of the same text count as
		// separate fake entries.
		params.fakeUnikey = UUID.randomUUID().toString();
		params.feedkey = theData2Comment.getFeedCommInfo().feedskey;
		params.clientKey = theData2Comment.getFeedCommInfo().clientkey;
		params.isPrivateComment = data.getBooleanExtra("extraPrivateComment", false);
		params.isTodayInHisFeed = mFromThoseYear;
		params.item = null;
		params.ownuin = alertUIN;
		params.refer = REFER;
		params.relativeUgcKey = mUgcKey2Feed;
		params.srcId = commentCellid;
		params.ugckey = theData2Comment.getFeedCommInfo().ugckey;
		params.localPhotos = localphotos;
    	params.clickScene = 2;
		params.srcRefer = this.source;
		params.lloc = this.lloc;
		Map<String, String> extendInfo = new HashMap<>();
		// Font extras are sent only when a font url is present; the id and type default to 0.
		if (!TextUtils.isEmpty(data.getStringExtra("extra_key_font_url"))) {
			extendInfo.put("diy_font_id", data.getIntExtra("extra_key_font_id", 0) + "");
			extendInfo.put("diy_font_type", data.getIntExtra("extra_key_font_format_type", 0) + "");
			extendInfo.put("diy_font_url", data.getStringExtra("extra_key_font_url"));
		}
		params.extendInfo = extendInfo;

		// A rapid comment also sends its expression info; a normal comment uses commentFeed.
		if (!isRapidComment)
			QZoneWriteOperationService.getInstance().commentFeed(getHandler(), params);
		else
			QZoneWriteOperationService.getInstance().rapidCommentFeed(getHandler(), params, rapidCommentinfo);
		if (isFromLocalCity){
			TTTReportManager.getInstance().doReport(getPageType(), 4, 4, System.currentTimeMillis(), detailService.getCurrentDetailData(), localCityFeedIndex, true);
		}

	}

	private void onFinishReply(Intent data)
	{
		String extraCacheKey = data.getStringExtra("extraCacheKey");
		String extraContent = data.getStringExtra("contentIntentKey");
		// Unboxing the serializable extra throws if "extraIntentKey" is absent, so callers must
		// always supply the reply index.
		int replyIdx = (Integer)data.getSerializableExtra("extraIntentKey");
		QZoneDetailService.DetailFeedDataKeys keys = (QZoneDetailService.DetailFeedDataKeys) ParcelableWrapper.f(data, "extraIntentKeyParcelable");
		if(keys == null){
			return;
		}
		BusinessFeedData currentData =detailService.getFeedDataByKey(keys.ugcKey, keys.feedsKey);
		// The reply index must be inside the current comment list and point at a non-null comment;
		// otherwise nothing is sent and only the local-city report below still runs.
		if(currentData != null && currentData.getCommentInfo().commments != null && replyIdx < currentData.getCommentInfo().commments.size()
				&& currentData.getCommentInfo().commments.get(replyIdx) != null){
			vm.getEpBag().hideNoAnim = true;
			vm.getEpBag().centerOnScreen();
			vm.getEpBag().onHide();
			Comment curComment = currentData.getCommentInfo().commments.get(replyIdx);
			long alertUIN = 0l;
			if (curComment.user != null)
				alertUIN = curComment.user.uin;
			Map<Integer, String> busiParam = currentData.getOperationInfo().busiParam;
			// For group detail pages the edit bag has already been hidden above, but no reply is
			// sent.
			if(isQunDetail) {
				return;
			}
			if(busiParam == null)
			{
				busiParam = new HashMap<>();
			}
			Map<String,String> extendInfo = null;
			if (!TextUtils.isEmpty(data.getStringExtra("extra_key_font_url"))) {
				extendInfo = new HashMap<>();
				extendInfo.put("diy_font_id", data.getIntExtra("extra_key_font_id", 0) + "");
				extendInfo.put("diy_font_type", data.getIntExtra("extra_key_font_format_type", 0) + "");
				extendInfo.put("diy_font_url", data.getStringExtra("extra_key_font_url"));
			}
			String commentCellid = this.cellid;
			if(this.appid == 4) {
				commentCellid = busiParam.get(12);
			}

            	// Every branch except 334 prefixes the content with an @ string built from
            	// targetAtUser, so targetAtUser must be set before a reply finishes here.
            	if(this.appid != 334)
            	{
            		QZoneWriteOperationService.getInstance().replyFeed(getHandler(), currentData.getFeedCommInfo().ugckey, currentData.getFeedCommInfo().feedskey, UUID.randomUUID().toString(), currentData.getFeedCommInfo().appid, currentData.getUser().uin, alertUIN, targetAtUser, commentCellid, curComment.commentid, NickUtil.buildAtString(targetAtUser.uin, targetAtUser.nickName) +extraContent, extraContent, extraCacheKey, 0, busiParam, REFER, mFromThoseYear, replyIdx, 2, extendInfo);

            	}
            	else{
            		QZoneWriteOperationService.CommentParams params = new QZoneWriteOperationService.CommentParams();
    				params.ugckey = currentData.getFeedCommInfo().ugckey;
    				params.feedkey = currentData.getFeedCommInfo().feedskey;
    				params.fakeUnikey = UUID.randomUUID().toString();
    				params.appid = currentData.getFeedCommInfo().appid;
    				params.ownuin = this.uin;
    				params.srcId = commentCellid;
    				params.content = extraContent;
    				params.contentCacheUnikey = extraCacheKey;
    				params.busi_param = busiParam;
    				params.isTodayInHisFeed = mFromThoseYear;
    				params.extendInfo = extendInfo;
            		QZoneWriteOperationService.getInstance().commentFeed(getHandler(), params);
            	}

		}
		if (isFromLocalCity){
			TTTReportManager.getInstance().doReport(getPageType(), 38, 4, System.currentTimeMillis(), detailService.getCurrentDetailData(), localCityFeedIndex, true);
		}
	}

	private BusinessFeedData businessFeedDataRedPocket;

	public void setBusinessFeedDataRedPocket(BusinessFeedData businessFeedDataRedPocket)
	{
		this.businessFeedDataRedPocket = businessFeedDataRedPocket;
	}

	//本地城市动态进入时，按操作类型上报
	private void doReport(int sceneCode, int actionCode){
		// Reports are made only for scene 0 and local-city entry; each action code maps to its own
		// report type, and any other code is ignored.
		if (sceneCode == 0 && isFromLocalCity){
			switch (actionCode){
				case 20121206:
					TTTReportManager.getInstance().doReport(getPageType(), 35, 3, System.currentTimeMillis(), detailService.getCurrentDetailData(), localCityFeedIndex, true);
					break;
				case 20121207:
					TTTReportManager.getInstance().doReport(getPageType(), 4, 3, System.currentTimeMillis(), detailService.getCurrentDetailData(), localCityFeedIndex, true);
					break;
				case 20121208:
					TTTReportManager.getInstance().doReport(getPageType(), 38, 3, System.currentTimeMillis(), detailService.getCurrentDetailData(), localCityFeedIndex, true);
					break;
				default:
					break;
			}
		}
	}

}
