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

public class BaseFeedClickProcessor implements OnFeedElementClickListener {
	public static final int ADV_CLICK_POS_LEFT_CORNER = 7;
	public static final int ADV_CLICK_POS_VIDEO = 6;
	public static final int ADV_CLICK_SCENE_FEED = 0;
	public static final int COMBO_LIKE_INTERVAL = 1000;
	private static final int MSG_CUSTOM_PRAISE_FEED_END = 100;
	public static final String TAG = "FeedClickProcessor";

	protected CustomPraiseView customPraiseView;
	protected EditPositionBag epBag;
	private QzoneGiftFullScreenViewController giftController;
	protected CustomPraiseHandler mCustomPraiseHandler;
	private float praiseY;

	String simpleClassname = "";

	private int comboCount = 0;
	private int[] windowPos = new int[2];
	private int statusBarHeight = 0;
	private BusinessFeedData currentLikeFeedData = null;
	private ActionSheet mCommentActionSheet = null;
	private ListScrollDistanceListener listScrollDistanceListener = null;

	BaseFeedPresenter baseFeedPresenter;

	FeedContract.IFeedView iFeedView;

	/**
	 * activity： 创建和启动activity，不能通过滑动页面管理器，但是需作为某些普通组件的上下文
	 * 现已不符合架构要求。
	 * 严禁新增activity有关用法。
	 */
	@Deprecated
	QZoneBaseFeedActivity baseFeedActivity;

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
			return 0;
		}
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

			type = user.actiontype;
			if (type == 2 && !feed.isLocalAd()) {
				iFeedView.handleScheme(user.actionurl, null, null);
			} else {
				return doUserAction(feed, pos, pos1, v, uin);
			}
		}
		return type;
	}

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
		Intent intent = AddFriendLogicActivity.createAddFriendIntent(baseFeedPresenter.getBaseContext(), 1, String.valueOf(uin), "", source, 1, null, null,
				null, null, null);
		// 767676 is the request code that comes back to the activity's onActivityResult for this
		// add-friend flow.
		activity.startActivityForResult(intent, 767676);
	}

	@Deprecated
	private boolean checkNetworkConnect() {
		return NetworkState.isNetSupport();
	}

	@Deprecated
	private void startActivity(Intent intent) {
		baseFeedActivity.startActivity(intent);
	}

	private void goToMayKnowPeoplePage() {
		Intent intent = new Intent(baseFeedPresenter.getBaseContext(), RecommendFriendActivity.class);
		intent.putExtra("EntranceId", 5);
		startActivity(intent);
	}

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
					boolean isFriend = false;
					Cursor query = null;
					try {
						String uin = LoginData.getInstance().getUin();
						// The friend-list provider is keyed by the logged-in uin. Each stored uin
						// is decoded before it is compared with the target uin.
						query = context.getContentResolver().query(Uri.parse("content://tim.friendlist/friendlist/" + uin),
								new String[]{"uin"}, null, null, null);
						if (query != null && query.moveToFirst()) {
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
					return doNext(true, isFriend);
				}
			}).then(action).start();
		}
	}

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
				iFeedView.JumpPhotoList(pictureInfo.albumid, feedData.getUser().uin, pictureInfo.albumname, anoymityType,
						pictureInfo.individualAlbum);
				return true;
			}

		}

		return false;
	}

	@Deprecated
	private Context getApplicationContext() {
		return baseFeedActivity.getApplicationContext();
	}

	protected void handleVideoUrl(String actionUrl) {
		this.handleVideoUrl(actionUrl, null, 0);
	}

	protected void handleVideoUrl(String actionUrl, BusinessFeedData feedData, int reportType) {
		QzoneFeedVistorReportService.getInstance().addRecord(feedData, 5);
		iFeedView.handleVideoUrl(actionUrl, feedData, reportType);
	}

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
		int actionType = leftThumb.getActionType();
		String actionUrl = leftThumb.getActionUrl();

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
				baseFeedPresenter.itemClick(feed, index, false);
			} else if (actionType == 0) {
				baseFeedPresenter.itemClick(feed, index, false);
			} else if (leftThumb.getPicActionType() == 24) {
				baseFeedPresenter.initQusicListener();
				playMusic(leftThumb);
			} else if (33 == leftThumb.getPicActionType()) {
				baseFeedPresenter.initQusicListener();
				QQMusicManager.get().getServiceInterface().handleFeedMusic(leftThumb.getPicActionUrl(), leftThumb.getActionUrl(),
						leftThumb.getTitle(), leftThumb.getSummary(),
						FeedsUtils.getCoverUrl(leftThumb));
			} else if (actionType == 45) {
				Map<String, Object> inData = new HashMap<String, Object>();
				inData.put("isNativeLikeWebview", true);
				QZoneSchemeManager.handleScheme(actionUrl, baseFeedActivity, null, inData);
			} else if (!TextUtils.isEmpty(actionUrl) && (actionType != 11 && actionType != 20)) {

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
		if (leftThumb.getPictureItem() != null && leftThumb.getPictureItem().musicInfo != null) {
			mediaId = leftThumb.getPictureItem().musicInfo.musicMid;
			albumId = leftThumb.getPictureItem().musicInfo.musicNUrl;
		}
		SongInfo songInfo = new SongInfo(id, mediaId, albumId);
		QQMusicManager.get().getServiceInterface().handleFeedMusic(songInfo, leftThumb.getTitle(), leftThumb.getSummary(),
				FeedsUtils.getCoverUrl(leftThumb));
	}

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
			baseFeedPresenter.doFollowFamous(null, feed, pos, true, false);
		}
		return type;
	}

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

		iFeedView.jumpFeedBackGift(data.getUser().uin, data.getGiftInfo().giftBackId);
	}

}
