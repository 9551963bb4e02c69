/*
 * Shows a famous-space home page: a feed list under a header whose web cover is loaded from a URL
 * template taken from the intent or saved state, plus title-bar buttons, an action sheet and a
 * guest panel. onCreate reads the page type, URL and key first, then builds the UI, then the data
 * layer (feed service, adapter, event observers, broadcast receiver). Service replies come back
 * through onHandleMessage into onServiceResult, and UI events through onEventUIThread; both update
 * the shared mUserInfoData and the header and guest panels. Follow-state changes from the service
 * or from a web broadcast are pushed out as Permission and WriteOperation events.
 */
package com.syteria.homepage.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.syteria.Facade.ui.FacadeViewDialog;
import com.syteria.common.account.LoginData;
import com.syteria.common.activities.base.IntentFactory;
import com.syteria.common.business.result.QZoneResult;
import com.syteria.common.event.Event;
import com.syteria.common.event.EventCenter;
import com.syteria.config.BaseConfig;
import com.syteria.feed.business.service.QZoneBaseFeedService;
import com.syteria.feed.business.service.QZoneFeedService;
import com.syteria.floatobject.business.model.FloatCacheData;
import com.syteria.friend.business.service.QzoneFriendService;
import com.syteria.homepage.business.model.BusinessUserInfoData;
import com.syteria.homepage.business.service.QZoneUserHomeEntryLogic;
import com.syteria.homepage.ui.component.GuestInfoPanel;
import com.syteria.homepage.ui.component.HeaderPanel;
import com.syteria.network.report.ClickReport;
import com.syteria.permissionsetting.business.QZonePermissionService;
import com.syteria.proxy.covercomponent.ui.IQZoneCoverContainer;
import com.syteria.proxy.feedcomponent.FeedComponentProxy;
import com.syteria.util.QZLog;
import com.syteria.util.ToastUtil;
import com.syteria.util.ViewUtils;
import com.syteria.util.jump.QZoneJumpInternalManager;
import com.syteria.util.scheme.QZoneUrlCommUtils;
import com.syteria.widget.util.DialogUtils;
import com.tencent.mobileqq.webview.swift.WebViewPlugin;
import com.tencent.widget.ActionMenuItem;
import com.tencent.widget.ActionSheetHelper;

import common.config.service.QzoneConfig;

import cooperation.qzone.RDMEtraMsgCollector;
import cooperation.qzone.model.CoverCacheData;
import cooperation.qzone.report.lp.LpReportInfo_pf00064;
import cooperation.qzone.util.NetworkState;
import cooperation.qzone.util.PerfTracer;
import cooperation.qzone.util.QZoneLogTags;
import cooperation.qzone.webviewplugin.famous.QZoneFamousUserHomeJsPlugin;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import com.syteria.cover.business.QZoneWidgetBaseController;

public class QZoneFamousSpaceHomePageActivity
		extends QzoneHomePageBaseActivity 
		implements QZoneFamousUserHomeJsPlugin.FamousSpaceActivityInterface
{
	/**
	 * Name of the JavaScript function that nativeClickCareSpecialFamousSpace calls in the cover
	 * web view.
	 */
	private static final String NATIVE_CALL_CARE_SPECIAL_FAMOUS_SPACE_METHOD = "UpdateFamousSpaceVpageConcern";
	private static final String TAG = "QZoneFamousSpaceHomePageActivity";
	private QZoneFeedService mFeedService;
	protected String mWebviewUrl;
	/**
	 * Selects the page mode: 0 is the user's own home page, 1 shows the friend feed, and any other
	 * value is neither. It is set by restoreData and not changed later.
	 */
	protected int mPageType = 0;
	/**
	 * Passed as the first value of every WriteOperation event 37 posted when the follow state
	 * changes.
	 */
	public String mUgcKey;
	 
	/**
	 * Fills the URL template in order: the uin, the {screenWidth} placeholder, the qua value, then
	 * the {bottom} placeholder with the given padding. Returns null when no URL was supplied, and
	 * that null is then passed on to the header.
	 */
	private String getReplacedWebviewUrl(int paddingBottom)
	{
		if (mWebviewUrl == null)
		{
			return null;
		}
		
		String url = QZoneUrlCommUtils.replaceWithUin(mWebviewUrl, mUin);
		url = QZoneUrlCommUtils.replaceUrlParam(url, "{screenWidth}", BaseConfig.getScreenWidth());
		url = QZoneUrlCommUtils.replaceWithQua(url);
		url = QZoneUrlCommUtils.replaceUrlParam(url, "{bottom}", String.valueOf(paddingBottom));
		
		return url;
	}

	@Override
	public QZoneBaseFeedService getCurFeedService() {
		return mFeedService;
	}

	@Override
	public void onRefreshFinish(QZoneResult result) {
		if(result != null){
			result.getSucceed();	
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			if (isShowMyHomePage()) {
				return true;
			}
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Needs restoreData to have run first, because the header uses mWebviewUrl and the right
	 * button depends on mPageType.
	 */
	protected void initUI(){
		PerfTracer.traceStart("UserHome_initUI");
        setLaterContentViewWithNoTitle(R.layout.homepage_list);
        initListView();
        viewList.setEmptyEnabled(false);
        initHeaderPanel();
		initTitle();
		// The more button that opens the action sheet is only added on the own home page.
		if (isShowMyHomePage()) {
			initRightButton();
		}
        if (mHeaderPanel != null) {
        	resetTitleBarStyle();
        }
        PerfTracer.traceEnd("UserHome_initUI");
	}
	
	@Override
	protected void initData(){
		PerfTracer.traceStart("UserHome_initData");
		mReplaceData = true;
		waitAppRuntime();
		addInterestedThing();
		
		// Page type 1 reads the shared active feed; every other type reads the profile feed of
		// mUin.
		if(isShowFriendFeed()){
			mFeedService = QZoneFeedService.getActiveFeedService();
		}else{
			mFeedService = QZoneFeedService.getProfileFeedService(mUin);
		}
		
		adapter = new QZoneUserHomeAdapter(this, viewList.getRefreshableView());
		initFeedAndUserData();
		initBroadCastReceiver(this);
		PerfTracer.traceEnd("UserHome_initData");
	}

	@Override
	protected QZoneFeedService getFeedService(){
		return mFeedService;
	}
	
	/**
	 * Shifts the list up by a share of the screen width, builds the guest panel and the header,
	 * and gives the header the cover URL with its {bottom} filled. For example, a 1080 px screen
	 * gives 1080 * 151 / 640 = 254 with integer division, so the top padding is -254.
	 */
	private void initHeaderPanel(){
		PerfTracer.traceStart("UserHome_initHeader");
		int offsetY = -(BaseConfig.getScreenWidth() * 151 / 640); 
		viewList.setPadding(0, offsetY,0 , 0);
		
		mGuestInfoPanel = new GuestInfoPanel(this, mUin);
		mGuestInfoPanel.init(null, this);
		
		if (QZoneUserHomeEntryLogic.isGuest(mUin) && mGuestInfoPanel.getCoverContainer() != null){
			mGuestInfoPanel.getCoverContainer().setVisiblePadding(viewList.getPullPaddingTop(), 0);
		}
		
		mGuestInfoPanel.setUserInfoListener(this);
		mHeaderPanel = new HeaderPanel(this, mUin);
		mHeaderPanel.init(null, this);
		if (mHeaderPanel != null) {
			int offset = viewList.getPullPaddingTop();
			// The pull offset is halved and negated: an offset of 100 gives 50, which becomes -50
			// in the {bottom} URL parameter.
			int paddingBottom = (int)(offset/2 + 0.5f);
			paddingBottom = -paddingBottom;
			mHeaderPanel.initHeaderForFamousSpace(viewList.getRefreshableView(), 
					getHandler(), offset, getReplacedWebviewUrl(paddingBottom));
		}
		PerfTracer.traceEnd("UserHome_initHeader");
	}
	
	@Override
	protected void initBackgroundMusicListener() {
		
	}

	/**
	 * A null result with a guest panel present only clears that panel and returns, skipping the
	 * title, header, more-action and search-button updates.
	 */
	@Override
	protected void updateUserInfo(BusinessUserInfoData userInfoData){
		mUserInfoData = userInfoData;
		if (mUserInfoData == null && mGuestInfoPanel != null) {
			mGuestInfoPanel.update((BusinessUserInfoData) null);
			return ;
		}
		
		checkTopPanel();
		if(mHeaderPanel != null){
			mHeaderPanel.onUpdateUserInfo(mUin, mUserInfoData);
		}
		
		if (mUserInfoData != null){
			// The title and the accessibility text use name when it is non-empty and fall back to
			// nickName otherwise.
			if(!TextUtils.isEmpty(mUserInfoData.name)){
				updateTitle(mUserInfoData.name);
				updateTALKBACK(mUserInfoData.name);
			}else{
				updateTitle(mUserInfoData.nickName);
				updateTALKBACK(mUserInfoData.nickName);
			}
		}

		if (mGuestInfoPanel != null) {
			mGuestInfoPanel.update(mUserInfoData);
			if (QZLog.isColorLevel() && mUserInfoData != null) {
				QZLog.d(TAG, 2, "isReverseBlack:" + mUserInfoData.isReverseBlack);
			}
		}
		// The action sheet is rebuilt on each user-info update, so its follow label reflects the
		// latest isFollowed value.
		if (isShowMyHomePage()) {
			initMoreAction();
		}
		initSearchButton();
		
	}
	
	private boolean isShowFriendFeed() {
		return 1 == mPageType;
	}
	
	public boolean isShowMyHomePage() {
		return mPageType == 0;
	}



	
	/**
	 * Toggles the more action sheet. Nothing happens if initMoreAction has not run yet, because
	 * moreActionSheet is still null.
	 */
	private View.OnClickListener onMoreBtnClick = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			onMoreBtnClickReport();
			RDMEtraMsgCollector.getInstance().addNoramlClickAction(simpleClassname, v);
			
			if (moreActionSheet != null) {
				if (moreActionSheet.isShowing()) {
					moreActionSheet.dismiss();
				} else {
					moreActionSheet.show();
				}
			}
		}
	};
	
	@Override
	public void initWithNoTitle(){
		if(leftView == null){
			vg = (ViewGroup) findViewById(R.id.titlebar);
			mTitleContainer = (ViewGroup) findViewById(R.id.titlebar_title_layout);
			mTitleBarMask = (ViewGroup) findViewById(R.id.titlebar_mask);
			setLayerType(vg);
			onCreateLeftView(vg);
			onCreateRightView(vg);
			
			if (entryType == 256) {
                Intent intent = getIntent();
                intent.putExtra("leftViewText", "返回");
			}
			setLeftViewName(getIntent());
			
		}
	}
	
	@Override
	public boolean ismNeedStatusTrans() {
		return mNeedStatusTrans;
	}

	public boolean mNeedStatusTrans = true;
	protected boolean mShowMenuHeaderPanel = true;
	
	
	
	@Override
	public void addInterestedThing() {
		super.addInterestedThing();
		// Subscribes to the Personalize, UnRead and WebPlugin event codes that onEventUIThread
		// handles. Personalize code 2 is subscribed here but has no case of its own there.
		EventCenter.getInstance().addUIObserver(this, "Personalize", 2, 4, 5, 7, 8, 11);
		EventCenter.getInstance().addUIObserver(this, "UnRead", 1);
		EventCenter.getInstance().addUIObserver(this, "WebPlugin", 1);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		PerfTracer.traceStart("UserHome_onCreate");
		super.onCreate(savedInstanceState);
		PerfTracer.traceStart("UserHome_parseIntent");
		restoreData(savedInstanceState);
		PerfTracer.traceEnd("UserHome_parseIntent");
		initUI();
		// initData is only run here when the runtime is already ready.
		if (isRumtimeReady()) {
			initData();
		}
		// Raises the depth count on the own home page; onDestroy lowers it under the same
		// condition, and mPageType does not change in between, so the two calls stay paired.
		if (isShowMyHomePage()) {
			UserHomeDepthHelper.tryIncreaseDepth();
		}
		PerfTracer.traceEnd("UserHome_onCreate");
	}
	
	/**
	 * Posted with a delay by answerQuestion so the loading dialog closes even if no reply arrives.
	 */
	private HideLoadingRunnable mHideRunable = new HideLoadingRunnable();
	@Override
	public void onResume() {
		PerfTracer.traceStart("UserHome_onResume");
		// The facade dialog is shown at most once per activity instance and never for entry type
		// 256.
		if(!hasShowFacade&&entryType!=256){
			this.showFacadeViewDialog();
			hasShowFacade=true;
		}
		// After a submission the feed is refreshed from the start and scrolled to the top; the
		// flag is then cleared so later resumes do not repeat this.
		if(isSubmited)
		{
			refreshFeed(0L);
			scrollToTop();
		}
		isSubmited = false;
		super.onResume();
		
		if (mHeaderPanel != null) {
			mHeaderPanel.onResume();
        }
		PerfTracer.traceEnd("UserHome_onResume");
		PerfTracer.traceClick2Completed(this);
	}

	private void hideLoadingDialog() {
		try {
			// Removing the pending hide runnable first keeps a delayed hide from firing after the
			// dialog was already closed by a reply. Exceptions from dismiss are ignored.
			getHandler().removeCallbacks(mHideRunable);
			if(mLoadingDlg != null && mLoadingDlg.isShowing()) {
				mLoadingDlg.dismiss();
			}
		}catch (Exception e) {
		}
	}


	@Override
	public void onDestroy() {
		if (facadeViewDialog != null && facadeViewDialog.showFacadeDialog) {
			LpReportInfo_pf00064.allReport(380, 1, 1);
		} else if (mGuestInfoPanel != null && mGuestInfoPanel.showGuestInfoPanel){
			LpReportInfo_pf00064.allReport(380, 1, 2);
		}
		
		try {
			if (mHeaderPanel != null) {
				mHeaderPanel.onDestory();
			}
		} catch (Exception e) {
		}
		
		if(qZoneCommWidget != null){
			qZoneCommWidget.onDestroy();
		}

		if(facadeViewDialog != null)
		{
			facadeViewDialog.ondestroy();
		}
		
		if (this.mGuestInfoPanel != null) {
			this.mGuestInfoPanel.destroy();
		}
		// Both receivers registered by this activity are unregistered here;
		// mFamousspaceBrocastReceiver is registered in initBroadCastReceiver.
		if(qqBrocastReceiver != null){
			unregisterReceiver(qqBrocastReceiver);
		}
		if (mFamousspaceBrocastReceiver != null) {
			unregisterReceiver(mFamousspaceBrocastReceiver);
		}
		
		if(adapter != null){
			((QZoneUserHomeAdapter)adapter).destroy();
			if(viewList != null){
				viewList.setAdapter(adapter);
			}
		}
		// Only the own home page closes its feed service; page type 1 uses the shared active feed
		// service.
		if(mFeedService != null&&isShowMyHomePage()){
			mFeedService.close();
		}
		if(mHeaderPanel != null){
			mHeaderPanel.onDestory();	
		}
		if (isShowMyHomePage()) {
			UserHomeDepthHelper.tryDecreaseDepth();
		}
		if (mFloatItemView != null){
			if(viewList != null)
				((FrameLayout)viewList.getParent()).removeView(mFloatItemView);
			
			mFloatItemView = null;
		}
		super.onDestroy();
		
		FeedComponentProxy.g.getUiInterface().recyleFeedView(false, activetyNumber);
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putString("famous_space_webview_url", mWebviewUrl);
		savedInstanceState.putInt("famous_space_page_type", mPageType);
		savedInstanceState.putString("famous_space_ugc_key", mUgcKey);
    }
	
	@Override
	protected void restoreData(Bundle savedInstanceState) {
		super.restoreData(savedInstanceState);
		if(savedInstanceState != null){
			mWebviewUrl = savedInstanceState.getString("famous_space_webview_url");
			mPageType = savedInstanceState.getInt("famous_space_page_type", 0);
			mUgcKey = savedInstanceState.getString("famous_space_ugc_key");
		}else{
			Intent intent = getIntent();
			mWebviewUrl = intent.getStringExtra("famous_space_webview_url");
			mPageType = intent.getIntExtra("famous_space_page_type", 0);
			mUgcKey = intent.getStringExtra("famous_space_ugc_key");
		}
	}
	
	/**
	 * Values for the needRefresh argument of handleCommonResult; any other value, such as -1,
	 * means no refresh.
	 */
	class Refresh{
		static final int USER_ONLY = 0;
		static final int ALL = 1;
	}
	
	class HideLoadingRunnable implements Runnable {
		@Override
		public void run() {
			hideLoadingDialog();
		}
		
	}

	@Override
	public void onHandleMessage(Message msg) {
		super.onHandleMessage(msg);
		QZoneResult result = QZoneResult.unpack(msg);
		onServiceResult(result);
	}

	@Override
	public void onServiceResult(QZoneResult result) {
		if (result == null) {
			return;
		}
		switch (result.what) {
		
		case 999924: {	//获取用户信息
			onMsgGetUserInfoFinish(result);
			break;
		}
		case 999929: {	//回答验证问题
			onMsgAnswerFinished(result);
			break;
		}
		
		case 999935: {	// 同意好友申请
			onMsgAgreeFriendReqFinish(result);
			break;
		}
		
		case 999937: {	// 忽略好友申请
			onMsgDelFriendReqFinish(result);
			break;
		}
		case 1000001:
		case 1000112:
		{
			onMsgAutherFinish(result);
			break;
		}
		case 999946: {	// 邀请对方开启访问权限
			onMsgInviteOpenUpFinish(result);
			break;
		}
		case 1000042: {	// 申请访问
			onMsgApplyForVisitor(result);
			break;
		}
		case 1000116:
			onSpecialCare(result);
			break;
		case 1000105:  // 删除访问记录
			// Marks the visitor record as deleted in both the facade dialog and the guest panel so
			// both show the same state.
			toast("已删除本次访问记录", 3);
			if (facadeViewDialog != null ) {
				facadeViewDialog.setVisitorDeleted(true);
			}
			if (mGuestInfoPanel != null) {
				mGuestInfoPanel.updateDeleteVisitorStatus(true);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Sets up the more button, which is only shown on the own home page; a click toggles the
	 * action sheet built by initMoreAction.
	 */
	private void initRightButton() {
		onCreateRightContainer();
		if (moreButton != null) {
			moreButton.setImageResource(R.drawable.user_home_share_btn_normal_by_time);
			int width = (int) getResources().getDimension(R.dimen.titlebar_right_btn_width);
			moreButton.setMaxHeight(width);
			moreButton.setContentDescription(getResources().getText(R.string.talkback_common_more_by_time));
			moreButton.setVisibility(View.VISIBLE);
			
			moreButton.setOnClickListener(onMoreBtnClick);
		}
	}
	private ImageView searchButton;
	
	/**
	 * Opens the feed search for this space's owner and reports the click.
	 */
	private void goToSearchActivity() {
		Intent intent = new Intent(this, QzoneSearchFeedActivity.class);
		intent.putExtra("key_owner_uin", mUin);
		intent.putExtra("key_is_home_page_search", true);
		startActivity(intent);
		
		ClickReport.report(getUin(), "", "", "", true, new String[] { "308", "68" });
	}

	/**
	 * Inflates the search button from its ViewStub and aligns it to the right. A
	 * NullPointerException, for example when the stub cannot be found, is logged instead of being
	 * thrown.
	 */
	private void initSearchButton() {
		try {
			final ViewStub searchButtonStub = (ViewStub) getVg().findViewById(R.id.rightview_refresh);
			searchButton = (ImageView) searchButtonStub.inflate();
			searchButton.setMaxHeight(ViewUtils.dpToPx(21f));
			searchButton.setImageResource(R.drawable.qz_search_btn_selector);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)searchButton.getLayoutParams();
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			searchButton.setLayoutParams(params);
			searchButton.setVisibility(View.VISIBLE);
			searchButton.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					goToSearchActivity();
				}
			});
		} catch (NullPointerException e) {
			QZLog.e(TAG, "initSearchButton NullPointerException!!!", e);
		}
	}
	
	private DialogUtils.LoadingDialog mLoadingDlg;
	public final int mWidgetType = 1000;

	
	@Override
	protected void initHomePageBanner(int offset){
		
	}
	

	/**
	 * Runs the shared result handling with no refresh and a null success message first, then
	 * applies the user data only if the call succeeded.
	 */
	private void onMsgGetUserInfoFinish(QZoneResult result) {
		handleCommonResult(result, null, -1);

		if (result == null) {
			return;
		}
		if (result.getSucceed()) {
			final BusinessUserInfoData userInfoData = (BusinessUserInfoData) result.getData();
			
			try {
				
				// A null payload leaves the previous mUserInfoData in place, and that value is
				// still handed to the facade dialog below.
				if (userInfoData != null) {
					updateUserInfo(userInfoData);
					if (userInfoData.isRecipientYellowBanner) {
						String bannerText = mUserInfoData.nickName + "的黄钻即将到期";
						if (QZLog.isColorLevel()) {
							QZLog.d(TAG, 2, "banner text = " + bannerText);
						}
						ClickReport.report("410", "1", "1");
						
						
					} else {
						if (QZLog.isColorLevel()) {
							QZLog.d(TAG, 2, "don't show banner");
						}
					}
					
				}

				boolean needRestoreWidget = false;
				if (mUserInfoData != null) {
					// For relationship values 3 to 9 the cached feed is cleared on the own home
					// page; any other value brings back the header's VIP widget instead.
					switch (mUserInfoData.relationShip) {
					case 4:
					case 5:
					case 6:
					case 9:
					case 3:
					case 7:
					case 8:
						if (isShowMyHomePage()) {
							mFeedService.clearCache();
						}
						break;
					default:
						needRestoreWidget = true;
						break;

					}
				}
				
				if (needRestoreWidget && mHeaderPanel != null) {
					mHeaderPanel.updateQzoneVipWidget(QZoneWidgetBaseController.WIDGET_TYPE_QZONEVIP);
				}
			}catch (Exception e) {
			}

			if(facadeViewDialog != null)
			{
				facadeViewDialog.setUserInfo(mUserInfoData);
			}
		}
	}
	
	/**
	 * Success refreshes both the user info and the feed.
	 */
	private void onMsgAgreeFriendReqFinish(QZoneResult result) {
		handleCommonResult(result, null, Refresh.ALL);
	}
	private void onMsgInviteOpenUpFinish(QZoneResult result) {
		handleCommonResult(result, getString(R.string.text_invite_send), -1);
	}
	
	/**
	 * Success refreshes only the user info.
	 */
	private void onMsgDelFriendReqFinish(QZoneResult result) {
		handleCommonResult(result, null, Refresh.USER_ONLY);
	}
	
	private void handleCommonResult(QZoneResult result, final String sucessMsg, final int needRefresh) {
		// The delay is 0 here, so refreshes from this overload run at once.
		handleCommonResult(result, sucessMsg, needRefresh, 0);
	}
	/**
	 * 
	 * @param result 回包
	 * @param sucessMsg 成功显示的toast的字符串
	 * @param needRefresh 成功后是否需要刷新用户信息或者feed
	 * @param delay_refresh 延迟多少毫秒执行
	 */
	private void handleCommonResult(QZoneResult result, final String sucessMsg, final int needRefresh, final long delay_refresh) {
		if (result == null) {
			return;
		}
		if (result.getSucceed()) {
			
			if (needRefresh == Refresh.USER_ONLY) {
				if (delay_refresh > 0) {
					getHandler().postDelayed(new Runnable() {

						@Override
						public void run() {
							if (!isFinishing()) {
								refreshUserInfo();
							}
						}
					}, delay_refresh);
				} else {
					refreshUserInfo();		
				}

			} else if (needRefresh == Refresh.ALL) {
				if (delay_refresh > 0) {
					getHandler().postDelayed(new Runnable() {

						@Override
						public void run() {
							if (!isFinishing()) {
								doRefresh();
							}
						}
					}, delay_refresh);
				} else {
					doRefresh();
				}
				
			}
			
			toast(sucessMsg, 3);
		} else {
			toast(result.getMessage(), 2);
		}
	}
	
	/**
	 * On success it flips isFollowed, updates the sheet label, saves the data and posts the new
	 * state. needNotifyFeed is set only when the user stopped following.
	 */
	private void onMsgAutherFinish(QZoneResult result) {
		if (result == null) {
			return;
		}
		if (result.getSucceed()) {
			if (mUserInfoData != null) {
				boolean wasFollowed = mUserInfoData.isFollowed;
				mUserInfoData.isFollowed = !wasFollowed;
				updateMoreBtns(mUserInfoData);
				needNotifyFeed = wasFollowed;
				
				ToastUtil.showToast(wasFollowed ? R.string.follow_special_cancel_succeed : R.string.follow_special_succeed, 3);
				
				saveUserInfo(mUserInfoData);
				
				// Stopping follow posts Permission code 3 and starting follow posts 2, the same
				// mapping the broadcast receiver uses.
				EventCenter.getInstance().post("Permission",
						wasFollowed ? 3 : 2, new Object[]{mUin});//通知模板
				
				EventCenter.getInstance().post("WriteOperation", 37,
						new Object[]{mUgcKey, mUserInfoData.isFollowed, mUin, false});
				
			}
		} else {
			// The server message is shown when present; otherwise a fixed string is shown, but
			// only if user info has been loaded.
			if (result.getMessage() != null && result.getMessage().length() > 0) {
				ToastUtil.showToast(result.getMessage(), 2);
			} else if (mUserInfoData != null) {
				ToastUtil.showToast(2131633751, 2);
			}
		}
	}
	
	/**
	 * A null or failed result shows a failure toast. On success the integer payload decides the
	 * state: 1 turns the header's special-care mark on, and other values turn it off.
	 */
	private void onSpecialCare(QZoneResult result) {
		if (result == null || !result.getSucceed()) {
			toast("设置失败", 2);
			return;
		}
		

		int op = (Integer) result.getData();
		if (op == 1) {
			toast("已设置", 3);
			mHeaderPanel.showSpecialCare(true);
		} else
		{
			toast("已取消特别关心", 3);
			mHeaderPanel.showSpecialCare(false);
		}

		mUserInfoData.isSpecialCare = op != 0;
	}
	
	private void onMsgAnswerFinished(QZoneResult result) {
		// The loading dialog is closed first, whatever the result, and this also cancels the
		// delayed hide that answerQuestion posted.
		hideLoadingDialog();
		if (result == null) {
			return;
		}
		if (result.getSucceed()) {
			if (mGuestInfoPanel != null) {
				mGuestInfoPanel.hideInptute();
			}
			if (facadeViewDialog != null) {
				// Marks the facade dialog as answered so it does not ask for the question again.
				facadeViewDialog.hasAnswerQuestion = true;
			}
			viewList.setRefreshing(false);
		} else {
			toast(result.getMessage(), 2);
		}
	}
	
	private void onMsgApplyForVisitor(QZoneResult result) {
		if (result != null && result.getSucceed()) {
			toast("已发送访问申请", 3);
		}
		
	}
	/**
	 * Looks up the action sheet item with id 207, the follow entry added in initMoreAction.
	 * Certified accounts get the follow or unfollow label; for others the item is hidden and the
	 * sheet is cleared.
	 */
	private void updateMoreBtns(BusinessUserInfoData param) {
		if (param != null && moreActionSheet != null) {
			TextView itemTextView = (TextView) moreActionSheet.getActionContentView().findViewById(207);
			if (itemTextView != null) {
				if (param.isCertification) {
					itemTextView.setText(param.isFollowed ? R.string.cancel_follow : R.string.follow);
				} else {
					itemTextView.setVisibility(View.GONE);
					moreActionSheet.clear();
				}
			}
		}
	}
	
	/**
	 * Blog and mail entries are always added. A guest viewing a certified account also gets
	 * follow/unfollow (207) and report (223); any other viewer gets share (224). The item ids also
	 * serve as view ids, which updateMoreBtns relies on.
	 */
	private void initMoreAction() {
		ArrayList<ActionMenuItem> items = new ArrayList<ActionMenuItem>();
		items.add(new ActionMenuItem(225, ActionSheetHelper.getMenuText(this, R.string.homepage_blog_item_text), 225, 0));
		items.add(new ActionMenuItem(226, ActionSheetHelper.getMenuText(this, R.string.homepage_mail_item_text), 226, 0));
		if (QZoneUserHomeEntryLogic.isGuest(mUin) && QZoneUserHomeEntryLogic.isCertification(mUserInfoData, mUin)) {
			int text = R.string.follow;
			if (mUserInfoData != null && mUserInfoData.isFollowed) {
				text = R.string.cancel_follow;
			}
			items.add(new ActionMenuItem(207, ActionSheetHelper.getMenuText(this, text), 207, 0));
			items.add(new ActionMenuItem(223, ActionSheetHelper.getMenuText(this, R.string.feed_right_set_report_user), 223, 0));
		} else{
			items.add(new ActionMenuItem(224, ActionSheetHelper.getMenuText(this, R.string.text_title_share), 224, 0));
		}
		moreActionSheet = ActionSheetHelper.createActionSheet(this, items, onActionButtonClick);
		moreActionSheet.addCancelButton(R.string.cancel);
		moreActionSheet.setActionSheetDismissListener(mActionSheetDismissListener);
	}
	

	@Override
	protected void updateTitle(String name) {
		if(QZoneUserHomeEntryLogic.isGuest(mUin)){
			if(TextUtils.isEmpty(name)){
				setTitle(String.valueOf(mUin));
			}else{
				setTitle(name);
			}
		}else{
			setTitle(isShowFriendFeed() ? "好友动态" : "我的空间");
		}
	}
	
	/**
	 * Sends the invite request with the activity handler, so the reply arrives as result 999946.
	 */
	private void onClickinviteOpenUp(){
		QzoneFriendService service = QzoneFriendService.getInstance();
		if (service != null) {
			service.inviteOpenUp(LoginData.getInstance().getUin(),
					mUin, getHandler());
		}
	}

	/**
	 * Creates the dialog on first use and only shows it if it is not already showing. Exceptions
	 * are ignored.
	 */
	private void showLoadingDialog() {
		try {
			if (mLoadingDlg == null) {
				mLoadingDlg = DialogUtils.createLoadingDialog(this);
				mLoadingDlg.setTitle(R.string.uploading);
			}
			if (!mLoadingDlg.isShowing()) {
				mLoadingDlg.show();
			}
		} catch (Exception e) {
		}
	}
	/**
	 * Sends the answer, shows the loading dialog and schedules a hide after 5000 ms. The reply
	 * (999929) closes the dialog earlier through onMsgAnswerFinished.
	 */
	private void answerQuestion(String question, String answer) {
		QzoneFriendService service = QzoneFriendService.getInstance();
		if (service != null) {
			service.answerQuestion(LoginData.getInstance().getUin(),
					mUin, question, answer, getHandler());
			showLoadingDialog();
			getHandler().postDelayed(mHideRunable, 5 * 1000);
		}
	}
	
	
	@Override
	public void onEventUIThread(Event event) {
		super.onEventUIThread(event);	
		// Event code 22 is checked for every source: a non-empty String in params[1] means the
		// message was posted, and an empty one means it failed.
		if(event.what == 22)
		{
			Object[] params = (Object[])event.params;
			if( params[1] instanceof String)
			{
				if (TextUtils.isEmpty((String)params[1]))
				{
					ToastUtil.showToast("留言失败", 2);
				}
				else
				{
					ToastUtil.showToast("留言成功", 3);
				}
			}
		}

		if ("Personalize".equals(event.source.getName())) {
			switch (event.what) {

			case 4: {
				doRefresh();
				break;
			}
			case 5: {
				// Refreshes the logged-in user's info only when this is not a guest view, meaning
				// the page belongs to the current user.
				if (!QZoneUserHomeEntryLogic.isGuest(mUin)) {
					QzoneFriendService.getInstance().refreshUserInfo(LoginData.getInstance().getUin(), getHandler());
				}
				break;
			}
			case 11: {
				if (event.params != null && event.params instanceof FloatCacheData) {
					FloatCacheData data = (FloatCacheData) event.params;
					// Shows the float item when none is shown yet or when the cached item's strId
					// differs from the current one.
					if (mFloatItemView == null || !data.strId.equals(mFloatItemView.id)) {
						showFloatItemView();
					}
				}
				break;
			}
			case 7:
				if (QZLog.isColorLevel()) {
					QZLog.d(TAG, 2, "onEventUIThread|EVENT_PERSONAL_DOT_CHANGE");
				}
				if (mHeaderPanel != null) {
					mHeaderPanel.updatePersonalizeDot();
				}
				break;	
			case 8: {
				// Only the owner's own page takes the cover cache; params[0] may be absent, in
				// which case a null cover is passed on.
				if (LoginData.getInstance().getUin() == mUin) {
					CoverCacheData data = null;
					Object[] params = (Object[]) event.params;
					if (params != null && params.length > 0) {
						data = (CoverCacheData) params[0];
					}
					if (mHeaderPanel != null) {
						mHeaderPanel.setCacheCover(mUin, data);
					}
				}
				break;
			 }
			default:
				break;
			}
		} else if ("UnRead".equals(event.source.getName())) {
			handleUnreadCount();
		}else if("WebPlugin".equals(event.source.getName())){
			if(event.what == 1){
				Object[] params = (Object[]) event.params;
				if(params != null && params.length > 0){
					// The web plugin sends a Bundle whose type and value strings are handled by
					// handleUpdateFriendSetting.
					Bundle bundle = (Bundle) params[0];
					String type = bundle.getString("type");
					String value = bundle.getString("value");
					bundle.getLong("uin");
					
					if (QZLog.isDevelopLevel()) {
						QZLog.d(TAG, 4, "updateFriendSetting type=" + type + ", value=" + value);
					}
					
					handleUpdateFriendSetting(type, value);
					
				}
				
			}
		}
	}
	
	/**
	 * Type "1" sets the special-care mark from value "1". Type "2" with value "on" sets
	 * needNotifyFeed, while any other value leaves the flag unchanged. All other types are
	 * ignored.
	 */
	private void handleUpdateFriendSetting(String type, String value) {
		if ("1".equals(type)) {
			if (mHeaderPanel != null) {
				mHeaderPanel.showSpecialCare("1".equals(value));
			}
			
			if(mUserInfoData!=null)
			{
			   mUserInfoData.isSpecialCare = "1".equals(value);
			}
		} else if ("2".equals(type)) {
			if ("on".equals(value)) {
				needNotifyFeed = true;
			}
		} else if ("3".equals(type)) {
			
		} else {

		}

	}
	
	/**
	 * Set after the first showFacadeViewDialog call in onResume so later resumes skip the dialog.
	 */
	private boolean hasShowFacade=false;
	/**
	 * Applies follow-state changes sent from web pages through the JsCallNativeAction broadcast.
	 */
	class nativeFamousSpaceBrocastReceiver extends BroadcastReceiver{
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.tencent.tim.JsCallNativeAction".equals(intent.getAction().toString()))
			{
				boolean isFollowed = false;
				if(intent.getIntExtra("isconcern", -1) == 0)
				{
					isFollowed =false;
				}
				else if(intent.getIntExtra("isconcern", -1) == 1)
				{
					isFollowed =true;
				}
				else
				{
					return;
				}
				// Only isconcern 0 or 1 gets this far; a missing or other value returns above. The
				// event mapping matches onMsgAutherFinish: now following posts 2, not following
				// posts 3.
				// Before the user info has loaded only the events go out.
				if (mUserInfoData != null) {
					mUserInfoData.isFollowed = isFollowed;
					updateMoreBtns(mUserInfoData);
				}
				EventCenter.getInstance().post("Permission",
						isFollowed ? 2 : 3, new Object[]{mUin});//通知模板
				EventCenter.getInstance().post("WriteOperation", 37,
						new Object[]{mUgcKey, isFollowed, mUin, false});
				// Only broadcasts coming from the H5 cover home page are reported, with a
				// different report code for following and for not following.
				String jumpStr = intent.getStringExtra("key_jump_from");
				if(!TextUtils.isEmpty(jumpStr) &&  jumpStr.equals("key_from_h5_cover_user_home"))
				{
					LpReportInfo_pf00064.allReport(308,isFollowed?79:77);
				}
			}
		}
		
	}
	
	/**
	 * Created once and registered in initBroadCastReceiver; onDestroy unregisters it.
	 */
	private BroadcastReceiver mFamousspaceBrocastReceiver = null;
	private void initBroadCastReceiver(Context context){
        if(mFamousspaceBrocastReceiver == null)
        {
        	mFamousspaceBrocastReceiver = new nativeFamousSpaceBrocastReceiver();
        }
    	
	     IntentFilter filter = new IntentFilter();
	     filter.addAction("com.tencent.tim.JsCallNativeAction");
	     // From API 33 the overload with flags is used, and RECEIVER_NOT_EXPORTED keeps broadcasts
	     // from other apps away from this receiver.
	     if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
	    	 context.registerReceiver(mFamousspaceBrocastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
	     } else {
	    	 context.registerReceiver(mFamousspaceBrocastReceiver, filter);
	     }
		
	}
	
	/**
	 * 处理未读计数，刷新个性化小红点。
	 */
	private void handleUnreadCount() {
		// Called for every UnRead event; it only refreshes the header's personalize dot.
		if (QZLog.isColorLevel()) {
			QZLog.d(QZoneLogTags.LOG_TAG_PERSONALIZE, 2, TAG + "handleUnreadCount");
		}
		
		if (mHeaderPanel != null) {
			mHeaderPanel.updatePersonalizeDot();
		}
		
	}
	
	/**
	 * Handles the summary-panel entries (message, mood, photo, blog, visitor) as well as the
	 * access, invite, answer and add-friend ids that onClick also handles. Mood and blog take
	 * mUserInfoData.name, so this relies on user info having been loaded.
	 */
	protected void onSummaryInfoPanelClick(int viewId, int type, View data) {
		switch (viewId) {
		
		case R.id.id_7f08002c:
		case R.id.id_7f082503:
			QZoneUserHomeEntryLogic.applyAccess(this, mUin, mUserInfoData, entryType);
			break;
			
		case R.id.id_7f0800b5: {
			onClickinviteOpenUp(); // 邀请对方开启空间权限
			break;
		}
			
		case R.id.id_7f0820fc: {
			onClickSendResult(data);
			break;
		}
		case R.id.id_7f0800f3:
		case R.id.id_7f082501:
			if(QZoneUserHomeEntryLogic.isFromNearBy(entryType,hasTalk))
			{
				QZoneUserHomeEntryLogic.showAddFriendDialog(this, mUin, mAllinone, getString(R.string.add_friend_dialog_title));
			}
			else
			{
				QZoneUserHomeEntryLogic.addFriend(this, mUin, setLastActivityName(), 3081, 1);
			}
			break;
        case R.id.summaryinfo_msg_parent_id:
			QZoneUserHomeEntryLogic.jumpToMessage(this, mUin);
        	break;
		
		case R.id.summaryinfo_mood_parent_id:
			QZoneJumpInternalManager.jumpToMood(this, mUin, mUserInfoData.name, "getMainPage");
			break;
			
	   case R.id.summaryinfo_photo_parent_id:
			QZoneJumpInternalManager.jumpToAlbum(this, mUin, "getMainPage");
			break;
		   
	   case R.id.summaryinfo_blog_parent_id:
			QZoneJumpInternalManager.jumpToBlog(this, mUin, mUserInfoData.name, "getMainPage");
			break;
	   case R.id.summaryinfo_visitor_parent_id:
		   QZoneUserHomeEntryLogic.jumpToVisitor(this, mUin, mUserInfoData);
		   break;
		
		default:
			break;
		}
	}
	/**
	 * Logs every click before checking anything. Nothing more happens until user info is loaded.
	 * Code 6 goes to the two-argument onClick; other ids are handled here or passed to
	 * onSummaryInfoPanelClick.
	 */
	@Override
	public void onClick(int viewId, int what, View data){
		   
		   StringBuilder builder = new StringBuilder();
	       builder.append("[Actvity] ").append(simpleClassname);
	       if(data!=null)
	       {
	        builder.append("  click view  id:").append(Integer.toHexString(data.getId()));
	       }
	       builder.append(" id:").append(viewId).append(" what:").append(what);
	       RDMEtraMsgCollector.getInstance().addMessage(builder.toString());
		
		if (mUserInfoData == null) {
			return;
		}
		if(what == 6)
		{
			onClick(what, data);
			return;
		}
		if ( mUserInfoData.isReverseBlack) {

			if (QZLog.isColorLevel()) {
				QZLog.d(TAG, 2, "this user is restricted");
			}

		}
		switch (viewId) {
		
		case R.id.id_7f08002c:
		case R.id.id_7f082503:
			QZoneUserHomeEntryLogic.applyAccess(this, mUin, mUserInfoData, entryType);
			break;
			
		case R.id.id_7f0800b5: {
			onClickinviteOpenUp(); // 邀请对方开启空间权限
			break;
		}
			
		case R.id.id_7f0820fc: {
			onClickSendResult(data);
			break;
		}
		case R.id.id_7f0800f3:
		case R.id.id_7f082501:
			if(QZoneUserHomeEntryLogic.isFromNearBy(entryType,hasTalk))
			{
				QZoneUserHomeEntryLogic.showAddFriendDialog(this, mUin, mAllinone, getString(R.string.add_friend_dialog_title));
			}
			else
			{
				QZoneUserHomeEntryLogic.addFriend(this, mUin, setLastActivityName(), 3081, 1);
			}
			break;
		default:
			onSummaryInfoPanelClick(viewId, what, data);
			break;
		}
	}
	
	
	@Override
	public void onClick(int what, View data) {
			
			if(mUserInfoData == null){
				return ;
			}
			if(mUserInfoData.isReverseBlack){
				if (QZLog.isColorLevel()) {
					QZLog.d(TAG, 2, "this user is restricted");
				}
			}
			switch(what){
			case 2:{
				onClickSendResult(data);
				break;
			}
			case 5:{
				if(QZoneUserHomeEntryLogic.isFromNearBy(entryType,hasTalk))
				{
					QZoneUserHomeEntryLogic.showAddFriendDialog(this, mUin, mAllinone, getString(R.string.add_friend_dialog_title));
				}
				else
				{
					QZoneUserHomeEntryLogic.addFriend(this, mUin, setLastActivityName(), 3081, 1);
				}
				break;
			}
			case 3:{
				QZoneUserHomeEntryLogic.applyAccess(this, mUin, mUserInfoData, entryType);
				break;
			}
			case 1:{
				onClickinviteOpenUp(); // 邀请对方开启空间权限
				break;
			}
			case 6:{
				// Without a network connection the click report below is not sent either, because
				// of the early return.
				if(!NetworkState.isNetSupport()){
					toast(R.string.homepage_visitor_img_btn_you_get_visitor_no_net);
					return ;
				}
				// VIP users delete the visitor record straight away, with the activity handler for
				// the reply; others are sent to the open-VIP page instead.
				if(LoginData.getInstance().isQzoneVip()){
					QzoneFriendService.getInstance().delVisitorAction(
							LoginData.getInstance().getUin(), mUin, (byte)0, 0L, (byte)0x08, 
							getHandler(), "");
				}else{
					//引导开通VIP

					Intent openVipIntent = IntentFactory.getOpenVipIntent(this, 
							"jhan_beidangshanchu", 
							getString(R.string.homepage_visitor_delvisitor_tips),
							null, true, LoginData.getInstance().getUin(), LoginData.getInstance().isQzoneVip());
					IntentFactory.startOpenVipActivityForResult(this, openVipIntent, -1, false);
				}
				
				ClickReport.report("328", "13", "", true);
				break;
			}
			default:
				break;
			}
		}

	/** 提交验证问题的回答 **/
	private void onClickSendResult(View data) {
		// The clicked view's tag must be a HashMap holding "question" and "answer" entries; any
		// other tag is ignored without a message.
		if (NetworkState.isNetSupport()) {
			if (data != null && data.getTag() != null && data.getTag() instanceof HashMap<?, ?>) {
				HashMap<String, String> qaMap = (HashMap<String, String>) data.getTag();
				String question = qaMap.get("question");
				String answer = qaMap.get("answer");
				answerQuestion(question, answer);
				
			}
		} else {
			toast(R.string.homepage_visitor_img_btn_you_get_visitor_no_net);
		}
	}
	
	@Override
	public int getCoverForegroundTrans() {
		int trans = 255;
		if (mHeaderPanel.getCoverContainer() != null) {
			trans = mHeaderPanel.getCoverContainer().getTransparency();
		}
		return trans;
	}
	

	/**
	 * The dialog is shown only when the config value is exactly "1", which is also the default.
	 * User info is refreshed first, and a failure while creating or showing the dialog is logged.
	 */
	public void showFacadeViewDialog() {
		if (QzoneConfig.getInstance().getConfig("QzoneFacade", "QZFacade_visible", "1").equals("1")) {
			refreshUserInfo();
			try {
				facadeViewDialog =new FacadeViewDialog(this);
				facadeViewDialog.setUin(mUin);
				facadeViewDialog.show();
			} catch (Exception e) {
				QZLog.e("crash", e.toString());
			}
		}
	}

	

	@Override
	public long getUin() {
		return mUin;
	}
	
	@Override
	public Resources getResources() {
		// Loads the split resources into this context on every call before returning the base
		// resources.
		SplitInstallHelper.loadResources(this, super.getResources());
 	  return super.getResources();
	}

	@Override
	public boolean needCustomTitleBar() {
		return false;
	}
	
	/**
	 * Sends {"uin": uin as a string, "isconcern": isConcern} to the cover web view's JavaScript.
	 * If the cover container is null, nothing is called. A JSON error is only printed.
	 */
	private void nativeClickCareSpecialFamousSpace(long uin, int isConcern)
	{
	    JSONObject arguments = new JSONObject();
	    try
	    {
	      arguments.put("uin",String.valueOf(uin));
	      arguments.put("isconcern",isConcern);
	    }
	    catch (JSONException e){
	      e.printStackTrace();
	    }
	    IQZoneCoverContainer localIQZoneCoverContainer = this.mCoverContainer;
	    if (localIQZoneCoverContainer != null)
	      localIQZoneCoverContainer.calljs(WebViewPlugin.toJsScript(NATIVE_CALL_CARE_SPECIAL_FAMOUS_SPACE_METHOD, arguments, null));
	}

	@Override
	protected void toggleAuthor() {
			
			super.toggleAuthor();
		if(!QZoneUserHomeEntryLogic.isGuest(mUin)){
			return ;
		}
		
		if (mUserInfoData == null) {
			return;
		}
		if (QZonePermissionService.getInstance() != null){
			nativeClickCareSpecialFamousSpace(mUin, mUserInfoData.isFollowed?0:1);
		}
	}
	
	
	@Override
	protected void showFloatItemView() {
	}
	
}
