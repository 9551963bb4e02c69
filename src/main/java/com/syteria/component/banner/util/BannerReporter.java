/*
 * Sends banner click and show reports through ClickReport. The top-banner overloads turn a banner
 * type (and, for type 2, a hall type) plus a show flag into a position code, then report it under
 * the fixed codes 302 and 14 with optional live info. The foot-banner method picks a page code
 * from the context's Activity class and reports under 425 with the banner's ad id.
 */
package com.syteria.component.banner.util;

import android.content.Context;

import com.syteria.adbanner.business.BusinessADBannerData;
import com.syteria.album.ui.activity.QZonePersonalAlbumListTab;
import com.syteria.album.ui.activity.QZonePersonalAlbumRecentTab;
import com.syteria.detail.ui.activity.QzoneDetailActivity;
import com.syteria.feed.ui.activity.QZoneFriendFeedActivity;
import com.syteria.homepage.ui.activity.QZoneUserHomeActivity;
import com.syteria.homepage.ui.activity.QzoneMoodListActivity;
import com.syteria.network.report.ClickReport;

public class BannerReporter {
	public static void reportForBanner(int type, final boolean isShow) {
		// Passes hallType 0, so type 2 maps to no position and nothing is reported; only types 5
		// and 11 produce a report through this overload.
		reportForBanner(type, 0, isShow, null, false);
	}

	public static void reportForBanner(int type, final boolean isShow, long anchorID) {
		reportForBanner(type, 0, isShow, String.valueOf(anchorID), false);
	}

	public static void reportForBanner(int type) {
		reportForBanner(type, null, false);
	}

	/**
	 * The position comes from type and isShow: type 5 with isShow true gives 102, and type 2 with
	 * hallType 1 and isShow false gives 3. That code is sent as the third report field.
	 */
	public static void reportForBanner(int type, int hallType, final boolean isShow, String liveInfo, boolean reportFlag) {
		int postion = -1;
		switch (type) {
			case 5:
				//主页
				if (isShow) {
					postion = 102;
				} else {
					postion = 101;
				}
				break;
			case 11:
				//个人页短视频视频直播
				if (isShow) {
					postion = 209;
				} else {
					postion = 208;
				}
				break;
			case 2:
				//全部视频
				if (hallType == 2) {
					//看点
					if (isShow) {
						postion = 2;
					} else {
						postion = 1;
					}
				} else if (hallType == 1) {
					//好友
					if (isShow) {
						postion = 4; //"banner_friend_show"
					} else {
						postion = 3; //"banner_frend_click"
					}
				}
				break;
		}

		// Any type or hallType not matched above leaves -1, and the call ends without reporting.
		if (postion == -1) {
			return;
		}
		ClickReport.report("0", "", "", reportFlag, String.valueOf(302), String.valueOf(14), String.valueOf(postion),
				"0", liveInfo == null ? null : String.valueOf(liveInfo));
	}

	/**
	 * Type is sent unchanged as the position code, with no mapping.
	 */
	public static void reportForBanner(int type, String liveInfo, boolean isClick) {
		ClickReport.report("0", "", "", isClick, String.valueOf(302), String.valueOf(14), String.valueOf(type), "0",
				liveInfo == null ? null : String.valueOf(liveInfo));
	}


	public static void reportForFootBanner(Context context, int type, BusinessADBannerData banner, final boolean isShow) {
		if (context == null || banner == null) {
			return;
		}
		if (banner.eAdType == 4) {
			return;
		}
		// Stays 0 when the context is none of the listed Activities, and 0 is still reported.
		int pageType = 0;
		if (context instanceof QZoneFriendFeedActivity) {
			pageType = 2;
		} else if (context instanceof QZoneUserHomeActivity) {
			pageType = 3;
		} else if (context instanceof QzoneDetailActivity) {
			pageType = 1;
		} else if (context instanceof QZonePersonalAlbumListTab || context instanceof QZonePersonalAlbumRecentTab) {
			pageType = 4;
		} else if (context instanceof QzoneMoodListActivity) {
			pageType = 5;		//我的说说
		}
		ClickReport.report("0", "", "", isShow, String.valueOf(425),
				String.valueOf(pageType), String.valueOf(type), "0", String.valueOf(banner.iAdID));
	}
}
