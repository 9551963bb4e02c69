/*
 * Builds the intents that open feed, photo and gift detail screens. JumpDetail is the entry point
 * for feed clicks: it records the skin id in static state and switches on the feed's action type.
 * Ordinary feeds go to jumpFriendFeedDetail and notification-style feeds to jumpPassiveDetail;
 * some other types go to the scheme handler or an external app. The detail helpers copy ids, owner
 * uin and business parameters into a Bundle, merge it into the Intent extras, and start
 * QzoneDetailActivity or QzoneFakeDetailActivity. Feeds with appid 333 skip that path and open a
 * configured gift page through JumpGiftDetail.
 */
package com.syteria.util.jump;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.syteria.album.business.model.RecentPhotoCacheData;
import com.syteria.common.account.LoginData;
import com.syteria.detail.ui.activity.QzoneDetailActivity;
import com.syteria.detail.ui.activity.QzoneFakeDetailActivity;
import com.syteria.feed.ui.activity.QZoneMyFeedActivity;
import com.syteria.feed.ui.activity.QZoneRelationFeedActivity;
import com.syteria.network.report.VideoTopicReport;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.CellFeedCommInfo;
import com.syteria.util.QZLog;
import com.syteria.util.scheme.QZoneSchemeManager;
import com.syteria.util.scheme.QZoneUrlCommUtils;
import com.tencent.component.app.common.ParcelableWrapper;
import com.tencent.open.appcommon.AppClient;

import common.config.service.QzoneConfig;

import cooperation.qzone.model.MapParcelable;

import java.util.HashMap;

public class JumpDetailUtil {
	/**
	 * Last skin id passed to JumpDetail, overwritten on every call.
	 */
	private static String skinid = "";

	/**
	 * 跳照片（个人图片）
	 */
    public static void JumpPhotoDetail(Activity activity,String ugckey,String refer, long uin,String cellid, String lloc,String albumId,String albumName,String photoId,String photoName,int picCount,int appid,long ownerUin, long fromUin, HashMap<Integer, String> busiParam, boolean isTodayInHistoryFeed, boolean derectToComment, boolean forceReturnDeleteResult){
    	// Any exception while building or starting the intent is printed and swallowed, so the
    	// caller gets no sign that the jump failed.
    	try { 
			Bundle bundle = new Bundle();
			// For appid 4 the ids come from cellid and uin, and lloc is added to the business map.
			// For every other appid, photoId, photoName and ownerUin are used and busiParam is
			// wrapped as given, even when null.
			if(appid!=4){
				bundle.putString("cellid", photoId);
				bundle.putString("subid", photoName);
				bundle.putParcelable("businessparam", new MapParcelable(busiParam));
				bundle.putLong("uin", ownerUin);
			}else{
				// A new map is made only when none was passed; otherwise the entries below are
				// written into the caller's own map.
				if(busiParam==null){
					busiParam = new HashMap<Integer, String>();
				}
				busiParam.put(2, lloc);
				busiParam.put(1, lloc);
				busiParam.put(7, "1");
				bundle.putParcelable("businessparam", new MapParcelable(busiParam));
				bundle.putString("cellid", cellid);
				bundle.putLong("uin", uin);
			}
			
		
			Intent intent = new Intent(activity,
					QzoneDetailActivity.class);

			// These extras are shared by both branches. They must be put before intent.putExtras
			// below, which copies the bundle's entries into the intent.
			bundle.putString("lloc", lloc);
			bundle.putInt("appid", appid);
			bundle.putInt("source", 2);// 标识是好友动态，个人主页，消息盒子等
			bundle.putString("ugckey", ugckey);// 用于个人页和主页
			bundle.putBoolean("forceReturnDeleteResult", forceReturnDeleteResult);
			intent.putExtra("refer", "getPhotoListEx");

			// 判断是否为历史上的今天feed
			bundle.putBoolean("isTodayInHistoryFeed", isTodayInHistoryFeed);
			intent.putExtras(bundle);

			intent.putExtra("key_srcoll_to_praise",
					derectToComment);
			// Started for a result with a fixed request code, which the caller's onActivityResult
			// has to match.
			activity.startActivityForResult(intent,
					20130528);

		} catch (Exception e) {
			e.printStackTrace();
		}
    }

	/**
	 * Opens the detail screen for an ordinary feed item, or the gift page when appid is 333.
	 */
	public static void jumpFriendFeedDetail(Activity activity,
			BusinessFeedData feedData, long fromUin, int from) {
		// 按钮分享的礼物
		if (feedData.getFeedCommInfo().appid == 333) {
			// A gift feed without gift info is logged and dropped, because JumpGiftDetail reads
			// giftBackId from it.
			if (feedData.getGiftInfo() == null) {
				QZLog.e(JumpDetailUtil.class.getSimpleName(),
						"eedData.getGiftInfo() is null");
				return;
			} else {
				JumpGiftDetail(activity, feedData);
				return;
			}
		}

		Intent intent = new Intent(activity, QzoneDetailActivity.class);
		Bundle bundle = new Bundle();

		// A fromUin of 10001 or more is used. Anything smaller, such as 0, falls back to the feed
		// author's uin.
		if (fromUin >= 10001) {
			bundle.putLong("uin", fromUin);
		} else {
			bundle.putLong("uin", feedData.getUser().uin);
		}
		bundle.putInt("appid", feedData.getFeedCommInfo().appid);
		bundle.putString("cellid", feedData.getIdInfo().cellId);
		bundle.putString("subid", feedData.getIdInfo().subId);
		bundle.putString("feedskey", feedData.getFeedCommInfo().feedskey);
		// This writes to the caller's feed object. It runs before the feed is stored in the
		// bundle, so the stored data carries the zero mask.
		feedData.getPermissionInfo().permission_mask = 0;// 歷史上的今天屏幕信息，如果有此字段，代表是屏幕数据；
															// 此处强制转拨数据
		ParcelableWrapper.putDataToBundle(bundle, BusinessFeedData.STORE_KEY, feedData);
		bundle.putBoolean("isTodayInHistoryFeed",
				feedData.getFeedCommInfo().isTodayInHistoryFeed());
		if (feedData.getOperationInfo().busiParam != null) {
			bundle.putParcelable(
					"businessparam",
					new MapParcelable(feedData.getOperationInfo().busiParam));
		}

		// Only FROM_ACTIVIE_FEED (0) adds a refer extra; every from value is still passed through
		// as "from".
		if (from == QZoneJumpConstants.FROM_ACTIVIE_FEED) {
			intent.putExtra("refer", "getActiveFeeds");
		}

		intent.putExtra("from", from);

		// Click time in epoch milliseconds, taken just before the activity starts.
		intent.putExtra("click_time",
				System.currentTimeMillis());
		intent.putExtras(bundle);
		activity.startActivityForResult(intent,
				161616);
	}

	/**
	 * Opens a photo detail from cached recent-photo data, using batchid as the subid. It is
	 * started without a result, unlike the feed jumps.
	 */
	public static void jumpRecentPhotoListDetail(Activity activity,
			RecentPhotoCacheData feedData, long fromUin) {
		Intent intent = new Intent(activity, QzoneDetailActivity.class);
		Bundle bundle = new Bundle();
		// Same uin rule as jumpFriendFeedDetail: a fromUin below 10001 falls back to the photo
		// owner's uin.
		if (fromUin >= 10001) {
			bundle.putLong("uin", fromUin);
		} else {
			bundle.putLong("uin", feedData.ownerUin);
		}

		bundle.putInt("appid", feedData.appid);
		bundle.putString("cellid", feedData.cellid);
		bundle.putString("subid", feedData.batchid);

		if (feedData.busiParam != null) {
			bundle.putParcelable("businessparam", new MapParcelable(
					feedData.busiParam));
		}

		intent.putExtra("refer", "getPhotoList");
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

	/**
	 * Opens detail for a notification-style feed. The target uin, appid and ids come from the
	 * feed's original info, while ugckey, the cookie and the business parameters come from the
	 * outer feed.
	 */
	public static void jumpPassiveDetail(Activity activity,
			BusinessFeedData feedData, int from) {

		// 按钮分享的礼物
		if (feedData.getFeedCommInfo().appid == 333) {
			if (feedData.getGiftInfo() == null) {
				QZLog.e(JumpDetailUtil.class.getSimpleName(),
						"feedData.getGiftInfo() is null");
				return;
			} else {
				JumpGiftDetail(activity, feedData);
				return;
			}
		}

		Intent intent = new Intent(activity, QzoneDetailActivity.class);
		Bundle bundle = new Bundle();

		bundle.putLong("uin", feedData.getOriginalInfoSafe().getUser().uin);
		bundle.putInt("appid", feedData.getOriginalInfoSafe().getFeedCommInfo().appid);
		bundle.putString("cellid", feedData.getOriginalInfoSafe().getIdInfo().cellId);
		bundle.putString("subid", feedData.getOriginalInfoSafe().getIdInfo().subId);
		bundle.putString("ugckey", feedData.getFeedCommInfo().ugckey);
		
		// 通知详情，添加广告外面的cookie
		feedData.getOriginalInfoSafe().getOperationInfo().cookie = feedData.getOperationInfoV2().cookie;
		ParcelableWrapper.putDataToBundle(bundle, BusinessFeedData.STORE_KEY,feedData.getOriginalInfoSafe());
		
		// 跟互动
		if (activity instanceof QZoneRelationFeedActivity
				|| activity instanceof QZoneMyFeedActivity) {
			bundle.putString(
					"relationCommentIndex",
					feedData.getIdInfo().cellId == null ? "" : feedData
							.getIdInfo().cellId);
			bundle.putString(
					"relationReplyIndex",
					feedData.getIdInfo().subId == null ? "" : feedData
							.getIdInfo().subId);
			bundle.putBoolean("my_relationactivity", true);
		}

		if (feedData.getOperationInfo().busiParam != null) {
			bundle.putParcelable("businessparam", new MapParcelable(feedData
					.getOperationInfo().busiParam));
		}

		// 自己的通知列表
		if (activity instanceof QZoneMyFeedActivity) {
			intent.putExtra("refer", "getPassiveFeeds");
			intent.putExtra("from", QZoneJumpConstants.FROM_MY_FEED);
		} else {
			intent.putExtra("from", from);
		}

		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
	    
	/**
	 * 礼物详情
	 */
	public static void JumpGiftDetail(Activity activity,
			BusinessFeedData feedData) {
		// Reads the gift page template from config, falling back to the built-in default. It
		// passes the template and the logged-in uin through replaceWithUin, replaces {ugcid} with
		// the feed's giftBackId, and hands the URL to the scheme manager. Gift info is read
		// without a null check, so callers test it first.
		QZoneSchemeManager
				.handleScheme(
						QZoneUrlCommUtils
								.replaceUrlParam(
										QZoneUrlCommUtils.replaceWithUin(
												QzoneConfig
														.getInstance()
														.getConfig("H5Url",
																"GiftDetailPage",
																"http://h5.qzone.qq.com/gift/detail?_wv=2097155&_proxy=1&uin={uin}&ugcid={ugcid}"),
												LoginData.getInstance()
														.getUin()),
										"{ugcid}",
										feedData.getGiftInfo().giftBackId),
						activity, null);

	}
	  
	/**
	 * 通用跳转，根据actiontype决定跳转方式
	 * 
	 * @param activity
	 * @param feedData
	 * @param skinid
	 * @param from  表示新源是强动态，个人主页，好友动态等
	 * @param fromUin  
	 */
	public static void JumpDetail(Activity activity,
			BusinessFeedData feedData, String skinid, int from,
			long fromUin,int customReportType,boolean fromSharePic) {
		// Every exception from the dispatch or the helpers it calls is printed and swallowed.
		try {

			// Stored before the switch, so the skin id changes even when the action type leads
			// nowhere.
			setSkinid(skinid);
			int actionType = feedData.getFeedCommInfo().actiontype;
			int appid = feedData.getFeedCommInfo().appid;

			switch (actionType) {

			// Ordinary feeds. Brand UGC ad feeds opened with from 11, the value of
			// FROM_VIDEO_RECOMMEND_FLOAT, report first: a conversion report when opened from a
			// shared picture, otherwise a click report with customReportType.
			case 0:
			case 50:
				if (feedData.isBrandUgcAdvFeeds() && from == 11) {
					if (fromSharePic) {
						VideoTopicReport.videoLayerClickConversionReport(feedData);
					} else {
						VideoTopicReport.clickReport(feedData, 1, customReportType);
					}
				}
				jumpFriendFeedDetail(activity, feedData, fromUin, from);

				break;
			case 2: // 客户端可识别的scheme
				QZoneSchemeManager.handleScheme(feedData.getFeedCommInfo().actionurl, activity, null);
				break;
			case 7: // 外部商品
				goToOtherApp(activity, feedData);
				break;
			// These action types return without opening anything.
			case 3: // 相册
			case 4: // 单个日志
			case 5: // 单个说说；
			case 6: // 心情语录
				return;
			// Uses the operation info's actionUrl rather than the feed's actionurl used by case 7;
			// nothing happens when it is empty.
			case 22: {
				if (feedData.getOperationInfo() != null && !TextUtils.isEmpty(feedData.getOperationInfo().actionUrl)) {
					goToOtherApp(activity, feedData.getOperationInfo().actionUrl);
				}
				break;
			}
			case 11:// 应用-内部商品
				goToOpApp(activity, feedData, from);
				break;
			// Recognized, but does nothing.
			case 12:
				break;
			// Notification-style types need the original info and its user, which
			// jumpPassiveDetail reads; without them the click is ignored. Brand UGC ad feeds
			// report a conversion only when from is FROM_MY_FEED.
			case 1:
			case 51:
			case 27:
			case 28:
			case 29:
				if (feedData.getOriginalInfoSafe() == null
						|| feedData.getOriginalInfoSafe().getUser() == null) {
					return;
				}
				if (feedData.isBrandUgcAdvFeeds()) {
					if (from == QZoneJumpConstants.FROM_MY_FEED) {
						VideoTopicReport.passiveClickConversionReport(feedData);
					}
				}
				jumpPassiveDetail(activity, feedData, from);
				break;
			// Unknown action types are ignored.
			default:
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
		

	/**
	 * Defaults customReportType to -1 and fromSharePic to false.
	 */
	public static void JumpDetail(Activity activity,
			BusinessFeedData feedData, String skinid, int from,long fromUin) {
		JumpDetail(activity, feedData, skinid, from, fromUin, -1, false);
	}

	/**
	 * Builds the same bundle as jumpFriendFeedDetail but has no gift check. from is sent as
	 * "source", with no refer or from extra, and the activity is started for a result with the
	 * same request code as JumpPhotoDetail.
	 */
	public static void jumpFriendVideoDetail(Activity activity,
			BusinessFeedData feedData, long fromUin, int from) {
		int appid = feedData.getFeedCommInfo().appid;

		Intent intent = new Intent(activity, QzoneDetailActivity.class);
		Bundle bundle = new Bundle();

		if (fromUin >= 10001) {
			bundle.putLong("uin", fromUin);
		} else {
			bundle.putLong("uin", feedData.getUser().uin);
		}
		bundle.putInt("appid", feedData.getFeedCommInfo().appid);
		bundle.putString("cellid", feedData.getIdInfo().cellId);
		bundle.putString("subid", feedData.getIdInfo().subId);
		bundle.putString("feedskey", feedData.getFeedCommInfo().feedskey);
		feedData.getPermissionInfo().permission_mask = 0;// 歷史上的今天屏幕信息，如果有此字段，代表是屏幕数据；
															// 此处强制转拨数据
		ParcelableWrapper.putDataToBundle(bundle, BusinessFeedData.STORE_KEY, feedData);
		bundle.putBoolean("isTodayInHistoryFeed",
				feedData.getFeedCommInfo().isTodayInHistoryFeed());
		if (feedData.getOperationInfo().busiParam != null) {
			bundle.putParcelable(
					"businessparam",
					new MapParcelable(feedData.getOperationInfo().busiParam));
		}

		intent.putExtra("source", from);
		intent.putExtra("click_time",
				System.currentTimeMillis());
		intent.putExtras(bundle);
		activity.startActivityForResult(intent,
				20130528);
	}

	private static void setSkinid(String id) {
		skinid = id;
	}

	/**
	 * Opens the feed's actionurl through AppClient; an empty or null URL does nothing.
	 */
	private static void goToOtherApp(Activity activity, BusinessFeedData feedData) {
		String url = feedData.getFeedCommInfo().actionurl;
		if (!TextUtils.isEmpty(url)) {

			AppClient.C(activity, url);

		}
	}
	
	public static void goToOtherApp(Activity activity, String url) {
		if (!TextUtils.isEmpty(url)) {
			AppClient.C(activity, url);
		}
	}

	/**
	 * Passes the action URL together with the feed's appid, subid and the from value. It is
	 * skipped when the URL is empty or null.
	 */
	private static void goToOpApp(Activity activity, BusinessFeedData feedData, int from) {
		CellFeedCommInfo commInfo = feedData.getFeedCommInfo();
		String url = commInfo.actionurl;
		if (!TextUtils.isEmpty(url)) {
			AppClient.b(activity, url, commInfo.appid, feedData.getFeedCommInfo().subid, from);
		}
	}

	/**
	 * 判断是否已经安装com.qzone，且版本号不低于传入值
	 * 
	 * @param context
	 * @param versionCode
	 */
	public static boolean checkQZoneInstalled(Context context, int versionCode) {
		// Stays false unless the package is found, its first activity name is non-null and its
		// versionCode is at least the one requested. A missing package or any other exception also
		// leaves it false. Example: an installed versionCode of 90 gives false for a request of
		// 100, and 100 gives true.
		boolean isQZone = false;
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo pi = packageManager.getPackageInfo(
					QZoneJumpConstants.PACKAGENAME_QZONE, PackageManager.GET_ACTIVITIES);
			if (pi.activities[0].name != null) {
				isQZone = pi.versionCode >= versionCode;
			}
		} catch (Exception e) {

		}
		return isQZone;
	}

	/**
	 * Minimal jump to QzoneDetailActivity with explicit ids; busiParam is wrapped as given, even
	 * when null.
	 */
	public static void JumpToDetail(Context activity,long uin,int appid,String cellid,String subid,HashMap<Integer, String> busiParam){
		
		Intent intent = new Intent(activity,
				QzoneDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putLong("uin", uin);
		bundle.putInt("appid", appid);
		bundle.putString("cellid", cellid);
		bundle.putString("subid", subid);
		bundle.putParcelable("businessparam", new MapParcelable(busiParam));
		intent.putExtras(bundle);
		activity.startActivity(intent);
		
	}
	
	/**
	 * Opens QzoneFakeDetailActivity instead. subid is stored under "vid", and the feed under the
	 * "feedData" key rather than BusinessFeedData.STORE_KEY.
	 */
	public static void JumpToDetail(Context activity,long uin,int appid,String cellid,String subid,String albumid,BusinessFeedData feedData){
		
		Intent intent = new Intent(activity,
				QzoneFakeDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putLong("uin", uin);
		bundle.putInt("appid", appid);
		bundle.putString("cellid", cellid);
		bundle.putString("vid", subid);
		bundle.putString("albumId", albumid);
		ParcelableWrapper.putDataToBundle(bundle, "feedData", feedData);

		intent.putExtras(bundle);
		activity.startActivity(intent);
		
	}
}
