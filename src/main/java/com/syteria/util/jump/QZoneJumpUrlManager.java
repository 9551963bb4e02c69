package com.syteria.util.jump;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.syteria.adapter.feedcomponent.FeedConfig;
import com.syteria.common.account.LoginData;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.util.scheme.QZoneSchemeManager;
import com.syteria.util.scheme.QZoneUrlCommUtils;

import common.config.service.QzoneConfig;

import cooperation.qzone.QUA;

/**
 * Opens the plug-in's web pages (stores, VIP, sign-in, red packets, visitors): each page's address is
 * the setting H5Url/&lt;page&gt;, else its default; the account, the target and the source fill its
 * placeholders, and the page opens through the scheme manager (web links in the host's browser,
 * schemes with the app that takes them).
 */
public class QZoneJumpUrlManager {
	public static final String TAG = "QZoneJumpUrlManager";

	static final String URL_CARD_STORE = "http://h5.qzone.qq.com/card/store?uin={uin}&from={from}&qua={qua}";
	static final String URL_CARD_PREVIEW = "http://h5.qzone.qq.com/card/preview?id={id}&uin={uin}&from={from}&qua={qua}";
	static final String URL_FACADE_STORE = "http://h5.qzone.qq.com/facade/store?uin={uin}&hostuin={hostuin}&qua={qua}";
	static final String URL_AVATAR_STORE = "http://h5.qzone.qq.com/avatar/store?uin={uin}&hostuin={hostuin}&from={from}&qua={qua}";
	static final String URL_AVATAR_USED = "http://h5.qzone.qq.com/avatar/detail?id={id}&uin={uin}&hostuin={hostuin}&from={from}&qua={qua}";
	static final String URL_NAMEPLATE = "http://h5.qzone.qq.com/nameplate/index?uin={uin}&qua={qua}";
	static final String URL_MY_VIP = "http://h5.qzone.qq.com/vipinfo/index?uin={uin}&qua={qua}";
	static final String URL_PERSONALIZE_VIP_HOME = "http://h5.qzone.qq.com/vip/personalize?uin={uin}&qua={qua}";
	static final String URL_PERSONALIZE_VIP_PREVIEW = "http://h5.qzone.qq.com/vip/personalize/preview?id={id}&uin={uin}&qua={qua}";
	static final String URL_PASSIVE_PRAISE = "http://h5.qzone.qq.com/praise/passive?id={id}&uin={uin}&qua={qua}";
	static final String URL_SPECIAL_FRIEND_MANAGE = "http://h5.qzone.qq.com/specialcare/manage?uin={uin}&qua={qua}";
	static final String URL_RED_POCKET = "http://h5.qzone.qq.com/redpocket/index?uin={uin}&from={from}&qua={qua}";
	static final String URL_CHANGE_COVER = "http://h5.qzone.qq.com/cover/store?uin={uin}&qua={qua}";
	static final String URL_FEED_BACK_GIFT = "http://h5.qzone.qq.com/qzonegift/back?uin={uin}&receive_uin={receive_uin}&gift={gift}&qua={qua}";
	static final String URL_VISITOR = "http://h5.qzone.qq.com/visitor/feed?uin={uin}&hostuin={hostuin}&appid={appid}&cellid={cellid}&subid={subid}&feedskey={feedskey}&feedlist={feedlist}&qua={qua}";

	/** The page's address: the setting H5Url/secondKey, else the default; the account and QUA filled in. */
	static String pageUrl(String secondKey, String defaultUrl) {
		return pageUrl(secondKey, defaultUrl, LoginData.getInstance().getUin());
	}

	static String pageUrl(String secondKey, String defaultUrl, long uin) {
		String url = QzoneConfig.getInstance().getConfig(FeedConfig.QzoneConfig.MAIN_KEY_H5URL, secondKey, defaultUrl);
		url = QZoneUrlCommUtils.replaceUrlParam(url, "{uin}", uin);
		return QZoneUrlCommUtils.replaceUrlParam(url, "{qua}", QUA.getQUA3());
	}

	static void open(Context context, String url) {
		if (context == null || TextUtils.isEmpty(url)) {
			return;
		}
		QZoneSchemeManager.handleScheme(url, context, null);
	}

	public static void toSignin(Activity activity) {
		open(activity, pageUrl(FeedConfig.QzoneConfig.SECONDARY_SIGNIN_URL, FeedConfig.QzoneConfig.SECONDARY_SIGNIN_URL_DEFAULT));
	}

	public static void JumpToRedPocket(Activity activity, long uin, String from) {
		open(activity, QZoneUrlCommUtils.replaceUrlParam(pageUrl("RedPocketSendPage", URL_RED_POCKET, uin), "{from}", from));
	}

	/** The sticker page: more pasters for the account. */
	public static void jumpToDatouTiePage(Activity activity) {
		open(activity, pageUrl(FeedConfig.QzoneConfig.SECONDARY_GET_MORE_PASTER_URL, FeedConfig.QzoneConfig.SECONDARY_GET_MORE_PASTER_URL_DEFAULT));
	}

	public static void jumpFeedBackGift(Activity activity, long uin, String giftInfo) {
		String url = QZoneUrlCommUtils.replaceUrlParam(pageUrl("FeedBackGift", URL_FEED_BACK_GIFT), "{receive_uin}", uin);
		open(activity, QZoneUrlCommUtils.replaceUrlParam(url, "{gift}", giftInfo == null ? "" : giftInfo));
	}

	/** The gift store from the home page's bar: its configured scheme, else the gift list. */
	public static void jumpToGiftStore(Context context, String schema) {
		if (TextUtils.isEmpty(schema)) {
			schema = pageUrl(FeedConfig.QzoneConfig.SECONDARY_GIFT_LIST_URL, FeedConfig.QzoneConfig.SECONDARY_GIFT_LIST_URL_DEFAULT);
		}
		open(context, QZoneUrlCommUtils.replaceWithQua(QZoneUrlCommUtils.replaceWithUin(schema, LoginData.getInstance().getUin())));
	}

	public static void jumpToFamousZone(Context context, String schema) {
		open(context, QZoneUrlCommUtils.replaceWithQua(QZoneUrlCommUtils.replaceWithUin(schema, LoginData.getInstance().getUin())));
	}

	public static void jumpToYellowDiamond(Context context, String url) {
		open(context, QZoneUrlCommUtils.replaceWithQua(QZoneUrlCommUtils.replaceWithUin(url, LoginData.getInstance().getUin())));
	}

	/** A hot game's link as the feed gives it. */
	public static void Jump2HotGame(Context context, String url) {
		open(context, url);
	}

	public static void JumpMyQZoneVipPage(Context context) {
		open(context, pageUrl("MyQzoneVip", URL_MY_VIP));
	}

	public static void jumpToPersonalizeVipHomePage(Context context) {
		open(context, pageUrl("PersonalizeVipHome", URL_PERSONALIZE_VIP_HOME));
	}

	public static void jumpToPersonalizeVipPreview(Context context, String vipId) {
		open(context, QZoneUrlCommUtils.replaceUrlParam(pageUrl("PersonalizeVipPreview", URL_PERSONALIZE_VIP_PREVIEW), "{id}", vipId));
	}

	public static void jumpToPassivePraiseItem(Activity activity, String id) {
		open(activity, QZoneUrlCommUtils.replaceUrlParam(pageUrl("PassivePraiseItem", URL_PASSIVE_PRAISE), "{id}", id));
	}

	public static void JumpSepecialFriendManagerPage(Activity activity) {
		open(activity, pageUrl("SpecialFriendManage", URL_SPECIAL_FRIEND_MANAGE));
	}

	public static void jumpToChangeCover(Activity activity) {
		open(activity, pageUrl("CoverStore", URL_CHANGE_COVER));
	}

	public static void JumpFacadeStorePage(Context context, long hostUin) {
		open(context, QZoneUrlCommUtils.replaceUrlParam(pageUrl("FacadeStore", URL_FACADE_STORE), "{hostuin}", hostUin));
	}

	public static void JumpCardStorePage(Context context, String from, long uin) {
		open(context, QZoneUrlCommUtils.replaceUrlParam(pageUrl("CardStore", URL_CARD_STORE, uin), "{from}", from));
	}

	public static void JumpCardPreviewPage(Context context, String skinId, String from, long uin) {
		String url = QZoneUrlCommUtils.replaceUrlParam(pageUrl("CardPreview", URL_CARD_PREVIEW, uin), "{id}", skinId);
		open(context, QZoneUrlCommUtils.replaceUrlParam(url, "{from}", from));
	}

	public static void JumpNameplatePage(Context context) {
		open(context, pageUrl("Nameplate", URL_NAMEPLATE));
	}

	/** The nameplate page the feed names, else the account's one. */
	public static void JumpNameplatePage(Context context, String url) {
		if (TextUtils.isEmpty(url)) {
			JumpNameplatePage(context);
		} else {
			open(context, QZoneUrlCommUtils.replaceWithQua(QZoneUrlCommUtils.replaceWithUin(url, LoginData.getInstance().getUin())));
		}
	}

	public static void JumpAvatarPage(Activity activity, String from, long hostUin) {
		String url = QZoneUrlCommUtils.replaceUrlParam(pageUrl("AvatarStore", URL_AVATAR_STORE), "{from}", from);
		open(activity, QZoneUrlCommUtils.replaceUrlParam(url, "{hostuin}", hostUin));
	}

	public static void JumpAvatarUsedPage(Activity activity, String avatarId, String from, long hostUin) {
		String url = QZoneUrlCommUtils.replaceUrlParam(pageUrl("AvatarUsed", URL_AVATAR_USED), "{id}", avatarId);
		url = QZoneUrlCommUtils.replaceUrlParam(url, "{from}", from);
		open(activity, QZoneUrlCommUtils.replaceUrlParam(url, "{hostuin}", hostUin));
	}

	/** The avatar page the feed names (its id filled in), else the used-avatar page. */
	public static void JumpAvatarUsedPage(Activity activity, String jumpUrl, String avatarId, String from, long hostUin) {
		if (TextUtils.isEmpty(jumpUrl)) {
			JumpAvatarUsedPage(activity, avatarId, from, hostUin);
			return;
		}
		String url = QZoneUrlCommUtils.replaceUrlParam(jumpUrl, "{id}", avatarId);
		url = QZoneUrlCommUtils.replaceUrlParam(url, "{from}", from);
		url = QZoneUrlCommUtils.replaceUrlParam(url, "{hostuin}", hostUin);
		open(activity, QZoneUrlCommUtils.replaceWithQua(QZoneUrlCommUtils.replaceWithUin(url, LoginData.getInstance().getUin())));
	}

	/** The visitors of one feed, as a web page (when the space app can't show them). */
	public static void jumpToVisitor(Context context, BusinessFeedData feedData, boolean isFeedList) {
		if (feedData == null) {
			return;
		}
		String url = pageUrl("FeedVisitor", URL_VISITOR);
		url = QZoneUrlCommUtils.replaceUrlParam(url, "{hostuin}", feedData.getUser().uin);
		url = QZoneUrlCommUtils.replaceUrlParam(url, "{appid}", feedData.getFeedCommInfo().appid);
		url = QZoneUrlCommUtils.replaceUrlParam(url, "{cellid}", feedData.getIdInfo().cellId);
		url = QZoneUrlCommUtils.replaceUrlParam(url, "{subid}", feedData.getIdInfo().subId);
		url = QZoneUrlCommUtils.replaceUrlParam(url, "{feedskey}", feedData.getFeedCommInfo().feedskey);
		open(context, QZoneUrlCommUtils.replaceUrlParam(url, "{feedlist}", isFeedList ? "1" : "0"));
	}
}
