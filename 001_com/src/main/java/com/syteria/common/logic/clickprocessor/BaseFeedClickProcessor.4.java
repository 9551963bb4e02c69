package com.syteria.common.logic.clickprocessor;

import NS_MOBILE_FEEDS.s_droplist_option;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.syteria.adapter.feedcomponent.FeedEnv;
import com.syteria.adapter.feedcomponent.FeedResources;
import com.syteria.common.account.LoginData;
import com.syteria.common.activities.base.QZoneBaseFeedActivity;
import com.syteria.common.business.result.QZoneResult;
import com.syteria.common.business.service.QZoneWriteOperationService;
import com.syteria.common.logic.FeedContract;
import com.syteria.common.logic.presenter.BaseFeedPresenter;
import com.syteria.common.logic.report.MiscReportUtils;
import com.syteria.common.logic.utils.FeedsUtils;
import com.syteria.config.preference.QZoneConfigHelper;
import com.syteria.feed.business.service.QZoneBaseFeedService;
import com.syteria.feed.ui.activity.QZoneMyFeedActivity;
import com.syteria.feed.ui.activity.QZoneNewFriendFeedActivity;
import com.syteria.gift.business.model.SendGift;
import com.syteria.gift.business.service.QzoneGiftService;
import com.syteria.module.feedcomponent.actionreport.control.FeedActionRecorder;
import com.syteria.network.report.ClickReport;
import com.syteria.preview.PictureViewerFactory;
import com.syteria.proxy.albumcomponent.ui.QZoneAlbumUtil;
import com.syteria.proxy.feedcomponent.FeedComponentProxy;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.CellPictureInfo;
import com.syteria.proxy.feedcomponent.model.ClickedPicture;
import com.syteria.proxy.feedcomponent.model.FriendBirthdayGift;
import com.syteria.proxy.feedcomponent.model.PictureItem;
import com.syteria.proxy.feedcomponent.model.PictureUrl;
import com.syteria.proxy.feedcomponent.model.User;
import com.syteria.proxy.feedcomponent.ui.FeedElement;
import com.syteria.proxy.feedcomponent.ui.OnFeedElementClickListener;
import com.syteria.util.QZLog;
import com.syteria.util.ToastUtil;
import com.syteria.util.jump.QZoneJumpInternalManager;

import common.config.service.QzoneConfig;
import cooperation.qzone.model.PhotoParam;
import cooperation.qzone.report.lp.LpReportInfo_pf00064;
import cooperation.qzone.util.NetworkState;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

public class BaseFeedClickProcessor implements OnFeedElementClickListener{
	/*
	 * 策略模式下,拥有View的引用
	 */
	FeedContract.IFeedView iFeedView;

	@Deprecated
	QZoneBaseFeedActivity baseFeedActivity;
	/*
	 * 策略模式下,拥有Presenter的引用,可以调用相应的逻辑方法
	 */
	BaseFeedPresenter baseFeedPresenter;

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

				FeedEnv.g().doTTTReport(0, 53, 1, System.currentTimeMillis(),dataItem, position, 0);

			}
			QZLog.w("FeedClickProcessor", "handleClickSuggestMoreView");
		}
	}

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
	protected void onFriendBirthdayGiftClick(final View view, final BusinessFeedData feed,
			final int position, Object obj) {
		if (!(obj instanceof FriendBirthdayGift))
			return;
		if (feed == null) {
			return;
		}
		final FriendBirthdayGift giftItem = (FriendBirthdayGift) obj;
		final int magic = giftItem.magic;
		// Offline, the result is reported at once with a null result, which marks the gift as not
		// sent and shows the offline toast.
		if (!NetworkState.isNetSupport()) {
			onSendGiftServiceResult(view, giftItem, magic, null);
			return;
		}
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
		ClickReport.report("594", "5", "", true);
	}

	private void onSendGiftServiceResult(View view,FriendBirthdayGift giftItem, final int magic, QZoneResult result) {
		if (giftItem == null || view == null) {
			return;
		}
		// A null result counts as a failure, so hasSent is false on the offline path.
		giftItem.hasSent = result != null && result.getSucceed();
		FeedComponentProxy.g.getUiInterface().onBirthdayGiftSendResult( view, magic, giftItem.hasSent);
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

	protected void onFriendBirthdayGiftMoreClick(View view, BusinessFeedData feed,
			int position, Object obj) {
		if (!(obj instanceof FriendBirthdayGift))
			return;
		if (feed == null) {
			return;
		}
		FriendBirthdayGift giftItem = (FriendBirthdayGift) obj;
		if (!TextUtils.isEmpty(giftItem.actionurl)) {
			iFeedView.handleScheme(giftItem.actionurl,null,null);
		}
		ClickReport.report("594", "2", "", true);
	}

	protected void onFriendBirthdayMoreFriendsClick(View view, BusinessFeedData feed,
			int position, Object obj) {
		String actionurl = QZoneConfigHelper.getUserhomeBarSchema();
		if (TextUtils.isEmpty(actionurl))
			return;
		iFeedView.handleScheme(actionurl,null,null);
		ClickReport.report("594", "3", "", true);
	}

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
				if (TextUtils.isEmpty(videoUrl) && !TextUtils.isEmpty(feed.getFeedCommInfo().orglikekey)) {
					videoUrl = feed.getFeedCommInfo().orglikekey;

				}
				if (!TextUtils.isEmpty(videoUrl)) {
					handleVideoUrl(videoUrl, feed, actionType);
				}
			} else if (null != (feed.getMusicInfo()) || null != (originFeed.getMusicInfo())) {// 点击的是音乐
				String musicJumpUrl = null;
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
					if (originFeed.getUser() != null) {
						originUser.set(originFeed.getUser().uin,
								originFeed.getUser().nickName);
					}
					CellPictureInfo originPicInfo;
					if (feed.getPictureInfo() != null) {
						originPicInfo = feed.getPictureInfo();
					} else if (originFeed.getPictureInfo() != null) {
						originPicInfo = originFeed.getPictureInfo();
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

}
