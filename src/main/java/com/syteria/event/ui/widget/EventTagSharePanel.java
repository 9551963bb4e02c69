/*
 * Shows a lazily built share grid for an event-tag page and routes the chosen item to a QQ share
 * or a QZone share. The constructor stores the activity, context and operation mask.
 * setShare2QQData stores the QQ share fields. showShareMenue builds the grid on first use, adding
 * only the items the mask enables. A click dismisses the grid, reads the item's action from the
 * view tag and dispatches it. The QZone path passes this panel to QZoneFeedUtil as its
 * QZoneFeedUtilInterface; showFeedActionPanel launches an activity from there, while the favourite
 * callbacks do nothing.
 */
package com.syteria.event.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import com.syteria.common.activities.base.BaseActivity;
import com.syteria.detail.ui.component.EightGridView;
import com.syteria.detail.ui.component.FeedsDetailMenuMaps;
import com.syteria.feed.utils.QZoneFeedUtil;
import com.syteria.feed.utils.QZoneFeedUtilInterface;
import com.syteria.network.report.ClickReport;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.util.FeedDataCalculateHelper;
import com.syteria.share.ShareUtils;
import com.syteria.util.ToastUtil;
import com.tencent.mobileqq.utils.ShareActionSheetBuilder;

import cooperation.qzone.util.NetworkState;

import java.io.Serializable;

public class EventTagSharePanel implements QZoneFeedUtilInterface {

	/**
	 * Stays null until the first showShareMenue call, which is why dismissShareMenue checks for
	 * null.
	 */
	public EightGridView mShareMenue;
	private BaseActivity mActivity;
	/**
	 * Bit flags tested through checkOpmask; they decide which items the grid receives.
	 */
	private int opmask;
	private Context mContext;

	private String mShare2QQTitle;
	private String mShare2QQSummary;
	private String mShare2QQUrl;
	private String mShare2QQPhotoUrl;

	private static final int PAGE_LINE_FIRST = 1;

	public EventTagSharePanel(Context context, BaseActivity activity, int opmask) {
		this.mActivity = activity;
		this.mContext = context;
		this.opmask = opmask;
	}

	/**
	 * Call this before the QQ item can be picked; otherwise the fields are null and the
	 * empty-title check skips the share.
	 */
	public void setShare2QQData(String title, String summary, String url, String sharePhotoUpload) {
		this.mShare2QQTitle = title;
		this.mShare2QQSummary = summary;
		this.mShare2QQUrl = url;
		this.mShare2QQPhotoUrl = sharePhotoUpload;
	}

	/**
	 * Each call after the first flips the grid between shown and hidden.
	 */
	public void showShareMenue() {
		if (mShareMenue == null)
			initShareMenue();
		if (mShareMenue.isShowing())
			mShareMenue.dismiss();
		else
			mShareMenue.show();

	}

	public void dismissShareMenue() {
		if (mShareMenue != null && mShareMenue.isShowing())
			mShareMenue.dismiss();
	}

	// 分享到QQ
	private void doShareToQQunChecked(String title, String summary,
	                                  String url, String sharePhotoUpload, String appID) {
		// Title and URL must both be non-empty, or nothing is shared and no message appears;
		// summary and photo may be empty.
		if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(url)) {
			ShareUtils.QQShareData qqData = new ShareUtils.QQShareData();
			qqData.detailUrl = url;
			qqData.forwardType = 2;
			qqData.appID = appID;
			qqData.reqType = 1;
			qqData.title = title;
			qqData.summary = summary;
			qqData.appName = mActivity.getString(2131632442);
			qqData.notShowDialog = true;
			qqData.sharePhotoUrl = sharePhotoUpload;
			ShareUtils.shareToQQ(mActivity, qqData, 0);
		}
	}

	private void initShareMenue() {
		if (mShareMenue == null) {
			mShareMenue = new EightGridView(mActivity);
		} else {
			return;
		}

		mShareMenue.setOnMenuClickListener(mOnShareMenueItemClickListener);
		FeedsDetailMenuMaps store = FeedsDetailMenuMaps.getInstance();
		// Each item is added only when its mask bit is enabled; with neither bit set, the grid
		// shows no items.
		if (checkOpmask(1))
			mShareMenue.addItem(store.getItem(11), PAGE_LINE_FIRST);
		if (checkOpmask(14))
			mShareMenue.addItem(store.getItem(10), PAGE_LINE_FIRST);
	}

	private View.OnClickListener mOnShareMenueItemClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			if (mShareMenue != null) {
				mShareMenue.dismiss();
				ShareActionSheetBuilder.ActionSheetItem item = ((ShareActionSheetBuilder.ActionSheetItemViewHolder) v
						.getTag()).sheetItem;
				// A tag holder with no sheet item maps to action 0, which matches no case, so the
				// click only closes the grid.
				int action = item == null ? 0 : item.action;
				onHandleMenuItemClick(action);
			}
		}
	};

	private void onHandleMenuItemClick(int action) {
		switch (action) {
			case 10:
				doShareToQQunChecked(mShare2QQTitle, mShare2QQSummary, mShare2QQUrl, mShare2QQPhotoUrl, "YOUR_QQ_APP_ID");
				ClickReport.report("629", "3", "2", true);
				break;

			case 11:
				if (mContext != null) {
					// When offline, a toast is shown and the method returns before the click
					// report, so failed attempts are not reported.
					if (!NetworkState.isNetSupport()) {
               ToastUtil.showToast(2131632481);
               return;
           }
					QZoneFeedUtil.onEventTagFeedShare(this);
				}
				ClickReport.report("629", "3", "3", true);
				break;
		}
	}

	private boolean checkOpmask(int mask) {
		return FeedDataCalculateHelper.checkOperatemaskEnabled(this.opmask,
				mask);
	}

	@Override
	public void showFeedActionPanel(String title, String summary, String url,
			String imageUrl, int commentNum, int forwardNum,
			Serializable cookWe, Parcelable bundleData, int appid,
			String filterMvoiceId, boolean canReport) {
		// commentNum is ignored and 0 is passed instead; appid also serves as the request code for
		// the result.
		Intent intent = QZoneFeedUtil.getFeedActionPanel(mContext, title, summary, url, imageUrl, 0, forwardNum, cookWe, bundleData, appid, filterMvoiceId, null, canReport, false, 4);
		mActivity.startActivityForResult(intent, appid);
	}

	@Override
	public void showFeedForwardActivity(Parcelable bundleData,int appid){}

	@Override
	public void delFavorite(BusinessFeedData feedData) {
	}

	@Override
	public boolean IsCanDoFavor() {
		return false;
	}

	@Override
	public void UpdateFavState() {
	}
}
