/*
 * Turns taps and long presses on parts of a feed list into actions. onClick first looks up the
 * list item, swaps in the recommended sub-feed behind the tap where there is one, sends ad click
 * reports, and then switches on the element type to open pages, schemes, picture viewers, comment
 * panels, likes, deletes, follows or downloads, usually followed by a click report through the
 * presenter. The presenter supplies the list, its handler, reporting and schema handling. The view
 * interface performs the navigation, and the activity taken from the presenter hosts dialogs, the
 * praise overlay and activities started for a result. Custom praise taps share the overlay view,
 * the combo counter, the pending feed and CustomPraiseHandler, which sends one batched like a
 * second after the last tap.
 */
package com.syteria.common.logic.clickprocessor;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import com.syteria.adapter.feedcomponent.FeedEnv;
import com.syteria.common.account.LoginData;
import com.syteria.common.activities.base.BaseActivity;
import com.syteria.common.activities.base.ListScrollDistanceListener;
import com.syteria.common.activities.base.QZoneBaseFeedActivity;
import com.syteria.common.logic.FeedContract;
import com.syteria.common.logic.presenter.BaseFeedPresenter;
import com.syteria.common.logic.utils.FeedsUtils;
import com.syteria.feed.business.service.QZoneFeedService;
import com.syteria.music.QQMusicManager;
import com.syteria.network.report.ClickReport;
import com.syteria.network.report.QzoneFeedVistorReportService;
import com.syteria.network.report.VideoTopicReport;
import com.syteria.proxy.albumcomponent.ui.QZoneAlbumUtil;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.CellCommentInfo;
import com.syteria.proxy.feedcomponent.model.CellLeftThumb;
import com.syteria.proxy.feedcomponent.model.CellPictureInfo;
import com.syteria.proxy.feedcomponent.model.ClickedLink;
import com.syteria.proxy.feedcomponent.model.ClickedPicture;
import com.syteria.proxy.feedcomponent.model.PictureItem;
import com.syteria.proxy.feedcomponent.model.User;
import com.syteria.proxy.feedcomponent.ui.CustomPraiseView;
import com.syteria.proxy.feedcomponent.ui.FeedElement;
import com.syteria.proxy.feedcomponent.ui.OnFeedElementClickListener;
import com.syteria.util.QZLog;
import com.syteria.util.jump.QzoneJumpSpecialFamousSpaceHelper;
import com.syteria.util.scheme.QZoneSchemeManager;
import com.syteria.widget.EditPositionBag;
import com.syteria.widget.QZonePullToRefreshListView;
import com.tencent.component.hdasync.HdAsync;
import com.tencent.component.hdasync.HdAsyncAction;
import com.tencent.component.hdasync.HdAsyncResult;
import com.tencent.mobileqq.activity.AddFriendLogicActivity;
import com.tencent.mobileqq.activity.ProfileActivity;
import com.tencent.mobileqq.activity.RecommendFriendActivity;
import com.tencent.mobileqq.music.SongInfo;
import com.tencent.mobileqq.utils.SecurityUtile;
import com.tencent.mobileqq.utils.StringUtil;
import com.tencent.widget.ActionSheet;
import cooperation.qzone.QzoneGiftFullScreenViewController;
import cooperation.qzone.thread.QzoneHandlerThreadFactory;
import cooperation.qzone.util.NetworkState;
import java.util.HashMap;
import java.util.Map;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MotionEvent;
import com.syteria.common.business.service.QZoneWriteOperationService;
import com.syteria.common.logic.report.MiscReportUtils;
import com.syteria.module.feedcomponent.ui.common.SuperLikeView;
import com.syteria.proxy.feedcomponent.model.CellDecorateInfo;
import com.syteria.proxy.feedcomponent.model.CellGoods;
import com.syteria.proxy.feedcomponent.model.CellLikeInfo;
import com.syteria.proxy.feedcomponent.model.CustomPraiseData;
import com.syteria.proxy.feedcomponent.service.QzoneCustomPraiseService;
import com.syteria.proxy.feedcomponent.ui.AbsFeedView;
import com.syteria.util.ToastUtil;
import com.syteria.util.html.HttpUtil;
import com.syteria.util.jump.QZoneJumpUrlManager;
import com.syteria.util.scheme.QZoneUrlCommUtils;
import com.tencent.mobileqq.activity.PayBridgeActivity;
import com.tencent.mobileqq.magicface.model.MagicfaceResLoader;
import com.tencent.mobileqq.utils.ViewUtils;
import com.tencent.open.base.MD5Utils;
import com.tencent.open.downloadnew.DownloadApi;
import com.tencent.open.downloadnew.DownloadConstants;
import com.tencent.open.downloadnew.DownloadInfo;
import com.tencent.qphone.base.util.BaseApplication;
import common.config.service.QzoneConfig;
import cooperation.qzone.LocalMultiProcConfig;
import cooperation.qzone.cache.CacheManager;
import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;
import android.app.Activity;
import android.os.Build;
import android.os.Parcelable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import com.syteria.adapter.feedcomponent.RecycleableWrapper;
import com.syteria.common.activities.FeedActionPanelActivity;
import com.syteria.detail2.controller.BusinessRequestController;
import com.syteria.feed.ui.activity.QZoneMyFeedActivity;
import com.syteria.feed.utils.QZoneFeedUtil;
import com.syteria.module.feedcomponent.ui.FeedView;
import com.syteria.plusunion.business.QzonePlusUnionService;
import com.syteria.plusunion.business.model.AppInfo;
import com.syteria.plusunion.ui.QZoneAppIntroActivity;
import com.syteria.proxy.feedcomponent.FeedGlobalEnv;
import com.syteria.proxy.feedcomponent.model.CellGuiding;
import com.syteria.proxy.feedcomponent.model.CellReferInfo;
import com.syteria.proxy.feedcomponent.model.ClickedComment;
import com.syteria.proxy.feedcomponent.text.CellTextView;
import com.syteria.widget.util.DialogUtils;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.component.app.common.ParcelableWrapper;
import com.tencent.mobileqq.qzoneplayer.video.BaseVideo;
import com.tencent.widget.ActionMenuItem;
import com.tencent.widget.ActionSheetHelper;
import cooperation.qzone.QZoneClickReport;
import cooperation.qzone.RDMEtraMsgCollector;
import cooperation.qzone.report.lp.LpReportInfo_pf00064;
import java.io.Serializable;
import NS_MOBILE_FEEDS.s_droplist_option;
import android.os.Handler;
import android.os.Message;
import com.syteria.adapter.feedcomponent.FeedResources;
import com.syteria.common.business.result.QZoneResult;
import com.syteria.config.preference.QZoneConfigHelper;
import com.syteria.feed.business.service.QZoneBaseFeedService;
import com.syteria.feed.ui.activity.QZoneNewFriendFeedActivity;
import com.syteria.gift.business.model.SendGift;
import com.syteria.gift.business.service.QzoneGiftService;
import com.syteria.module.feedcomponent.actionreport.control.FeedActionRecorder;
import com.syteria.preview.PictureViewerFactory;
import com.syteria.proxy.feedcomponent.FeedComponentProxy;
import com.syteria.proxy.feedcomponent.model.FriendBirthdayGift;
import com.syteria.proxy.feedcomponent.model.PictureUrl;
import com.syteria.util.jump.QZoneJumpInternalManager;
import cooperation.qzone.model.PhotoParam;
import android.util.Log;
import android.webkit.URLUtil;
import com.syteria.common.business.service.DownloadImmediatelyService;
import com.syteria.common.event.EventCenter;
import com.syteria.common.util.VideoRecommendUtil;
import com.syteria.commoncode.module.gdt.GdtFeedUtilForQZone;
import com.syteria.commoncode.module.videorecommend.model.VideoRecommendInfo;
import com.syteria.commoncode.module.videorecommend.ui.QzoneVideoRecommendActivity;
import com.syteria.commoncode.module.windowplay.ui.QzoneVideoWindowPlayManager;
import com.syteria.feed.business.model.FeedRecommendFriendsManager;
import com.syteria.feed.business.model.ViewFeedPhotoData;
import com.syteria.feed.ui.activity.QZoneFriendFeedActivity;
import com.syteria.feed.utils.AdsFeedbackReporter;
import com.syteria.feed.utils.UGCPrivType;
import com.syteria.friend.business.service.QzoneFriendService;
import com.syteria.homepage.ui.activity.QZoneUserHomeActivity;
import com.syteria.homepage.ui.activity.QzoneMoodListActivity;
import com.syteria.module.feedcomponent.ui.CellCommentView;
import com.syteria.module.feedcomponent.ui.FeedRecommAction;
import com.syteria.module.feedcomponent.ui.button.RecommActionButton;
import com.syteria.network.qboss.QBossReportManager;
import com.syteria.network.report.QZoneGoumaiFeedLuopanReport;
import com.syteria.network.ttt.TTTReportManager;
import com.syteria.personalize.business.FeedSkinData;
import com.syteria.personalize.business.FeedSkinDataManager;
import com.syteria.personalize.business.QzonePraiseDownloadService;
import com.syteria.proxy.feedcomponent.IFeedComponentUI;
import com.syteria.proxy.feedcomponent.model.CellLive;
import com.syteria.proxy.feedcomponent.model.CellOperationInfo;
import com.syteria.proxy.feedcomponent.model.CellQbossPsvAdv;
import com.syteria.proxy.feedcomponent.model.CellRemarkInfo;
import com.syteria.proxy.feedcomponent.model.CellUserInfo;
import com.syteria.proxy.feedcomponent.model.CellViewMore;
import com.syteria.proxy.feedcomponent.model.ClickedPraiseAvatar;
import com.syteria.proxy.feedcomponent.model.FeedVideoRecommendInfo;
import com.syteria.proxy.feedcomponent.model.GuideButton;
import com.syteria.proxy.feedcomponent.model.PicText;
import com.syteria.proxy.feedcomponent.model.PraiseAvatarsAreaClickInfo;
import com.syteria.proxy.feedcomponent.model.UserMedal;
import com.syteria.proxy.feedcomponent.model.VideoDataWraper;
import com.syteria.proxy.feedcomponent.model.VideoInfo;
import com.syteria.proxy.feedcomponent.model.VideoRemark;
import com.syteria.proxy.feedcomponent.ui.FeedVideoHelper;
import com.syteria.proxy.feedcomponent.ui.VideoControl;
import com.syteria.proxy.feedcomponent.util.FeedDataCalculateHelper;
import com.syteria.proxy.feedcomponent.widget.ISoundPlayable;
import com.syteria.redpocket.business.RedPocketUtils;
import com.syteria.util.RedBonusUtil;
import com.syteria.util.jump.QZoneJumpExternalManager;
import com.syteria.util.scheme.QZoneSchemeHandleLogic;
import com.syteria.util.scheme.SchemeInfo;
import com.tencent.mobileqq.qzoneplayer.video.BaseVideoManager;
import com.tencent.mobileqq.qzoneplayer.video.VideoPlayInfo;
import com.tencent.mobileqq.qzoneplayer.video.VideoPlaybackReportInfo;
import java.net.URLDecoder;
import com.syteria.commoncode.module.gdt.GdtReporterForQzoneFeed;
import com.tencent.gdt.tangram.statistics.api.AdClickEvent;
import java.lang.ref.WeakReference;

public class BaseFeedClickProcessor implements OnFeedElementClickListener {
	/**
	 * Public ad position and scene codes that other classes can read.
	 */
	public static final int ADV_CLICK_POS_LEFT_CORNER = 7;
	public static final int ADV_CLICK_POS_VIDEO = 6;
	public static final int ADV_CLICK_SCENE_FEED = 0;
	public static final int COMBO_LIKE_INTERVAL = 1000;
	/**
	 * Message code the custom praise handler waits for; onCustomPraise removes and re-sends it on
	 * every tap, so only the delay started by the last tap ever fires.
	 */
	private static final int MSG_CUSTOM_PRAISE_FEED_END = 100;
	public static final String TAG = "FeedClickProcessor";

	/**
	 * Full-screen overlay for praise animations; built once by initCustomPraiseView and then
	 * reused, so it stays attached to the activity's content frame.
	 */
	protected CustomPraiseView customPraiseView;
	/**
	 * Position bag filled by onCommentClick and shareFeed before the panel opens; it is passed
	 * into the action panel intent and exposed through getEditPostionBag.
	 */
	protected EditPositionBag epBag;
	/**
	 * Built the first time a passive praise effect is shown and reused for later ones.
	 */
	private QzoneGiftFullScreenViewController giftController;
	/**
	 * Created together with the overlay in initCustomPraiseView, so it is null until the first
	 * praise animation or custom praise tap.
	 */
	protected CustomPraiseHandler mCustomPraiseHandler;
	/**
	 * Y of the last ACTION_DOWN on the passive praise effect view; compared with the ACTION_UP Y
	 * to tell a tap from a drag.
	 */
	private float praiseY;

	/**
	 * Starts empty; used only as a label in log messages and in the click action records.
	 */
	String simpleClassname = "";

	/**
	 * Custom praise taps counted since the last batched like; increased in onCustomPraise and
	 * reset to 0 by sendLikeReq.
	 */
	private int comboCount = 0;
	/**
	 * Scratch array for getLocationInWindow results, shared by several methods; its values only
	 * hold right after the call that filled it.
	 */
	private int[] windowPos = new int[2];
	/**
	 * Set only below API 19, in initCustomPraiseView; otherwise it stays 0, and it is subtracted
	 * from the praise animation's Y in onCustomPraise.
	 */
	private int statusBarHeight = 0;
	/**
	 * Feed whose custom praise taps are still pending; a tap on a different feed flushes the
	 * pending like before this is replaced.
	 */
	private BusinessFeedData currentLikeFeedData = null;
	/**
	 * Last comment action sheet shown; the delete listener dismisses whatever sheet this holds
	 * when it fires.
	 */
	private ActionSheet mCommentActionSheet = null;
	/**
	 * Scroll listener built on the first praise animation and handed to the activity again on each
	 * later one.
	 */
	private ListScrollDistanceListener listScrollDistanceListener = null;

	/**
	 * Supplies the list view, handler, recommendation index, schema handling, item clicks and
	 * click reports used throughout.
	 */
	BaseFeedPresenter baseFeedPresenter;

	/**
	 * Performs navigation: main pages, schemes, photo lists, downloads, pay and gift feedback.
	 */
	FeedContract.IFeedView iFeedView;

	/**
	 * activity： 创建和启动activity，不能通过滑动页面管理器，但是需作为某些普通组件的上下文
	 * 现已不符合架构要求。
	 * 严禁新增activity有关用法。
	 */
	@Deprecated
	QZoneBaseFeedActivity baseFeedActivity;

	/**
	 * Keeps the presenter and view and takes the activity from the presenter once, at
	 * construction; baseFeedActivity is not read from the presenter again afterwards.
	 */
	public BaseFeedClickProcessor(BaseFeedPresenter baseFeedPresenter, FeedContract.IFeedView iFeedView) {
		this.baseFeedPresenter = baseFeedPresenter;
		this.iFeedView = iFeedView;
		baseFeedActivity = baseFeedPresenter.getActivity();
	}

	/**
	 * Maps a click on a new-friend feed to a report op type and subtype. Elements not listed get
	 * -1, so nothing is reported, but the log line is always written.
	 */
	private static void handleClickOnNewFriendFeed(View v, FeedElement type, int position, Object data) {
		// The payload is cast without a check; onClick passes the resolved feed here, which can be
		// null, and the null check below covers only the praise case.
		BusinessFeedData feed = (BusinessFeedData) data;

		int optype = 0;
		int subtype = 0;
		switch (type) {

			case COMMENT_BUTTON:
				optype = 4;
				subtype = 2;
				break;
			case FORWARD_BUTTON:
				optype = 35;
				subtype = 2;
				break;
			case PRAISE_BUTTON:
				optype = 1;
				subtype = 1;
				// A click on an already liked feed is reported with op type 3 instead of 1,
				// keeping subtype 1.
				if (feed != null && feed.getLikeInfo() != null) {
					if (feed.getLikeInfo().isLiked) {
						optype = 3;
					}
				}
				break;
			default:
				optype = -1;
				subtype = -1;
				break;
		}

		if (optype > 0) {
			// Report category 6 carries the op type and subtype with the current wall-clock time,
			// the feed and its list position.
			FeedEnv.g().doTTTReport(6, optype, subtype, System.currentTimeMillis(), feed, position, 0);
		}

		QZLog.w(TAG, "handleClickSuggestMoreView");
	}

	/**
	 * Returns the user action type that was handled, or 0 when there is no feed or the special
	 * famous-space jump takes the click. Type 20 returns whatever doAsSchema returns. Type 6 does
	 * nothing. Types 5 and any other value open a main page.
	 */
	protected int doUserAction(BusinessFeedData feed, int pos, int pos1, View v, long uin) {
		if (feed == null)
			return 0;
		//点击元素加v，需要根据业务跳转对应活动页
		if (QzoneJumpSpecialFamousSpaceHelper.getInstance()
				.jumpToSpecialFamousActivity(baseFeedActivity, feed.getUser().uin, feed.getUser().actiontype, feed.getUser().actionurl, feed.getFeedCommInfo().ugckey)) {
			// The special famous-space helper gets the click first, using the user's uin, action
			// type and action URL and the feed's ugc key; when it returns true no main page opens.
			return 0;
		}
		// The action type is read from the cell user info here, while the special jump above reads
		// getUser().actiontype; the two are separate fields.
		int type = feed.getCellUserInfo().actionType;
		if (feed.getCellUserInfo().actionType == 5) {
			// A non-zero uin argument overrides the feed owner's uin as the main page to open.
			if (uin != 0) {
				iFeedView.jumpMainpage(uin);
			} else {
				iFeedView.jumpMainpage(feed.getUser().uin);
			}

		} else if (feed.getCellUserInfo().actionType == 20) {
			type = baseFeedPresenter.doAsSchema(feed, pos, pos1, v);
		} else if (feed.getCellUserInfo().actionType == 6) {

		} else {
			if (uin != 0) {
				iFeedView.jumpMainpage(uin);
			} else {
				iFeedView.jumpMainpage(feed.getUser().uin);
			}
		}
		return type;
	}

	/**
	 * A user action type of 2 opens the user's action URL as a scheme, but not for local ads.
	 * Everything else, including a null user, goes to doUserAction. With a null feed this returns
	 * 0.
	 */
	private int doNewUserAction(BusinessFeedData feed, int pos, int pos1, View v, long uin) {
		int type = 0;
		User user = null;

		if (feed != null) {
			user = feed.getUser();
			if (user == null) {
				return doUserAction(feed, pos, pos1, v, uin);
			}

			// The branch is chosen by the user's own actiontype, not the cell user info's
			// actionType that doUserAction switches on.
			type = user.actiontype;
			if (type == 2 && !feed.isLocalAd()) {
				// Local ads never take this scheme branch; they fall through to doUserAction even
				// with type 2, and the returned type then comes from there.
				iFeedView.handleScheme(user.actionurl, null, null);
			} else {
				return doUserAction(feed, pos, pos1, v, uin);
			}
		}
		return type;
	}

	/**
	 * Opens the ad container attach URL of a feed, with acttype=51 appended; a missing feed,
	 * attach cell or URL does nothing.
	 */
	private void doAsSchema4Attach(BusinessFeedData feed) {
		if (feed == null || feed.getCellAdvContainerAttach() == null) {
			return;
		}

		String url = feed.getCellAdvContainerAttach().actionurl;
		if (StringUtil.isEmpty(url)) {
			return;
		}
		Map<String, Object> reportMap = null;

		// The feed goes into the report map only when it needs ad reporting; otherwise a null map
		// is passed.
		if (feed.getFeedCommInfo().needAdvReport()) {
			reportMap = new HashMap<String, Object>();
			reportMap.put("businessFeedData", feed);
		}

		HashMap<String, Object> extraData = null;

		// The URL is assumed to carry a query string already, since the parameter is appended with
		// "&".
		url += "&acttype=51";

		// extraData is left null, so the view receives only the URL and the optional report map.
		iFeedView.handleScheme(url, extraData, reportMap);
	}

	/**
	 * 添加好友
	 *
	 * @param activity
	 * @param uin
	 * @param source   添加来源
	 */
	private void addFriend(BaseActivity activity, long uin, int source) {
		// Builds the add-friend intent for the target uin; the caller's source value is among the
		// intent's arguments, so each entry point can be told apart.
		Intent intent = AddFriendLogicActivity.createAddFriendIntent(baseFeedPresenter.getBaseContext(), 1, String.valueOf(uin), "", source, 1, null, null,
				null, null, null);
		// 767676 is the request code that comes back to the activity's onActivityResult for this
		// add-friend flow.
		activity.startActivityForResult(intent, 767676);
	}

	/**
	 * True when the device currently has network support; feed deletion and comment deletion check
	 * it before sending.
	 */
	@Deprecated
	private boolean checkNetworkConnect() {
		return NetworkState.isNetSupport();
	}

	/**
	 * Starts activities through the cached feed activity, not through a fresh context.
	 */
	@Deprecated
	private void startActivity(Intent intent) {
		baseFeedActivity.startActivity(intent);
	}

	/**
	 * Opens the recommended-friend page with entrance id 5.
	 */
	private void goToMayKnowPeoplePage() {
		Intent intent = new Intent(baseFeedPresenter.getBaseContext(), RecommendFriendActivity.class);
		intent.putExtra("EntranceId", 5);
		startActivity(intent);
	}

	/**
	 * Checks whether the user is already a friend off the main thread, then opens the profile card
	 * with source value 1 for a friend or 77 for anyone else. A null user does nothing.
	 */
	private void goToFriendProfileCardActivity(User user) {
		if (user != null) {
			Context context = baseFeedPresenter.getBaseContext();
			final String userUin = String.valueOf(user.uin);
			HdAsyncAction action = new HdAsyncAction(Looper.getMainLooper()) {
				@Override
				public HdAsyncResult call(Object result) {
					// The profile opens only when the previous step passed a Boolean; any other
					// result skips it.
					if (result instanceof Boolean) {
						boolean isFriend = (Boolean) result;
						int from = isFriend ? 1 : 77;
						ProfileActivity.AllInOne allInOne = new ProfileActivity.AllInOne(userUin, from);
						// Every profile opened from here carries pa 84 as well.
						allInOne.pa = 84;
						ProfileActivity.openProfileCard(context, allInOne);
					}
					return doNext(false);
				}
			};

			// The friend list is read on the "Normal_HandlerThread" handler thread, and the result
			// is passed to the next action, which runs on the main looper and opens the profile
			// card.
			HdAsync.with(this).then(new HdAsyncAction(QzoneHandlerThreadFactory.getHandlerThreadLooper("Normal_HandlerThread")) {
				@Override
				public HdAsyncResult call(Object result) {
					// Starts as not a friend; any exception while querying or decoding is
					// swallowed by the empty catch and leaves this false, so the card still opens
					// with source 77.
					boolean isFriend = false;
					Cursor query = null;
					try {
						String uin = LoginData.getInstance().getUinString();
						// The friend-list provider is keyed by the logged-in uin. Each stored uin
						// is decoded before it is compared with the target uin.
						query = context.getContentResolver().query(Uri.parse("content://tim.friendlist/friendlist/" + uin),
								new String[]{"uin"}, null, null, null);
						if (query != null && query.moveToFirst()) {
							// getColumnIndexOrThrow throws when the uin column is missing, and the
							// catch then treats the user as not a friend.
							int tempKey = query.getColumnIndexOrThrow("uin");
							do {
								String temp = query.getString(tempKey);
								if (!TextUtils.isEmpty(temp)) {
									temp = SecurityUtile.decode(new String(temp.getBytes(), "utf-8"));
								}
								if (temp != null && temp.equals(userUin)) {
									isFriend = true;
									break;
								}
							} while (query.moveToNext());
						}
					} catch (Exception e) {
					} finally {
						// The cursor is closed in finally so it is released even when the scan
						// breaks early or throws.
						if (query != null) {
							query.close();
						}
					}
					// The friend flag is passed on as the result for the next action in the chain.
					return doNext(true, isFriend);
				}
			}).then(action).start();
		}
	}

	/**
	 * Opens the album photo list for a tapped picture of a real, non-fake feed. Returns true
	 * whenever a jump was made, and false for a null or fake feed or when neither the feed nor its
	 * original has picture info.
	 */
	protected boolean onEntryPersonalAlbumClick(ClickedPicture picture, BusinessFeedData feedData, View view) {
		if ((feedData != null) && !feedData.isFakeFeed()) {
			int clickIndex = picture.getIndex();
			// The feed's own picture info takes precedence; the original feed's info is used only
			// when the feed has none.
			BusinessFeedData feed = feedData.getOriginalInfoSafe();

			CellPictureInfo pictureInfo = null;

			if (feedData.getPictureInfo() != null) {
				pictureInfo = feedData.getPictureInfo();
			} else {
				pictureInfo = feed.getPictureInfo();
			}
			if (pictureInfo == null) {
				return false;
			}

			// An index past the end is clamped to the last picture, e.g. index 5 with 3 pics
			// becomes 2. An empty pics list still gives index -1 and get() throws.
			if (clickIndex >= pictureInfo.pics.size()) {
				clickIndex = pictureInfo.pics.size() - 1;
			}
			// Theme type from the picture info's anonymity value, the same conversion the other
			// album jumps use.
			int anoymityType = QZoneAlbumUtil.getAlbumThemeTypeValue(pictureInfo.anonymity);
			PictureItem clickBattlePitcureItem = pictureInfo.pics.get(clickIndex);

			if ((clickBattlePitcureItem != null) && (clickBattlePitcureItem.busi_param != null)) {
				String networkStringLimit = clickBattlePitcureItem.busi_param.get(81);
				String networkStringStart = clickBattlePitcureItem.busi_param.get(80);

				// Both keys must be present and digits only; otherwise Long.parseLong would throw,
				// so any other case falls back to the plain album list.
				if (!TextUtils.isEmpty(networkStringLimit) && TextUtils.isDigitsOnly(networkStringLimit) //判断这两个字段是否都存在且是否为数字字符串
						&& !TextUtils.isEmpty(networkStringStart) && TextUtils.isDigitsOnly(networkStringStart)) {
					// The two parsed values are stored crosswise: busi_param 80 goes into
					// limitDate and 81 into startDate, so endDate is the larger of the two and
					// limitDate is the value under key 80.
					long limitDate = Long.parseLong(networkStringStart);
					long startDate = Long.parseLong(networkStringLimit);
					long endDate = (startDate < limitDate) ? limitDate : startDate; //都存在 取最大值为结束时间
					// When both keys hold digit strings, the album is opened twice: first the
					// plain list, then the list bounded by limitDate and endDate.
					iFeedView.JumpPhotoList(pictureInfo.albumid, feedData.getUser().uin, pictureInfo.albumname, anoymityType,
							pictureInfo.individualAlbum);
					iFeedView.JumpPhotoList(pictureInfo.albumid, feedData.getUser().uin, pictureInfo.albumname, anoymityType, limitDate,
							endDate);
				} else {
					iFeedView.JumpPhotoList(pictureInfo.albumid, feedData.getUser().uin, pictureInfo.albumname, anoymityType,
							pictureInfo.individualAlbum);

				}

				return true;
			} else {
				// A null picture item, or one without business parameters, opens the plain album
				// list.
				iFeedView.JumpPhotoList(pictureInfo.albumid, feedData.getUser().uin, pictureInfo.albumname, anoymityType,
						pictureInfo.individualAlbum);
				return true;
			}

		}

		return false;
	}

	/**
	 * Application context of the cached feed activity; used when secret feeds hand their action
	 * URL to the scheme manager.
	 */
	@Deprecated
	private Context getApplicationContext() {
		return baseFeedActivity.getApplicationContext();
	}

	/**
	 * Video URL with no feed context; the visitor record gets a null feed and the report type is
	 * 0.
	 */
	protected void handleVideoUrl(String actionUrl) {
		this.handleVideoUrl(actionUrl, null, 0);
	}

	/**
	 * Adds a visitor record of kind 5 for the feed before the view opens the URL with the report
	 * type.
	 */
	protected void handleVideoUrl(String actionUrl, BusinessFeedData feedData, int reportType) {
		QzoneFeedVistorReportService.getInstance().addRecord(feedData, 5);
		iFeedView.handleVideoUrl(actionUrl, feedData, reportType);
	}

	/**
	 * Dispatches a tap on a feed's left thumbnail. leftThumbItem is true for the picture itself
	 * and false for the rest of the area; that flag picks both the report codes and which of the
	 * two action tables below is used.
	 */
	public void onLeftThumbAreaClick(View v, BusinessFeedData feed, CellLeftThumb leftThumb, int index, boolean leftThumbItem) {
		if (feed == null) {
			return;
		}
		// A secret feed only opens its common action URL, when it has one. It skips the click
		// report and all thumb handling.
		if (feed.isSecretFeed()) {
			if (feed.getFeedCommInfo().actionurl != null) {
				QZoneSchemeManager.handleScheme(feed.getFeedCommInfo().actionurl, this.getApplicationContext(), null);
			}
			return;
		}
		// The thumb's action type and URL drive both the click report and the branch taken.
		int actionType = leftThumb.getActionType();
		String actionUrl = leftThumb.getActionUrl();

		// Video-ad share feeds with a thumb URL also send a share report whose first value is 3
		// for the picture and 2 for the area.
		if (feed.getFeedCommInfo().isVideoAdvShareFeed() && !TextUtils.isEmpty(actionUrl)) {
			if (leftThumbItem) {
				ClickReport.reportForShareVideoFeed("3", "", feed.getLeftThumb().getActionUrl(), true);
			} else {
				ClickReport.reportForShareVideoFeed("2", "", feed.getLeftThumb().getActionUrl(), true);
			}
		}
		// The thumb picture and the rest of the left area use different report codes (21 or 22,
		// area 22 or 23). Ad feeds always report 5001 with attach info.
		if (leftThumbItem) {
			if (feed != null && feed.isAdFeeds()) {
				String info = VideoTopicReport.getAdvClickAttachInfo(3, 22);
				baseFeedPresenter.onFeedClickReport(v, feed, index, 5001, actionType, 0, info, 22,
						5);
			} else {
				baseFeedPresenter.onFeedClickReport(v, feed, index, 21, actionType, 0, null, 22, 5);
			}
			if (actionType == 14) { // 相册点击
				// A photo-album thumb reuses the PHOTO element path, with a forwarded
				// ClickedPicture at this index.
				onClick(v, FeedElement.PHOTO, index, new ClickedPicture(index, 0, true));
			} else if (actionType == 3) {
				// If the URL cannot be handed to a video/mp4 viewer, the same URL is opened as an
				// ordinary link instead.
				try {
					Uri uri = Uri.parse(actionUrl);
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(uri, "video/mp4");
					this.startActivity(intent);
				} catch (Exception e) {
					onClick(v, FeedElement.URL, index, new ClickedLink(leftThumb.getActionUrl(), leftThumb.getPostDatas(), index));
				}
			} else if (actionType == 13) // 播放视频
			{
				handleVideoUrl(leftThumb.getActionUrl());
			} else if (actionType == 1)
			{
				// Action types 1 and 0 both open the feed item.
				baseFeedPresenter.itemClick(feed, index, false);
			} else if (actionType == 0) {
				baseFeedPresenter.itemClick(feed, index, false);
			} else if (leftThumb.getPicActionType() == 24) {
				// Picture action type 24 registers the music listener before playMusic builds a
				// song from the thumb and hands it to the music service.
				baseFeedPresenter.initQusicListener();
				playMusic(leftThumb);
			} else if (33 == leftThumb.getPicActionType()) {
				baseFeedPresenter.initQusicListener();
				QQMusicManager.get().getServiceInterface().handleFeedMusic(leftThumb.getPicActionUrl(), leftThumb.getActionUrl(),
						leftThumb.getTitle(), leftThumb.getSummary(),
						FeedsUtils.getCoverUrl(leftThumb));
			} else if (actionType == 45) {
				// Type 45 opens the URL with the isNativeLikeWebview flag in the extra data.
				Map<String, Object> inData = new HashMap<String, Object>();
				inData.put("isNativeLikeWebview", true);
				QZoneSchemeManager.handleScheme(actionUrl, baseFeedActivity, null, inData);
			} else if (!TextUtils.isEmpty(actionUrl) && (actionType != 11 && actionType != 20)) {

				// Any other non-empty URL, except for action types 11 and 20, goes through the URL
				// element as an ordinary link; all remaining cases open the feed item.
				onClick(v, FeedElement.URL, index, new ClickedLink(leftThumb.getActionUrl(), leftThumb.getPostDatas(), index));
			} else {
				baseFeedPresenter.itemClick(feed, index, false);
			}
		} else {
			if (feed != null && feed.isAdFeeds()) {
				String info = VideoTopicReport.getAdvClickAttachInfo(3, 23);
				baseFeedPresenter.onFeedClickReport(v, feed, index, 5001, actionType, 0, info, 23,
						5);
			} else {
				baseFeedPresenter.onFeedClickReport(v, feed, index, 22, actionType, 0, null, 23, 5);
			}
			// The area branch reads the thumb's action type again: 2 opens the link through the
			// URL element, 45 the native-like webview, and anything else the feed item.
			if (leftThumb.getActionType() == 2) {
				onClick(v, FeedElement.URL, index, new ClickedLink(leftThumb.getActionUrl(), leftThumb.getPostDatas(), index));
			} else if (leftThumb.getActionType() == 45) {
				Map<String, Object> inData = new HashMap<String, Object>();
				inData.put("isNativeLikeWebview", true);
				QZoneSchemeManager.handleScheme(leftThumb.getActionUrl(), baseFeedActivity, null, inData);
			} else {
				baseFeedPresenter.itemClick(feed, index, false);
			}
		}
	}

	/**
	 * Builds a song from the thumb, using the picture action URL as a numeric song id plus the
	 * picture item's music mid and album value, and hands it to the music service with the thumb's
	 * title, summary and cover.
	 */
	protected void playMusic(CellLeftThumb leftThumb) {
		if (leftThumb == null) {
			return;
		}
		long id = 0;

		try {
			// A URL that is not a number is logged and id stays 0; the song is still handed over
			// with the music info ids.
			id = Long.parseLong(leftThumb.getPicActionUrl());
		} catch (NumberFormatException e) {
			QZLog.e(TAG, "LEFT_THUMB_PIC " + e.toString());
		}
		String mediaId = "";
		String albumId = "";
		// Without a picture item or music info both ids stay empty strings.
		if (leftThumb.getPictureItem() != null && leftThumb.getPictureItem().musicInfo != null) {
			mediaId = leftThumb.getPictureItem().musicInfo.musicMid;
			albumId = leftThumb.getPictureItem().musicInfo.musicNUrl;
		}
		SongInfo songInfo = new SongInfo(id, mediaId, albumId);
		QQMusicManager.get().getServiceInterface().handleFeedMusic(songInfo, leftThumb.getTitle(), leftThumb.getSummary(),
				FeedsUtils.getCoverUrl(leftThumb));
	}

	/**
	 * Applies the comment-area state the view asks for. A null state or a null feed does nothing.
	 */
	protected void onMoreCommentClick(Integer commentState, Integer index, BusinessFeedData feed) {
		if (commentState == null) {
			return;
		}
		if (feed == null) {
			return;
		}

		// State 2 folds the comments and state 1 unfolds them; both only refresh the list. State 0
		// marks them as loading and fetches more, with the result sent to the presenter's handler.
		// Other values are ignored.
		switch (commentState.intValue()) {
			case 2:
				feed.getCommentInfo().commentState = CellCommentInfo.CommentState.FOLDED;
				iFeedView.notifyAdapter();
				break;
			case 1:
				feed.getCommentInfo().commentState = CellCommentInfo.CommentState.UNFOLD;
				iFeedView.notifyAdapter();
				break;
			case 0:
				feed.getCommentInfo().commentState = CellCommentInfo.CommentState.LOADING;
				// The state is set to LOADING before the request goes out, so the view can show
				// the loading state while the request is pending.
				QZoneFeedService.getActiveFeedService().getMoreComment(feed, baseFeedPresenter.getHandler());
				break;
			default:
				break;
		}
	}

	/**
	 * Type 20 returns the result of doAsSchema. Type 21 follows the famous user and returns 21.
	 */
	protected int doRecommAction(BusinessFeedData feed, int pos, int position, Object... args) {
		if (feed == null) {
			return 0;
		}
		int type = feed.getRecommAction().actionType;
		if (feed.getRecommAction().actionType == 20) {
			type = baseFeedPresenter.doAsSchema(feed, pos, position, args);
		} else if (feed.getRecommAction().actionType == 21) {
			// The follow is requested with no view, and the returned type stays 21 for the
			// caller's report.
			baseFeedPresenter.doFollowFamous(null, feed, pos, true, false);
		}
		return type;
	}

	/**
	 * Opens the target of a tapped recommendation header; report 12 with area 8 is sent only when
	 * isReport is set.
	 */
	protected void onRecommHeaderClick(final int position, boolean isReport) {
		final QZonePullToRefreshListView listView = baseFeedPresenter.getViewlist();
		if (listView == null)
			return;

		BusinessFeedData data = (BusinessFeedData) listView.getRefreshableView().getItemAtPosition(position);
		if (data != null) {
			// Hot-recommend feeds that are also yun-ying feeds open as a normal item. Other
			// hot-recommend feeds open the hot feeds list. The report depends only on isReport.
			if (data.getFeedCommInfo().isHotRecommFeeds() && data.getFeedCommInfo().isYunYingFeeds()) {
				baseFeedPresenter.itemClick(data, position, false);
			} else if (data.getFeedCommInfo().isHotRecommFeeds()) {
				enterHotFeedsList(data.getFeedCommInfo().feedskey, data);
			}
			if (isReport) {
				baseFeedPresenter.onFeedClickReport(null, data, position, 12, 0, 0, null, 8, 5);
			}
		}
	}

	private void enterHotFeedsList(String feedskey, BusinessFeedData data) {

		iFeedView.enterHotFeedsList(feedskey, data);
	}


	/**
	 * Looks up the feed at the list position and opens its gift feedback page; a missing list view
	 * does nothing.
	 */
	protected void onGiftButtonClick(final int position) {
		final QZonePullToRefreshListView listView = baseFeedPresenter.getViewlist();
		if (listView == null)
			return;

		// The item is cast straight to BusinessFeedData; a null item returns in
		// goGiftFeedBackPage.
		BusinessFeedData data = (BusinessFeedData) listView.getRefreshableView().getItemAtPosition(position);
		goGiftFeedBackPage(data);

	}

	/**
	 * The method does nothing unless the feed, its user and its gift info are all present.
	 */
	public void goGiftFeedBackPage(BusinessFeedData data) {
		if (data == null) {
			return;
		}
		if (data.getUser() == null) {
			return;
		}
		if (data.getGiftInfo() == null) {
			return;
		}

		// Opens feedback for the feed owner's uin with the gift's back id.
		iFeedView.jumpFeedBackGift(data.getUser().uin, data.getGiftInfo().giftBackId);
	}

    /**
     * Starts an app download described by the picture cell's extra action URL, which must hold a
     * JSON object. It runs only when business parameter 61 is exactly "1".
     */
    private void onPhotoDownloadAppClick(CellPictureInfo photoCell) {
        if (photoCell.busiParam != null && "1".equals(photoCell.busiParam.get(61))) {
            try {
                // Every key read below must be present with the right type; a missing one throws
                // JSONException, which is logged, and nothing is downloaded.
                JSONObject actionInfo = new JSONObject(photoCell.exActionUrl);
                Bundle params = new Bundle();
                params.putString(DownloadConstants.HeJ, actionInfo.getString("appid"));
                params.putString(DownloadConstants.PARAM_URL, actionInfo.getString("url"));
                params.putString(DownloadConstants.HeN, actionInfo.getString("packageName"));
                params.putString(DownloadConstants.HeQ, actionInfo.getString("via"));
                params.putString(DownloadConstants.GEf, actionInfo.getString("appname"));
                params.putString(DownloadConstants.HeK, actionInfo.getString("myAppId"));
                params.putInt(DownloadConstants.HeM, actionInfo.getInt("versionCode"));
                params.putInt(DownloadConstants.HeR, 2);
                params.putBoolean(DownloadConstants.HeY, false);
                params.putInt(DownloadConstants.HeT, actionInfo.getInt("toPageType"));
                params.putBoolean(DownloadConstants.HeO, actionInfo.getBoolean("isAutoDownload"));
                params.putBoolean(DownloadConstants.HeP, actionInfo.getBoolean("isAutoInstall"));
                // A one-item list with a DownloadInfo holding only the app id is passed to
                // DownloadApi.a before the view's download action runs.
                DownloadInfo downloadInfo = new DownloadInfo();
                downloadInfo.appId = actionInfo.getString("appid");
                List<DownloadInfo> infoList = new ArrayList<>();
                infoList.add(downloadInfo);
                DownloadApi.a(infoList, null);
                // Download action 6, with the myAppConfig value taken from the JSON.
                this.iFeedView.doDownloadAction(params, 6, null, actionInfo.getInt("myAppConfig"));
            } catch (JSONException e) {
                e.printStackTrace();
                QZLog.e("FeedClickProcessor", "黄钻运营App下载feed参数错误：" + e);
            }
        }
    }

    /**
     * Updates the local like flag and the like list right away, before any server reply, so the
     * feed view shows the tap at once.
     */
    protected void onLikeFeed(AbsFeedView feedView, BusinessFeedData data, boolean isLike) {
        if (data != null) {
            data.getLikeInfo().isLiked = isLike;
            updateLikeList(feedView, data, isLike);
        }
    }

    /**
     * Toggles the like on a real, likeable feed. It flips the local state, sends the like with the
     * new state to the write service, shows the user's passive praise effect when its resources
     * are cached, and sends recommendation, famous-feed and interaction reports. Fake feeds and
     * feeds that cannot be liked are ignored.
     */
    public void onLikeClick(View anchor, BusinessFeedData data, int comboCount) {
        if (data != null && !data.getLocalInfo().isFake() && data.getLocalInfo().canLike) {
            // oldState is read before onLikeFeed can flip the model, so the request, the effect
            // check and the reports all work from the state before the tap.
            boolean oldState = data.getLikeInfo().isLiked;
            // Without a feed view around the anchor the model is not updated locally, but the
            // request is still sent.
            AbsFeedView feedView = FeedsUtils.getFeedViewByView(anchor);
            if (feedView != null) {
                onLikeFeed(feedView, data, !oldState);
            }
            QZoneWriteOperationService.LikeParams params = new QZoneWriteOperationService.LikeParams();
            params.ugckey = data.getFeedCommInfo().ugckey;
            params.curkey = data.getFeedCommInfo().curlikekey;
            params.unikey = data.getFeedCommInfo().orglikekey;
            params.like = !oldState;
            // The like type is derived from 0 and the new like state.
            params.likeType = User.getLikeType(0, params.like);
            params.appid = data.getFeedCommInfo().appid;
            params.busi_param = data.getOperationInfo().busiParam;
            // This overload sends index -1; the four-argument overload sends the caller's
            // commentIndex here.
            params.index = -1;
            params.isTodayInHisFeed = data.getFeedCommInfo().isTodayInHistoryFeed();
            // Scene type is the feed type of the activity's current feed service.
            params.sceneType = baseFeedActivity.getCurFeedService().mFeedType;
            params.clickScene = 0;
            params.comboCount = comboCount;
            // Custom praise data goes with the request only when the feed allows custom praise;
            // otherwise null is sent.
            params.customPraiseData = data.getFeedCommInfo().canCustomPraise() ? QzoneCustomPraiseService.getInstance().getCustomPraiseData() : null;
            QZoneWriteOperationService.getInstance().likeFeed(this.baseFeedPresenter.getHandler(), params);
            String type;
            // 被动赞特效：资源已缓存时全屏播放，点击可跳转到对应装扮
            if (LocalMultiProcConfig.getBool("qzone_passive_praise_enabled", true) && !oldState && data.getUser().personalizedPassivePraiseId != -1 && !TextUtils.isEmpty(data.getUser().personalizedPassivePraiseUrl)) {
                // The "sbig" part of the URL is replaced with the magic-face video path before
                // hashing, so the cache directory name depends on that path.
                String url = data.getUser().personalizedPassivePraiseUrl.replace("sbig", MagicfaceResLoader.getVideoPath());
                // The effect's directory lies under the path from CacheManager.hDh() and is named
                // after the MD5 of the rewritten URL, with a trailing separator.
                String md5Url = CacheManager.hDh() + File.separator + MD5Utils.toMD5(url) + File.separator;
                File cacheFile = new File(md5Url);
                // The effect is shown only when that directory already exists and the controller's
                // static check passes; otherwise the like proceeds without it.
                if (cacheFile.exists() && cacheFile.isDirectory() && QzoneGiftFullScreenViewController.dna()) {
                    if (this.giftController == null) {
                        this.giftController = new QzoneGiftFullScreenViewController(getActivity());
                    }
                    // Report value 1 on feed type 0 and 3 otherwise; the same value is reused for
                    // the tap-to-jump report below.
                    if (this.baseFeedActivity.getCurFeedService().mFeedType == 0) {
                        type = "1";
                    } else {
                        type = "3";
                    }
                    ClickReport.report("633", "1", type);
                    final String feedType = type;
                    // The player gets the original URL, made a string by the + "", and the cache
                    // directory; the end listener does nothing.
                    View giftView = this.giftController.a(data.getUser().personalizedPassivePraiseUrl + "", md5Url, true, new QzoneGiftFullScreenViewController.GiftFullScreenPlayListener() {
                        public void giftFullScreenPlayEnd() {
                        }
                    });
                    if (giftView != null) {
                        giftView.setClickable(true);
                        giftView.setOnTouchListener(new View.OnTouchListener() {
                            public boolean onTouch(View v2, MotionEvent event) {
                                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                    BaseFeedClickProcessor.this.praiseY = event.getY();
                                    QZLog.i("FeedClickProcessor", "praise praiseY ：" + BaseFeedClickProcessor.this.praiseY);
                                }
                                if (event.getAction() == MotionEvent.ACTION_UP) {
                                    QZLog.i("FeedClickProcessor", "praise Math.abs(praiseY - event.getY() ：" + Math.abs(BaseFeedClickProcessor.this.praiseY - event.getY()) + ",ViewUtils.dip2px(5):" + ViewUtils.dip2px(5.0f));
                                    // A release within 5dp vertically of the press counts as a tap
                                    // and opens the praise item; a longer drag does not. Returning
                                    // false leaves the touch event unconsumed.
                                    if (Math.abs(BaseFeedClickProcessor.this.praiseY - event.getY()) < com.syteria.util.ViewUtils.dip2px(5.0f)) {
                                        QZoneJumpUrlManager.jumpToPassivePraiseItem(BaseFeedClickProcessor.this.getActivity(), data.getUser().personalizedPassivePraiseId + "");
                                        ClickReport.report("633", "2", feedType);
                                    }
                                }
                                return false;
                            }
                        });
                    }
                }
            }
            // Recommendation type 7 feeds report action "3" only for a new like, with the
            // presenter's stored recommendation index.
            if (!oldState && data.getFeedCommInfo().recomtype == 7) {
                FeedEnv env = FeedEnv.g();
                int mRecomIndex = this.baseFeedPresenter.getmRecomIndex();
                FeedEnv.g();
                env.reportBusinessPhotoFeed(mRecomIndex, "3");
            }
            // Double negation: reports 580/7 only when the common info exists and the feed is a
            // liked famous-recommendation feed.
            if (!(data.getFeedCommInfo() == null || !data.getFeedCommInfo().isLikeRecommFamousFeed())) {
                ClickReport.report(580, 7, "", true, new String[0]);
            }
            // The interaction report runs for every accepted click, whether it likes or unlikes.
            MiscReportUtils.reportInteractive(data, true);
        }
    }

    /**
     * Same flow as the three-argument version with these differences: the comment index becomes
     * the request index, no like type is set, custom praise data is always attached, and no
     * passive praise effect is shown.
     */
    public void onLikeClick(View anchor, BusinessFeedData data, int comboCount, int commentIndex) {
        if (data != null && !data.getLocalInfo().isFake() && data.getLocalInfo().canLike) {
            boolean oldState = data.getLikeInfo().isLiked;
            AbsFeedView feedView = FeedsUtils.getFeedViewByView(anchor);
            if (feedView != null) {
                onLikeFeed(feedView, data, !oldState);
            }
            QZoneWriteOperationService.LikeParams params = new QZoneWriteOperationService.LikeParams();
            params.ugckey = data.getFeedCommInfo().ugckey;
            params.curkey = data.getFeedCommInfo().curlikekey;
            params.unikey = data.getFeedCommInfo().orglikekey;
            params.like = !oldState;
            params.appid = data.getFeedCommInfo().appid;
            params.busi_param = data.getOperationInfo().busiParam;
            params.index = commentIndex;
            params.isTodayInHisFeed = data.getFeedCommInfo().isTodayInHistoryFeed();
            params.sceneType = baseFeedActivity.getCurFeedService().mFeedType;
            params.clickScene = 0;
            params.comboCount = comboCount;
            params.customPraiseData = QzoneCustomPraiseService.getInstance().getCustomPraiseData();
            QZoneWriteOperationService.getInstance().likeFeed(this.baseFeedPresenter.getHandler(), params);
            if (!oldState && data.getFeedCommInfo().recomtype == 7) {
                FeedEnv env = FeedEnv.g();
                int mRecomIndex = this.baseFeedPresenter.getmRecomIndex();
                FeedEnv.g();
                env.reportBusinessPhotoFeed(mRecomIndex, "3");
            }
            if (!(data.getFeedCommInfo() == null || !data.getFeedCommInfo().isLikeRecommFamousFeed())) {
                ClickReport.report(580, 7, "", true, new String[0]);
            }
            MiscReportUtils.reportInteractive(data, true);
        }
    }

    /**
     * Handles a goods button. A purchase feed that is not yet liked is liked first. Then the
     * goods' button action type picks a scheme, a pay flow, a main page, another app or a follow.
     */
    private void onBuyButtonClick(final View anchor, int index, final BusinessFeedData data) {
        if (data == null || data.getGoods() == null) {
            QZLog.w("FeedClickProcessor", "buyButton click , data is null");
            return;
        }
        boolean isLike = data.getLikeInfo().isLiked;
        // Only qboss purchase feeds are liked automatically; the like goes through onLikeClick
        // with combo 0.
        if (!isLike && data.getFeedCommInfo().isQbossPurchaseFeeds()) {
            onLikeClick(anchor, data, 0);
        }
        String url = data.getGoods().btnUrl;
        if (data.getGoods().btnActionType == 2) {
            this.iFeedView.handleScheme(url, null, null);
        } else if (data.getGoods().btnActionType == 25 || data.getGoods().btnActionType == 26) {
            final CellGoods cellGood = data.getGoods();
            if (cellGood == null) {
                return;
            }
            // VIP goods build a JSON pay request; vip types 1 and 2 get their own service code and
            // name, and any other type sends empty strings.
            if (cellGood.isVipType()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    if (cellGood.getVipType() == 1) {
                        jsonObject.put("serviceCode", "xxjzgw");
                        jsonObject.put("serviceName", "黄钻");
                    } else if (cellGood.getVipType() == 2) {
                        jsonObject.put("serviceCode", "XXZXYY");
                        jsonObject.put("serviceName", "绿钻");
                    } else {
                        jsonObject.put("serviceCode", "");
                        jsonObject.put("serviceName", "");
                    }
                    // The month count and the change flag are added only when openMonth is
                    // positive; canChange 1 becomes true and any other value false.
                    if (cellGood.openMonth > 0) {
                        jsonObject.put("openMonth", cellGood.openMonth);
                        boolean canChange;
                        if (cellGood.canChange == 1) {
                            canChange = true;
                        } else {
                            canChange = false;
                        }
                        jsonObject.put("isCanChange", canChange);
                    }
                    // Without a pay offer id a toast is shown and no pay request is made.
                    if (TextUtils.isEmpty(cellGood.payOfferId)) {
                        ToastUtil.showToast("payOfferId is null");
                        return;
                    }
                    // Vip type 1 sends a fixed aid with pf as its own key; other types send pf as
                    // the aid.
                    if (cellGood.getVipType() == 1) {
                        jsonObject.put("aid", "feeds");
                        jsonObject.put("pf", cellGood.pf);
                    } else {
                        jsonObject.put("aid", cellGood.pf);
                    }
                    jsonObject.put("offerId", cellGood.payOfferId);
                    jsonObject.put("userId", LoginData.getInstance().getUinString());
                    jsonObject.put("remark", cellGood.payRemark);
                    // The JSON goes to the view's pay flow with type 4.
                    this.iFeedView.toTenpay(jsonObject.toString(), 4, "购买feed");
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    QZLog.e("FeedClickProcessor", "buygoods fail: " + e);
                    return;
                }
            } else if (cellGood.goodsType == 4) {
                // Goods type 4 fetches an order token over HTTP on a background handler thread,
                // then starts the pay bridge from the presenter's handler.
                final String goodId = cellGood.goodId;
                final int goodNum = cellGood.buyCount;
                final String payOfferid = cellGood.payOfferId;
                QzoneHandlerThreadFactory.getHandlerThread("RealTime_HandlerThread").post(new Runnable() {
                    public void run() {
                        try {
                            // The session id is URL-encoded once and used for the three session
                            // placeholders.
                            String sid = URLEncoder.encode(LoginData.getInstance().getSid(), "UTF-8");
                            // Item info is the goods id and count joined by "*", e.g. id "g1" with
                            // count 2 gives "g1*2".
                            String iteminfo = goodId + "*" + goodNum;
                            // URL template from config, with the given literal as the default;
                            // each {name} placeholder is replaced below.
                            String strUrl = QzoneConfig.getInstance().getConfig("H5Url", "BuyFeedUrl", "http://playzone.example/fcg-bin/fcg_get_orders_midas?t=0.032533612567931414&g_tk=5381&callback=order_Callback&userid={userid}&userkey={sid}&type=uin&appid=YOUR_APP_ID&zoneid=1&iteminfo={iteminfo}&pfkey=pfkey&login_type=2&login_key={login_key}&_=1411374419460&true=order_Callback");

                            strUrl = QZoneUrlCommUtils.replaceUrlParam(strUrl, "{userid}", LoginData.getInstance().getUinString());
                            strUrl = QZoneUrlCommUtils.replaceUrlParam(strUrl, "{login_key}", sid);
                            strUrl = QZoneUrlCommUtils.replaceUrlParam(strUrl, "{sid}", sid);
                            strUrl = QZoneUrlCommUtils.replaceUrlParam(strUrl, "{userkey}", sid);
                            strUrl = QZoneUrlCommUtils.replaceUrlParam(strUrl, "{iteminfo}", iteminfo);
                            // Blocking GET, run on the real-time handler thread so the caller's
                            // thread does not wait on the network.
                            HttpResponse response = HttpUtil.executeHttpGet(BaseApplication.getContext(), strUrl);
                            if (response.getStatusLine().getStatusCode() == 200) {
                                String res = EntityUtils.toString(response.getEntity());
                                // 返回内容为 JSONP，截取回调括号中的 JSON
                                String jsonStr = res.substring(res.indexOf("{"), res.lastIndexOf(")"));
                                // The token is data.url_params of the extracted JSON; a missing
                                // key throws and is logged by the catch.
                                String tokenUrl = new JSONObject(jsonStr).getJSONObject("data").getString("url_params");
                                final JSONObject json = new JSONObject();
                                json.put("offerId", payOfferid);
                                json.put("userId", LoginData.getInstance().getUinString());
                                json.put("tokenUrl", tokenUrl);
                                json.put("zoneId", 1);
                                // The pay bridge is started from the presenter's handler, with the
                                // JSON and pay request code 7 in the bundle.
                                BaseFeedClickProcessor.this.baseFeedPresenter.getHandler().post(new Runnable() {
                                    public void run() {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("json", json.toString());
                                        bundle.putInt("pay_requestcode", 7);
                                        Intent intent = new Intent();
                                        intent.putExtras(bundle);
                                        intent.setClass(BaseApplication.getContext(), PayBridgeActivity.class);
                                        BaseFeedClickProcessor.this.startActivity(intent);
                                    }
                                });
                                return;
                            }
                            // A non-200 status is only logged; the user gets no message.
                            QZLog.e("buygood", "faliure");
                        } catch (Exception e) {
                            QZLog.e("buygood", "faliure: " + e);
                        }
                    }
                });
            }
        } else if (data.getGoods().btnActionType == 2) {
            if (!TextUtils.isEmpty(data.getGoods().btnUrl)) {
                this.iFeedView.handleScheme(data.getGoods().btnUrl, null, null);
            }
        } else if (data.getGoods().btnActionType == 5) {
            // Type 5 opens the feed owner's main page, 22 another app by URL, 21 follows, and 23
            // opens the button URL without an emptiness check.
            this.iFeedView.jumpMainpage(data.getUser().uin);
        } else if (data.getGoods().btnActionType == 22) {
            if (!TextUtils.isEmpty(data.getGoods().btnUrl)) {
                this.iFeedView.goToOtherApp(data.getGoods().btnUrl);
            }
        } else if (data.getGoods().btnActionType == 21) {
            this.baseFeedPresenter.doFollowFamous(null, data, index, false, false);
        } else if (data.getGoods().btnActionType == 23) {
            this.iFeedView.handleScheme(data.getGoods().btnUrl, null, null);
        }
    }

    /**
     * Starts or continues a custom praise combo on the tapped feed. A tap on another feed first
     * flushes the pending like; then the combo count grows, the praise button's icon and the like
     * list change, the overlay animation restarts at the button's centre, and the batched like is
     * rescheduled one second ahead.
     */
    private void onCustomPraise(View anchor, final BusinessFeedData data) {
        initCustomPraiseView();
        // Double negation: flushes only when a different feed's taps are still pending.
        if (!(this.currentLikeFeedData == null || this.currentLikeFeedData == data)) {
            this.mCustomPraiseHandler.sendLikeReq();
        }
        this.currentLikeFeedData = data;
        // Each tap increments the shared count; the local copy is the number the animation shows.
        int comboCount = this.comboCount + 1;
        this.comboCount = comboCount;
        // The praise button is found by its tag inside the anchor; without it the tap is counted
        // but nothing is shown or scheduled.
        SuperLikeView bgView = (SuperLikeView) anchor.findViewWithTag("praise_click_tag");
        if (bgView == null) {
            return;
        }
        CustomPraiseData customPraiseData = QzoneCustomPraiseService.getInstance().getCustomPraiseData();
        if (customPraiseData == null) {
            return;
        }
        // Praise type 0 clears the button image; other types load the configured icon.
        if (customPraiseData.praiseType == 0) {
            bgView.setAsyncImage(null);
        } else {
            bgView.setAsyncImage(customPraiseData.praiseIconUrl);
        }
        bgView.getLocationInWindow(this.windowPos);
        // stateChanged stays false while taps are pending and is set back to true in sendLikeReq.
        data.getLikeInfo().stateChanged = false;
        if (anchor instanceof AbsFeedView) {
            // Only an AbsFeedView anchor gets its like list updated here.
            updateLikeList((AbsFeedView) anchor, data, true);
        }
        // Y subtracts the status bar height, which is non-zero only below API 19, and a dimension
        // resource, then adds half the button height; e.g. window y 500, bar 0, dimension 100 and
        // height 40 give 500 - 0 - 100 + 20 = 420.
        showCustomPraiseAnimation(true, data, this.windowPos[0] + (bgView.getWidth() / 2), (this.windowPos[1] - this.statusBarHeight) - getResources().getDimensionPixelSize(2131101750) + (bgView.getHeight() / 2), comboCount);
        this.customPraiseView.restartAnimation();
        this.mCustomPraiseHandler.setData(anchor, data, bgView);
        // Removing the queued message before queuing it again restarts the one-second window on
        // every tap, so the like is sent once, a second after the last tap.
        this.mCustomPraiseHandler.removeMessages(MSG_CUSTOM_PRAISE_FEED_END);
        this.mCustomPraiseHandler.sendEmptyMessageDelayed(MSG_CUSTOM_PRAISE_FEED_END, 1000L);
    }

    /**
     * Adds or removes the logged-in user in the feed's like list, adjusts likeNum and the display
     * string, mirrors the change in a business recommendation count cell, and refreshes the feed
     * view.
     */
    protected void updateLikeList(AbsFeedView feedView, BusinessFeedData data, boolean isAdd) {
        if (data != null) {
            ArrayList<CellLikeInfo.LikeMan> likeList = data.getLikeInfo().likeMans;
            if (isAdd) {
                User user = new User();
                user.uin = LoginData.getInstance().getUin();
                user.nickName = LoginData.getInstance().getNickName(null);
                // An entry for the logged-in user already in the list ends the method at once: no
                // count change, no count cell change and no view refresh.
                if (likeList != null && likeList.size() > 0) {
                    for (CellLikeInfo.LikeMan man : likeList) {
                        if (man.user.uin == LoginData.getInstance().getUin()) {
                            return;
                        }
                    }
                } else {
                    // A null or empty list is replaced by a new list stored on the like info.
                    likeList = new ArrayList<>();
                    data.getLikeInfo().likeMans = likeList;
                }
                // With custom praise data the new entry goes first and the feed's decoration cell
                // gets that praise, creating the cell if needed; without it any custom praise
                // already on the feed is cleared.
                CustomPraiseData customPraiseData = QzoneCustomPraiseService.getInstance().getCustomPraiseData();
                if (customPraiseData != null) {
                    likeList.add(0, new CellLikeInfo.LikeMan(user, 0, null));
                    CellDecorateInfo cellDecorateInfo = data.getCellDecorateInfo();
                    if (cellDecorateInfo == null) {
                        cellDecorateInfo = new CellDecorateInfo();
                    }
                    cellDecorateInfo.cellCustomPraise = customPraiseData.toCellCustomPraise();
                    data.cellDecorateInfo = cellDecorateInfo;
                } else {
                    if (!(data.cellDecorateInfo == null || data.cellDecorateInfo.cellCustomPraise == null)) {
                        data.cellDecorateInfo.cellCustomPraise = null;
                    }
                    likeList.add(0, new CellLikeInfo.LikeMan(user, 0, null));
                }
                data.getLikeInfo().likeNum++;
                data.getLikeInfo().calculateDisplayStr(data.getFeedCommInfo().feedskey, data.getFeedCommInfo().isQbossPurchaseFeeds());
            } else if (likeList != null) {
                // Removal drops only the first entry with the logged-in uin and decrements the
                // count once.
                for (int i = 0; i < likeList.size(); i++) {
                    if (likeList.get(i).user.uin == LoginData.getInstance().getUin()) {
                        likeList.remove(i);
                        data.getLikeInfo().likeNum--;
                        data.getLikeInfo().calculateDisplayStr(data.getFeedCommInfo().feedskey, data.getFeedCommInfo().isQbossPurchaseFeeds());
                        break;
                    }
                }
            }
            // Business recommendation feeds with a count cell of type 1 add or subtract one there
            // as well.
            if (data.getFeedCommInfo().isBizRecomFeeds() && data.getCellCount() != null && data.getCellCount().type == 1) {
                if (isAdd) {
                    data.getCellCount().num++;
                } else {
                    data.getCellCount().num--;
                }
            }
            feedView.updateLikeInfo(data);
        }
    }

    /**
     * Looks up a view in the cached activity's layout.
     */
    @Deprecated
    <T extends View> T findViewById(int id) {
        return this.baseFeedActivity.findViewById(id);
    }

    /**
     * Resources of the cached activity, used for dimensions and strings.
     */
    @Deprecated
    Resources getResources() {
        return this.baseFeedActivity.getResources();
    }


    /**
     * Builds the praise overlay only once and reuses it after that. It is added full-size to the
     * activity's content frame, pinned to the top and pushed down by a dimension resource. Below
     * API 19, the content frame's Y offset in the window is stored as the status bar height.
     */
    private void initCustomPraiseView() {
        if (customPraiseView == null) {
            customPraiseView = new CustomPraiseView(BaseApplicationImpl.getContext());
            FrameLayout contentView = (FrameLayout) this.findViewById(android.R.id.content);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            layoutParams.topMargin = getResources().getDimensionPixelSize(2131101750);
            layoutParams.gravity = Gravity.TOP;
            contentView.addView(customPraiseView, layoutParams);
            // The handler runs on the main looper, so the delayed like and its view changes happen
            // on the UI thread.
            mCustomPraiseHandler = new CustomPraiseHandler(Looper.getMainLooper());
            // Below API 19 the content frame starts under the status bar, so its window Y is taken
            // as that bar's height.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                contentView.getLocationInWindow(windowPos);
                statusBarHeight = windowPos[1];
            }
        }
    }

    String getString(int resId) {
        return baseFeedActivity.getString(resId);
    }

    /**
     * Whatever the feed activity's own getActivity returns.
     */
    Activity getActivity() {
        return baseFeedActivity.getActivity();
    }

    /**
     * Drop-down handling belongs to the presenter.
     */
    public void onDropDownButtonClick(View v, BusinessFeedData feedData, int adapterPosition, Object payload) {
        baseFeedPresenter.onDropDownButtonClick(v, feedData, adapterPosition, payload);
    }

    /**
     * Plays the custom praise animation at (x, y). A global praise uses the service-wide data.
     * Otherwise the data comes from the feed's decoration cell. If the chosen data is missing,
     * nothing is played, although the overlay and scroll listener have already been set up.
     */
    void showCustomPraiseAnimation(boolean isGlobal, BusinessFeedData feedData, int x, int y, int combo) {
        initCustomPraiseView();
        CustomPraiseData customPraiseData;
        // The scroll listener is created once but attached to the activity on every call. This
        // keeps the overlay moving with the list, so the animation stays over the item that was
        // praised.
        if (listScrollDistanceListener == null) {
            listScrollDistanceListener = new ListScrollDistanceListener(new ListScrollDistanceListener.ScrollDistanceListener() {
                @Override
                public void onScrollDistanceChanged(int distance, int scrollState) {
                    if (customPraiseView != null) {
                        customPraiseView.setScrollBy(0, distance);
                    }
                }
            });
        }
        baseFeedActivity.setListScrollDistanceListener(listScrollDistanceListener);
        if (isGlobal) {
            customPraiseData = QzoneCustomPraiseService.getInstance().getCustomPraiseData();
            if (customPraiseData == null) {
                return;
            }
            // A global praise is shown exactly at the given point, with no lift.
            customPraiseView.setShowPos(x, y);
        } else {
            if (feedData.getCellDecorateInfo() == null || feedData.getCellDecorateInfo().cellCustomPraise == null) {
                return;
            }
            customPraiseData = CustomPraiseData.createFrom(feedData.getCellDecorateInfo().cellCustomPraise);
            // A per-feed praise is shown 20dp above the touch point. For example, at density 3
            // that is 60px higher.
            customPraiseView.setShowPos(x, (y + -ViewUtils.dip2px(20.0F)));
        }
        // The feed's hashCode is passed with the resources so the view can tell which feed the
        // animation belongs to.
        customPraiseView.setAnimationRes(customPraiseData.praiseZipUrl, customPraiseData.praiseComboZipUrl, customPraiseData.frameRate, customPraiseData.praiseType, feedData.hashCode());
        customPraiseView.setComboCount(combo);
    }


    /**
     * Returns 0 for a null feed. Action type 20 is replaced by the operation info's action type,
     * but only when that value is non-zero.
     */
    protected int getActionType(BusinessFeedData feed) {
        if (feed != null) {
            int actiontype = feed.getFeedCommInfo().actiontype;
            if (actiontype == 20) {
                if (feed.getOperationInfo().actionType != 0) {
                    actiontype = feed.getOperationInfo().actionType;
                }
            }
            return actiontype;
        }
        return 0;
    }

    /**
     * Returns null when the view is not inside a feed view. Otherwise the feed view is cast to
     * FeedView.
     */
    protected BaseVideo getBaseVideoView(View v, int position) {
        AbsFeedView feedView = FeedsUtils.getFeedViewByView(v);
        if (feedView != null) {
            // The cast assumes any feed view found here is a FeedView.
            return ((FeedView) feedView).getAutoVideoView();
        }

        return null;
    }

    /**
     * The like is applied before reporting. A report failure is only logged and does not affect
     * the like.
     */
    void onLike(View v, BusinessFeedData feedData, int combo) {
        onLikeClick(v, feedData, combo);
        QZoneClickReport.ReportInfo reportInfo = new QZoneClickReport.ReportInfo();
        try {
            // Hot-feed report code 15 marks a like.
            MiscReportUtils.hotFeedReport(feedData, 15);
        } catch (Exception e) {
            QZLog.w(e);
        }
    }

    /**
     * Same as the three-argument version, with an extra operation position passed to the like
     * handler.
     */
    void onLike(View v, BusinessFeedData feedData, int combo, int optpos) {
        onLikeClick(v, feedData, combo, optpos);
        QZoneClickReport.ReportInfo reportInfo = new QZoneClickReport.ReportInfo();
        try {
            MiscReportUtils.hotFeedReport(feedData, 15);
        } catch (Exception e) {
            QZLog.w(e);
        }
    }

    /**
     * The share click is reported before the null check, so it is counted even when there is no
     * feed.
     */
    protected void onShareClick(final int pos, BusinessFeedData feed, View view) {
        ClickReport.report("302", "52", "1");
        if (feed == null) {
            return;
        }

        if (feed.getFeedCommInfo() != null && feed.getFeedCommInfo().isLikeRecommFamousFeed()) {
            // Liked famous-recommendation feeds also send report 580/5.
            ClickReport.report(580, 5, "", true, new String[0]);
        }

        shareFeed(pos, feed, view);
    }

    /**
     * Opens the comment panel for the list item at pos. An Integer payload means commenting on the
     * feed itself (stype 1). A ClickedComment payload means replying to that comment or reply
     * (stype 0). Any other payload keeps stype 2. Returns early when there is no list or no item.
     */
    public void onCommentClick(final int pos, View view, Object payload, boolean intParam) {
        QZonePullToRefreshListView listView = baseFeedPresenter.getViewlist();
        if (listView == null) {
            return;
        }

        BusinessFeedData feed = (BusinessFeedData) listView.getRefreshableView()
                .getItemAtPosition(pos);
        if (feed == null) {
            return;
        }
        // The private-comment icon is shown by default and hidden for feeds that hide secret
        // comments; a reply may change it again below.
        int secretIconFlag = FeedActionPanelActivity.SHOW_PRIVATE_ICON;
        if (feed.isHideSecretComment()) {
            secretIconFlag = FeedActionPanelActivity.HIDE_PRIVATE_ICON;
        }

        String hintstr = "";
        String commentId = "";
        String replyId = "";
        int padding = 0;
        int actionType = -1;
        int stype = 2;
        if (payload instanceof Integer) {
            stype = 1;
            // A FrameLayout anchor gets the padding only when the feed allows comments; a
            // RecycleableWrapper anchor always gets it and a fixed hint.
            if (view instanceof FrameLayout) {
                if (feed != null && feed.getLocalInfo().canComment) {
                    // This reserves 42dp of space for the input bar. For example, at density 2
                    // that is 84px. The cast truncates fractional pixels.
                    padding = (int) ((40 * FeedGlobalEnv.g().getDensity()) +
                            (2 * FeedGlobalEnv.g().getDensity()));

                }
            } else if (view instanceof RecycleableWrapper) {
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) view
                        .getLayoutParams();
                padding = (int) ((40 * FeedGlobalEnv.g().getDensity()) +
                        (2 * FeedGlobalEnv.g().getDensity()));
                hintstr = "我也说一句";
            }
        } else if (payload instanceof ClickedComment) {
            stype = 0;
            ClickedComment comment = (ClickedComment) payload;
            // A comment without a user cannot be addressed or checked for ownership, so the panel
            // is not opened.
            if (comment.getComment() == null || comment.getComment().user == null) {
                QZLog.e("FeedClickProcessor", "comment is null!!");
                return;
            }
            BusinessFeedData topicFeed = (BusinessFeedData) listView.getRefreshableView()
                    .getItemAtPosition(pos);
            // long-press on one's own comment or reply offers deletion instead of replying
            if (comment.getReply() != null) {
                if (comment.getReply().user.uin == LoginData.getInstance().getUin()) {
                    // Without permission to delete, a click on one's own reply does nothing at
                    // all.
                    if (topicFeed.getLocalInfo().canDelReply) {
                        showActionSheet(comment, pos, false);
                    }
                    return;
                }
            } else if (comment.getComment().user.uin == LoginData.getInstance().getUin()) {
                if (topicFeed.getLocalInfo().canDelComment) {
                    showActionSheet(comment, pos, false);
                }
                return;
            }
            // The target comment is recorded on the presenter before the panel opens, so the
            // result can be matched to it.
            baseFeedPresenter.setCurrentReply(comment);
            // commentId names the target comment for both a comment reply and a reply to a reply.
            commentId = comment.getComment().commentid;

            int secretFlag = FeedActionPanelActivity.HIDE_PRIVATE_ICON;
            // A private comment only allows a private reply. Otherwise the private icon is hidden.
            if (comment == null || comment.getComment().isPrivate == false) {
                secretFlag = FeedActionPanelActivity.HIDE_PRIVATE_ICON;
            } else {
                secretFlag = FeedActionPanelActivity.ONLY_SHOW_PRIVATE_OPEN;
            }
            secretIconFlag = secretFlag;

            if (comment.getReply() != null) {
                // A reply to a reply also sets replyId and addresses the hint to that reply's
                // author.
                replyId = comment.getReply().replyId;
                hintstr = "回复" + comment.getReply().user.nickName + ":";
            } else {
                hintstr = "回复" + comment.getComment().user.nickName + ":";
            }
            // request code for replying to a comment
            actionType = 20121208;
        }

        // When no hint was set (feed comment from a FrameLayout, or any non-Integer, non-comment
        // payload), a string resource is used as the default hint.
        if (TextUtils.isEmpty(hintstr)) {
            hintstr = getResources().getString(2131632581);
        }

        // The presenter records which list position is being commented on.
        baseFeedPresenter.setmCommentPos(pos);
        // The feed is read from the list again for the parcel handed to the panel.
        BusinessFeedData feedData = (BusinessFeedData) listView.getRefreshableView()
                .getItemAtPosition(pos);

        // The position bag is keyed by this processor's hashCode and filled before the panel
        // starts. This lets the list be scrolled so the item stays visible above the input panel.
        epBag = EditPositionBag.getBag(hashCode());
        epBag.listView = listView.getRefreshableView();
        epBag.qListView = listView;
        // In cover mode the title bar height is not set here, so any value already in the bag is
        // kept.
        if (!listView.isCoverMode()) {
            epBag.titleBarHeight = getTitleBarHeight();
        }
        epBag.listViewPaddingTop = listView.getPullPaddingTop();
        epBag.beforeShow(pos, view, stype, padding);

        if (actionType == -1) {
            // request code for commenting on the feed
            actionType = 20121207;
        }

        int iconStype = FeedActionPanelActivity.DISABLE_PICCOMMENT;
        // Picture comments are enabled only for feeds that allow inserting images.
        if (feed.isFeedCommentInsertImage()) {
            iconStype = FeedActionPanelActivity.ENABLE_PICCOMMENT;
        }

        // The font icon state comes from the panel's own rule for this feed.
        int iIconFontStype = FeedActionPanelActivity.showFontIcon(feed);

        // The feed key argument is null here, and the feed's skey is sent separately, or null when
        // the feed or its common info is missing.
        showFeedActionPanel(hintstr, null, commentId, replyId,
                iconStype, iIconFontStype, secretIconFlag,
                0, new ParcelableWrapper(feedData),
                actionType, null, intParam, feedData == null || feedData.getFeedCommInfo() == null ? null : feedData.getFeedCommInfo().feedskey);
    }

    public EditPositionBag getEditPostionBag() {
        return epBag;
    }

    /**
     * The action type doubles as the request code, so the activity's result handler can tell a
     * feed comment from a reply.
     */
    public void showFeedActionPanel(String hintstr, String feedKey, String commentId, String replyId,
                                    int iconStype, int iIconFontStype, int secretIconFlag,
                                    Serializable extras, Parcelable feedData,
                                    int actionType, String busiReserve, boolean intParam, String skey) {
        Intent intent = QZoneFeedUtil.getFeedActionPanel(baseFeedActivity, hintstr, feedKey,
                commentId, replyId, iconStype, iIconFontStype, secretIconFlag,
                extras, feedData, actionType, busiReserve,
                epBag, intParam, true, 1, skey);
        baseFeedActivity.startActivityForResult(intent, actionType);
    }

    /**
     * Fills the same position bag as commenting, with stype 2 and no padding, and then starts
     * forwarding through the presenter. Returns early when there is no list.
     */
    public void shareFeed(final int pos, BusinessFeedData feed, View view) {
        QZonePullToRefreshListView listView = baseFeedPresenter.getViewlist();
        if (listView == null) {
            return;
        }

        epBag = EditPositionBag.getBag(hashCode());
        if (epBag != null) {
            epBag.listView = listView.getRefreshableView();
            epBag.qListView = listView;
            if (!listView.isCoverMode()) {
                epBag.titleBarHeight = getTitleBarHeight();
            }
            epBag.listViewPaddingTop = listView.getPullPaddingTop();
            epBag.beforeShow(pos, view, 2, 0);
        }

        // Forwarding starts through the presenter with mode 1.
        QZoneFeedUtil.onClickForward(feed, 1, baseFeedPresenter);
    }

    /**
     * Deletes the clicked comment, or the clicked reply when one is present. Stops at an
     * out-of-range position, with no network (after showing a toast), or when the item is missing.
     */
    protected void doDel(ClickedComment comment, int position, boolean deleteFromOriginal) {
        if (!isItemPosValid(position)) {
            return;
        }
        if (!checkNetworkConnect()) {
            FeedsUtils.toast("网络无连接");
            return;
        }
        QZonePullToRefreshListView listView = baseFeedPresenter.getViewlist();
        if (listView == null) {
            return;
        }
        BusinessFeedData topicFeed = (BusinessFeedData) listView.getRefreshableView()
                .getItemAtPosition(position);
        if (topicFeed == null) {
            return;
        }
        // The ugc key, feed key and appid always come from the listed feed, even when the cell id
        // and owner below come from the original.
        final String feedskey = topicFeed.getFeedCommInfo().feedskey;
        final String ugckey = topicFeed.getFeedCommInfo().ugckey;
        final int appid = topicFeed.getFeedCommInfo().appid;
        long feedUin;
        String cellid;
        // When deleting from the original, the original feed's cell id and owner are used instead
        // of those of the feed shown in the list.
        if (deleteFromOriginal) {
            cellid = topicFeed.getOriginalInfoSafe().getIdInfo().cellId;
            feedUin = topicFeed.getOriginalInfoSafe().getUser().uin;
        } else {
            cellid = topicFeed.getIdInfo().cellId;
            feedUin = topicFeed.getUser().uin;
        }
        // Uses an empty map when the operation info has no business parameters, so the delete
        // calls never receive null.
        final Map<Integer, String> busiParam = topicFeed.getOperationInfo().busiParam == null ?
                new HashMap<Integer,String>() :
                topicFeed.getOperationInfo().busiParam;
        if(comment.getReply() != null) {
            // Deleting a reply also sends the parent comment's author and id; both calls pass 0
            // and the list position.
            QZoneWriteOperationService.getInstance().deleteReply(baseFeedPresenter.getHandler(),
                    ugckey, appid, feedUin,
                    cellid, comment.getComment().user.uin, comment.getComment().commentid, 0,
                    comment.getReply().user.uin, comment.getReply().replyId, busiParam,
                    comment.getReply().isFake, position);
        }else{
            QZoneWriteOperationService.getInstance().deleteComment(baseFeedPresenter.getHandler(),
                    ugckey, appid, feedUin,
                    cellid, comment.getComment().user.uin, comment.getComment().commentid, 0,
                    busiParam, comment.getComment().isFake, 0, position);
        }
    }

    /**
     * Shows a one-item sheet whose only entry, index 0, deletes the comment. ispassive becomes
     * doDel's deleteFromOriginal. The sheet is kept in a field so that the listener dismisses the
     * most recently shown sheet.
     */
    public void showActionSheet(final ClickedComment clickedComment, final int pos, final boolean ispassive) {
        final boolean deletePassive = ispassive;

        ActionSheet.OnButtonClickListener deleteListener = new ActionSheet.OnButtonClickListener() {
            @Override
            public void OnClick(View v, int index) {
                switch (index) {
                    case 0:// del
                        RDMEtraMsgCollector.getInstance().addNoramlClickAction(simpleClassname, v);
                        doDel(clickedComment, pos, deletePassive);
                        if (mCommentActionSheet != null) {
                            mCommentActionSheet.dismiss();
                        }
                        break;
                    default:
                        break;
                }
                // This helper call runs after every click, including indexes other than 0.
                ActionSheetHelper.dismissActionSheet(baseFeedActivity.getActivity(),
                        mCommentActionSheet);
            }
        };

        ArrayList<ActionMenuItem> menuList = new ArrayList<ActionMenuItem>();
        // The one menu item's text comes from a string resource; its id 0 is the index the
        // listener's case 0 matches.
        menuList.add(new ActionMenuItem(ActionSheetHelper.getMenuText(baseFeedActivity,
                2131632351), 0, 0));

        mCommentActionSheet = ActionSheetHelper
                .createActionSheet(baseFeedActivity, menuList, deleteListener);
        // A cancel button labelled from a string resource is added below the delete item.
        mCommentActionSheet.addCancelButton(2131625142);
        ActionSheetHelper.showActionSheet(baseFeedActivity, mCommentActionSheet);
    }

    /**
     * The title bar height in pixels, read from a dimension resource.
     */
    public int getTitleBarHeight() {
        return getResources().getDimensionPixelSize(2131101749);
    }

    /**
     * On a long press, offers deletion or copying. Delete is offered only when the user wrote the
     * reply or comment, or owns the feed, and the feed's local info allows that kind of delete.
     * Every other case, including a non-comment payload, gets the copy dialog. The caller's text
     * operator is wrapped so that a null one is ignored.
     */
    protected void onCommentDelete(final int position, final Object payload, CellTextView.OnTextOperater textOperater) {
        CellTextView.OnTextOperater operater = new CellTextView.OnTextOperater() {
            @Override
            public void onCopy() {
                if (textOperater != null) {
                    textOperater.onCopy();
                }
            }

            @Override
            public void onCancle() {
                if (textOperater != null) {
                    textOperater.onCancle();
                }
            }
        };
        boolean valid = false;
        if (payload instanceof ClickedComment) {
            final ClickedComment clickedComment = (ClickedComment) payload;
            if (!isItemPosValid(position)) {
                return;
            }

            QZonePullToRefreshListView listView = baseFeedPresenter.getViewlist();
            if (listView == null) {
                return;
            }

            BusinessFeedData feed = (BusinessFeedData) listView.getRefreshableView()
                    .getItemAtPosition(position);
            if (feed == null) {
                return;
            }

            if ((clickedComment.getReply() != null && clickedComment.getReply().user.uin == LoginData.getInstance()
                    .getUin())
                    || (clickedComment.getReply() == null && clickedComment.getComment() != null && clickedComment
                    .getComment().user.uin == LoginData.getInstance().getUin())
                    || feed.getUser().uin == LoginData.getInstance().getUin()) {
                // 是自己的评论，自己的feed
                if (clickedComment.getReply() != null && !TextUtils.isEmpty(clickedComment.getReply().replyId)) {
                    // A reply with a non-empty id needs reply-delete permission; anything else
                    // needs comment-delete permission.
                    if (feed.getLocalInfo().canDelReply) {
                        valid = true;
                    }
                } else if (feed.getLocalInfo().canDelComment) {
                    valid = true;
                }
                if (valid) {
                    // After the delete is confirmed, the action sheet opens. On
                    // QZoneMyFeedActivity the delete targets the original feed.
                    DialogUtils.showDeleteAlert(baseFeedActivity, operater, new DialogUtils.OnDelComfirm() {
                        @Override public void onDel() {
                            showActionSheet(clickedComment,
                                    position,
                                    baseFeedActivity instanceof QZoneMyFeedActivity);
                        }
                    });
                    return;
                }
            }
        }
        DialogUtils.showCopyAlert(baseFeedActivity, operater);
    }

    /**
     * Valid positions are 0 to count - 1 of the inner list. Returns false when there is no list.
     */
    protected final boolean isItemPosValid(int pos) {
        QZonePullToRefreshListView listView = baseFeedPresenter.getViewlist();
        if (listView == null) {
            return false;
        }
        if (pos < 0 || pos >= listView.getRefreshableView().getCount()) {
            return false;
        }
        return true;
    }

    /**
     * Sends a close report for a container or guide feed. Guiding types other than 1 and 4 send no
     * report. Null or unmatched feeds send nothing.
     */
    public void advTopReportFeedClose(BusinessFeedData feedData) {
        if (feedData == null) {
            return;
        }

        if (feedData.isCardFriendsRecommendContainerFeed()) {
            LpReportInfo_pf00064.allReport(619, 10, 6);
        } else if (feedData.isSpecialCareInContainerFeed()) {
            LpReportInfo_pf00064.allReport(619, 11, 6);
        } else if (feedData.isFunctionGuideFeed()) {
            if (feedData.getCellGuiding() != null) {
                if (feedData.getCellGuiding().guiding_type == 1) {
                    LpReportInfo_pf00064.allReport(619, 4, 3);
                } else if (feedData.getCellGuiding().guiding_type == 4) {
                    LpReportInfo_pf00064.allReport(619, 3, 3);
                }
            }
        } else if (feedData.isFriendAnniversaryFeed()) {
            if (feedData.getCellGuiding() != null) {
                CellGuiding guiding = feedData.getCellGuiding();
                if (guiding.vecUsers != null) {
                    // With more than two anniversary users, one report without a user is sent.
                    // Otherwise one report is sent per user, skipping null users and the logged-in
                    // user.
                    if (guiding.vecUsers.size() > 2) {
                        LpReportInfo_pf00064.allReport(619, 13, 4, "");
                    } else {
                        for (User user : guiding.vecUsers) {
                            if (user != null) {
                                if (LoginData.getInstance().getUin() != (user.uin)) {
                                    LpReportInfo_pf00064.allReport(619, 7, 4, String.valueOf(user
                                            .uin));
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A non-numeric appid or a lookup failure leaves info null. In that case a non-empty action
     * URL is handled as a scheme. Otherwise the click is reported and the app is started if it is
     * installed, or its intro page is opened.
     */
    public void jumpToRefer(CellReferInfo referInfo) {
        if (referInfo == null) {
            return;
        }
        AppInfo info = null;
        try {
            info = QzonePlusUnionService.getInstance().getAppInfoById(Integer.valueOf(referInfo.appid));
        } catch (Exception e) {
        }
        if (info == null && !TextUtils.isEmpty(referInfo.actionUrl)) {
            iFeedView.handleScheme(referInfo.actionUrl, null, null);
        } else {
            // The report carries the app id and name with the values 302, 5 and 0.
            ClickReport.report(referInfo.appid, referInfo.appName, "qzone3rdapp",
                    new int[]{302, 5, 0});

            if (QzonePlusUnionService.getInstance().checkAppHasInstall(info)) {
                QzonePlusUnionService.getInstance().startApp(baseFeedActivity.getActivity(), info);
            } else {
                Intent intent = new Intent(baseFeedActivity, QZoneAppIntroActivity.class);
                intent.putExtra(QZoneAppIntroActivity.INTENT_APPID_KEY, referInfo.appid);
                // The intro page is started with request code 532.
                baseFeedActivity.startActivityForResult(intent, 532);
            }
        }
    }

    /**
     * Opens the album through an mqzone scheme. It carries the album id, the owner uin, the theme
     * type derived from the anonymity value, and the logged-in uin as syncuin. The individual
     * album flag is sent as 1 or 0.
     */
    protected void doThemeAlbumFeedSchema(BusinessFeedData feed, int clickPos) {
        BusinessRequestController.AlbumInfoTag tag = new BusinessRequestController.AlbumInfoTag();
        QZoneSchemeManager
                .handleScheme("mqzone://arouse/album?albumid=" + feed.getPictureInfo().albumid +
                                "&version=1&source=tafrefer&uin=" + feed.getPictureInfo().uin
                                + "&albumtype=" + QZoneAlbumUtil.getAlbumThemeTypeValue(feed.getPictureInfo().anonymity) + "&syncuin=" + LoginData
                                .getInstance().getUin() + "&individualalbum=" + (feed.getPictureInfo().individualAlbum ? 1 : 0),
                        baseFeedActivity, null);
    }

	/**
	 * 当用户点击头像时的处理
	 */
	protected int doUserActionForLeftThumb(BusinessFeedData feedData,int position,int listPosition,View convertView) {
		if (null == feedData) {
			return 0;
		}
		// The initial return value is the thumb action type; only type 20 replaces it with the
		// result of doAsSchema.
		int userActionType = feedData.getLeftThumb().getuserActionType();

		if (feedData.getLeftThumb().getuserActionType() == 5) {
			// 前往个人主页
			iFeedView.jumpMainpage(feedData.getLeftThumb().getUser().uin);
		} else if (feedData.getLeftThumb().getuserActionType() == 20) {
			// 跳转到AS
			userActionType = baseFeedPresenter.doAsSchema(feedData,position,listPosition,convertView);
		} else if (feedData.getLeftThumb().getuserActionType() == 28 || feedData.getLeftThumb().getuserActionType() == 29) {
			// Types 28 and 29 open the passive detail only when the original feed has a user;
			// otherwise the click does nothing.
			if (feedData.getOriginalInfoSafe() != null && feedData.getOriginalInfoSafe().getUser() != null) {
				iFeedView.jumpPassiveDetail(feedData,listPosition);
			}
		} else if (feedData.getLeftThumb().getuserActionType() == 30) {
			if (feedData.getOperationInfoV2() != null && feedData.getOperationInfoV2().busiParam != null) {
				// Key 75 of busiParam is shown as a toast, not opened as a link.
				String vipPayUrl = feedData.getOperationInfoV2().busiParam.get(75);
				if (!TextUtils.isEmpty(vipPayUrl)) {
					ToastUtil.showToast(vipPayUrl, 2);
				}
			}

		} else if (feedData.getLeftThumb().getuserActionType() != 6) {
			iFeedView.jumpMainpage(feedData.getLeftThumb().getUser().uin);
		}
		return userActionType;
	}

	/**
	 * Maps a tap on a recommendation container to the tapped sub-feed. The index comes from a view
	 * tag and is stored on the presenter, and the chosen sub-feed gets a like request and an
	 * exposure-style report. Feeds that are not recommendation containers are returned unchanged.
	 */
	private BusinessFeedData getRealBusinessFeedData(View v, BusinessFeedData dataItem,FeedElement feedElement) {

		// 推荐类feed：取出被点击的子feed并上报
		if (dataItem != null && (dataItem.getFeedCommInfo().isBizRecomFeeds() || dataItem.getRecBusinessFeedDatas() != null)) {
			try {
				// Read before dataItem is replaced by the sub-feed, because the flag belongs to
				// the container feed.
				boolean enableOp = dataItem.getFeedCommInfo().isBizRecomFeeds() && (!dataItem.getFeedCommInfo().isSubOfMultiAdvContainerFeed);
				// A missing or non-numeric tag throws; the catch below then returns the container
				// feed unchanged.
				int mIndex = Integer.parseInt(v.getTag(FeedResources.getViewId(2302)).toString());
				// The index is stored even when there are no sub-feeds, and onPhotoClick later
				// reads it as recomIndex.
				baseFeedPresenter.setmRecomIndex(mIndex);
				if (dataItem.getRecBusinessFeedDatas() == null || dataItem.getRecBusinessFeedDatas().isEmpty()) {
					return dataItem;
				}
				// An index past the list end throws and is swallowed by the catch, leaving
				// dataItem as the container.
				dataItem = (BusinessFeedData) dataItem.getRecBusinessFeedDatas().get(mIndex);
				// Recommendation type 7 sub-feeds are returned without the like request or the
				// exposure report.
				if (dataItem != null && enableOp && dataItem.getFeedCommInfo().recomtype != 7) {
					// This like uses the interest key as the current key, no unique key and syn 0,
					// unlike the like a user triggers.
					QZoneWriteOperationService.LikeParams likeParam = new QZoneWriteOperationService.LikeParams();
					likeParam.ugckey = dataItem.getFeedCommInfo().ugckey;
					likeParam.curkey = dataItem.getFeedCommInfo().interestkey;
					likeParam.unikey = null;
					likeParam.like = true;
					likeParam.appid = dataItem.getFeedCommInfo().appid;
					likeParam.busi_param = dataItem.getOperationInfo().busiParam;
					likeParam.syn = 0;
					likeParam.index = -1;
					likeParam.isTodayInHisFeed = dataItem.getFeedCommInfo().isTodayInHistoryFeed();

					QZoneWriteOperationService.getInstance().likeFeed(baseFeedPresenter.getHandler(), likeParam);

					// Live-video sub-feeds use their own report; every other sub-feed uses the
					// recommendation report.
					if (dataItem != null && dataItem.isLiveVideoFeed() && dataItem.isSubFeed) {
						MiscReportUtils.liveFeedReport(v, dataItem, mIndex, feedElement);
					} else {
					    MiscReportUtils.bizRecomFeedReport(v, dataItem, mIndex, feedElement);
					}}

			} catch (Exception e) {
				QZLog.e("QZLog", e.toString());
			}
		}
		return dataItem;

	}

	/**
	 * Handles a feed's "see more" cell: action type 2 opens its scheme, anything else opens the
	 * new-friend feed page with the cell's business parameters and the user's uin, followed by a
	 * report. A payload that is not a feed, or a feed without the cell, does nothing.
	 */
	@SuppressWarnings("deprecation")
	private void handleClickSuggestMoreView(View v, int position, Object adItem) {
		if (adItem instanceof BusinessFeedData) {
			BusinessFeedData dataItem = (BusinessFeedData) adItem;
			if(dataItem.getCellViewMore() == null){
				return;
			}
			// Action type 2 opens the scheme; any other value opens the new-friend feed page with
			// the suggest-more extras.
			if(2 == dataItem.getCellViewMore().actiontype){
				iFeedView.handleScheme(dataItem.getCellViewMore().jump_url,null,null);
				dataItem.isAdFeeds();
			}else{
				Intent intent = new Intent(baseFeedActivity, QZoneNewFriendFeedActivity.class);
				intent.putExtra("get_suggestmore", true);

				if(null != dataItem.getCellViewMore())
					intent.putExtra("get_suggestmore_busi", dataItem.getCellViewMore().busi_param);
				intent.putExtra("get_suggestmore_uin", dataItem.getCellUserInfo().getUserV2().uin);
				startActivity(intent);

				// Report category 0 with op 53 and subtype 1, only for the page jump.
				FeedEnv.g().doTTTReport(0, 53, 1, System.currentTimeMillis(),dataItem, position, 0);

			}
			QZLog.w("FeedClickProcessor", "handleClickSuggestMoreView");
		}
	}

	/**
	 * Records one exposure action per custom drop-down option, with each option's report type. An
	 * exception is printed and stops the loop.
	 */
	protected void newMenuExposureReport(BusinessFeedData feed,int position) {
		if(feed !=null && feed.getFeedCommInfo() != null && feed.getFeedCommInfo().customDroplist != null){
			try {
					for (s_droplist_option option : feed.getFeedCommInfo().customDroplist) {
							int exposure = option.reporttype;
							FeedActionRecorder.getInstance().addAction(feed, position, System.currentTimeMillis(), 0, exposure, 19, 0, false, null, false);
					}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Sends a birthday gift to the feed owner. The gift view is set to sending before the request
	 * and updated again when the result comes back.
	 */
	protected void onFriendBirthdayGiftClick(final View view, final BusinessFeedData feed,
			final int position, Object data) {
		if (!(data instanceof FriendBirthdayGift))
			return;
		if (feed == null) {
			return;
		}
		final FriendBirthdayGift giftItem = (FriendBirthdayGift) data;
		final int magic = giftItem.magic;
		// Offline, the result is reported at once with a null result, which marks the gift as not
		// sent and shows the offline toast.
		if (!NetworkState.isNetSupport()) {
			onSendGiftServiceResult(view, giftItem, magic, null);
			return;
		}
		// The gift is sent as neither private nor a return gift, with the item's timing and back
		// id.
		final SendGift gift = new SendGift();
		gift.isBack = false;
		gift.isTiming = giftItem.istiming;
		gift.sendTime = giftItem.sendtime;
		gift.isPrivate = false;
		gift.sBackId = giftItem.giftbackid;
		gift.receiver.add(feed.getUser().uin);
		// giftid and gifttype must be numeric strings; otherwise this throws before the sending UI
		// state is set.
		gift.giftId = Long.parseLong(giftItem.giftid);
		gift.giftType = Integer.parseInt(giftItem.gifttype);
		// The view shows the sending state before the request is made.
		FeedComponentProxy.g.getUiInterface().onBirthdayGiftSending( view, magic);
		QzoneGiftService.getInstance().sendCommonGift(gift, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				final QZoneResult result = QZoneResult.unpack(msg);
				// Only message code 1000004 is handled; the UI update is posted back onto this
				// handler's looper.
				if (result.what != 1000004)
					return;
				post(new Runnable() {
					public void run() {
						onSendGiftServiceResult(view, giftItem, magic, result);
					}
				});
			}
		});
		// Click report 594/5 is sent once the request has been handed over.
		ClickReport.report("594", "5", "", true);
	}

	/**
	 * Records the outcome on the gift item and shows it on the gift view.
	 */
	private void onSendGiftServiceResult(View view,FriendBirthdayGift giftItem, final int magic, QZoneResult result) {
		if (giftItem == null || view == null) {
			return;
		}
		// A null result counts as a failure, so hasSent is false on the offline path.
		giftItem.hasSent = result != null && result.getSucceed();
		FeedComponentProxy.g.getUiInterface().onBirthdayGiftSendResult( view, magic, giftItem.hasSent);
		// The network is checked again when the result arrives; if it is down now, the offline
		// toast is shown and no server message.
		if (!NetworkState.isNetSupport()) {
			ToastUtil.showToast(2131632498);
			return;
		}
		// The server message is shown only for a real failed result, never for the null offline
		// result.
		if (result != null && !result.getSucceed()) {
			ToastUtil.showToast(result.getMessage());
		}
	}

	/**
	 * Opens the gift item's action URL when it has one; report 594/2 is sent either way.
	 */
	protected void onFriendBirthdayGiftMoreClick(View view, BusinessFeedData feed,
			int position, Object data) {
		if (!(data instanceof FriendBirthdayGift))
			return;
		if (feed == null) {
			return;
		}
		FriendBirthdayGift giftItem = (FriendBirthdayGift) data;
		if (!TextUtils.isEmpty(giftItem.actionurl)) {
			iFeedView.handleScheme(giftItem.actionurl,null,null);
		}
		ClickReport.report("594", "2", "", true);
	}

	/**
	 * Opens the configured user-home bar scheme; with no scheme configured neither the jump nor
	 * the report happens.
	 */
	protected void onFriendBirthdayMoreFriendsClick(View view, BusinessFeedData feed,
			int position, Object data) {
		String actionurl = QZoneConfigHelper.getUserhomeBarSchema();
		if (TextUtils.isEmpty(actionurl))
			return;
		iFeedView.handleScheme(actionurl,null,null);
		ClickReport.report("594", "3", "", true);
	}

	/**
	 * Opens whatever a photo tap points at. Without picture info on the feed or its original it
	 * opens a video, a music link or the left-thumb picture. Otherwise it opens the album list
	 * when the last shown thumbnail hides more uploads, and a picture viewer chosen by the feed's
	 * action type in every other case.
	 */
	protected void onPhotoClick(ClickedPicture p, BusinessFeedData feed,
			View view, boolean isForMobile, String mobileUrl) {
		if (feed == null)
			return;
		int index = p.getIndex();
		BusinessFeedData originFeed = feed.getOriginalInfoSafe();
		if (feed.getPictureInfo() == null
				&& originFeed.getPictureInfo() == null) {
			if (null != feed.getVideoInfo() || originFeed.getVideoInfo()!= null) {// 点击的是视频
				String videoUrl = null;
				int actionType = 0;
				// A forwarded picture reads the original feed's video; a direct one reads this
				// feed's own.
				if(p.isForward()){
					if (originFeed.getVideoInfo() != null && originFeed.getVideoInfo().videoUrl != null
							&& !TextUtils.isEmpty(originFeed.getVideoInfo().videoUrl.url)) {
						videoUrl = originFeed.getVideoInfo().videoUrl.url;
						actionType = originFeed.getVideoInfo().actionType;
					}
				}else{
					if (feed.getVideoInfo() != null && feed.getVideoInfo().videoUrl != null
							&& !TextUtils.isEmpty(feed.getVideoInfo().videoUrl.url)) {
						videoUrl = feed.getVideoInfo().videoUrl.url;
						actionType = feed.getVideoInfo().actionType;
					}
				}
				// Without a video URL, the feed's original like key is used as the URL when it is
				// not empty.
				if (TextUtils.isEmpty(videoUrl) && !TextUtils.isEmpty(feed.getFeedCommInfo().orglikekey)) {
					videoUrl = feed.getFeedCommInfo().orglikekey;

				}
				if (!TextUtils.isEmpty(videoUrl)) {
					handleVideoUrl(videoUrl, feed, actionType);
				}
			} else if (null != (feed.getMusicInfo()) || null != (originFeed.getMusicInfo())) {// 点击的是音乐
				String musicJumpUrl = null;
				// Music follows the same forward rule as video, with no fallback URL.
				if(p.isForward()){
					if(null != originFeed.getMusicInfo()){
						musicJumpUrl = originFeed.getMusicInfo().musicUrl;
					}
				}else{
					if(null != feed.getMusicInfo()){
						musicJumpUrl = feed.getMusicInfo().musicUrl;
					}
				}
				if (!TextUtils.isEmpty(musicJumpUrl)) {
					iFeedView.handleScheme(musicJumpUrl,null,null);
				}
			}
			else if (originFeed.getLeftThumb().getPictureItem() != null) {//点击的是左侧缩略图
					PictureUrl url = originFeed.getLeftThumb().getPictureItem().currentUrl;
					if(url!=null&&!TextUtils.isEmpty(url.url)){
						PictureViewerFactory.showSinglePictureViewer(baseFeedActivity, originFeed.getLeftThumb().getPictureItem());
					}

			}
			return;
		}
		CellPictureInfo picInfo;
		if (feed.getPictureInfo() != null) {
			picInfo = feed.getPictureInfo();
		} else {
			picInfo = feed.getOriginalInfoSafe().getPictureInfo();
		}
		if (picInfo == null)
			return;

		// The viewer path only treats up to 9 thumbnails as shown; e.g. 12 pics gives listsize 9,
		// so tapping index 8 with uploadnum 30 opens the album list instead of the big-picture
		// viewer.
		int listsize = picInfo.pics != null ? picInfo.pics.size() : 0;
		listsize = Math.min(listsize, 9);
		// Mobile-sourced clicks and locally faked (still-uploading) feeds never take the
		// album-list branch, even on the last shown picture.
		if (!isForMobile && index == listsize - 1
				&& picInfo.uploadnum > listsize && !feed.getLocalInfo().isFake()) {
			// 点击最后一张且还有更多图片：相册feed跳到相册列表
			if (feed.getFeedCommInfo() != null && feed.getFeedCommInfo().appid != 4){
				// Feeds whose appid is not 4 open the feed item instead of the album list.
				baseFeedPresenter.invokeItemClick(feed, 0, false);

			} else {
				if (feed.isForwardFeed()) {
					// For forward feeds the album id is taken as the part before the first colon;
					// with no colon the whole string is used.
					String[] spkey = picInfo.albumid.split(":");
					QZoneJumpInternalManager.JumpPhotoList(baseFeedActivity, spkey[0], picInfo.uin,
							picInfo.albumname, QZoneAlbumUtil.getAlbumThemeTypeValue(picInfo.anonymity), picInfo.individualAlbum);
				} else {
					QZoneJumpInternalManager.JumpPhotoList(baseFeedActivity, picInfo.albumid, picInfo.uin,
							picInfo.albumname, QZoneAlbumUtil.getAlbumThemeTypeValue(picInfo.anonymity), picInfo.individualAlbum);
				}
				// Reported only on the album-list jump, not on the presenter item click.
				LpReportInfo_pf00064.report(302, 81, 0);
			}
		} else {
			// 浏览大图

			if (feed.getLocalInfo().isFake()) {
				// 发表组件的预览大图
				PictureViewerFactory.showMultiPictureViewer(baseFeedActivity, picInfo, index, 20121204,true);
			} else {
				// The photo parameters collect like, comment, key and album data for the viewer.
				int actiontype = feed.getFeedCommInfo().actiontype;
				PhotoParam param = new PhotoParam();
				// Bit 0x20000 of operatemask sets operateMaskFlag; the other bits are ignored
				// here.
				param.operateMaskFlag = (feed.getFeedCommInfo().operatemask & 0x20000) != 0;
				param.appid = feed.getFeedCommInfo().appid;
				param.ownerUin = feed.getUser().uin;
				param.subid = feed.getFeedCommInfo().subid;
				param.isLike = feed.getLikeInfo().isLiked;
				param.likeNum = feed.getLikeInfo().likeNum;
				param.commentNum = feed.getCommentInfo().commentNum;
				param.feedId = feed.getFeedCommInfo().ugckey;
				param.ugcKey = feed.getFeedCommInfo().ugckey;
				param.feedUin = feed.getUser().uin;
				param.albumid = picInfo.albumid;
				param.uploadnum = picInfo.uploadnum;
				param.recomIndex = baseFeedPresenter.getmRecomIndex();
				param.albumPriv = picInfo.albumrights;
				param.isSinglePic = picInfo.pics != null && picInfo.pics.size() == 1;
				param.isTodayInHistory = feed.getFeedCommInfo().isTodayInHistoryFeed();

				if (feed.getFeedCommInfo().recomtype == 7) {
					param.isSpecialRecom = true;
				}
				// Cases 0 and 1 pick keys from this feed or from its original; 7, 11, 8, 9 and 12
				// leave without opening the feed viewer, so the busi_param override below never
				// runs for them.
				switch (actiontype) {
				case 0:
					param.ownerUin = feed.getUser().uin;
					param.appid = feed.getFeedCommInfo().appid;
					param.cell_id = feed.getIdInfo().cellId;
					param.cell_subId = feed.getIdInfo().subId;
					param.curKey = feed.getFeedCommInfo().curlikekey;
					param.orgKey = feed.getFeedCommInfo().orglikekey;
					break;
				case 1:
					if (feed.getOriginalInfoSafe().getUser() != null)
						param.ownerUin = feed.getOriginalInfoSafe().getUser().uin;
					param.appid = feed.getOriginalInfoSafe().getFeedCommInfo().appid;
					param.cell_id = feed.getOriginalInfoSafe().getIdInfo().cellId;
					param.cell_subId = feed.getOriginalInfoSafe().getIdInfo().subId;
					param.curKey = feed.getOriginalInfoSafe().getFeedCommInfo().curlikekey;
					param.orgKey = feed.getOriginalInfoSafe().getFeedCommInfo().orglikekey;
					break;
				case 7:
				case 11:
					PictureViewerFactory.showMultiPictureViewer(baseFeedActivity, picInfo, index, 20121204);
					return;
				case 8:
				case 9:
					return;
				case 12:
					baseFeedPresenter.invokeItemClick(feed, 1, false);
					return;
				default:
					break;
				}
				// The feed's own business parameters override keys 5 and 6 when they have values,
				// and the whole map goes to the viewer.
				Map<Integer, String> map = feed.getOperationInfo().busiParam;
				if (map != null) {
					// busi_param中的key优先
					param.orgKey = FeedsUtils.parseString(map.get(5), param.orgKey);
					param.curKey = FeedsUtils.parseString(map.get(6), param.curKey);
				}
				param.busi_param = map;
				// The original-user and original-picture values are built only inside this branch
				// and are not passed to the viewer call below.
				if (baseFeedActivity instanceof QZoneMyFeedActivity) {// 仅我的动态容器才需要
                    User originUser = new User();
					// The original user starts as the original feed's author; the block below may
					// replace it with the picture owner.
					if (originFeed.getUser() != null) {
						originUser.set(originFeed.getUser().uin,
								originFeed.getUser().nickName);
					}
					CellPictureInfo originPicInfo;
					if (feed.getPictureInfo() != null) {
						originPicInfo = feed.getPictureInfo();
					} else if (originFeed.getPictureInfo() != null) {
						originPicInfo = originFeed.getPictureInfo();
						// A picture owned by another uin of 10001 or more replaces the user,
						// taking the feed user's nickname when the uins match and the uin as text
						// otherwise.
						if (originPicInfo != null
								&& originPicInfo.uin >= 10001
								&& originPicInfo.uin != originUser.uin) {
							String nick = "";
							if (feed.getUser() != null && feed.getUser().uin == originPicInfo.uin)
								nick = feed.getUser().nickName;
							if (TextUtils.isEmpty(nick))
								nick = originPicInfo.uin + "";
							originUser.set(originPicInfo.uin, nick);
						}
					} else {
						// 礼品站的feed，没有被回源feed的图片
						originPicInfo = getPictureInfoFromGift(feed);
					}
				}

				// This writes into the feed's own picture info, so the share flag stays set on the
				// cached feed after the viewer closes.
				picInfo.allow_share = 1;
				// The safe-mode flag is true for any non-zero value.
				PictureViewerFactory.showFeedPictureViewer(baseFeedActivity, picInfo, feed.getFeedCommInfo(),index, param,
						20121204 , feed.getUser().isSafeModeUser == 0?false:true);
			}
		}

	}

	/**
	 * 跳转到点赞列表页
	 */
	public void jumpToLikeListPage(BusinessFeedData feedData) {

		// The configured template may hold {unikey} and {uin}; each is replaced only when present.
		String schemaTemp = QzoneConfig.getInstance().getConfig("H5Url","LikeListPage", "http://h5.social.example/like/list/{unikey}/{uin}/likelist?_wv=2098179&_proxy=1");
		if (TextUtils.isEmpty(schemaTemp) || feedData == null) {
			return;
		}
		if (schemaTemp.contains("{unikey}")) {
			String unikey = feedData.getFeedCommInfo().curlikekey;
			if (unikey != null) {
				unikey = unikey.startsWith("http://") ? URLEncoder.encode(unikey) : unikey;
				schemaTemp = schemaTemp.replace("{unikey}", unikey);
			}
		}
		if (schemaTemp.contains("{uin}")) {
			// {uin} becomes the logged-in uin.
			schemaTemp = schemaTemp.replace("{uin}", String.valueOf(LoginData.getInstance().getUin()));
		}

		iFeedView.handleScheme(schemaTemp, null,null);
	}

	private CellPictureInfo getPictureInfoFromGift(BusinessFeedData feed) {
		CellPictureInfo originPicInfo = new CellPictureInfo();
		// With no small gift URL the returned info has a null pics list; the big URL falls back to
		// the small one when empty.
		if (!TextUtils.isEmpty(feed.getGiftInfo().smallGiftUrl)) {
			PictureItem item = new PictureItem();
            item.bigUrl = new PictureUrl();
            item.bigUrl.url = feed.getGiftInfo().bigGitUrl;
            if (TextUtils.isEmpty(item.bigUrl.url)) {
                item.bigUrl.url = feed.getGiftInfo().smallGiftUrl;
            }
            item.currentUrl = new PictureUrl();
            item.currentUrl.url = feed.getGiftInfo().smallGiftUrl;
            originPicInfo.pics = new ArrayList<PictureItem>();
			originPicInfo.pics.add(item);

		}
		return originPicInfo;
	}

	/**
	 * The current feed service of the cached activity.
	 */
	public QZoneBaseFeedService getCurFeedService() {
		return this.baseFeedActivity.getCurFeedService();
	}

	protected String getCommentHintText(BusinessFeedData originFeed) {
		if (originFeed == null)
			return null;

		User user = originFeed.getUser();

		if (user == null || TextUtils.isEmpty(user.nickName))
			return null;
		// Example: nickName "Ann" gives "回复Ann:"; null is returned when there is no user or
		// nickname.
		String content = "回复" + user.nickName + ":";

		return content;
	}

    /**
     * Handles every element click. It logs the click, resolves the real feed at the position,
     * sends the page-specific user action report for the friend and new-friend feed pages, and
     * then dispatches on the element. Many cases return early once they have handled the click.
     */
    @Override
    public void onClick(View view, FeedElement element, int position, Object data) {
        View v = view;
        RDMEtraMsgCollector.getInstance().addMessage("[Activity] " + simpleClassname + "  OnFeedElementClick " + "view  id:" + Integer.toHexString(view != null ? view.getId() : 0) + " element:" + element);
        // The list item at the position, looked up with the true flag; it can be null.
        BusinessFeedData feedData = (BusinessFeedData) baseFeedPresenter.getListItemAtPosition(position, true);
        // The raw list item is swapped for the data behind the clicked element before any
        // reporting, so every branch below sees the real feed rather than the list slot.
        feedData = getRealBusinessFeedData(view, feedData, element);
        if (baseFeedActivity instanceof QZoneFriendFeedActivity) {
            FeedComponentProxy.g.getUiInterface().onUserActionReportCickListener(view, element, feedData, position, data);
        } else if (baseFeedActivity instanceof QZoneNewFriendFeedActivity) {
            handleClickOnNewFriendFeed(view, element, position, feedData);
        }
        // businessFeedData may be a sub-feed of feedData for container feeds; every case works on
        // this value, not on feedData.
        BusinessFeedData businessFeedData = FeedsUtils.getSubDataIfNeed(feedData, element);
        // The ad click and CGI jump report runs for every element before the switch, including
        // elements whose case later returns early.
        reportClickAndCgiJumpInAd(businessFeedData, view, element, position, data);
        switch (element) {
            // Attach logos use the attach scheme only for feeds that are not on the new ad
            // protocol.
            case LOGO_ATTACH:
                if (businessFeedData != null) {
                    if (businessFeedData.getCellAdvContainerAttach() != null) {
                        if (BaseFeedPresenter.isGoNewProtol(businessFeedData) != true) {
                            doAsSchema4Attach(businessFeedData);
                        }
                    }
                }
                break;
            // Opens the VIP page whatever the feed is.
            case VIP_ICON: {
                QZoneJumpUrlManager.JumpMyQZoneVipPage(baseFeedActivity);
                break;
            }
            // Rapid comment opens the panel with intParam true, and only when there is a feed.
            case RAPID_COMMENT_IMMEDIATELY: {
                if (businessFeedData == null)
                    return;
                onCommentClick(position, view, data, true);
                break;
            }
            // Comment items also send hot-feed report 18 and a famous-comment report.
            case COMMENT_ITEM: {
                onCommentClick(position, view, data, false);
                new QZoneClickReport.ReportInfo();
                MiscReportUtils.hotFeedReport(businessFeedData, 18);
                MiscReportUtils.reportFamousComment(businessFeedData);
                break;
            }
            // data is passed both as the payload and as the text operator, so it must implement
            // the operator interface or the cast throws.
            case COMMENT_LONG_CLICK:
            case REPLY_LONG_CLICK: {
                if (null != data) {
                    onCommentDelete(position, data, (CellTextView.OnTextOperater) data);
                }
                break;
            }
            case COMMENT_BUTTON:
            case COMMENT_GUIDE_ITEM: {
                Object tag = null;
                if (view != null) {
                    tag = view.getTag();
                }
                if (tag != null) {
                    // A view may carry a second view in its tag; when that view is visible it
                    // becomes the anchor passed to onCommentClick instead of the clicked view.
                    if (tag instanceof View) {
                        if (((View) tag).getVisibility() == View.VISIBLE) {
                            v = (View) tag;
                        }
                    }
                }

                // Secret feeds never open the comment box; they only follow the feed's action url,
                // if there is one.
                if (businessFeedData != null && businessFeedData.isSecretFeed()) {
                    if (businessFeedData.getFeedCommInfo().actionurl != null) {
                        String actionurl = businessFeedData.getFeedCommInfo().actionurl;
                        QZoneSchemeManager.handleScheme(actionurl, getApplicationContext(), null);
                    }
                    return;
                }


                onCommentClick(position, v, data, false);
                new QZoneClickReport.ReportInfo();
                MiscReportUtils.hotFeedReport(businessFeedData, 18);
                if (businessFeedData != null && businessFeedData.getFeedCommInfo() != null && businessFeedData.getFeedCommInfo().isLikeRecommFamousFeed()) {
                    ClickReport.report(580, 6, "", true, new String[0]);
                }
                MiscReportUtils.reportFamousComment(businessFeedData);
                // Lucky-money feeds add report 481/6.
                if (businessFeedData != null && businessFeedData.getCellLuckyMoney() != null) {
                    ClickReport.report("481", "6", "", true);
                }
                break;
            }
            case PRAISE_BUTTON: {
                // Starts downloading the user's passive praise resource whenever the user has one,
                // before the like is handled.
                if (businessFeedData != null) {
                    if (businessFeedData.getUser() != null) {
                        if (businessFeedData.getUser().personalizedPassivePraiseId != -1) {
                            QzonePraiseDownloadService.getInstance().downloadZip(businessFeedData.getUser().personalizedPassivePraiseUrl);
                        }
                    }
                }


                if (businessFeedData != null) {
                    // Custom praise is offered only for a real, likeable feed that is not yet
                    // liked and only once the custom praise data has been loaded; otherwise the
                    // plain like path below is used.
                    if (!businessFeedData.getLocalInfo().isFake() && businessFeedData.getLocalInfo().canLike) {
                        if (!businessFeedData.getLikeInfo().isLiked) {
                            if (businessFeedData.getFeedCommInfo().canCustomPraise()) {
                                if (QzoneCustomPraiseService.getInstance().getCustomPraiseData() != null) {
                                    onCustomPraise(view, businessFeedData);
                                    // The custom praise flow takes over the like, so the normal
                                    // onLike and the lucky-money report are skipped.
                                    return;
                                }
                            }
                        }
                    }
                }
                // from is the combo count, 0, passed to onLike.
                int from = 0;
                // Ad feeds that can be liked go through the onLike overload that also receives the
                // list position.
                if (businessFeedData != null && (businessFeedData.isAdFeeds() || businessFeedData.isBrandUgcAdvFeeds())
                        && businessFeedData.getLocalInfo() != null && businessFeedData.getLocalInfo().canLike) {
                    onLike(view, businessFeedData, from, position);
                } else {
                    onLike(view, businessFeedData, from);
                }

                if (businessFeedData != null && businessFeedData.getCellLuckyMoney() != null) {
                    ClickReport.report("481", "4", "", true);
                }
            }
            break;
            // Share and forward both go through onShareClick; lucky-money feeds add report 481/5.
            case SHARE:

            case FORWARD_BUTTON: {
                onShareClick(position, businessFeedData, view);
                if (businessFeedData != null && businessFeedData.getCellLuckyMoney() != null) {
                    ClickReport.report("481", "5", "", true);
                }
            }
            break;
            // data must be a CellReferInfo.
            case REFER:
            case TAIL: {
                jumpToRefer((CellReferInfo) data);
                break;
            }
            // The area and the picture share onLeftThumbAreaClick, differing only in the last
            // flag.
            case LEFT_THUMB: {
                CellLeftThumb cellLeftThumb = (CellLeftThumb) data;
                if (cellLeftThumb != null) {
                    onLeftThumbAreaClick(view, businessFeedData, cellLeftThumb, position, false);
                }
                break;
            }
            case LEFT_THUMB_PIC: {
                CellLeftThumb cellLeftThumb = (CellLeftThumb) data;
                if (cellLeftThumb != null) {
                    onLeftThumbAreaClick(view, businessFeedData, cellLeftThumb, position, true);
                }
                break;
            }

            case DROPDOWN_BUTTON: {
                if (businessFeedData != null && businessFeedData.isFunctionGuideFeed()) {
                    MiscReportUtils.reportFunctionGuideFeedClick(businessFeedData.getCellGuiding(), "report_drop_down_menu");
                }
                // Exposure records for the custom menu options are sent before the menu opens.
                newMenuExposureReport(businessFeedData, position);
                BusinessFeedData targetFeedData = businessFeedData;
                // For container feeds the drop-down acts on the recommended item currently shown.
                // The index is checked only against the upper bound here, unlike the FEEDBACK case
                // which also requires it to be non-negative.
                if (businessFeedData != null && businessFeedData.getRecBusinessFeedDatas() != null && businessFeedData.currShowIndex < businessFeedData.getRecBusinessFeedDatas().size()) {
                    targetFeedData = (BusinessFeedData) businessFeedData.getRecBusinessFeedDatas().get(businessFeedData.currShowIndex);
                }
                onDropDownButtonClick(view, targetFeedData, position, data);
                break;
            }
            case DELETE_BUTTON:
            case DELFEED: {
                // Deleting needs the network; without it a toast is shown and the presenter is
                // never called.
                if (!checkNetworkConnect()) {
                    FeedsUtils.toast("网络无连接");
                    return;
                }
                baseFeedPresenter.onDelFeed(businessFeedData);
                break;
            }
            // Posts write-operation event 8 with the ugc key, then sends report 12 whether or not
            // there was a feed.
            case RECOMM_CLOSE: {
                if (businessFeedData != null) {
                    EventCenter.getInstance().post("WriteOperation", 8, new Object[]{businessFeedData.getFeedCommInfo().ugckey});
                }
                baseFeedPresenter.onFeedClickReport(view, businessFeedData, position, 12, 0, 0, null, 8, 5);
                break;
            }
            // Only the header button sends the report; a tap on the header itself does not.
            case RECOMM_HEADER_BUTTON:
                onRecommHeaderClick(position, true);
                break;
            case RECOMM_HEADER:
                onRecommHeaderClick(position, false);
                break;
            // data is the requested comment state as an Integer.
            case MORE_COMMENT: {
                onMoreCommentClick((Integer) data, position, businessFeedData);
                break;
            }
            case ACTION_BUTTON: {
                // data carries the button's action code; a null value here throws on unboxing.
                switch ((Integer) data) {
                    case 11:
                        // request auto download for this action only, then restore the original url
                        String savedActionUrl = null;
                        if (businessFeedData != null && businessFeedData.getOperationInfo() != null) {
                            savedActionUrl = businessFeedData.getOperationInfo().actionUrl;
                            // The suffix is appended to the shared model only for the duration of
                            // doRecommAction; the saved url is put back right after, so later
                            // clicks on this feed do not carry it. This relies on actionUrl being
                            // non-null whenever getOperationInfo() is non-null; a null url would
                            // become the text "null&auto_download=1".
                            businessFeedData.getOperationInfo().actionUrl += "&auto_download=1";
                        }
                        int action = doRecommAction(businessFeedData, position, BaseFeedPresenter.FROM_BUTTON, view);
                        // savedActionUrl is non-null only when the suffix was appended, so the restore never
                        // touches a feed whose operation info was missing.
                        if (savedActionUrl != null) {
                            businessFeedData.getOperationInfo().actionUrl = savedActionUrl;
                        }
                        baseFeedPresenter.onFeedClickReport(view, businessFeedData, position, 13, action, 0, null, 8, 5);
                        break;
                    // Code 22 reports with 1 in place of the 0 that code 11 sends.
                    case 22:
                        action = doRecommAction(businessFeedData, position, BaseFeedPresenter.FROM_BUTTON, view);
                        baseFeedPresenter.onFeedClickReport(view, businessFeedData, position, 13, action, 1, null, 8, 5);
                        break;
                    // Codes 33 and 44 run the action with no report.
                    case 33:
                    case 44:
                        doRecommAction(businessFeedData, position, BaseFeedPresenter.FROM_BUTTON, view);
                        break;
                    case 55:
                        // Only a FeedRecommAction view has an action button; for any other view
                        // this code does nothing.
                        if (view instanceof FeedRecommAction) {
                            final RecommActionButton btn = ((FeedRecommAction) view).getActionButton();
                            if (businessFeedData != null) {
                                // The click is reported only when the download service says so,
                                // and before the download action starts. atype is 1 when the app
                                // is already installed.
                                if (DownloadImmediatelyService.shouldReportDownloadImmediatelyClick(btn)) {
                                    int atype = 0;
                                    if (businessFeedData.getOperationInfoV2().appInstalled) {
                                        atype = 1;
                                    }
                                    baseFeedPresenter.onFeedClickReport(view, businessFeedData, position, 13,
                                            businessFeedData.getOperationInfo().actionType, atype, null, 8, 5);
                                }
                                DownloadImmediatelyService.onDownloadActionClick(btn, businessFeedData, baseFeedPresenter.getActivity(), 0);
                            }
                        }
                        break;
                    default:
                        // Other codes report with 4 as the last value instead of 5.
                        action = doRecommAction(businessFeedData, position, BaseFeedPresenter.FROM_BUTTON, view);
                        baseFeedPresenter.onFeedClickReport(view, businessFeedData, position, 13, action, 0, null, 8, 4);
                        break;
                }


                break;
            }
            case USER_AVATAR: {
                if (view != null) {

                    if (businessFeedData != null && businessFeedData.isSecretFeed()) {
                        if (businessFeedData.getFeedCommInfo().actionurl != null) {
                            String actionurl = businessFeedData.getFeedCommInfo().actionurl;
                            iFeedView.handleScheme(actionurl, null, null);
                        }
                        return;
                    }

                    // For special-care container feeds a Long payload is the target uin and jumps
                    // straight to that user's page, skipping the normal user action and reports.
                    if (businessFeedData != null && businessFeedData.isSpecialCareInContainerFeed()) {
                        if (data != null && (data instanceof Long)) {
                            iFeedView.jumpMainpage((Long) data);
                            return;
                        }

                    }
                    // Avatar clicks use FROM_ICON and no uin override, so the feed's own user
                    // action runs.
                    int from = doNewUserAction(businessFeedData, position, BaseFeedPresenter.FROM_ICON, view, 0L);
                    if (baseFeedActivity instanceof QZoneFriendFeedActivity) {
                        // Only the friend feed page sends the user area report, with area 2.
                        baseFeedPresenter.onFeedClickReportForUserAreaInFeeds(view, businessFeedData, position, from, 2);
                    }
                    if (businessFeedData != null && businessFeedData.getCellLuckyMoney() != null) {
                        ClickReport.report("481", "8", "2", true);
                    }
                    QZoneGoumaiFeedLuopanReport.reportAvatarClick(businessFeedData);
                } else {
                    // With no view the payload is taken as a uin; a non-Long payload would throw
                    // here.
                    if (data != null) {
                        iFeedView.jumpMainpage((Long) data);
                    }
                }
                break;
            }
            case USER_NICKNAME: {
                int from = 0;
                if (businessFeedData != null && businessFeedData.isSecretFeed()) {
                    if (businessFeedData.getFeedCommInfo().actionurl != null) {
                        iFeedView.handleScheme(businessFeedData.getFeedCommInfo().actionurl, null, null);
                    }
                    return;
                }
                boolean isYellowVipOp = false;
                if (businessFeedData != null && businessFeedData.getCellUserInfo() != null) {
                    // from starts as the cell user action type and is replaced by
                    // doNewUserAction's result whenever that runs.
                    from = businessFeedData.getCellUserInfo().actionType;
                    isYellowVipOp = businessFeedData.getFeedCommInfo().isBizRecomFeeds();
                }

                boolean isLikeRecommFamousFeed = false;
                if (businessFeedData != null && businessFeedData.getFeedCommInfo() != null) {
                    isLikeRecommFamousFeed = businessFeedData.getFeedCommInfo().isLikeRecommFamousFeed();
                }

                if (isLikeRecommFamousFeed && baseFeedActivity instanceof QZoneFriendFeedActivity) {
                    ClickReport.report(580, 2, "", true, new String[0]);
                }

                // A missing or zero uin, or a business recommendation feed, uses the feed's own
                // user action instead of jumping to the given uin.
                if (data == null || isYellowVipOp || (Long) data == 0) {
                    if (view != null) {
                        from = doNewUserAction(businessFeedData, position, BaseFeedPresenter.FROM_NAME, view, 0L);
                    }
                } else {
                    // On a user home page, a view tagged "title" opens the nickname setting
                    // instead of a profile.
                    if (baseFeedActivity instanceof QZoneUserHomeActivity && view != null && view.getTag() != null && view.getTag().toString().equals("title")) {
                        QZoneJumpInternalManager.JumpQzoneFlashNickNameSetting(baseFeedActivity);
                        ClickReport.report("308", "46", "");
                    } else {
                        from = doNewUserAction(businessFeedData, position, BaseFeedPresenter.FROM_NAME, view, (Long) data);
                    }
                }
                if (baseFeedActivity instanceof QZoneFriendFeedActivity) {
                    baseFeedPresenter.onFeedClickReportForUserAreaInFeeds(view, businessFeedData, position, from, 3);
                }
            }
            break;
            case TITLE: {
                if (businessFeedData == null)
                    return;
                int action = businessFeedData.getTitleInfo().actionType;
                // Title action 20 goes through the schema handler, 2 opens the title url, 6 does
                // nothing, and any other value opens the feed item. The report always follows with
                // the resolved action.
                if (businessFeedData.getTitleInfo().actionType == 20) {
                    action = baseFeedPresenter.doAsSchema(businessFeedData, position, BaseFeedPresenter.FROM_UNDEFINDE, view);
                } else if (businessFeedData.getTitleInfo().actionType != 6) {
                    if (businessFeedData.getTitleInfo().actionType == 2) {
                        String actionurl = businessFeedData.getTitleInfoV2().titleUrl;
                        if (businessFeedData.getFeedCommInfo().recomtype == 5) {
                            // recomtype 5 marks the url with from_kandian=1. This assumes the url
                            // already has a query string.
                            actionurl += "&from_kandian=1";
                        }
                        iFeedView.handleScheme(actionurl, null, null);
                    } else {
                        baseFeedPresenter.itemClick(businessFeedData, position, true, view);
                    }
                }
                baseFeedPresenter.onFeedClickReport(view, businessFeedData, position, 3, action, 0, null, 17, 5);
                break;
            }
            case FRIEND_NICKNAME: {
                // An ad click counts as valid for a plain ad only when no uin is given (0), or for
                // any brand UGC ad.
                boolean isValidAdData = businessFeedData != null && ((businessFeedData.isAdFeeds() && data != null && (Long) data == 0) || businessFeedData.isBrandUgcAdvFeeds());
                if (isValidAdData || GdtFeedUtilForQZone.getAdProduct(businessFeedData) == 3) {
                    if (!isValidAdData) {
                        if (data != null) {
                            iFeedView.jumpMainpage((Long) data);
                        }
                    } else {
                        // A valid ad click opens the feed item instead of a main page.
                        baseFeedPresenter.itemClick(businessFeedData, position, false);
                    }

                    String attach = VideoTopicReport.getAdvClickAttachInfo(3, 24);
                    // Brand UGC ads skip this report. This branch can also be reached through
                    // getAdProduct(businessFeedData) == 3; in that case businessFeedData is dereferenced here and must
                    // not be null.
                    if (!businessFeedData.isBrandUgcAdvFeeds())
                        baseFeedPresenter.onFeedClickReport(view, businessFeedData, position, 5001, businessFeedData.cellOperationInfo.actionType, 0, attach, 24, 5);
                } else {
                    if (data != null) {
                        iFeedView.jumpMainpage((Long) data);
                    }
                }
                break;
            }
            case LEFT_FRIEND_NICKNAME: {
                int from = 0;
                boolean isYellowVipOp = false;
                if (businessFeedData != null && businessFeedData.getCellUserInfo() != null) {
                    from = businessFeedData.getCellUserInfo().actionType;
                    isYellowVipOp = businessFeedData.getFeedCommInfo().isBizRecomFeeds();
                }


                // On the "my feed" page a missing or zero uin uses the left-thumb user action
                // rather than the generic one.
                if (baseFeedActivity instanceof QZoneMyFeedActivity && (view != null) && (data == null || (Long) data == 0)) {
                    from = doUserActionForLeftThumb(businessFeedData, position, BaseFeedPresenter.FROM_NAME, view);
                } else if (data == null || isYellowVipOp || (Long) data == 0) {
                    if (view != null) {
                        from = doUserAction(businessFeedData, position, BaseFeedPresenter.FROM_NAME, view, 0L);
                    }
                } else {
                    if (baseFeedActivity instanceof QZoneUserHomeActivity && view != null && view.getTag() != null && view.getTag().toString().equals("title")) {
                        QZoneJumpInternalManager.JumpQzoneFlashNickNameSetting(baseFeedActivity);
                        ClickReport.report("308", "46", "");
                    } else if (businessFeedData != null && businessFeedData.isAdFeeds() && (baseFeedActivity instanceof QZoneMyFeedActivity)) {
                        // Ad feeds on the my-feed page open the feed item, with 3 as the position
                        // argument.
                        baseFeedPresenter.itemClick(businessFeedData, 3, false);

                    } else {
                        iFeedView.jumpMainpage((Long) data);
                    }
                }

                // Ad feeds report with the ad attach info; all other feeds use the plain report.
                if (businessFeedData != null && businessFeedData.isAdFeeds()) {
                    String attach = VideoTopicReport.getAdvClickAttachInfo(3, 24);
                    baseFeedPresenter.onFeedClickReport(view, businessFeedData, position, 5001, from, 0, attach, 24, 1);
                } else {
                    baseFeedPresenter.onFeedClickReport(view, businessFeedData, position, 23, from, 0, null, 24, 1);
                }
                break;
            }
            // Only video remarks with action type 2 do anything; others fall to the break.
            case VIDEO_REMARK: {
                if (businessFeedData != null) {
                    VideoInfo videoInfo = businessFeedData.getVideoInfo();
                    if (videoInfo != null && videoInfo.videoRemark != null) {
                        VideoRemark videoRemark = videoInfo.videoRemark;
                        if (2 == videoRemark.actiontype) {
                            iFeedView.handleScheme(videoRemark.actionurl, null, null);
                            return;
                        }
                    }
                }
            }
            break;
            case REMARK: {
                if (businessFeedData == null)
                    return;
                CellRemarkInfo remark;
                // The feed's own remark is preferred; a forwarded feed falls back to the original
                // feed's remark.
                if (businessFeedData.getRemarkInfoV2() != null) {
                    remark = businessFeedData.getRemarkInfoV2();
                } else if (businessFeedData.getOriginalInfo() != null
                        && businessFeedData.getOriginalInfo().getRemarkInfoV2() != null) {
                    remark = businessFeedData.getOriginalInfoSafe().getRemarkInfoV2();
                } else {
                    remark = null;
                }


                // Only action type 2 opens the remark URL; lucky money on the feed or on its
                // original adds report 566/11.
                if (remark != null && remark.action_type == 2) {
                    String actionUrl = remark.action_url;
                    iFeedView.handleScheme(actionUrl, null, null);
                    if (businessFeedData.getCellLuckyMoney() != null || (businessFeedData.getOriginalInfo() != null && businessFeedData.getOriginalInfo().getCellLuckyMoney() != null)) {
                        ClickReport.report("566", "11", "", true);
                    }
                }
                break;
            }
            case ADV_MICRO_VIDEO:
            case CONTENT: {
                if (businessFeedData != null &&
                        businessFeedData.getCellDecorateInfo() != null &&
                        businessFeedData.getCellDecorateInfo().cellCustomPraise != null &&
                        businessFeedData.getCellDecorateInfo().cellCustomPraise.iItemId > 0 &&
                        view != null &&
                        baseFeedActivity instanceof QZoneMyFeedActivity) {
                    View feedView = v;
                    // Walks up the view tree to the enclosing feed view. If the clicked view is
                    // already inside no AbsFeedView the walk ends at a null parent and the
                    // animation is skipped, falling through to the normal content click.
                    while (!(feedView instanceof AbsFeedView)) {
                        feedView = (View) feedView.getParent();
                        if (feedView == null) {
                            break;
                        }
                    }
                    if (feedView != null) {
                        // When the feed view holds this anchor child, the animation is centred on
                        // it instead of on the whole feed.
                        View praiseAnchor = feedView.findViewById(2131233698);
                        if (praiseAnchor != null) {
                            feedView = praiseAnchor;
                        }
                    }
                    if (feedView != null) {
                        feedView.getLocationInWindow(windowPos);
                        if (businessFeedData.getCellDecorateInfo().cellCustomPraise.type == 1) {
                            initCustomPraiseView();
                            // The animation centre is the middle of the anchor view in window
                            // coordinates, lifted by a dimension resource; for example an anchor
                            // at x=100, width 40 gives a centre x of 120.
                            showCustomPraiseAnimation(false, businessFeedData, windowPos[0] + feedView.getWidth() / 2, windowPos[1] + feedView.getHeight() / 2 - getResources().getDimensionPixelSize(2131101750), (int) businessFeedData.getCellDecorateInfo().cellCustomPraise.uiComboCount);
                            customPraiseView.setShowComboView(false);
                            customPraiseView.addParticles((int) businessFeedData.getCellDecorateInfo().cellCustomPraise.uiComboCount);
                            customPraiseView.setParticleCenterDrawable(businessFeedData.getCellDecorateInfo().cellCustomPraise.strPraiseButton);
                            customPraiseView.restartAnimation();
                        } else {
                            showCustomPraiseAnimation(false, businessFeedData, windowPos[0] + feedView.getWidth() / 2, windowPos[1] + feedView.getHeight() / 2 - getResources().getDimensionPixelSize(2131101750), 1);
                            customPraiseView.restartAnimation();
                        }
                        // A custom praise animation replaces the normal content click entirely;
                        // nothing below runs in that case.
                        return;
                    }
                }
                if (businessFeedData == null)
                    return;
                // Action 20 on either the feed or its summary takes the schema route; anything
                // else opens the item.
                if (businessFeedData.getFeedCommInfo().actiontype == 20 || (businessFeedData.getCellSummaryV2() != null && businessFeedData.getCellSummaryV2().actionType == 20)) {
                    baseFeedPresenter.doAsSchema(businessFeedData, position, BaseFeedPresenter.FROM_VIDEO, view);
                } else {
                    baseFeedPresenter.itemClick(businessFeedData, position, false, view);
                }

                // Feeds of type 4097, and sub-feeds whose parent has that type, use their own
                // report codes, which also differ between an ad micro video and plain content.
                if (businessFeedData.feedType == 4097 || (businessFeedData.isSubFeed && businessFeedData.parentFeedData.feedType == 4097)) {
                    // e.g. ADV_MICRO_VIDEO reports with from 6 and position 7, CONTENT with from
                    // 1000 and position 5.
                    int from = (element == FeedElement.ADV_MICRO_VIDEO) ? 6 : 1000;
                    int position1 = (element == FeedElement.ADV_MICRO_VIDEO) ? 7 : 5;
                    baseFeedPresenter.onFeedClickReport(view, businessFeedData, position, 9, getActionType(businessFeedData), 0, null, from, position1);
                } else {
                    int actionType = getActionType(businessFeedData);
                    baseFeedPresenter.onFeedClickReport(view, businessFeedData, position, 5001, actionType, 0, MiscReportUtils.getAdvClickAttachInfo(3, 25, 0), 25, 5);
                }

                // When operatemask2 passes the check for flag 11 on the my-feed page, report
                // 303/12/2 is also sent.
                if (businessFeedData != null && businessFeedData.getFeedCommInfo() != null) {
                    if (FeedDataCalculateHelper.checkOperatemaskEnabled(businessFeedData.getFeedCommInfo().operatemask2, 11)) {
                        if (baseFeedActivity instanceof QZoneMyFeedActivity) {
                            LpReportInfo_pf00064.allReport(303, 12, 2);
                        }
                    }
                }

                break;
            }
            // data must be the video URL string.
            case VIDEO: {
                handleVideoUrl((String) data);
                break;
            }
            case USER_DECORATION: {
                if (view != null) {
                    // On a user home page, an avatar decoration opens its page: type 2 the
                    // nameplate page, other types the avatar-used page, each with the jump URL
                    // when there is one.
                    if (baseFeedActivity instanceof QZoneUserHomeActivity && businessFeedData != null && businessFeedData.getUser() != null && businessFeedData.getUser().avatarDecorationId != -1) {
                        if (businessFeedData.getUser().avatarDecorationType == 2) {
                            if (businessFeedData.getUser().feedAvatarDecorationJumpUrl != null) {
                                QZoneJumpUrlManager.JumpNameplatePage(baseFeedActivity, businessFeedData.getUser().feedAvatarDecorationJumpUrl);
                            } else {
                                QZoneJumpUrlManager.JumpNameplatePage(baseFeedActivity);
                            }
                            ClickReport.report("606", "2", "2");
                        } else {
                            if (businessFeedData.getUser().feedAvatarDecorationJumpUrl != null) {
                                QZoneJumpUrlManager.JumpAvatarUsedPage(baseFeedActivity, businessFeedData.getUser().feedAvatarDecorationJumpUrl, businessFeedData.getUser().avatarDecorationId + "", "userhome", businessFeedData.getUser().uin);
                            } else {
                                QZoneJumpUrlManager.JumpAvatarUsedPage(baseFeedActivity, businessFeedData.getUser().avatarDecorationId + "", "userhome", businessFeedData.getUser().uin);
                            }
                            ClickReport.report("606", "2", "1");
                        }
                    } else {
                        int from = 0;
                        if (businessFeedData != null && businessFeedData.isSpecialCareInContainerFeed() && data != null && (data instanceof Long)) {
                            iFeedView.jumpMainpage((Long) data);
                            return;
                        }
                        from = doNewUserAction(businessFeedData, position, BaseFeedPresenter.FROM_ICON, view, 0L);
                        // Decoration clicks elsewhere act like avatar clicks, reporting code 1
                        // with the resolved action.
                        baseFeedPresenter.onFeedClickReport(view, businessFeedData, position, 1, from, 0);
                        QZoneGoumaiFeedLuopanReport.reportAvatarClick(businessFeedData);
                    }
                } else {
                    if (data != null) {
                        iFeedView.jumpMainpage((Long) data);
                    }
                }
                break;
            }
            case PRAISE_LIST: {
                jumpToLikeListPage(businessFeedData);
                break;
            }
            case REDPOCKET_LIST: {
                RedBonusUtil.jumpToRedPocketListPage(baseFeedActivity, businessFeedData, baseFeedPresenter.getRedBonusReportType());
                break;
            }
            case SPACE_REDPOCKET_LIST: {
                RedPocketUtils.jumpToRedPocketListPage(baseFeedActivity, businessFeedData, "0");
                break;
            }
            case LIVE_VIP_ICON:
                FeedEnv.g().clickLiveVipIcon(baseFeedActivity, businessFeedData);
                break;
            case LOVER_ZONE_ICON:
                FeedEnv.g().clickLoverDiamondIcon(baseFeedActivity, businessFeedData);
                break;

            case YELLOW_VIP_ICON:
                FeedEnv.g().clickYellowDiamondIcon(baseFeedActivity, businessFeedData);
                break;
            case STAR_VIP_ICON:
                FeedEnv.g().clickStarVipIcon(baseFeedActivity);
                break;
            case PHONE: {
                QZoneJumpInternalManager.JumpPhoneSetting(baseFeedActivity);
                break;
            }
            case RECOMM_FOLLOW: {
                baseFeedPresenter.doFollowFamous(view, businessFeedData, position, false, false);
                break;
            }
            // Report 16 is sent even without a view or a uin.
            case RECOMM_FOLLOW_USERS: {
                if (view != null) {
                    if (data != null && data instanceof Long) {
                        long uin = (long) (Long) data;
                        iFeedView.jumpMainpage(uin);
                    }
                }
                baseFeedPresenter.onFeedClickReport(view, businessFeedData, position, 16, 0, 0, null, 24, 5);
                break;
            }
            case FORWARD_FOLLOW: {
                if (businessFeedData != null) {
                    baseFeedPresenter.doFollowFamous(view, businessFeedData, position, false, true);
                }
                break;
            }
            case LIKE_FOLLOW: {
                if (businessFeedData != null && businessFeedData.getFeedCommInfo() != null) {
                    // isFollow is the state after the tap: a feed not followed now is being
                    // followed.
                    boolean isFollow = !businessFeedData.getFeedCommInfo().isFollowed;
                    if (businessFeedData.getFeedCommInfo().isLikeRecommFamousFeed()) {
                        if (isFollow) {
                            ClickReport.report(580, 3, "", true, new String[0]);
                        } else {
                            ClickReport.report(580, 4, "", true, new String[0]);
                        }
                    }
                    baseFeedPresenter.doFollowFamous(view, businessFeedData, position, false, false);
                }
                break;
            }
            // Uses doUserAction directly, so the type 2 user scheme of doNewUserAction does not
            // apply here.
            case FEED_OWNER_NICKNAME: {
                int from = 0;
                from = doUserAction(businessFeedData, position, BaseFeedPresenter.FROM_NAME, view, 0L);
                baseFeedPresenter.onFeedClickReport(view, businessFeedData, position, 2, from, 0);
                break;
            }
            case QZONE_DESCRIPTION: {
                // owner stays 0 when there is no feed.
                long owner = 0;
                if (businessFeedData != null) {
                    owner = businessFeedData.getUser().uin;
                }

                QZoneSchemeHandleLogic.onSetQZoneDescSchemaClick(baseFeedActivity, owner);
                break;
            }
            // data is the tapped button index into the feed's pic texts; button 1 also reports the
            // qboss trace.
            case PLAYBAR: {
                if (businessFeedData == null)
                    return;
                if (data != null) {
                    ArrayList<PicText> picTexts = businessFeedData.getPicTextInfo().picTexts;
                    int buttonPos = (Integer) data;
                    String url = picTexts.get(buttonPos).actionUrl;
                    if (!TextUtils.isEmpty(url)) {
                        QZoneJumpUrlManager.Jump2HotGame(baseFeedPresenter.getBaseContext(), url);
                    }

                    if (buttonPos == 1 && businessFeedData.getOperationInfo() != null) {
                        QBossReportManager.getInstance().reportClick(businessFeedData.getOperationInfo().qbossTrace, null);
                    }
                }
                break;
            }
            case CONTENT_EXTERNAL_URL_CLICK:
            case URL: {
                if (businessFeedData != null) {
                    if (businessFeedData.getFeedCommInfo().isOperationFeed()) {
                        MiscReportUtils.reportOperationFeedUrlClicked(businessFeedData.getOperationInfo().getOprationFeedTraceInfo());
                    }
                }
                String url = null;
                String from = null;
                int action = 0;
                ClickedLink clickedLink = (ClickedLink) data;
                if (clickedLink != null) {
                    url = clickedLink.getUrl();
                    from = clickedLink.getPost();
                    // Link type 13 reports a page-specific code: 303/11 on my feed, 585/2 on the
                    // mood list, 302/83 elsewhere.
                    if (clickedLink.type != -1) {
                        if (clickedLink.type == 13) {
                            if (baseFeedActivity instanceof QZoneMyFeedActivity) {
                                LpReportInfo_pf00064.report(303, 11, 0);
                            } else if (baseFeedActivity instanceof QzoneMoodListActivity) {
                                LpReportInfo_pf00064.report(585, 2, 0);
                            } else {
                                LpReportInfo_pf00064.report(302, 83, 0);
                            }
                        }
                    }
                }
                if (!TextUtils.isEmpty(url) && url.startsWith("mqzone:%2F%2Farouse%2Fupdateqzonedesc")) {
                    // Only this percent-encoded scheme is decoded before matching; other urls are
                    // matched as given.
                    url = URLDecoder.decode(url);
                }
                // The album-scheme branches are tested in order: themed album feeds first, then
                // feeds carrying video info, then appid 202. An album url that matches none of
                // them falls through to the generic handling.
                if (url != null && url.startsWith("mqzone://arouse/album") &&
                        businessFeedData != null && (businessFeedData.isBabyAlbumFeed() || businessFeedData.isTravelAlbumFeed() ||
                        businessFeedData.isIndividualAlbumData() || businessFeedData.isLoverAlbumData())) {
                    doThemeAlbumFeedSchema(businessFeedData, position);
                    if (businessFeedData.isTravelAlbumFeed()) {
                        ClickReport.report(566, 7, "", false, new String[]{(String) null});
                    } else if (businessFeedData.isLoverAlbumData()) {
                        ClickReport.report(566, 8, "", false, new String[]{(String) null});
                    } else if (businessFeedData.isBabyAlbumFeed()) {
                        ClickReport.report(566, 9, "", false, new String[]{(String) null});
                    } else {
                        ClickReport.report(566, 10, "", false, new String[]{(String) null});
                    }
                } else if (url != null && url.contains("mqzone://arouse/readschema")) {
                    action = baseFeedPresenter.doAsSchema(businessFeedData, position, BaseFeedPresenter.FROM_UNDEFINDE, view);
                } else if (url != null && url.contains("mqzone://arouse/eventtagpage")) {
                    QZoneSchemeManager.handleScheme(url, baseFeedActivity, null);
                } else if (url != null && url.startsWith("mqzone://arouse/album")
                        && (businessFeedData != null && businessFeedData.getVideoInfo() != null)) {
                    QZoneSchemeHandleLogic.onGoAlbumDetail(baseFeedActivity, url, businessFeedData);
                } else if (url != null && url.startsWith("mqzone://arouse/album") && (businessFeedData != null && businessFeedData.getFeedCommInfo().appid == 202)) {
                    QZoneSchemeHandleLogic.onGoAlbumDetail(baseFeedActivity, url);
                } else {
                    if (businessFeedData != null && businessFeedData.isCanvasAd()) {
                        action = baseFeedPresenter.doAsSchema(businessFeedData, position, -1, view);
                        String attach = MiscReportUtils.getAdvClickAttachInfo(0, 27, 0);
                        baseFeedPresenter.onFeedClickReport(view, businessFeedData, position, 5001, action, 0, attach);
                    } else {
                        // This profile url is handled here and then again by the generic
                        // handleScheme below, so it is dispatched twice.
                        if (!TextUtils.isEmpty(url) && url.startsWith("https://h5.qzone.qq.com/mqzone/profile") && url.contains("is_famous_space=1")) {
                            QZoneSchemeManager.handleScheme(url, baseFeedActivity, null);
                        }
                        String gdtfeed_feedkey = "";
                        if (businessFeedData != null && businessFeedData.getFeedCommInfo().needAdvReport()) {
                            gdtfeed_feedkey = FeedsUtils.getGDTAntisPam(view);
                            if (!TextUtils.isEmpty(gdtfeed_feedkey)) {
                                gdtfeed_feedkey = "&acttype=33&s=" + gdtfeed_feedkey;
                                QZLog.i("QZLog", 1, "send click report,gdtfeed_feedkey:" + url + gdtfeed_feedkey);
                            }
                        }

                        // A "?" is added only when a GDT key will be appended to a url that has no
                        // query yet.
                        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(gdtfeed_feedkey) && !url.contains("?")) {
                            url += "?";
                        }

                        if (!TextUtils.isEmpty(url) && url.startsWith("mqzone://arouse/app") && !url.contains("from")) {
                            if (businessFeedData != null && businessFeedData.getReferInfoV2() != null) {
                                url += "&from=feeds&appname=" + businessFeedData.getReferInfoV2().appName;
                            }
                        }

                        // Old-protocol ad feeds always get acttype=33, plus the anti-spam key when
                        // one exists. A null url becomes the text "null" in this concatenation.
                        if (businessFeedData != null && businessFeedData.isAdFeeds() && !GdtFeedUtilForQZone.isGoNewProtol(businessFeedData)) {
                            if (!TextUtils.isEmpty(gdtfeed_feedkey)) {
                                url += gdtfeed_feedkey;
                            } else {
                                url += "&acttype=33";
                            }
                        }

                        // from, the link's post data, goes as the third argument.
                        QZoneSchemeManager.handleScheme(url, baseFeedActivity, from);
                    }
                }
                // Canvas ads were already reported in their own branch, so they are left out here.
                if (businessFeedData != null && businessFeedData.getFeedCommInfo().needAdvReport() && !businessFeedData.isCanvasAd()) {
                    if (businessFeedData.isBrandUgcAdvFeeds()) {
                        VideoTopicReport.clickReport(businessFeedData, 0, 27);
                    } else
                        baseFeedPresenter.onFeedClickReport(view, businessFeedData, 0, 3, action, 0, null, 27, 5);
                }


                // Famous-space recommendation feeds report the URL click with the operation's
                // qboss trace, or null without operation info.
                if (businessFeedData != null && businessFeedData.getFeedCommInfo() != null && businessFeedData.getFeedCommInfo().isFamousSpaceRecommFeed()) {
                    String traceInfo = null;
                    CellOperationInfo operation = businessFeedData.getOperationInfo();
                    if (operation != null) {
                        traceInfo = operation.qbossTrace;
                    }
                    QBossReportManager.getInstance().reportUrlClick(traceInfo, null);
                }
                break;
            }
            case COMMENT_PIC: {
                ViewFeedPhotoData feedPhotoData = (ViewFeedPhotoData) data;
                if (feedPhotoData != null && businessFeedData != null) {
                    PhotoParam albumParam = null;
                    // For appids 4 and 311 the viewer is opened with the album's id and owner when
                    // the feed has picture info; without it the plain viewer is used.
                    if (businessFeedData != null && (businessFeedData.getFeedCommInfo().appid == 4 || businessFeedData.getFeedCommInfo().appid == 311)) {
                        CellPictureInfo pic = (CellPictureInfo) FeedDataCalculateHelper.getCellPictureInfo(businessFeedData).first;
                        if (pic == null) {
                            PictureViewerFactory.showMultiPictureViewer(baseFeedActivity, feedPhotoData.pictureInfo, feedPhotoData.curIndex, 0);
                            return;
                        }

                        albumParam = new PhotoParam();
                        albumParam.albumid = pic.albumid;
                        albumParam.ownerUin = pic.uin;
                    }
                    PictureViewerFactory.showMultiPictureViewer(baseFeedActivity, feedPhotoData.pictureInfo, feedPhotoData.curIndex, -1, albumParam);
                } else {
                    // Without photo data or a feed the feed item is opened instead.
                    baseFeedPresenter.itemClick(businessFeedData, position, false, view);
                }
                break;
            }
            case PHOTO: {
                if (data == null)
                    return;
                ClickedPicture clickedPic = (ClickedPicture) data;
                int viewPos = 0, action = 0;
                viewPos = clickedPic.getPosition();
                if (businessFeedData != null) {
                    // Fake (still uploading) feeds block photo viewing with a toast, and mixed
                    // feeds show upload or transcode progress for the video slot.
                    if (businessFeedData.isFakeFeed() && businessFeedData.isDynamicAlbumFeed()) {
                        ToastUtil.showToast(2131632437);
                        return;
                    }
                    if (businessFeedData.isFakeFeed()) {
                        int picIndex = clickedPic.getIndex();
                        if (businessFeedData.isMixFakeFeed() && businessFeedData.isVideoInVideoPicMix(picIndex)) {
                            if (businessFeedData.isMixFake1()) {
                                ToastUtil.showToast("上传中");
                            } else if (businessFeedData.isMixFake2()) {
                                ToastUtil.showToast("转码中");
                            }

                            return;
                        }
                    }
                    if (businessFeedData.isFakeRedPocketFeed())
                        return;
                    if (businessFeedData.isFakeFeed() && businessFeedData.isDynamicAlbumFeed()) {
                        ToastUtil.showToast(2131632437);
                        return;
                    }
                    CellPictureInfo info = businessFeedData.getPictureInfo();
                    // A forwarded feed without its own pictures uses the original feed's picture
                    // info.
                    if (info == null) {
                        if (businessFeedData.getOriginalInfoSafe() != null) {
                            info = businessFeedData.getOriginalInfoSafe().getPictureInfo();
                        }
                    }
                    if (info != null) {
                        // The picture action type picks the handler; every case then reaches the
                        // shared reports below.
                        switch (info.actiontype) {
                            case 2: {
                                String actionurl = info.actionurl;
                                if (businessFeedData.getFeedCommInfo().recomtype == 5) {
                                    actionurl += "&from_kandian=1";
                                }
                                iFeedView.handleScheme(actionurl, null, null);
                                break;
                            }
                            // Type 6 buys only when goods exist but always reports, with the
                            // clicked picture's position.
                            case 6: {
                                if (businessFeedData.getGoods() != null) {
                                    onBuyButtonClick(view, viewPos, businessFeedData);
                                }
                                baseFeedPresenter.onFeedClickReport(view, businessFeedData, viewPos, 4, info.actiontype, 0);
                                break;
                            }
                            case 18: {
                                onPhotoClick(clickedPic, businessFeedData, view, false, null);
                                baseFeedPresenter.onFeedClickReport(view, businessFeedData, viewPos, 4, info.actiontype, 0);
                                break;
                            }
                            case 20: {
                                action = baseFeedPresenter.doAsSchema(businessFeedData, viewPos, BaseFeedPresenter.FROM_PICTURE, view);
                                if (businessFeedData != null && businessFeedData.isCanvasAd()) {
                                    String attach = MiscReportUtils.getAdvClickAttachInfo(0, 5, 0);
                                    baseFeedPresenter.onFeedClickReport(view, businessFeedData, viewPos, 5001, action, 0, attach);
                                } else {
                                    baseFeedPresenter.onFeedClickReport(view, businessFeedData, viewPos, 4, action, 0, null, 5, 3);
                                }
                                break;
                            }
                            case 22: {
                                iFeedView.goToOtherApp(info.actionurl);
                                break;
                            }

                            // Type 32 opens the personal album and reports 565/2 only when a jump
                            // was made.
                            case 32: {
                                if (onEntryPersonalAlbumClick(clickedPic, businessFeedData, view)) {
                                    ClickReport.report("565", "2", "");
                                }
                                break;
                            }
                            // Type 44 grabs a red pocket with request code 20121211; type 47 shows
                            // the red bonus with request code 20121210.
                            case 44: {
                                baseFeedPresenter.setBusinessFeedDataRedPocket(businessFeedData);
                                RedPocketUtils.GrapRedPocket(baseFeedActivity, baseFeedPresenter.getHandler(), businessFeedData, viewPos, true, 20121211, baseFeedPresenter.getRedPocketReportType());
                                baseFeedPresenter.setRedPocketFeedData(businessFeedData);
                            }
                            break;
                            case 47: {
                                baseFeedPresenter.setBusinessFeedDataRedPocket(businessFeedData);
                                RedBonusUtil.setRedKeyData(businessFeedData);
                                RedBonusUtil.showRedPocket(baseFeedActivity, businessFeedData, 20121210, false);
                                ClickReport.report("461", "1", "6", true);
                            }
                            break;
                            default: {
                                onPhotoClick(clickedPic, businessFeedData, view, false, null);
                                break;
                            }
                        }
                    }

                    // Without picture info the photo opens directly and the report code follows
                    // the media type: video, then music, then audio.
                    if (info == null) {
                        onPhotoClick(clickedPic, businessFeedData, view, false, null);
                        if (businessFeedData.getVideoInfo() != null) {
                            baseFeedPresenter.onFeedClickReport(view, businessFeedData, viewPos, 17, 0, 0);
                        } else if (businessFeedData.getMusicInfo() != null) {
                            baseFeedPresenter.onFeedClickReport(view, businessFeedData, viewPos, 19, 0, 0);
                        } else if (businessFeedData.getAudioInfo() != null) {
                            baseFeedPresenter.onFeedClickReport(view, businessFeedData, viewPos, 18, 0, 0);
                        }
                    }
                    // Hot-feed report 3 and the purchase picture report run for every photo click
                    // that gets this far.
                    MiscReportUtils.hotFeedReport(businessFeedData, 3);
                    QZoneGoumaiFeedLuopanReport.reportPicClick(businessFeedData);
                    if (businessFeedData.getFeedCommInfo() != null && businessFeedData.getFeedCommInfo().needQBossReport()) {
                        QBossReportManager.getInstance().reportClick(businessFeedData.getOperationInfo().qbossTrace, null);
                    }

                    if (businessFeedData.getFeedCommInfo() != null) {
                        // Appid 7002 sends one more report.
                        if (businessFeedData.getFeedCommInfo().appid == 7002) {
                            ClickReport.report("", "", "", true, new String[]{"31", "2"});
                        }
                    }
                }


                break;
            }
            // data must be a ClickedPicture, although only the feed's picture cell is used.
            case DOWNLOAD_APP: {
                if (!(data instanceof ClickedPicture))
                    return;
                if (businessFeedData != null) {
                    CellPictureInfo photo = businessFeedData.getPictureInfo();
                    if (photo == null) {
                        // Assumes getOriginalInfoSafe never returns null, so only the
                        // missing-picture case has to be handled.
                        photo = businessFeedData.getOriginalInfoSafe().getPictureInfo();
                    }
                    onPhotoDownloadAppClick(photo);
                }
                break;
            }
            case GIFT_BUTTON: {
                onGiftButtonClick(position);
                break;
            }
            // Only action type 2 with a URL opens; operatemask2 flag 11 on the my-feed page adds
            // report 303/12/3.
            case LOOKUP_BUTTON: {
                if (businessFeedData != null && businessFeedData.getFeedCommInfo() != null) {
                    if (businessFeedData.getFeedCommInfo().actiontype == 2 && !TextUtils.isEmpty(businessFeedData.getFeedCommInfo().actionurl)) {
                        QZoneSchemeManager.handleScheme(businessFeedData.getFeedCommInfo().actionurl, getApplicationContext(), null);
                        if (FeedDataCalculateHelper.checkOperatemaskEnabled(businessFeedData.getFeedCommInfo().operatemask2, 11)) {
                            if (baseFeedActivity instanceof QZoneMyFeedActivity) {
                                LpReportInfo_pf00064.allReport(303, 12, 3);
                            }
                        }
                    }
                }

                break;
            }
            case MYCOMM_APP_DOWNLOAD: {
                if (businessFeedData != null && businessFeedData.getOperationInfo() != null) {
                    // Unlike the ACTION_BUTTON 11 branch, this suffix is never removed, so each
                    // click appends "&auto_download=1" again to the same model.
                    businessFeedData.getOperationInfo().actionUrl += "&auto_download=1";
                }
                baseFeedPresenter.doAsSchema(businessFeedData, position, BaseFeedPresenter.FROM_UNDEFINDE, view);
                break;
            }
            case AUTO_VIDEO_ADV_GET_MORE: {
                if (businessFeedData == null)
                    return;
                if (businessFeedData.getVideoInfo() != null) {
                    VideoInfo videoInfo = businessFeedData.getVideoInfo();
                    // A video remark with a URL takes the click even when its type is not 2, in
                    // which case nothing opens.
                    if (videoInfo.videoRemark != null && !TextUtils.isEmpty(videoInfo.videoRemark.actionurl)) {
                        VideoRemark videoRemark = videoInfo.videoRemark;
                        if (2 == videoRemark.actiontype) {
                            iFeedView.handleScheme(videoRemark.actionurl, null, null);
                        }
                        return;
                    }
                }
                // The ad report is sent only when the schema handler returned a non-zero action.
                if (baseFeedPresenter.doAsSchema(businessFeedData, position, BaseFeedPresenter.FROM_VIDEOVIEWMORE, view) != 0) {
                    BaseFeedPresenter.getProtolTypeFromData(businessFeedData, 5);
                    int pressPos = 29;
                    String attach = null;
                    // With a protocol type the press position and attach info come from the feed;
                    // otherwise 29 and null are used.
                    if (BaseFeedPresenter.getProtolTypeFromData(businessFeedData, 5) != -1) {
                        pressPos = BaseFeedPresenter.getReportPosFromData(businessFeedData, 29, 5);
                        attach = VideoTopicReport.getAdvClickAttachInfo(0, 9);
                    }
                    // The ad report carries the operation info's cookie.
                    QZoneWriteOperationService.getInstance().advReport(businessFeedData.getOperationInfo().cookie, pressPos, 0, 0, 0, 0, true, false, null, null, 0L, false, false, attach, false);
                }
                break;
            }
            case AUTO_VIDEO: {
                if (businessFeedData == null) {
                    QZLog.w("FeedClickProcessor", "video clicked: businessFeedData == null");
                    return;
                }
                VideoPlayInfo playInfo = (VideoPlayInfo) data;
                // Status 3 ignores the click.
                if (playInfo != null && playInfo.videoStatus == 3) {
                    QZLog.w("FeedClickProcessor", "video clicked: videoStatus == 3");
                    return;
                }

                VideoInfo videoInfo = businessFeedData.getVideoInfo();
                if (videoInfo == null && businessFeedData.getOriginalInfo() != null) {
                    videoInfo = businessFeedData.getOriginalInfo().getVideoInfo();
                }

                if (videoInfo != null) {
                    // Fake videos are still uploading; the toast depends on whether the feed is
                    // half real.
                    if (videoInfo.isFakeFeed) {
                        if (businessFeedData.getLocalInfo().isHalfReal()) {
                            ToastUtil.showToast(2131632718);
                        } else {
                            ToastUtil.showToast(2131632723);
                        }
                        return;
                    }
                }

                // Ad micro videos handle their own clicks; this generic path does nothing for
                // them.
                if (videoInfo != null && videoInfo.isAdvMicroVideo()) {
                    return;
                }

                // For live feeds this block only logs room, user and URL details; what plays is
                // decided below.
                if (businessFeedData.isLiveVideoFeed() && null != videoInfo) {
                    CellLive live = businessFeedData.getCellLive();
                    CellUserInfo userInfo = businessFeedData.getCellUserInfo();
                    if (null != live) {
                        if (null != live.roomid) {
                            QZLog.i("FeedClickProcessor", "直播点击log room id = " + live.roomid);
                        }
                    }
                    if (null != userInfo) {
                        if (null != userInfo.getUser()) {
                            if (null != userInfo.getUser().uid) {
                                QZLog.i("FeedClickProcessor", "直播点击log user uin = " + userInfo.getUser().uin);
                            }
                        }
                    }
                    if (businessFeedData.getOriginalInfo() != null && businessFeedData.getOriginalInfo().getCellUserInfo() != null &&
                            businessFeedData.getOriginalInfo().getCellUserInfo().getUser() != null) {
                        QZLog.i("FeedClickProcessor", "直播点击log origin user uin = " + businessFeedData.getOriginalInfo().getCellUserInfo().getUser().uin);
                    }
                    if (videoInfo.actionUrl != null) {
                        QZLog.i("FeedClickProcessor", "直播点击log feed下发跳转action url = " + videoInfo.actionUrl);
                    } else {
                        QZLog.i("FeedClickProcessor", "直播点击log feed下发跳转action url = null");
                    }
                }
                if (businessFeedData.isLiveVideoFeed()) {
                    CellLive live = businessFeedData.getCellLive();
                    // A live feed with a room id and an action url of type 2 opens that url
                    // instead of playing.
                    if (null != live && !TextUtils.isEmpty(live.roomid) && videoInfo != null) {
                        if (2 == videoInfo.actionType && !TextUtils.isEmpty(videoInfo.actionUrl)) {
                            String actionUrl = videoInfo.actionUrl;
                            iFeedView.handleScheme(actionUrl, null, null);
                            return;
                        }
                    }
                }

                // A mixed video-and-picture feed without video info opens the video slot in the
                // photo viewer. The last flag tells a forwarded feed (no own pictures) from a
                // normal one.
                if (videoInfo == null && businessFeedData.isMixVideoPic()) {
                    int videoIndex = businessFeedData.getMixVideoIndex();

                    if (businessFeedData.isFakeFeed() && businessFeedData.isMixFakeFeed() && businessFeedData.isVideoInVideoPicMix(videoIndex)) {

                        if (businessFeedData.isMixFake1()) {
                            ToastUtil.showToast("上传中");
                        } else if (businessFeedData.isMixFake2()) {
                            ToastUtil.showToast("转码中");
                        }

                        return;
                    }

                    if (businessFeedData.getPictureInfo() != null) {
                        QZLog.i("FeedClickProcessor", 1, "mixVideoClick normal feed");
                        onPhotoClick(new ClickedPicture(position, videoIndex, false, false), businessFeedData, view, false, null);
                    } else {
                        QZLog.i("FeedClickProcessor", 1, "mixVideoClick forward feed");
                        onPhotoClick(new ClickedPicture(position, videoIndex, false, true), businessFeedData, view, false, null);
                    }
                }

                // Action type 49 plays with the top ad landing page.
                if (videoInfo != null && videoInfo.actionType == 49) {
                    FeedVideoHelper.playWithVideoTopAdvLandingPage(baseFeedActivity, videoInfo, position, businessFeedData);
                } else if (videoInfo != null && videoInfo.actionType == 46) {
                    BaseVideo baseVideo = getBaseVideoView(view, position);
                    // A 46 video plays in place unless the view is missing or in state 3;
                    // otherwise the schema route is used.
                    if (baseVideo != null && baseVideo.getState() != 3) {
                        baseVideo.doPlayVideo();
                    } else {
                        baseFeedPresenter.doAsSchema(businessFeedData, position, BaseFeedPresenter.FROM_UNDEFINDE, view);
                    }
                } else if (QzoneVideoRecommendActivity.canOpenVideoRecommendActivity() && !businessFeedData.getFeedCommInfo().isVideoAdv()
                        && ((videoInfo != null && videoInfo.isOpenWithFloat()) ||
                        (businessFeedData.getOriginalInfo() != null && businessFeedData.getOriginalInfo().getVideoInfo() != null
                                && businessFeedData.getOriginalInfo().getVideoInfo().isOpenWithFloat()))) {
                    if (videoInfo != null && videoInfo.coverUrl != null) {
                        PictureUrl picUrl = videoInfo.coverUrl;
                        // A cover with no size takes the player's reported video size so the float
                        // window can lay it out.
                        if (picUrl.width == 0 && picUrl.height == 0 && playInfo != null && playInfo.videoSize != null) {
                            picUrl.width = playInfo.videoSize.width;
                            picUrl.height = playInfo.videoSize.height;
                        }
                    }
                    // The float window is opened only when there is playable video info; otherwise
                    // the reason is logged and nothing plays.
                    if (businessFeedData.getOriginalInfoSafe().getVideoInfo() == null && (videoInfo == null || videoInfo.videoUrl == null || TextUtils.isEmpty(videoInfo.videoUrl.url) ||
                            businessFeedData.getIdInfo().cellId == null)) {
                        //no videoInfo to play
                        String reason = "";

                        if (businessFeedData.getOriginalInfoSafe().getVideoInfo() == null) {
                            reason += "" + "|original video info is null|";
                        }

                        if (videoInfo == null) {
                            reason += "|videoInfo == null|";
                        } else if (videoInfo.videoUrl != null && TextUtils.isEmpty(videoInfo.videoUrl.url)) {
                            reason += "|videoInfo.videoUrl is empty|";
                        } else if (businessFeedData.getIdInfo().cellId == null) {
                            reason += "|cellId == null|";
                        }

                        QZLog.w("FeedClickProcessor", "can not play with recommend video float, reason:" + reason);

                    } else {
                        //play with recommend video float window
                        //if window exist then hide first
                        QzoneVideoWindowPlayManager.hideWindow();
                        QZLog.i("FeedClickProcessor", 1, "play with recommend video float");
                        QzoneVideoRecommendActivity.show(getActivity(), 1, 0, businessFeedData);
                    }
                } else {
                    new VideoPlaybackReportInfo();
                    // Clears the playback report list before a new playback starts.
                    BaseVideoManager.getInstance().setPlaybackReportInfos(new ArrayList<VideoPlaybackReportInfo>());
                    // Video ads play with their download URL and a report flagged true; other
                    // videos with no download URL and the flag false.
                    if (businessFeedData.getFeedCommInfo().isVideoAdv()) {
                        QZLog.i("FeedClickProcessor", 1, "play with advertise video float");
                        FeedVideoHelper.playWith(baseFeedActivity, videoInfo, null, position, businessFeedData.getOperationInfo().downloadUrl, businessFeedData);
                        IFeedComponentUI uiInterface = FeedComponentProxy.g.getUiInterface();
                        FeedEnv.g();
                        uiInterface.feedVideoReport(businessFeedData, position, 3, true, 20);
                    } else {
                        //old style float window
                        QZLog.i("FeedClickProcessor", 1, "play with old style video float");
                        FeedVideoHelper.playWith(baseFeedActivity, videoInfo, null, position, null, businessFeedData);
                        IFeedComponentUI uiInterface = FeedComponentProxy.g.getUiInterface();
                        FeedEnv.g();
                        uiInterface.feedVideoReport(businessFeedData, position, 3, false, 20);
                    }
                }

                QZLog.i("FeedClickProcessor", 1, "end of auto video click.");
                break;
            }
            case AUTO_VIDEO_REPLAY:
            case AUTO_VIDEO_CLICK: {
                if (businessFeedData != null) {
                    // Replay reports press position 21, a plain click 6.
                    int pressPos = (element == FeedElement.AUTO_VIDEO_REPLAY ? 21 : 6);
                    if (businessFeedData.isBrandUgcAdvFeeds()) {
                        if (baseFeedActivity instanceof QZoneFriendFeedActivity) {
                            VideoTopicReport.clickReport(businessFeedData, 0, pressPos);
                        }
                    } else {
                        String attach = VideoTopicReport.getAdvClickAttachInfo(0, pressPos);
                        baseFeedPresenter.onFeedClickReport(view, businessFeedData, position, 5001, 0, 0, attach, pressPos, 7);
                    }

                    VideoPlayInfo playInfo = (VideoPlayInfo) data;
                    if (businessFeedData.isLiveVideoFeed()) {
                        MiscReportUtils.liveFeedClickReport(view, businessFeedData, playInfo);
                    }
                }
                break;
            }
            case AUTO_VIDEO_FLOW: {
                // Play tips are shown only for a VideoControl payload.
                if (businessFeedData != null && data != null && data instanceof VideoControl) {
                    FeedEnv.g().showPlayTips(baseFeedActivity, data);
                }
                break;
            }
            case FEEDVIDEO_GET_MORE_RECOMMEND_REQ: {
                Log.d("FeedClickProcessor", " QZoneBaseFeedActivity  FEEDVIDEO_GET_MORE_RECOMMEND");
                VideoRecommendUtil.getRecommendVideoList((VideoDataWraper) data, baseFeedPresenter.getHandler());
                break;
            }
            // Opens the recommendation activity with a one-item list and that item's business
            // parameters.
            case FEEDVIDEO_PLAY_RECOMMEND: {
                Log.d("FeedClickProcessor", " QZoneBaseFeedActivity  FEEDVIDEO_GET_MORE_RECOMMEND");
                FeedVideoRecommendInfo recommendInfo = (FeedVideoRecommendInfo) data;
                ArrayList<VideoRecommendInfo> recommendList = new ArrayList<>();
                if (recommendInfo != null) {
                    recommendList.add(recommendInfo.videoInfo);
                    QzoneVideoRecommendActivity.showRecommendVideo(getActivity(), 4, 0, recommendList, 0,
                            recommendInfo.videoInfo.mCellOperationInfo.busiParam);
                }
                break;
            }
            case FEEDVIDEO_GOTO_VIDEO_TAB: {
                FeedEnv.g().reportFeedVideoRecommend("5", "");
                break;
            }
            case FEEDVIDEO_REPORT_RECOMMEND_EXPOSED: {
                // data must be the list of exposed videos.
                FeedVideoHelper.reportExposedVideoInfo((ArrayList) data, 7);
                break;
            }
            // Medal type 0 reports by medal state 2 or 3; type 1 reports an entrance by feed type
            // (4097 gives 1, 3 gives 3, others 5). Any medal then opens its jump URL.
            case STANDALONE_ICON: {
                if (businessFeedData != null && businessFeedData.getUser() != null) {
                    if (businessFeedData.getUser().medal != null) {
                        UserMedal userMedal = businessFeedData.getUser().medal;
                        if (userMedal != null && userMedal.medalType == 0) {
                            if (businessFeedData.getUser().medal.medalState == 2) {
                                ClickReport.report("411", "2", "1");
                            } else if (businessFeedData.getUser().medal.medalState == 3) {
                                ClickReport.report("411", "2", "2");
                            }
                        } else if (userMedal != null && userMedal.medalType == 1) {
                            String entrance = "";
                            if (businessFeedData.feedType == 4097) {
                                entrance = "1";
                            } else if (businessFeedData.feedType == 3) {
                                entrance = "3";
                            } else {
                                entrance = "5";
                            }
                            ClickReport.report("479", "2", entrance);
                        }
                        String jumpUrl = businessFeedData.getUser().medal.jumpUrl;
                        iFeedView.handleScheme(jumpUrl, null, null);
                    }
                }
                break;
            }
            case NOTHING: {
                if (businessFeedData == null) {
                    break;
                }
                // && binds tighter than ||, so this is true for every feed on the "my feed" page,
                // and for brand UGC ad feeds on the friend feed page.
                if ((baseFeedActivity instanceof QZoneMyFeedActivity) || (baseFeedActivity instanceof QZoneFriendFeedActivity) &&
                        (businessFeedData.isBrandUgcAdvFeeds())) {
                    // A Boolean payload selects the item click mode directly; otherwise ad feeds
                    // are reported first and the item opens in the true mode.
                    if (data != null && data instanceof Boolean) {
                        if ((Boolean) data) {
                            baseFeedPresenter.itemClick(businessFeedData, position, true, view);
                        } else {
                            String attach = null;
                            if (businessFeedData != null && businessFeedData.isAdFeeds()) {
                                attach = VideoTopicReport.getAdvClickAttachInfo(3, 26);
                                baseFeedPresenter.onFeedClickReport(view, businessFeedData, position, 5001, 0, 0, attach, 26, 5);
                            }
                            baseFeedPresenter.itemClick(businessFeedData, position, false, view);
                        }
                    } else {
                        String attach = null;
                        if (businessFeedData.isBrandUgcAdvFeeds() && (baseFeedActivity instanceof QZoneFriendFeedActivity)) {
                            VideoTopicReport.clickReport(businessFeedData, 0, 1000);
                        }
                        if (businessFeedData != null && businessFeedData.isAdFeeds()) {
                            attach = VideoTopicReport.getAdvClickAttachInfo(3, 1000);
                            baseFeedPresenter.onFeedClickReport(view, businessFeedData, position, 5001, 0, 0, attach, 1000, 5);
                        }
                        baseFeedPresenter.itemClick(businessFeedData, position, true, view);
                    }

                    // Comment views on ad feeds outside the my-feed page add report 3 with
                    // position 0 and area 27.
                    if (view instanceof CellCommentView) {
                        if (businessFeedData != null && businessFeedData.isAdFeeds() && !(baseFeedActivity instanceof QZoneMyFeedActivity)) {
                            int action = businessFeedData.getOperationInfo().actionType;
                            baseFeedPresenter.onFeedClickReport(view, businessFeedData, 0, 3, action, 0, null, 27, 5);
                        }
                    }
                } else {
                    // On other pages ad feeds go through the schema handler and report, canvas ads
                    // with attach info; plain feeds open the item.
                    if (businessFeedData.isAdFeeds()) {
                        int action = baseFeedPresenter.doAsSchema(businessFeedData, position, BaseFeedPresenter.FROM_NOTHING, view);
                        if (businessFeedData != null && businessFeedData.isCanvasAd()) {
                            String attach = MiscReportUtils.getAdvClickAttachInfo(0, 1000, 0);
                            baseFeedPresenter.onFeedClickReport(view, businessFeedData, position, 5001, action, 0, attach, 1000, 5);
                        } else {
                            baseFeedPresenter.onFeedClickReport(view, businessFeedData, position, 9, action, 0, null, 1000, 5);
                        }
                    } else {
                        baseFeedPresenter.itemClick(businessFeedData, position, false, view);
                    }
                }
                break;
            }
            case HOT_STAR: {
                // Treated as an avatar click with no payload.
                onClick(view, FeedElement.USER_AVATAR, position, null);
                break;
            }
            // Acts as a nickname click with no payload, so the feed's own user action runs.
            case FEEDBACK_LEFT_TITLE: {
                onClick(view, FeedElement.USER_NICKNAME, position, null);
                break;
            }

            case FEEDBACK: {

                if (businessFeedData == null) {
                    return;
                }
                // These container types post feed event 27, clear the top-ad flag, send their
                // close reports and the ad feedback, and then continue below.
                if (businessFeedData.isFriendBirthdayContainerFeed() || businessFeedData.isCardFriendsRecommendContainerFeed() ||
                        businessFeedData.isSpecialCareInContainerFeed() || businessFeedData.isFriendAnniversaryFeed() ||
                        businessFeedData.isFunctionGuideFeed()) {
                    EventCenter.getInstance().post("Feed", 27);
                    FeedEnv.setIsAdvFeedTop(false);
                    advTopReportFeedClose(businessFeedData);
                    QZoneWriteOperationService.getInstance().advFeedBack(position, businessFeedData);
                } else if (businessFeedData.isRecomEventTagFeed()) {
                    FeedEnv.setIsAdvFeedTop(false);
                    EventCenter.getInstance().post("WriteOperation", 38, new Object[]{businessFeedData.getFeedCommInfo().feedskey});
                    final long currentTime = System.currentTimeMillis();
                    FeedEnv.g().doTTTReport(0, 24, 1, currentTime, businessFeedData, position, 0);
                    ClickReport.report("302", "557", "5", true);
                    return;
                }
                BusinessFeedData adData = businessFeedData;
                // For containers the close acts on the item currently shown, except for
                // special-care containers, which close as a whole.
                if (businessFeedData.getRecBusinessFeedDatas() != null && businessFeedData.currShowIndex >= 0 && businessFeedData.currShowIndex < businessFeedData.getRecBusinessFeedDatas().size()) {
                    if (!businessFeedData.isSpecialCareInContainerFeed()) {
                        adData = (BusinessFeedData) businessFeedData.getRecBusinessFeedDatas().get(businessFeedData.currShowIndex);
                    }
                }
                String url = null;
                // The report url is chosen by priority: a container attach report url wins over an
                // active ad url, which wins over the recommend action url.
                if (adData.getRecommAction() != null && adData.getRecommAction().reportUrl != null) {
                    url = adData.getRecommAction().reportUrl;
                }

                if (adData.getActiveAdv() != null && adData.getActiveAdv().reportUrl != null) {
                    url = adData.getActiveAdv().reportUrl;
                }

                if (adData.isAttach() && adData.getCellAdvContainerAttach().isReport == 1
                        && StringUtil.isEmpty(adData.getCellAdvContainerAttach().reportUrl) == false) {
                    url = adData.getCellAdvContainerAttach().reportUrl;
                }

                if (adData.isCardFriendsRecommendContainerFeed()) {
                    ClickReport.report("569", "2", "2", true);
                } else if (adData.isSpecialCareInContainerFeed()) {
                    EventCenter.getInstance().post("WriteOperation", 38, new Object[]{adData.getFeedCommInfo().feedskey});
                    MiscReportUtils.reportSpecialCareInContainerClose();
                    return;
                } else if (adData.isFriendBirthdayContainerFeed()) {
                    EventCenter.getInstance().post("WriteOperation", 38, new Object[]{adData.getFeedCommInfo().feedskey});
                    return;
                } else if (adData.isFunctionGuideFeed()) {
                    EventCenter.getInstance().post("WriteOperation", 38, new Object[]{adData.getFeedCommInfo().feedskey});
                    return;
                } else if (adData.isFriendAnniversaryFeed()) {
                    EventCenter.getInstance().post("WriteOperation", 38, new Object[]{adData.getFeedCommInfo().feedskey});
                    return;
                } else if (adData.getFeedCommInfo().isRecomLiveShowFeed()) {
                    QZoneWriteOperationService.getInstance().advFeedBack(position, adData.parentFeedData != null ? adData.parentFeedData : adData);
                    EventCenter.getInstance().post("WriteOperation", 38, new Object[]{adData.getFeedCommInfo().feedskey});
                    return;
                } else if (adData.getFeedCommInfo().isYunYingFeeds()) { //运营feed
                    QBossReportManager.getInstance().reportClose(adData.getOperationInfo().qbossTrace, null);
                    EventCenter.getInstance().post("WriteOperation", 38, new Object[]{businessFeedData.getFeedCommInfo().feedskey});
                    return;
                } else if (TextUtils.isEmpty(url)) {
                    return;
                }

                // "2001" is appended to the report url as given.
                AdsFeedbackReporter.report(url + "2001");
                // After a reported close, a toast confirms it and event 38 with the feed key is
                // posted.
                ToastUtil.showToast(getResources().getString(2131626734));
                EventCenter.getInstance().post("WriteOperation", 38, new Object[]{businessFeedData.getFeedCommInfo().feedskey});
                break;
            }
            // Pack and unpack only lay the view out again.
            case SIGN_PACK_OR_UNPACK: {
                if (view != null) {
                    view.requestLayout();
                }
                break;
            }
            case FEED_SIGN_GOTO_DETAIL: {
                baseFeedPresenter.itemClick(businessFeedData, position, false, view);
                break;
            }
            case MUSIC_URL: {

                baseFeedPresenter.initQusicListener();

                long musicId = 0;
                // data is the song id string.
                String id = (String) data;
                if (!TextUtils.isEmpty(id)) {
                    // Long.valueOf throws on an id that is not a number.
                    musicId = Long.valueOf(id);
                    Intent intent = QQMusicManager.get().getUiInterface().getQQMusicPlayerIntent(musicId);
                    baseFeedPresenter.getBaseContext().startActivity(intent);
                }
                break;
            }
            case FRIEND_PLAY_MUSIC: {
                // The payload is an array of the song id, the sound player and the PicText, in
                // that order.
                Object[] values = (Object[]) data;
                baseFeedPresenter.initQusicListener((ISoundPlayable) values[1]);
                PicText picText = (PicText) values[2];
                QQMusicManager.get().getServiceInterface().handleFeedMusic((String) values[0], null, picText.title, null, null, picText.actionUrl);

                // Report 442/19 after handing the song over.
                LpReportInfo_pf00064.report(442, 19);
                break;
            }
            case FEED_DATE_HEADER_ICON_CLICK: {
                // On a user home page a Long payload opens the timeline at that uin and reports
                // it.
                if (baseFeedActivity instanceof QZoneUserHomeActivity) {
                    if (data instanceof Long) {
                        long uin = (Long) data;
                        ((QZoneUserHomeActivity) baseFeedActivity).toggleTimeLineLayout(true);
                        ((QZoneUserHomeActivity) baseFeedActivity).setHomePageTimeLineLayoutSelection(uin);
                        ClickReport.report(((QZoneUserHomeActivity) baseFeedActivity).getUin(), "", "", "", true, new String[]{"308", "66"});
                    }
                }
                break;
            }
            case FEED_FOLLOW_GUIDE: {
                if (businessFeedData != null && businessFeedData.cellFollowGuide != null) {
                    // Action types 2 and 20 open the guide URL; report 302/86/2 is sent either
                    // way.
                    if (businessFeedData.cellFollowGuide.action_type == 2 ||
                            businessFeedData.cellFollowGuide.action_type == 20) {
                        iFeedView.handleScheme(businessFeedData.cellFollowGuide.action_url, null, null);
                    }
                }
                LpReportInfo_pf00064.allReport(302, 86, 2);
                break;
            }
            case FEED_RECOMM_BOTTOM_CLICK: {
                if (data instanceof CellViewMore) {
                    CellViewMore viewMore = (CellViewMore) data;
                    if (!TextUtils.isEmpty(viewMore.jump_url)) {
                        SchemeInfo schemeInfo = new SchemeInfo(viewMore.jump_url);
                        iFeedView.handleScheme(schemeInfo);
                    }
                }
                break;
            }
            case FEED_FRIEND_ANNIVERSARY_PIC_AREA_CLICKED: {
                if (data instanceof CellGuiding) {
                    CellGuiding cellGuiding = (CellGuiding) data;
                    if (cellGuiding.extendInfo != null) {
                        // A missing key gives a null URL to the scheme info.
                        String action_url = cellGuiding.extendInfo.get("pic_action_url");
                        SchemeInfo schemeInfo = new SchemeInfo(action_url);
                        iFeedView.handleScheme(schemeInfo);
                    }
                }
                break;
            }
            case FEED_FRIEND_ANNIVERSARY_LEFT_BUTTON_CLICKED: {
                if (data instanceof CellGuiding) {
                    CellGuiding cellGuiding = (CellGuiding) data;
                    if (cellGuiding.vecButton != null && cellGuiding.vecButton.size() > 0) {
                        GuideButton guideButton = cellGuiding.vecButton.get(0);
                        if (guideButton != null) {
                            SchemeInfo schemeInfo = new SchemeInfo(guideButton.actionUrl);
                            iFeedView.handleScheme(schemeInfo);
                        }
                    }
                    if (cellGuiding.vecUsers != null) {
                        // With more than two users a single summary report is sent; otherwise one
                        // report per user other than the logged-in user.
                        if (cellGuiding.vecUsers.size() > 2) {
                            LpReportInfo_pf00064.allReport(619, 13, 3, "");
                        } else {
                            for (User user : cellGuiding.vecUsers) {
                                if (user != null) {
                                    if (LoginData.getInstance().getUin() != user.uin) {
                                        LpReportInfo_pf00064.allReport(619, 7, 3, String.valueOf(user.uin));
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            }

            case FEED_FRIEND_ANNIVERSARY_RIGHT_BUTTON_CLICKED: {
                if (data instanceof CellGuiding) {
                    CellGuiding cellGuiding = (CellGuiding) data;
                    // The right button is the second entry, so at least two buttons are required.
                    if (cellGuiding.vecButton != null && cellGuiding.vecButton.size() > 1) {
                        GuideButton guideButton = cellGuiding.vecButton.get(1);
                        if (guideButton != null) {
                            SchemeInfo schemeInfo = new SchemeInfo(guideButton.actionUrl);
                            iFeedView.handleScheme(schemeInfo);
                        }
                    }
                    if (cellGuiding.vecUsers != null) {
                        for (User user : cellGuiding.vecUsers) {
                            if (user != null) {
                                if (LoginData.getInstance().getUin() != user.uin) {
                                    LpReportInfo_pf00064.allReport(619, 7, 2, String.valueOf(user.uin));
                                }
                            }
                        }
                    }
                }
                break;
            }

            case FEED_FUNCTION_GUIDE_BUTTON_CLICKED: {
                if (data instanceof CellGuiding) {
                    CellGuiding cellGuiding = (CellGuiding) data;

                    String actionUrl = cellGuiding.action_url;
                    // Only http(s) urls get the from=2 parameter; other schemes are passed through
                    // unchanged.
                    if (URLUtil.isNetworkUrl(actionUrl)) {
                        actionUrl = QZoneUrlCommUtils.appendQueryParameter(actionUrl, "from", "2");
                    }
                    SchemeInfo schemeInfo = new SchemeInfo(actionUrl);
                    iFeedView.handleScheme(schemeInfo);
                    MiscReportUtils.reportFunctionGuideFeedClick(cellGuiding, "report_click_button");
                    MiscReportUtils.advTopReportFunctionGuideFeedClick(cellGuiding);
                }
                break;
            }
            case SPECIAL_CARE_IN_CONTAINER_EXPOSURE: {
                if (businessFeedData != null && data != null && data instanceof BusinessFeedData) {
                    BusinessFeedData parentFeedData = (BusinessFeedData) data;
                    // data is the parent container; the exposure report uses the child's current
                    // show index.
                    QZoneWriteOperationService.getInstance().reportCardExposureSpecialCareInContainer(businessFeedData.currShowIndex, businessFeedData, parentFeedData);
                }
                break;
            }

            case SUMMARY: {
                if (businessFeedData == null)
                    return;
                if (businessFeedData != null) {
                    if (businessFeedData.getCellDecorateInfo() != null &&
                            businessFeedData.getCellDecorateInfo().cellCustomPraise != null &&
                            businessFeedData.getCellDecorateInfo().cellCustomPraise.iItemId > 0 && view != null && baseFeedActivity instanceof QZoneMyFeedActivity) {
                        // Same view-tree walk as in CONTENT: a null parent stops the search and
                        // the summary click continues normally.
                        View feedView = v;
                        while (!(feedView instanceof AbsFeedView)) {
                            feedView = (View) feedView.getParent();
                            if (feedView == null) {
                                break;
                            }
                        }
                        if (feedView != null) {
                            View praiseAnchor = feedView.findViewById(2131233698);
                            if (praiseAnchor != null) {
                                feedView = praiseAnchor;
                            }
                        }
                        if (feedView != null) {
                            feedView.getLocationInWindow(windowPos);
                            if (businessFeedData.getCellDecorateInfo().cellCustomPraise.type == 1) {
                                initCustomPraiseView();
                                showCustomPraiseAnimation(false, businessFeedData, windowPos[0] + feedView.getWidth() / 2, windowPos[1] + feedView.getHeight() / 2 - getResources().getDimensionPixelSize(2131101750), (int) businessFeedData.getCellDecorateInfo().cellCustomPraise.uiComboCount);
                                customPraiseView.setShowComboView(false);
                                customPraiseView.addParticles((int) businessFeedData.getCellDecorateInfo().cellCustomPraise.uiComboCount);
                                customPraiseView.setParticleCenterDrawable(businessFeedData.getCellDecorateInfo().cellCustomPraise.strPraiseButton);
                                customPraiseView.restartAnimation();
                            } else {
                                showCustomPraiseAnimation(false, businessFeedData, windowPos[0] + feedView.getWidth() / 2, windowPos[1] + feedView.getHeight() / 2 - getResources().getDimensionPixelSize(2131101750), 1);
                                customPraiseView.restartAnimation();
                            }
                            return;
                        }
                    }
                    if (businessFeedData.getCellSummaryV2() != null && !TextUtils.isEmpty(businessFeedData.getCellSummaryV2().more_info) && businessFeedData.getFeedCommInfo().isBizRecomFeeds() && !businessFeedData.getFeedCommInfo().isPicUpLayout()) {
                        try {
                            String short_text = businessFeedData.getCellSummaryV2().more_info;
                            String urlStartStr = "url:";
                            String endUrlStr = ",text";
                            String url = short_text.substring(short_text.indexOf(urlStartStr) + urlStartStr.length(), short_text.indexOf(endUrlStr));
                            SchemeInfo schemeInfo = new SchemeInfo(url);
                            // The backup url from config is used when the primary scheme cannot be
                            // handled; the third argument is the default when no config value
                            // exists.
                            schemeInfo.backupUrl = QzoneConfig.getInstance().getConfig("BizFeeds", "DownloadQZoneAppUrl", "https://m.syteria.com/l?g=1472");
                            iFeedView.handleScheme(schemeInfo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Returns whether or not parsing succeeded, so this kind of feed never
                        // reaches the generic summary handling or its reports.
                        return;
                    }
                    int actionType = businessFeedData.getCellSummary().actionType;
                    // Summary action 20 goes through the schema handler, 6 does nothing, and
                    // anything else opens the item.
                    if (actionType == 20) {
                        actionType = baseFeedPresenter.doAsSchema(businessFeedData, position, BaseFeedPresenter.FROM_SUMMARY, view);
                    } else if (actionType != 6) {
                        baseFeedPresenter.itemClick(businessFeedData, position, false, view);
                    }
                    // Brand UGC ads report only on the friend feed page and never fall through to
                    // the generic reports.
                    if (businessFeedData.isBrandUgcAdvFeeds()) {
                        if (baseFeedActivity instanceof QZoneFriendFeedActivity) {
                            VideoTopicReport.clickReport(businessFeedData, 0, 4);
                        }
                        return;
                    }
                    // Ad feeds outside the friend feed page report with attach info and stop; on
                    // the friend feed page they fall through to the checks below.
                    String attach = null;
                    if (businessFeedData != null && businessFeedData.isAdFeeds()) {
                        if (!(baseFeedActivity instanceof QZoneFriendFeedActivity)) {
                            attach = VideoTopicReport.getAdvClickAttachInfo(3, BaseFeedPresenter.getAttributeTypeFromData(businessFeedData));
                            baseFeedPresenter.onFeedClickReport(view, businessFeedData, position, 5001, actionType, 0, attach, 25, 5);
                            return;
                        }
                    }
                    if (businessFeedData != null && businessFeedData.isCanvasAd()) {
                        attach = MiscReportUtils.getAdvClickAttachInfo(0, 4, 0);
                        baseFeedPresenter.onFeedClickReport(view, businessFeedData, position, 5001, actionType, 0, attach, 4, 2);
                        return;
                    }
                    // Plain feeds report 3 with an empty attach string.
                    baseFeedPresenter.onFeedClickReport(view, businessFeedData, position, 3, actionType, 0, "", 4, 2);
                }
                break;
            }

            case RECOMM_ACTION_LEFT_TEXT: {
                // Press position 36 for video ads not in download state, 9 otherwise.
                int action = baseFeedPresenter.doAsSchema(businessFeedData, position, BaseFeedPresenter.FROM_LEFTDESC, view);
                boolean downloadState = (businessFeedData != null && businessFeedData.getRecommAction() != null && businessFeedData.getRecommAction().btnType == 2);
                int pressPos = (businessFeedData != null && businessFeedData.getFeedCommInfo().isVideoAdv() && !downloadState) ? 36 : 9;
                baseFeedPresenter.onFeedClickReport(view, businessFeedData, position, pressPos, action, 0, null, 7, 4);
            }
            break;

            case VISIT: {
                if (businessFeedData == null) {
                    return;
                }
                if (businessFeedData.isAdFeeds()) {
                    int action = 0;
                    boolean needDelayEvent = false;
                    // Whichever way the condition falls, doAsSchema runs exactly once;
                    // needDelayEvent only stops the second call.
                    if (businessFeedData.getLocalInfo() != null && businessFeedData.getLocalInfo().canComment
                            && businessFeedData.getLocalInfo().canLike && (businessFeedData.getVideoInfo() == null
                            || (businessFeedData.getRecommAction() != null && businessFeedData.getRecommAction().isHideActionArea == 0))) {
                        if (baseFeedPresenter != null) {
                            action = baseFeedPresenter.doAsSchema(businessFeedData, position, BaseFeedPresenter.FROM_VISIT, view);
                            needDelayEvent = true;
                        }
                    }
                    if (needDelayEvent == false) {
                        action = baseFeedPresenter.doAsSchema(businessFeedData, position, BaseFeedPresenter.FROM_VISIT, view);
                    }
                    boolean downloadState = (businessFeedData.getRecommAction() != null && businessFeedData.getRecommAction().btnType == 2);
                    int pressPos = (businessFeedData.getFeedCommInfo().isVideoAdv() && !downloadState) ? 36 : 9;
                    baseFeedPresenter.onFeedClickReport(view, businessFeedData, position, pressPos, action, 0, null, 29, 4);
                } else {
                    // Non-ad feeds open the visitor list, through the external route when it is
                    // supported.
                    if (QZoneJumpExternalManager.supportJumpToQzoneFeedsVisitor(baseFeedActivity)) {
                        QZoneJumpExternalManager.jumpToVisitor(baseFeedActivity, businessFeedData, false);
                    } else {
                        QZoneJumpUrlManager.jumpToVisitor(baseFeedActivity, businessFeedData, false);
                    }
                }
                break;
            }

            case HABITED_AREA_RIGHT: {

                if (businessFeedData == null) {
                    return;
                }

                // Appid 422 feeds ignore the click; otherwise the owner's feed skin music page
                // opens when a skin exists.
                if (businessFeedData.getFeedCommInfo() != null && businessFeedData.getFeedCommInfo().appid == 422) {
                    return;
                }
                FeedSkinData skinData = FeedSkinDataManager.getInstance().getFeddSkinDataByUin(businessFeedData.getUser().uin);
                if (skinData != null) {
                    iFeedView.handleScheme(skinData.strMusicH5Url, null, null);
                }
                break;
            }
            case HABITED_AREA: {

                if (businessFeedData == null) {
                    return;
                }
                if (businessFeedData.getFeedCommInfo() != null && businessFeedData.getFeedCommInfo().appid == 422) {
                    return;
                }

                // Lucky-money feeds do not open the skin preview.
                if (businessFeedData.getCellLuckyMoney() != null) {
                    return;
                }

                String skinId = FeedEnv.g().getSkinIdByUin(businessFeedData.getUser().uin);
                if (TextUtils.isEmpty(skinId))
                    return;

                // "-1" means no skin, so there is nothing to preview.
                if (skinId.equals("-1"))
                    return;
                QZoneJumpUrlManager.JumpCardPreviewPage(baseFeedActivity, skinId, "normalfeeds", businessFeedData.getUser().uin);
                break;
            }

            case SPECIAL_CARE_IN_CONTAINER: {
                if (data != null && (data instanceof BusinessFeedData)) {
                    BusinessFeedData cardFeedData = (BusinessFeedData) data;
                    if (cardFeedData.getCellSpecialCare() != null) {
                        User closeUser = cardFeedData.getCellSpecialCare().userInfo;
                        if (closeUser != null && closeUser.uin > 0) {
                            // This toggles special care: an already cared-for user is removed,
                            // otherwise the user is added.
                            if (cardFeedData.getCellSpecialCare().isSpecialCare) {
                                QzoneFriendService.getInstance().unSpecialCare(closeUser.uin, null);
                            } else {
                                QzoneFriendService.getInstance().addSpecialCare(closeUser.uin, null);
                            }
                            LpReportInfo_pf00064.allReport(619, 11, 2, String.valueOf(closeUser.uin));
                        }
                        break;
                    }
                }
                // Reached only when data is not a feed with a special care cell; the break inside
                // skips it.
                QZLog.e("FeedClickProcessor", "onFeedElementClick SPECIAL_CARE_IN_CONTAINER data null");
            }
            break;

            case JUMP_TO_SPECIAL_CARE: {
                QZoneJumpUrlManager.JumpSepecialFriendManagerPage(getActivity());
                LpReportInfo_pf00064.allReport(619, 11, 4);
                break;
            }

            case FRIEND_BIRTHDAY_GIFT: {
                onFriendBirthdayGiftClick(view, businessFeedData, position, data);
                break;
            }
            case FRIEND_BITTHDAY_GIFT_MORE: {
                onFriendBirthdayGiftMoreClick(view, businessFeedData, position, data);
                break;
            }
            case FRIEND_BIRTHDAY_MORE_FRIENDS: {
                onFriendBirthdayMoreFriendsClick(view, businessFeedData, position, data);
                break;
            }
            case SEPARATOR: {
                if (businessFeedData != null && businessFeedData.getSeparatorInfo() != null && businessFeedData.getSeparatorInfo().actionUrl != null) {
                    iFeedView.handleScheme(businessFeedData.getSeparatorInfo().actionUrl, null, null);
                }
                break;
            }
            case PERMISSION: {
                // Opens the visible-to list only for partially visible UGC with a right key.
                if (businessFeedData == null || businessFeedData.getFeedCommInfo() == null
                        || TextUtils.isEmpty(businessFeedData.getFeedCommInfo().ugcRightKey)
                        || businessFeedData.getPermissionInfoV2() == null) {
                    return;
                }
                String ugcRightKey = businessFeedData.getFeedCommInfo().ugcRightKey;
                int privType = UGCPrivType.getPrivTypeFromVisitFlag(businessFeedData.getPermissionInfoV2().permission_visit);
                if (!UGCPrivType.isPartialRights(privType)) {
                    return;
                }
                int appid = businessFeedData.getFeedCommInfo().appid;
                QZoneFeedUtil.openUGCRightList(baseFeedActivity, ugcRightKey, privType, appid);
                break;
            }

            case PRAISE_AVATAR: {
                if (data instanceof ClickedPraiseAvatar) {
                    ClickedPraiseAvatar clickedPraiseAvatar = (ClickedPraiseAvatar) data;
                    // A click on the avatar count itself does not jump. The index is not
                    // range-checked in this branch.
                    if (PraiseAvatarsAreaClickInfo.isClickAvatarCount) {
                        return;
                    }
                    User jumpUser = clickedPraiseAvatar.likeInfo.likeMans.get(PraiseAvatarsAreaClickInfo.avatarIndex).user;
                    iFeedView.jumpMainpage(jumpUser.uin);
                } else if (data instanceof PraiseAvatarsAreaClickInfo) {
                    final PraiseAvatarsAreaClickInfo info = (PraiseAvatarsAreaClickInfo) data;
                    // Each check returns early so that an index outside the list never reaches
                    // get().
                    if (PraiseAvatarsAreaClickInfo.avatarIndex < 0) {
                        return;
                    }
                    if (PraiseAvatarsAreaClickInfo.praiseUsers == null) {
                        return;
                    }
                    if (PraiseAvatarsAreaClickInfo.avatarIndex >= PraiseAvatarsAreaClickInfo.praiseUsers.size()) {
                        return;
                    }
                    final User jumpUser = PraiseAvatarsAreaClickInfo.praiseUsers.get(PraiseAvatarsAreaClickInfo.avatarIndex).user;
                    iFeedView.jumpMainpage(jumpUser.uin);
                }
            }
            break;

            case FEED_RECOMMEND_FRIENDS_EXPOSE_REPORT: {
                if (businessFeedData == null)
                    return;
                if (businessFeedData != null && businessFeedData.getOperationInfoV2() != null
                        && businessFeedData.getOperationInfoV2().busiParam != null) {
                    // Exposure report type 3 with business parameter 92 and the uin list from
                    // data, scene 9.
                    String strtid = businessFeedData.getOperationInfoV2().busiParam.get(92);
                    ArrayList<String> uinList = (ArrayList<String>) data;
                    FeedRecommendFriendsManager.getInstance().sendQZoneRecomRecportRequest(3, strtid, uinList, 9);

                }
                break;
            }
            // Card close reports type 4 with the closed card's parameter 52; this case uses scene
            // 9, special care uses 6 and birthday 11.
            case FEED_RECOMMEND_FRIENDS_CARD_CLOSE: {
                if (businessFeedData != null && businessFeedData.getOperationInfoV2() != null
                        && businessFeedData.getOperationInfoV2().busiParam != null && data instanceof BusinessFeedData) {
                    String strtid = businessFeedData.getOperationInfoV2().busiParam.get(92);
                    BusinessFeedData recomDatas = (BusinessFeedData) data;
                    if (recomDatas != null && recomDatas.getOperationInfoV2() != null && recomDatas.getOperationInfoV2().busiParam != null) {
                        ArrayList<String> uinList = new ArrayList<String>();
                        uinList.add(recomDatas.getOperationInfoV2().busiParam.get(Integer.valueOf(52)));
                        FeedRecommendFriendsManager.getInstance().sendQZoneRecomRecportRequest(4, strtid, uinList, 9);
                    }
                }
                if (businessFeedData != null && businessFeedData.isCardFriendsRecommendContainerFeed()) {
                    ClickReport.report("569", "6", "2", true);
                }
            }
            break;
            case FEED_SPECIAL_CARE_CARD_CLOSE: {
                BusinessFeedData closeFeedData = businessFeedData;
                if (closeFeedData != null && closeFeedData.getOperationInfoV2() != null
                        && closeFeedData.getOperationInfoV2().busiParam != null && data instanceof BusinessFeedData) {
                    String strtid = closeFeedData.getOperationInfoV2().busiParam.get(92);
                    BusinessFeedData recomDatas = (BusinessFeedData) data;
                    if (recomDatas != null && recomDatas.getOperationInfoV2() != null && recomDatas.getOperationInfoV2().busiParam != null) {
                        ArrayList<String> uinList = new ArrayList<String>();
                        uinList.add(recomDatas.getOperationInfoV2().busiParam.get(Integer.valueOf(52)));
                        FeedRecommendFriendsManager.getInstance().sendQZoneRecomRecportRequest(4, strtid, uinList, 6);
                    }
                }
                break;
            }
            case FEED_FRIEND_BIRTHDAY_CARD_CLOSE: {
                BusinessFeedData closeFeedData = businessFeedData;
                if (closeFeedData != null && closeFeedData.getOperationInfoV2() != null
                        && closeFeedData.getOperationInfoV2().busiParam != null && data instanceof BusinessFeedData) {
                    String strtid = closeFeedData.getOperationInfoV2().busiParam.get(92);
                    BusinessFeedData recomDatas = (BusinessFeedData) data;
                    if (recomDatas != null && recomDatas.getOperationInfoV2() != null && recomDatas.getOperationInfoV2().busiParam != null) {
                        ArrayList<String> uinList = new ArrayList<String>();
                        uinList.add(recomDatas.getOperationInfoV2().busiParam.get(Integer.valueOf(52)));
                        FeedRecommendFriendsManager.getInstance().sendQZoneRecomRecportRequest(4, strtid, uinList, 11);
                    }
                }
                break;
            }
            // Opens the profile card for a User payload and reports its uin when positive.
            case FEED_RECOMMEND_FRIENDS_CLICK_AVATAR_OR_NICKNAME: {
                BusinessFeedData clickedFeedData = businessFeedData;
                if (data instanceof User) {
                    User user = (User) data;
                    goToFriendProfileCardActivity(user);
                    if (user != null && user.uin > 0) {
                        LpReportInfo_pf00064.allReport(619, 10, 3, String.valueOf(user.uin));
                    }
                }
                if (clickedFeedData != null && clickedFeedData.isCardFriendsRecommendContainerFeed()) {
                    ClickReport.report("569", "3", "2", true);
                }
                break;
            }
            case FEED_RECOMMEND_FRIENDS_GOTO_MAYKNOW_PERSONS_PAGE: {
                BusinessFeedData clickedFeedData = businessFeedData;
                goToMayKnowPeoplePage();
                if (clickedFeedData != null && clickedFeedData.isCardFriendsRecommendContainerFeed()) {
                    ClickReport.report("569", "5", "2", true);
                    LpReportInfo_pf00064.allReport(619, 10, 4);
                }
                break;
            }
            case FEED_RECOMMEND_FRIENDS_ADD_FRIEND: {
                BusinessFeedData clickedFeedData = businessFeedData;
                if (data != null && (data instanceof Object[])) {
                    Object[] param = (Object[]) data;
                    // The payload is an array of uin, item feed and position; a wrong element type
                    // throws here.
                    long uin = (Long) param[0];
                    BusinessFeedData itemData = (BusinessFeedData) param[1];
                    int pos = (Integer) param[2];
                    if (FeedRecommendFriendsManager.getInstance().canAddFriend()) {
                        FeedRecommendFriendsManager.getInstance().recordAddFriendItem(itemData, uin, pos);
                        // Source 3070 for the recommendation card; the single-feed button uses
                        // 3069.
                        addFriend(baseFeedActivity, uin, 3070);
                        LpReportInfo_pf00064.allReport(619, 10, 2, String.valueOf(uin));
                    }
                }
                if (clickedFeedData != null && clickedFeedData.isCardFriendsRecommendContainerFeed()) {
                    ClickReport.report("569", "4", "2", true);
                }
                break;
            }
            case FEED_ADD_FRIEND: {
                BusinessFeedData clickedFeedData = businessFeedData;
                // A friend request is sent only when the manager allows it and this feed's user
                // has not been added already; the click report is sent either way.
                if (clickedFeedData != null && FeedRecommendFriendsManager.getInstance().canAddFriend() && !clickedFeedData.getFeedCommInfo().isFriendAdded) {
                    FeedRecommendFriendsManager.getInstance().recordAddFriendItem(clickedFeedData, clickedFeedData.getUser().uin, position);
                    addFriend(baseFeedActivity, clickedFeedData.getUser().uin, 3069);
                }
                ClickReport.report("22", "2", "", true);
                break;
            }
            case FEED_RECOMMEND_FRIENDS_CLICK_MORE_FRIEND: {
                // 普通点击item
                BusinessFeedData feedata = businessFeedData;
                if (feedata != null) {
                    // Ad feeds that can be commented and liked report and run the schema on the
                    // my-feed page, or report and open the item elsewhere.
                    if (feedata.getLocalInfo().canComment && feedata.getLocalInfo().canLike && feedata.isAdFeeds()) {
                        if (baseFeedActivity instanceof QZoneMyFeedActivity) {
                            // 5001 when the V2 action type is 5, or when the protocol type is 1.
                            int action = 5000;
                            if (feedata.getOperationInfoV2() != null && feedata.getOperationInfoV2().actionType == 5) {
                                action = 5001;
                            }
                            int type = BaseFeedPresenter.getProtolTypeFromData(feedata, 5);
                            // -1 means no protocol type, so the default action code is used.
                            if (type == -1) {
                                BusinessRequestController.onFeedClickReport(feedata, action, feedata.getOperationInfo().actionType, 0, VideoTopicReport.getAdvClickAttachInfo(2, position, 4));
                            } else {
                                BusinessRequestController.onFeedClickReport(feedata,
                                        type == 1 ? 5001 : 5000,
                                        feedata.getOperationInfo().actionType, 0, VideoTopicReport.getAdvClickAttachInfo(2, position, 4));
                            }

                            baseFeedPresenter.doAsSchema(feedata, position, BaseFeedPresenter.FROM_VISIT, view);
                        } else {
                            int pressPos = BaseFeedPresenter.getActionTypeFromData(feedata, 12);
                            String attach = null;
                            if (BaseFeedPresenter.getProtolTypeFromData(feedata, 5) != -1) {
                                attach = VideoTopicReport.getAdvClickAttachInfo(0, 7,
                                        BaseFeedPresenter.getAttributeTypeFromData(feedata));
                            }
                            BusinessRequestController.onFeedClickReport(feedata, pressPos, feedata.getOperationInfo().actionType, 0, position, attach);
                            baseFeedPresenter.itemClick(feedata, position, false, view);
                        }

                    } else if (!(baseFeedActivity instanceof QZoneMyFeedActivity)
                            && !(baseFeedActivity instanceof QZoneFriendFeedActivity && feedata.isBrandUgcAdvFeeds())) {
                        if (feedata.isAdFeeds()) {
                            baseFeedPresenter.onFeedClickReport(view, feedata, position, 9,
                                    baseFeedPresenter.doAsSchema(feedata, position, BaseFeedPresenter.FROM_ITEMCLICK, view),
                                    0, null, 7, 5);
                        } else {
                            baseFeedPresenter.itemClick(feedata, position, false, view);
                        }
                    } else {
                        if (data != null && (data instanceof Boolean)) {
                            if ((Boolean) data) {
                                baseFeedPresenter.itemClick(feedata, position, true, view);
                            } else {
                                baseFeedPresenter.itemClick(feedata, position, false, view);
                            }
                        } else {
                            if (feedata.isBrandUgcAdvFeeds() && (baseFeedActivity instanceof QZoneFriendFeedActivity)) {
                                VideoTopicReport.clickReport(feedata, 0, 1000);
                            }

                            baseFeedPresenter.itemClick(feedata, position, true, view);
                        }

                        if (view instanceof CellCommentView) {
                            if (feedata != null && feedata.isAdFeeds()) {
                                int action = feedata.getOperationInfo().actionType;
                                baseFeedPresenter.onFeedClickReport(view, feedata, 0, 3, action, 0, null, 27, 5);
                            }
                        }
                    }
                }
            }
            break;

            case ADV_CONTAINER: {
                // The first click on an undisplayed sub-feed also sends a display report and marks
                // it, so that report is sent only once.
                if (businessFeedData != null && businessFeedData.isSubFeed && !businessFeedData.isSubOfSingleAdvContainerFeed() && !businessFeedData.disPlayed) {
                    baseFeedPresenter.onFeedClickReport(view, businessFeedData, position, 0, businessFeedData.getOperationInfo().actionType, 0);
                    businessFeedData.disPlayed = true;
                }
                if (businessFeedData != null) {
                    // Attach sub-feeds report 30, others 25.
                    baseFeedPresenter.onFeedClickReport(view, businessFeedData, position, businessFeedData.isAttach() ? 30 : 25,
                            businessFeedData.getOperationInfo().actionType, 0, null, 1, 8);
                }
                break;
            }

            case FEED_SUGGEST_MORE: {
                handleClickSuggestMoreView(view, position, data);
            }
            break;

            case RECOMMEND_OPEN_CANVAS_CLICK: {
                BusinessFeedData click = businessFeedData;
                // Canvas open reports 5001 with area 28 and the recommendation action's result.
                int actionType = doRecommAction(click, position, BaseFeedPresenter.FROM_BUTTON, view);
                String attach = MiscReportUtils.getAdvClickAttachInfo(0, 28, 0);
                baseFeedPresenter.onFeedClickReport(view, click, position, 5001, actionType, 0, attach, 28, 5);

                break;
            }
            case MYCOMM_APP_OPEN: {
                BusinessFeedData data2a = businessFeedData;
                baseFeedPresenter.doAsSchema(data2a, position, BaseFeedPresenter.FROM_UNDEFINDE, view);
                break;
            }
            case RED_POCKET_IMMEDIATELY: {
                if (businessFeedData == null) {
                    return;
                }
                // Shows the red bonus with request code 20121210; lucky money adds report 481/7.
                baseFeedPresenter.setBusinessFeedDataRedPocket(businessFeedData);
                RedBonusUtil.setRedKeyData(businessFeedData);
                RedBonusUtil.showRedPocket(baseFeedActivity, businessFeedData, 20121210, baseFeedPresenter.getRedBonusReportType());
                if (businessFeedData.getCellLuckyMoney() != null) {
                    ClickReport.report("481", "7", "", true);
                }
                break;
            }

            case FEED_PIC_TEXT_CARD_VIEW_CLICK_EVENT_TAG: {
                if (businessFeedData != null && businessFeedData.getCellBottomRecomm() != null && !TextUtils.isEmpty(businessFeedData.getCellBottomRecomm().actionurl)) {
                    HashMap<String, Object> externalInfo = new HashMap<String, Object>();
                    // from_page is set only for feed types 0 and 2; other types send an empty map.
                    if (baseFeedActivity.getCurFeedService().mFeedType == 0) {
                        externalInfo.put("from_page", 0);
                    } else if (baseFeedActivity.getCurFeedService().mFeedType == 2) {
                        externalInfo.put("from_page", 1);
                    }
                    iFeedView.handleScheme(businessFeedData.getCellBottomRecomm().actionurl, null, externalInfo);
                }
                break;
            }

            case FEED_PIC_TEXT_CARD_VIEW_CLICK_ADV: {
                if (businessFeedData != null && businessFeedData.getCellBottomRecomm() != null) {
                    if (iFeedView != null && !TextUtils.isEmpty(businessFeedData.getCellBottomRecomm().actionurl)) {
                        iFeedView.handleScheme(businessFeedData.getCellBottomRecomm().actionurl, null, null);
                    }
                    final long currentTime = System.currentTimeMillis();
                    // TTT report 65 is sent whenever the bottom recommendation cell exists.
                    TTTReportManager.getInstance().doReport(0, 65, 1, currentTime, true);
                }
                break;
            }

            case FEED_PIC_TEXT_CARD_VIEW_CLICK_PHOTO: {
                if (businessFeedData != null && businessFeedData.getCellBottomRecomm() != null) {
                    if (iFeedView != null && !TextUtils.isEmpty(businessFeedData.getCellBottomRecomm().actionurl)) {
                        iFeedView.handleScheme(businessFeedData.getCellBottomRecomm().actionurl, null, null);
                    }
                }

                // The album kind picks the report value: travel 7, lover 8, baby 9, other 10.
                if (businessFeedData != null && businessFeedData.getPictureInfo() != null) {
                    if (businessFeedData.getPictureInfo().isTravelAlbumData()) {
                        ClickReport.report("566", "7", "", true);
                    } else if (businessFeedData.getPictureInfo().isLoverAlbumData()) {
                        ClickReport.report("566", "8", "", true);
                    } else if (businessFeedData.getPictureInfo().isBabyAlbumData()) {
                        ClickReport.report("566", "9", "", true);
                    } else {
                        ClickReport.report("566", "10", "", true);
                    }
                }
                break;
            }

            case RECOMMAD_ACTION_STAR: {
                BusinessFeedData data1li = businessFeedData;
                // Star taps on ad feeds report and open the item; non-ad feeds ignore them.
                if (data1li != null && data1li.isAdFeeds()) {
                    int action = BaseFeedPresenter.getActionTypeFromData(data1li, 12);
                    String attach = null;
                    if (BaseFeedPresenter.getProtolTypeFromData(data1li, 5) != -1) {
                        attach = VideoTopicReport.getAdvClickAttachInfo(0, 20, BaseFeedPresenter.getAttributeTypeFromData(data1li));
                    }
                    BusinessRequestController.onFeedClickReport(data1li, action, data1li.getOperationInfo().actionType, 0, position, attach);
                    baseFeedPresenter.itemClick(data1li, position, false, view);
                }
                break;
            }
            case FEED_QBOSS_PSV_ADV_AREA: {
                if (businessFeedData != null) {
                    CellQbossPsvAdv adv = businessFeedData.getCellQbossPsvAdv();
                    if (adv != null) {
                        // Only action types 2 (scheme) and 22 (other app) do anything.
                        switch (adv.actiontype) {
                            case 2: {
                                String actionUrl = adv.actionurl;
                                iFeedView.handleScheme(actionUrl, null, null);
                                break;
                            }
                            case 22: {
                                iFeedView.goToOtherApp(adv.actionurl);
                                break;
                            }
                        }
                    }
                }
            }
            break;
            case FEED_QBOSS_PSV_ADV_DELETE: {
                if (businessFeedData != null) {
                    // Event 38 with the feed key.
                    EventCenter.getInstance().post("WriteOperation", 38, new Object[]{businessFeedData.getFeedCommInfo().feedskey});
                }
                break;
            }
            // Item long clicks are ignored here.
            case ITEM_LONG_CLICKED: {
                break;
            }

            case FEED_FORWARD_LIST: {
                // Opens the forward list URL when the feed has one.
                if (businessFeedData != null) {
                    String actionUrl = null;
                    if (businessFeedData.getCellForwardInfo() != null) {
                        actionUrl = businessFeedData.getCellForwardInfo().actionUrl;
                    }
                    if (!TextUtils.isEmpty(actionUrl)) {
                        iFeedView.handleScheme(actionUrl, null, null);
                    }
                }
                break;
            }
            case FEED_GALLERY_EVENT_TAG_CLICKED: {
                if (data instanceof String) {
                    iFeedView.handleScheme((String) data, null, null);
                    if (businessFeedData != null && businessFeedData.isRecomEventTagFeed()) {
                        // A single recommended item and several items send different report codes.
                        if (businessFeedData.getRecBusinessFeedDatas().size() == 1) {
                            ClickReport.report("302", "557", "3", true);
                        } else {
                            ClickReport.report("302", "557", "4", true);
                        }
                    }
                }
                break;
            }
            case REPLY_ITEM:
            case REPLY_BUTTON: {

                // Video ads that cannot be replayed ignore reply clicks.
                if (businessFeedData != null && businessFeedData.getFeedCommInfo().isVideoAdv() && !QZoneFeedUtil.canReplay(businessFeedData)) {
                    return;
                }

                if (businessFeedData != null && businessFeedData.isSecretFeed()) {
                    if (businessFeedData.getFeedCommInfo().actionurl != null) {
                        String actionurl = businessFeedData.getFeedCommInfo().actionurl;
                        QZoneSchemeManager.handleScheme(actionurl, getApplicationContext(), null);
                    }
                    return;
                }
                onCommentClick(position, view, data, false);
                MiscReportUtils.reportFamousReply(businessFeedData);
                break;
            }
            // The buy reports run even when onBuyButtonClick returned early.
            case BUY_ACTION: {
                BusinessFeedData click = businessFeedData;
                onBuyButtonClick(view, position, click);
                QZoneGoumaiFeedLuopanReport.reportBtClick(click);
                if (click != null) {
                    if (click.getFeedCommInfo() != null && click.getFeedCommInfo().needQBossReport()) {
                        QBossReportManager.getInstance().reportClick(click.getOperationInfo().qbossTrace, null);
                    }
                }

                break;
            }
            default: {
                // Elements not listed are only logged.
                QZLog.e("FeedClickProcessor", "onClick switch to default");
            }
        }
    }

  /**
   * Logs the long click; only comment and reply long presses with a text operator are handled, and
   * they return true.
   */
  @Override
  public boolean onLongClick(FeedElement elementType, Object param, View view, CellTextView.OnTextOperater textOperater) {

    StringBuilder logBuffer = new StringBuilder();
    logBuffer.append("[Actvity] ");
    logBuffer.append(simpleClassname);

    logBuffer.append("  OnFeedElementClick long click ");
    if (view != null) {
      logBuffer.append(" view  id:");
      logBuffer.append(Integer.toHexString(view.getId()));
    }
    logBuffer.append(" element:").append(elementType);
    RDMEtraMsgCollector.getInstance().addMessage(logBuffer.toString());
    switch (elementType) {
      case PHOTO:
      case SUMMARY:
      case Debug:
        break;
      case COMMENT_LONG_CLICK:
      case REPLY_LONG_CLICK:
        if (textOperater != null) {
          // The param is cast to Integer, so these two elements must always pass an Integer;
          // anything else throws ClassCastException.
          onCommentDelete((Integer) param, textOperater, textOperater);
          return true;
        }
        break;
      default:
        return false;
    }
    // Photo, summary and debug long clicks, and comment clicks with no text operator, are logged
    // but not consumed.
    return false;
  }

  /**
   * Main-looper handler holding the feed and views of the current custom praise burst; it sends
   * the batched like when MSG_CUSTOM_PRAISE_FEED_END arrives, or when onCustomPraise flushes it
   * for another feed.
   */
  class CustomPraiseHandler extends Handler {

    private BusinessFeedData data;
    private WeakReference<View> hostView;
    private WeakReference<SuperLikeView> likeView;
    /**
     * Red pocket loading state; the hide runnable dismisses the dialog when it runs.
     */
    private RedPocketHideLoadingRunnable mRedPocketHideRunable = new RedPocketHideLoadingRunnable();
    private DialogUtils.LoadingDialog mRedPocketLoadingDlg;

    public CustomPraiseHandler(Looper looper) {
      super(looper);
    }

    /**
     * Replaces the held feed and views on each tap, so sendLikeReq works with the values of the
     * last tap.
     */
    public void setData(View superLikeView, BusinessFeedData businessFeedData, SuperLikeView superLikeView2) {
      this.hostView = new WeakReference<>(superLikeView);
      this.data = businessFeedData;
      this.likeView = new WeakReference<>(superLikeView2);
    }

    @Override
    public void handleMessage(Message msg) {
      // Only message code 100 starts the like request; any other message is ignored.
      if (msg.what == MSG_CUSTOM_PRAISE_FEED_END) {
        sendLikeReq();
      }
    }

    /**
     * setData must have run first; the held feed is used without a null check.
     */
    public void sendLikeReq() {
      this.data.getLikeInfo().stateChanged = true;
      // The views are held weakly so a queued message does not keep a closed page alive; either
      // one may be null here and is checked before use.
      View hostView = this.hostView.get();
      SuperLikeView superLikeView = this.likeView.get();
      CustomPraiseData customPraiseData = QzoneCustomPraiseService.getInstance().getCustomPraiseData();
      // The custom praise icon is applied only when the like view still exists and a non-empty
      // icon URL is configured; otherwise the view keeps its current look.
      if (!(superLikeView == null || customPraiseData == null || TextUtils.isEmpty(customPraiseData.praiseIconUrl))) {
        superLikeView.setAsyncImage(customPraiseData.praiseIconUrl);
        superLikeView.setSelected(true);
      }
      if (hostView != null) {
        // onCustomPraise added the user to the like list without setting isLiked, so onLikeClick
        // sees an unliked feed and sends a like; its own list update then stops at the existing
        // entry.
        BaseFeedClickProcessor.this.onLike(hostView, this.data, BaseFeedClickProcessor.this.comboCount);
      }
      // The combo count and the pending feed are cleared after every send, even when the host view
      // is gone and no like was sent, so the next burst of taps starts counting from zero.
      BaseFeedClickProcessor.this.comboCount = 0;
      BaseFeedClickProcessor.this.currentLikeFeedData = null;
    }

    /**
     * 关闭红包闪领Loading框
     */
    private void hideRedPocketLoadingDialog() {
      try {
        // The pending hide runnable is removed first, so it cannot run again after the dialog has
        // been closed by hand.
        BaseFeedClickProcessor.this.baseFeedPresenter.getHandler().removeCallbacks(mRedPocketHideRunable);
        // Only a showing dialog is dismissed; any exception is swallowed.
        if (mRedPocketLoadingDlg != null && mRedPocketLoadingDlg.isShowing()) {
          mRedPocketLoadingDlg.dismiss();
        }
      } catch (Exception e) {
      }
    }

    /**
     * 关闭Loading框Runnable
     */
    class RedPocketHideLoadingRunnable implements Runnable {

      @Override
      public void run() {
        hideRedPocketLoadingDialog();
      }
    }
  }

  /**
   * 检测广点通广告上报 点击和cgi跳转
   */
  private void reportClickAndCgiJumpInAd(BusinessFeedData data, View view, FeedElement type, int actionType, Object extra) {
    if (data == null) {
      return;
    }
    // Only ad and brand UGC ad feeds are reported; other feeds return without doing anything.
    if (data.isAdFeeds() || data.isBrandUgcAdvFeeds()) {

      // Ad slot id mapped from the element and the feed.
      int positionInAd;
      // On the personal feed page the slot id is computed with mode 2, and mode 0 is used
      // everywhere else.
      if (baseFeedActivity instanceof QZoneMyFeedActivity) {
        // Brand UGC ad feeds return here on the personal feed page, so they get neither a click
        // report nor a jump.
        if (data.isBrandUgcAdvFeeds()) {//这种二次创作广告在我的动态是不接受跳转的
          return;
        }
        // 个人主页FeedId转为广点通定义的position
        positionInAd = GdtFeedUtilForQZone.getAdSlotId(type, data, 2);
      } else {
        // 好友动态转为广点通定义的position
        positionInAd = GdtFeedUtilForQZone.getAdSlotId(type, data, 0);
      }

      AdClickEvent adClickEvent = null;
      // A direct-download button on an app that is not installed only reports the click and never
      // makes the cgi jump.
      if (type == FeedElement.ACTION_BUTTON //广告跳转下载事件（广告下载直达功能）
          && DownloadImmediatelyService.isDownloadImmediately(data.getFeedCommInfo())
          && view instanceof FeedRecommAction && !data.getOperationInfoV2().appInstalled) {
        // 下载直达只上报点击，不做cgi跳转
        if (DownloadImmediatelyService.shouldReportDownloadImmediatelyClick(((FeedRecommAction) view).getActionButton())) {
          GdtReporterForQzoneFeed
              .reportClickEvent(data, actionType, positionInAd, view, extra);
        }
      } else {
        // When the element is not reportable, the event stays null, but the cgi jump below still
        // runs.
        if (GdtFeedUtilForQZone.isShouldReportInElement(data, type, extra)) { //这里自己还得看是不是可以上报
          adClickEvent = GdtReporterForQzoneFeed
              .reportClickEvent(data, actionType, positionInAd, view, extra);
        }
        // Also called with a null event when nothing was reported.
        GdtReporterForQzoneFeed.reportCgiAndJump(baseFeedActivity, data, adClickEvent, extra);
      }
    }
  }
}
