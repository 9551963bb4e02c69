/*
 * Builds a grid menu of four share targets for a canvas ad feed and carries out the one chosen.
 * showShareMenue builds the EightGridView on first use and toggles it; a click dismisses it, reads
 * the action code from the clicked view's tag holder and passes it to onHandleMenuItemClick.
 * Action 11 forwards through QZoneFeedUtil with this panel as the callback interface, 10 shares to
 * QQ, and 12 and 13 share to Weixin; the three outward shares run only for ad feeds. Every click,
 * even an unknown action, then sends the share-type reports.
 */
package com.syteria.feed.ui.component.canvasad;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import com.syteria.common.activities.base.BaseActivity;
import com.syteria.common.activities.base.QzoneOutShareConstants;
import com.syteria.common.business.service.QZoneWriteOperationService;
import com.syteria.detail.ui.component.EightGridView;
import com.syteria.detail.ui.component.FeedsDetailMenuMaps;
import com.syteria.feed.utils.QZoneFeedUtil;
import com.syteria.feed.utils.QZoneFeedUtilInterface;
import com.syteria.network.report.ClickReport;
import com.syteria.proxy.feedcomponent.FeedComponentProxy;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.DetailDataOutShare;
import com.syteria.proxy.feedcomponent.text.TextCellParser;
import com.syteria.share.ShareUtils;
import com.syteria.util.QZLog;
import com.tencent.mobileqq.utils.ShareActionSheetBuilder;

import java.io.Serializable;

public class CanvasSharePanel implements QZoneFeedUtilInterface{

    /**
     * Row index given to addItem; all four items go on the first row.
     */
    private static final int PAGE_LINE_FIRST = 1;

    BusinessFeedData mFeedData;
    private Context mContext;
    private BaseActivity mActivity;

    public EightGridView mShareMenue;
	/**
	 * Action code of the last QQ or Weixin choice; passed to shareToWeixin and used to pick the
	 * video click report, so it must be set before those calls.
	 */
	private int itemTag = 0;

    public CanvasSharePanel(Context context, BaseActivity activity, BusinessFeedData feedData) {
        mActivity = activity;
        mContext = context;
        mFeedData = feedData;
    }

    private View.OnClickListener mOnShareMenueItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mShareMenue == null){
                return;
            }
            mShareMenue.dismiss();
            // The clicked view's tag must be an ActionSheetItemViewHolder; a null sheetItem
            // becomes action 0, which shares nothing but is still reported with share type 0.
            ShareActionSheetBuilder.ActionSheetItem item = ((ShareActionSheetBuilder.ActionSheetItemViewHolder) v.getTag()).sheetItem;
            int action = item == null ? 0 : item.action;
            onHandleMenuItemClick(action);
        }
    };

    private void initShareMenue() {
        if (mShareMenue == null) {
            // Needs a non-null activity to build the menu.
            mShareMenue = new EightGridView(mActivity);
            mShareMenue.setOnMenuClickListener(mOnShareMenueItemClickListener);
            FeedsDetailMenuMaps maps = FeedsDetailMenuMaps.getInstance();
            mShareMenue.addItem(maps.getItem(11), PAGE_LINE_FIRST);
            mShareMenue.addItem(maps.getItem(10), PAGE_LINE_FIRST);
            mShareMenue.addItem(maps.getItem(12), PAGE_LINE_FIRST);
            mShareMenue.addItem(maps.getItem(13), PAGE_LINE_FIRST);
        }
    }

    public void showShareMenue() {
        if (mShareMenue == null) {
            initShareMenue();
        }
        if (mShareMenue.isShowing()) {
            mShareMenue.dismiss();
        } else {
            mShareMenue.show();
        }
    }

    public void dismissShareMenue(){
        if (mShareMenue != null && mShareMenue.isShowing()){
            mShareMenue.dismiss();
        }
    }

    private void onHandleMenuItemClick(int action) {
        // 2 forward, 3 QQ, 4 and 5 the two Weixin targets, 0 for anything else; consumed by both
        // reports below.
        int shareType = 0;
        switch (action) {
            case 11:
                if (mContext != null && mFeedData != null) {
                    QZoneFeedUtil.onClickForward(mFeedData, 4, this);
                }
                // Share type is set even when the forward was skipped for a missing context or
                // feed.
                shareType = 2;
                break;
            case 10:
                itemTag = 10;
                ShareUtils.qqShareReport();
				if (mFeedData != null && mFeedData.isAdFeeds()) {
                	doShareToQQunChecked(mFeedData.getOperationInfo().qqUrl, "1103584836");
                }
                shareType = 3;
                break;
            case 13:
                itemTag = 13;
               ShareUtils.weixinShareReport();
                if (mFeedData != null && mFeedData.isAdFeeds()) {
                	// Actions 13 and 12 share the same weixinUrl; only itemTag tells them apart.
                	doShareToWeixinUnchecked(mFeedData.getOperationInfo().weixinUrl);
                }
                shareType = 5;
                break;
            case 12:
                itemTag = 12;
                ShareUtils.weixinFriendsShareReport();
                if (mFeedData != null && mFeedData.isAdFeeds()) {
                	doShareToWeixinUnchecked(mFeedData.getOperationInfo().weixinUrl);
                }
                shareType = 4;
                break;
            default:
                break;
        }
        doReportActionShare(shareType);
        FeedComponentProxy.g.getUiInterface().doShareActionReport(shareType);
    }

    /**
     * Maps share type to report ids: 2 to 56 with no ad report, 3 to 57/33, 4 to 58/34, 5 to
     * 59/35, anything else to 0/0. The canvas report is always sent, even with 0; the ad report
     * needs a nonzero ad id and a feed.
     */
    private void doReportActionShare(int shareType) {
        int actionId = 0;
        int advActionId = 0;
        if(shareType ==2){
            actionId =56;
            advActionId =0;
        }else if(shareType ==3){
            actionId =57;
            advActionId =33;
        }else if(shareType ==4){
            actionId =58;
            advActionId =34;
        }else if(shareType ==5){
            actionId =59;
            advActionId =35;
        }
        CanvasViewUtils.doCanvasTTTReport(actionId,1,null,0,0);
        if(advActionId!=0&&mFeedData!=null) {
            // Needs a non-null operation info for its cookie.
            QZoneWriteOperationService.getInstance().advReport(mFeedData.getOperationInfo().cookie, advActionId, 0, 0, 0, 0, false, false, null,
                    null, 0, false, false, null, false);
        }
    }

    /**
     * Does no null checks on the feed or its operation info; the caller checks the feed. Missing
     * share data leaves title and summary empty, and the photo is set only when the photo map has
     * entries.
     */
    private void doShareToWeixinUnchecked(String detailUrl) {
            ShareUtils.ShareData shareData = new ShareUtils.ShareData();

            DetailDataOutShare outShareData = mFeedData.getOperationInfo().shareData;
            String title = "";
            String summary = "";
            if (outShareData != null){
                title = TextCellParser.toPlainText(outShareData.sTitle);
                summary = TextCellParser.toPlainText(outShareData.sSummary);
                if (outShareData.mapPhotoUrl != null && outShareData.mapPhotoUrl.size() > 0) {
                    shareData.sharePhotoUrl = QzoneOutShareConstants.fetchSharePhotoUrl(outShareData.mapPhotoUrl);
                }
            }
            shareData.title = title;
            shareData.summary = summary;
            shareData.detailUrl = detailUrl;
			if (QZLog.isColorLevel()) {
				QZLog.d("QZoneSharePanel", 2, "itemTag: " + itemTag);
			}
            ShareUtils.shareToWeixin(mActivity, itemTag, shareData);
            
            // Extra click report for video feeds, ending in 3 for action 13 and 2 otherwise.
            if(mFeedData.getVideoInfo()!=null){
            	if(itemTag == 13){
            		ClickReport.report(null, null, null,true, new String[]{"350", "3", "3"});
            	}else{
            		ClickReport.report(null, null, null,true, new String[]{"350", "3", "2"});
            	}
			}
    }

    /**
     * Returns without sharing when the feed, its operation info or its share data is missing.
     */
    private void doShareToQQunChecked(String detailUrl, String appID) {
        if (mFeedData == null) {
            return;
        }
        if (mFeedData.getOperationInfo() == null) {
            return;
        }
        DetailDataOutShare outShareData = mFeedData.getOperationInfo().shareData;
        if (outShareData == null) {
            return;
        }
        String title = TextCellParser.toPlainText(outShareData.sTitle);
        String summary = TextCellParser.toPlainText(outShareData.sSummary);
        // Empty URL and summary get fixed defaults so the share card is never blank there.
        if (TextUtils.isEmpty(detailUrl)) {
            detailUrl = "m.syteria.com";
        }
        if (TextUtils.isEmpty(summary)) {
            summary = "点击查看";
        }
        String photoUrl = QzoneOutShareConstants.fetchSharePhotoUrl(outShareData.mapPhotoUrl);
        // Drops everything from the first '#', for example "a.jpg#x" becomes "a.jpg".
        int index = photoUrl.indexOf("#");
        if (index >= 0) {
            photoUrl = photoUrl.substring(0, index);
        }

        ShareUtils.QQShareData shareData = new ShareUtils.QQShareData();
        shareData.detailUrl = detailUrl;
        shareData.forwardType = 2;
        shareData.appID = appID;
        shareData.reqType = 1;
        shareData.title = title;
        shareData.summary = summary;
        shareData.appName = mActivity.getString(R.string.app_name);
        shareData.notShowDialog = true;
        shareData.sharePhotoUrl = photoUrl;
        ShareUtils.shareToQQ(mActivity, shareData, 0);
        
        
		// Video feeds also send a click report ending in 1 for QQ.
		if (mFeedData.getVideoInfo() != null) {
			ClickReport.report(null, null, null, true, new String[]{"350", "3", "1"});
		}
    }

    @Override
    public void showFeedForwardActivity(Parcelable outShare, int appid) {

    }

    /**
     * Favoriting is not offered from this panel.
     */
    @Override
    public boolean IsCanDoFavor() {
        return false;
    }

    @Override
    public void UpdateFavState() {

    }

	@Override
	public void showFeedActionPanel(String feedKey, String hostUin,
			String fromKey, String uin, int feedsType, int action,
			Serializable feedsXmlInfo, Parcelable parcelableFeedsRecord,
			int srcApp, String srcPageId, boolean is_comment) {
		// Builds the action panel intent with feedsType replaced by 0; srcApp doubles as the
		// request code, so the activity gets the result under that code.
		Intent intent = QZoneFeedUtil.getFeedActionPanel(mContext, feedKey, hostUin,
				fromKey, uin, 0, action, feedsXmlInfo,
				parcelableFeedsRecord, srcApp, srcPageId, null,
				is_comment, false, 4);
		mActivity.startActivityForResult(intent, srcApp);
	}

	@Override
	public void delFavorite(BusinessFeedData feedData) {
		
	}

    /**
     * Only changes the feed used by later clicks; the menu is not rebuilt.
     */
    public void setFeedData(BusinessFeedData mFeedData) {
        this.mFeedData = mFeedData;
    }
}
