package com.syteria.detail.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import com.syteria.common.account.LoginData;
import com.syteria.common.activities.FeedActionPanelActivity;
import com.syteria.common.activities.base.CustomListViewActivity;
import com.syteria.common.business.result.QZoneResult;
import com.syteria.common.business.service.QZoneWriteOperationService;
import com.syteria.common.event.Observer;
import com.syteria.common.util.VideoRecommendUtil;
import com.syteria.component.QZoneDialogUtil;
import com.syteria.detail.business.service.QZoneDetailService;
import com.syteria.detail.ui.component.FeedDetailViewManager;
import com.syteria.detail2.controller.BusinessRequestController;
import com.syteria.feed.utils.QZoneFeedUtil;
import com.syteria.feed.utils.QZoneFeedUtilInterface;
import com.syteria.network.report.ClickReport;
import com.syteria.network.ttt.TTTReportManager;
import com.syteria.personalize.business.QzonePraiseDownloadService;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.CellDecorateInfo;
import com.syteria.proxy.feedcomponent.model.CellLikeInfo;
import com.syteria.proxy.feedcomponent.model.Comment;
import com.syteria.proxy.feedcomponent.model.CustomPraiseData;
import com.syteria.proxy.feedcomponent.model.User;
import com.syteria.proxy.feedcomponent.service.QzoneCustomPraiseService;
import com.syteria.setting.ArchiveMemorySettingGuide;
import com.syteria.util.QZLog;
import com.syteria.util.RedBonusUtil;
import com.syteria.util.jump.QZoneJumpExternalManager;
import com.syteria.util.jump.QZoneJumpUrlManager;
import com.syteria.widget.util.DialogUtils;
import com.tencent.component.app.common.ParcelableWrapper;
import com.tencent.component.app.common.SmartParcelable;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.magicface.model.MagicfaceResLoader;
import com.tencent.open.base.MD5Utils;
import cooperation.qzone.LocalMultiProcConfig;
import cooperation.qzone.QzoneGiftFullScreenViewController;
import cooperation.qzone.QzoneJumpQBrowserInterface;
import cooperation.qzone.cache.CacheManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;

public class QzoneDetailActivity extends CustomListViewActivity implements Observer, QZoneFeedUtilInterface, ArchiveMemorySettingGuide.ArchiveMemorySettingGuideView, QzoneJumpQBrowserInterface {

	private boolean isQunDetail = false; // 是否是群动态

	public int source = 0;
	public int appid;
	private DialogUtils.LoadingDialog mRedPocketLoadingDlg;
	private BusinessFeedData redPocketFeedData;
	private BusinessFeedData businessFeedDataRedPocket;
	private Dialog viewWattingDialog = null;
	private TextView viewWattingDialogMsg = null;
	private boolean isFromLocalCity = false;//本地组页面进入
	private int localCityFeedIndex = 0;
	private int comboCount = 0;//连击次数

    private Map<Integer, String> busiParam;

    private FeedDetailViewManager vm;

	private RedPocketHideLoadingRunnable mRedPocketHideRunable = new RedPocketHideLoadingRunnable();

	private void innerLikeClick(BusinessFeedData item, int comboCount) {
		if (item != null) {
			// Fake (not yet posted) feeds cannot be liked; the tap is dropped with no local change
			// and no request.
			if (item.getLocalInfo().isFake()) {
				return;
			} else if (item.getLocalInfo().canLike) {
				QZoneWriteOperationService.LikeParams params = new QZoneWriteOperationService.LikeParams();
				// isCancel is read before onLikeFeed flips isLiked, so the request sends the
				// opposite of the state the feed had when tapped.
				final boolean isCancel = item.getLikeInfo().isLiked;
				// The local like list and count change before the request is sent, so the UI
				// reflects the tap at once whatever the server later answers.
				onLikeFeed(item, !isCancel);
				params.ugckey = item.getFeedCommInfo().ugckey;
				params.curkey = item.getFeedCommInfo().curlikekey;
				params.unikey = item.getFeedCommInfo().orglikekey;
				params.like = !isCancel;
				params.likeType = User.getLikeType(0, params.like);
				params.appid = item.getFeedCommInfo().appid;
				params.busi_param = item.getOperationInfo().busiParam;
				params.index = -1;// 默认值填-1
				params.isTodayInHisFeed = item.getFeedCommInfo()
						.isTodayInHistoryFeed();
				params.clickScene = 2;
				// New-style ad feeds send scene type -1; every other feed sends 1000.
				params.sceneType = (item.isNewAdvStyle()) ? -1 : 1000;
				// Custom praise data is attached only when the feed allows custom praise;
				// otherwise the request carries null.
				params.customPraiseData = item.getFeedCommInfo()
						.canCustomPraise() ? QzoneCustomPraiseService
						.getInstance().getCustomPraiseData() : null;
				params.comboCount = comboCount;
				// The passive praise animation runs only when this flag is on (default true), only
				// on a like rather than an unlike, and only when the author has a passive praise
				// id other than -1 and a non-empty url.
				if (LocalMultiProcConfig.getBool(
						"qzone_passive_praise_enabled", true)) {
					if (!isCancel) {// 消费戒指
						if (item.getUser().personalizedPassivePraiseId != -1) {
							if (!TextUtils.isEmpty(item.getUser().personalizedPassivePraiseUrl)) {
								// The cache folder is keyed by the MD5 of the url after "sbig" is
								// replaced, so the same url always maps to the same folder.
								String personalizedPassivePraiseDefaultUrl = item.getUser().personalizedPassivePraiseUrl.replace("sbig", MagicfaceResLoader.getVideoPath());
								String defaultFolderPath = CacheManager.hDh()
                                        + File.separator
                                        + MD5Utils.toMD5(personalizedPassivePraiseDefaultUrl)
                                        + File.separator;
								boolean isResExist = false;
								File folder = new File(defaultFolderPath);
								// Only an existing folder counts as downloaded; otherwise the zip
								// is requested and this tap plays nothing, so the animation can
								// appear only on a later like.
								if (folder.exists() && folder.isDirectory()) {
									isResExist = true;
								} else {
									// 下载资源zip包
									QzonePraiseDownloadService.getInstance().downloadZip(item.getUser().personalizedPassivePraiseUrl, 0, null);
								}
								// zip包已下载，可以播放动画
								if (isResExist) {
									QzoneGiftFullScreenViewController gifController = new QzoneGiftFullScreenViewController(getActivity());
									boolean playyable = QzoneGiftFullScreenViewController
											.dna();
									if (playyable) {
										final View giftView = gifController.a(item.getUser().personalizedPassivePraiseUrl, defaultFolderPath, true, new QzoneGiftFullScreenViewController.GiftFullScreenPlayListener() {
											@Override
											public void giftFullScreenPlayEnd() {
												//ignore
											}
										});
										ClickReport.report("633", "1", "2");
										if (giftView != null) {
											giftView.setClickable(true);
											giftView.setOnTouchListener(new View.OnTouchListener() {
												@Override
												public boolean onTouch(View v, MotionEvent event) {
													if (event.getAction() == MotionEvent.ACTION_DOWN) {
														// Touching the gift view opens the passive praise
														// item page; returning false keeps the touch from
														// being consumed.
														QZoneJumpUrlManager.jumpToPassivePraiseItem(QzoneDetailActivity.this.getActivity(), item.getUser().personalizedPassivePraiseId+"");
														ClickReport.report("633", "2", "2");
													}
													return false;
												}
											});
										}
									}
								}
							}
						}
					}
				}
				// The like request is sent whether or not the animation played.
				QZoneWriteOperationService.getInstance().likeFeed(
						QzoneDetailActivity.this.getHandler(), params);
			}
		}
	}

	protected void updateLikeList(BusinessFeedData feedData, boolean like) {
		if (feedData == null) {
			return;
		}

		ArrayList<CellLikeInfo.LikeMan> likeList = feedData.getLikeInfo().likeMans;
		if (like) {
			CustomPraiseData data = QzoneCustomPraiseService.getInstance()
					.getCustomPraiseData();
			// The custom praise decoration is applied only when an item with a positive id is set.
			if ((data != null) && (data.itemId > 0)) {
				CellDecorateInfo decorateInfo = feedData.getCellDecorateInfo();
				if (decorateInfo == null) {
					decorateInfo = new CellDecorateInfo();
				}
				decorateInfo.cellCustomPraise = data.toCellCustomPraise();
				feedData.cellDecorateInfo = decorateInfo;
			}
			User user = new User();
			user.uin = LoginData.getInstance().getUin();
			user.nickName = LoginData.getInstance().getNickName(null);

			// If the current user is already in the like list, the method returns here, so the
			// count, the custom-praise cell count and the adapter refresh are all skipped;
			// repeated likes never add a duplicate entry.
			if (likeList != null && likeList.size() > 0) {
				for (CellLikeInfo.LikeMan man : likeList) {
					if (man.user.uin == LoginData.getInstance().getUin()) {
						return;
					}
				}
			} else {
				likeList = new ArrayList<CellLikeInfo.LikeMan>();
				feedData.getLikeInfo().likeMans = likeList;
			}

			// The current user goes to the front of the list, and the count and display string are
			// updated together, e.g. 4 likes become 5.
			likeList.add(0, new CellLikeInfo.LikeMan(user, 0, null));

			CellLikeInfo likeInfo = feedData.getLikeInfo();
			likeInfo.likeNum += 1;
			likeInfo.calculateDisplayStr(feedData.getFeedCommInfo().feedskey,
					feedData.getFeedCommInfo().isQbossPurchaseFeeds());
		} else if (likeList != null) {
			// On unlike only the first entry with the current user's uin is removed and the count
			// drops by one; if the user is not in the list nothing changes.
			for (int j = 0; j < likeList.size(); j++) {
				if (likeList.get(j).user.uin == LoginData.getInstance()
						.getUin()) {
					likeList.remove(j);

					CellLikeInfo likeInfo = feedData.getLikeInfo();
					likeInfo.likeNum -= 1;
					likeInfo.calculateDisplayStr(
							feedData.getFeedCommInfo().feedskey,
							feedData.getFeedCommInfo().isQbossPurchaseFeeds());
					break;
				}
			}
		}

		// Recommended business feeds whose cell count type is 1 also keep a separate counter,
		// moved by one in step with the like.
		if (feedData.getFeedCommInfo().isBizRecomFeeds()
				&& (feedData.getCellCount() != null)
				&& (feedData.getCellCount().type == 1)) {
			if (like) {
				feedData.getCellCount().num += 1;
			} else {
				feedData.getCellCount().num -= 1;
			}
		}

		vm.getDetailExtraAdapter().setData(feedData);

		QzoneDetailActivity.this.notifyAdapter(vm.getMergeListAdapter());
	}

	protected void onLikeFeed(final BusinessFeedData item, boolean like) {
		if (item == null) {
			return;
		}
		item.getLikeInfo().isLiked = like;
		updateLikeList(item, like);
	}

	public void onShareClicked(View view) {
		 ClickReport.report("302", "53", "1");
		if (isQunDetail) {
			return;
		}

		if (detailService.getCurrentDetailData() == null) {
			return;
		}

		QZoneFeedUtil.onClickForward(detailService
				.getCurrentDetailData(), 3, this);

	}

	// 评论/回复/编辑留言
	public void onCommentButtonClick() {
        int returnScene;
        int redpocketViewState = FeedActionPanelActivity.HIDE_PRIVATE_ICON;

        BusinessFeedData item = detailService.getCurrentMiniSizedDetailData();
        // Assumes the mini-sized detail data is present; the private comment icon is shown unless
        // the feed hides secret comments.
        redpocketViewState = item.isHideSecretComment() ? FeedActionPanelActivity.HIDE_PRIVATE_ICON : FeedActionPanelActivity.SHOW_PRIVATE_ICON;
        if (item.getFeedCommInfo() != null){
            returnScene = FeedActionPanelActivity.showFontIcon(item);

            QZoneDetailService.DetailFeedDataKeys keys = new QZoneDetailService.DetailFeedDataKeys(item.getFeedCommInfo().ugckey, item.getFeedCommInfo().feedskey);
            // The feed keys are wrapped as a parcelable so the action panel can return them;
            // 20121207 is the request code for the panel result.
            showFeedActionPanel("", "", null, null, returnScene, redpocketViewState, 0, ParcelableWrapper.a(keys), 20121207, "", false);
        }

		// Only visits from the local city page report a comment click; the page type is then 9
		// instead of 3.
		if (isFromLocalCity){
			TTTReportManager.getInstance().doReport(getPageType(), 5, 1, System.currentTimeMillis(), this.detailService.getCurrentDetailData(),localCityFeedIndex, true);
		}
	}

	private int getPageType(){
		return isFromLocalCity ? 9 : 3;
	}

    private void showRedPocketLoadingDialog(){
        // Dialog failures, for example when the window is already gone, are swallowed so a loading
        // dialog never crashes the page.
        try {
            if (mRedPocketLoadingDlg == null) {
                mRedPocketLoadingDlg = com.syteria.widget.util.DialogUtils.createLoadingDialog(QzoneDetailActivity.this);
                mRedPocketLoadingDlg.setTitle("");
            }
            if (!this.mRedPocketLoadingDlg.isShowing()) {
                this.mRedPocketLoadingDlg.show();
            }
        }catch(Exception e){

        }
    }
    private void hideRedPocketLoadingDialog(){
        try{
            // A pending delayed hide is removed first so it cannot run again after this dismissal.
            getHandler().removeCallbacks(mRedPocketHideRunable);
            if(mRedPocketLoadingDlg!=null && mRedPocketLoadingDlg.isShowing()){
                mRedPocketLoadingDlg.dismiss();
            }
        }catch(Exception e){}
    }

	private void addRedPocketComment(BusinessFeedData redFeedData, String hb_comment,short hb_type,String feeds_id,long hb_channel,int requestCode) {

		Map<Integer, String> busiParam = redFeedData.getOperationInfo().busiParam;

		QZoneWriteOperationService.CommentParams params = new QZoneWriteOperationService.CommentParams();
		params.appid = redFeedData.getFeedCommInfo().appid;
		params.busi_param = busiParam;
		params.content = hb_comment;
		params.contentCacheUnikey = null;
		// A fresh random key lets the fake local comment be matched to the server reply.
		params.fakeUnikey = UUID.randomUUID().toString();
		params.feedkey = redFeedData.getFeedCommInfo().feedskey;
		params.clientKey = redFeedData.getFeedCommInfo().clientkey;
		params.isPrivateComment = false;
		params.isTodayInHisFeed = redFeedData.getFeedCommInfo()
				.isTodayInHistoryFeed();
		params.isverified = 0;
		params.ownuin = redFeedData.getUser().uin;
		params.postion = 0;
		params.refer = null;
		params.relativeUgcKey = null;
		params.srcId = redFeedData.getIdInfo().cellId;
		params.syn = 1;
		params.ugckey = redFeedData.getFeedCommInfo().ugckey;
		params.localPhotos = null;
		params.isFromRedPocket = true;
		// Red pocket fields are filled only when the feed carries lucky money data; otherwise it
		// is sent as a plain comment marked as from a red pocket.
		if (redFeedData.getCellLuckyMoney() != null) {
			params.hb_uin = LoginData.getInstance().getUin();
			params.hb_type = hb_type;
			params.hb_id = redFeedData.getCellLuckyMoney().luckyMoneyId;
			params.feeds_id = feeds_id;
			params.hb_channel = hb_channel;
			params.requestCode = requestCode;
			params.hb_comment = hb_comment;
		}
		QZoneWriteOperationService.getInstance().commentFeed(getHandler(), params);
		QzoneDetailActivity.this.notifyAdapter(adapter);
	}

	@Override
	public void onHandleMessage(Message msg) {
		super.onHandleMessage(msg);
		// Messages that arrive after the activity starts finishing are ignored, including the
		// service result at the end.
		if (isFinishing()) {
			return;
		}
		switch (msg.what) {
		case 5: {
			if (msg.obj != null && msg.obj instanceof String[]) {
				String objs[] = (String[])msg.obj;
   				String type = "0";
   				if (objs.length > 1) {
   					type = objs[1];
   					if (objs.length > 2 && !TextUtils.isEmpty(objs[2])) {
   						String vid = objs[2];
   					}

   				}
			} else {
				String uin = (String) msg.obj;
			}
			break;
		}
		case 7: {
		    if (msg.obj != null && msg.obj instanceof BusinessRequestController.AlbumInfoTag) {
                BusinessRequestController.AlbumInfoTag albumInfoTag = (BusinessRequestController.AlbumInfoTag)msg.obj;
            }
		    break;
		}
		case 6: {
			if (msg.obj != null && msg.obj instanceof Long) {
				Long appid = (Long) msg.obj;


			}
			break;
		}

		case 18: {
			// A message with an empty string object is skipped before its video data is read.
			if (TextUtils.isEmpty((String) msg.obj)) {
				break;
			}
			Bundle videoData = msg.getData();
			if (videoData != null) {
				videoData.getInt("videotype");
			}
			break;
		}

		case 19:
			handleLongClick(msg);
			break;
		case 21: // 点击留言框中的回复按钮
			onLeaveMessageReplayButtonClick();
			break;

		case 16:
			if (source == 2) {
				break;
			}

			int position = msg.arg1;
			int shouldFetchDataAsSoonAs = msg.arg2;
			break;


		case 8: {
		    openVisitor();
			break;
		}

		case 156:
			render(getDetailService().getCurrentDetailData());
			break;

		case 1000124:
			VideoRecommendUtil.onRecommendVideoListResult(QZoneResult.unpack(msg));
			break;

		// Only the user's own comments can be deleted, and only when the feed allows comment
		// deletion; every early return here also skips onServiceResult.
		case 153: {
			int pos = msg.arg1;
			// 只支持删除自己评论
			if (detailService == null
					|| detailService.getCurrentDetailData() == null
					|| detailService.getCurrentDetailData().getLocalInfo() == null) {
				return;
			}

			if (!detailService.getCurrentDetailData().getLocalInfo().canDelComment) {
				return;
			}

			// The position is checked against the list size so a stale index cannot go out of
			// range.
			if (detailService.getCurrentDetailData().getCommentInfo().commments == null
					|| pos >= detailService.getCurrentDetailData().getCommentInfo().commments
							.size()) {
				return;
			}

			Comment comment = detailService.getCurrentDetailData().getCommentInfo().commments
					.get(pos);
			if (comment != null && comment.user != null
					&& comment.user.uin == LoginData.getInstance().getUin()) {
				getDeleteConfirmDialog(0, comment, null).show();
			}
			break;
		}

		case 24: {
			deletFeed();
			break;
		}

		case 8193: {
            onCommentButtonClick();
			break;
		}
		case 8192: {

			BusinessFeedData item = this.detailService
					.getCurrentMiniSizedDetailData();
			if (item == null || item.getFeedCommInfo() == null) {
				break;
			}

			QZoneDetailService.DetailFeedDataKeys keys = new QZoneDetailService.DetailFeedDataKeys(item
					.getFeedCommInfo().ugckey,
					item.getFeedCommInfo().feedskey);

			showFeedActionPanel("", "", null, null, 0, FeedActionPanelActivity.HIDE_PRIVATE_ICON, 0, ParcelableWrapper.a(keys), 20121207, "", true);

			break;
		}
		case 8194:
		{
            BusinessFeedData item = this.detailService
                    .getCurrentMiniSizedDetailData();

            if (item == null || item.getFeedCommInfo() == null) {
                break;
            }
            QZoneDetailService.DetailFeedDataKeys keys = new QZoneDetailService.DetailFeedDataKeys(item
                    .getFeedCommInfo().ugckey,
                    item.getFeedCommInfo().feedskey);
            // The feed is kept for the red pocket flow before the red pocket view is opened with
            // request code 20121210.
            businessFeedDataRedPocket = item;
            RedBonusUtil.setRedKeyData(businessFeedDataRedPocket);
            RedBonusUtil.showRedPocket(this, item, 20121210, "3");

            break;
		}
		case 70146:
			showRedPocketLoadingDialog();
			// The feed is remembered when loading starts so the later reply can refer to it.
			redPocketFeedData = this.detailService.getCurrentMiniSizedDetailData();
			break;
		case 70147:
			// Hiding is posted rather than done inline, so it runs after the current message and
			// can be cancelled by hideRedPocketLoadingDialog.
			handler.postDelayed(mRedPocketHideRunable, 0l);
			break;
		case 1000165:{//拆开红包后的回复
			Bundle bunder = msg.getData();
			if (bunder != null) {
				Parcelable parcelabe = bunder.getParcelable("feedData");
				BusinessFeedData feedData = null;
				// The feed is read from the bundle only when the wrapper holds a BusinessFeedData;
				// with no feed no comment is sent.
				if (parcelabe != null && parcelabe instanceof ParcelableWrapper) {
					ParcelableWrapper wrapper = (ParcelableWrapper) parcelabe;
					SmartParcelable smartParcelable = wrapper.aST();
					if (smartParcelable != null && smartParcelable instanceof BusinessFeedData) {
						feedData = (BusinessFeedData) smartParcelable;
					}
				}
				String hb_comment = bunder.getString("hb_cmd");
				short hb_type = bunder.getShort("hb_type");
				String feeds_id = bunder.getString("feeds_id");
				long hb_channel = bunder.getLong("hb_channel");
				int requestCode = bunder.getInt("requestCode");
				if (feedData != null) {
					addRedPocketComment(feedData, hb_comment,hb_type,feeds_id,hb_channel,requestCode);
				}
			}
			break;
		}

		default:
			break;
		}
		// Every message that was not returned early is also passed on as a service result.
		onServiceResult(QZoneResult.unpack(msg));
	}

	public void openVisitor(){
		BusinessFeedData businessFeedData = detailService.getCurrentDetailData();
        // 有app支持跳转则外跳，否则走url跳转
        if (QZoneJumpExternalManager.supportJumpToQzoneFeedsVisitor(this)){
            QZoneJumpExternalManager.jumpToVisitor(this,businessFeedData, false);
        }else{
            QZoneJumpUrlManager.jumpToVisitor(this,businessFeedData,true);
        }
	}

	private QZoneDetailService detailService = null;

	/**
	 * Double-checked creation under the activity lock, so only one service is made even when
	 * called from several threads.
	 */
	public QZoneDetailService getDetailService() {
		if (detailService == null) {
			synchronized (this) {
				if (detailService == null) {
					detailService = new QZoneDetailService();
				}
			}
		}
		return detailService;
	}

	private void showWaittingDialog(String msg) {
		// A dialog already showing is left as is and its text is not updated.
		if (viewWattingDialog != null && viewWattingDialog.isShowing()) {
			return;
		}

		if (viewWattingDialog == null) {
			viewWattingDialog = new Dialog(
					getActivity(), R.style.customDialog);
			viewWattingDialog.setContentView(R.layout.waiting_header_dialog);
			viewWattingDialogMsg = (TextView) viewWattingDialog
					.findViewById(R.id.waiting_header_dialog_text);
			viewWattingDialog.findViewById(R.id.center_photoblock_progressbar)
					.setVisibility(View.GONE);
			viewWattingDialog.findViewById(
					R.id.center_photoblock_headlogo_shared).setVisibility(
					View.VISIBLE);
		}
		// The dialog is built once and reused; only the message changes between calls.
		viewWattingDialogMsg.setText(msg);
		try {
			viewWattingDialog.show();
		} catch (Throwable e) {
			QZLog.w(e);
		}
	}

	private void closeWaittingDialog() {
		try {
			if (viewWattingDialog != null && viewWattingDialog.isShowing()) {
				viewWattingDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private long getAuthorUin(QZoneDetailService detailService) {
		if (detailService == null || detailService.getCurrentDetailData() == null) {
			// Returns 0 when no detail data is loaded.
			return 0l;
		}
		return detailService.getCurrentDetailData().getUser().uin;
	}


	public void deletFeed() {
		// With no network only the alert is shown and no delete is asked for.
		if (networkAlert()) {
			return;
		}
		BusinessFeedData data = detailService.getCurrentDetailData();
		QZoneDialogUtil dialogUtil = new QZoneDialogUtil();
		dialogUtil.showCustomAlertDialog(
				this, 230, null, QZoneFeedUtil.getDeleteDialogWarning(data, false),
				getString(R.string.delete_feed),
				getString(R.string.cancel_single), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						onDeleteFeed();
					}
				}, null);
	}

}
