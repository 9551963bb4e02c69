package com.syteria.util.jump;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;

import com.syteria.common.account.LoginData;
import com.syteria.feed.ui.component.canvasad.QZoneCanvasActivity;
import com.syteria.homepage.ui.activity.QzoneMoodListActivity;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.util.QZLog;
import com.syteria.util.scheme.QZoneUrlCommUtils;
import com.tencent.component.app.common.ParcelableWrapper;

import cooperation.qzone.QZoneHelper;
import cooperation.qzone.model.BaseBusinessAlbumInfo;

/**
 * Opens the plug-in's own screens: a canvas ad, an album's photos, a user's moods, albums and blogs,
 * and the nickname and phone-tail settings (web pages, through {@link QZoneJumpUrlManager}).
 */
public class QZoneJumpInternalManager {
	public static final String TAG = "QZoneJumpInternalManager";

	static final String PERSONAL_ALBUM_ACTIVITY = "com.syteria.album.ui.activity.QZonePersonalAlbumActivity";
	static final String URL_BLOG_LIST = "http://h5.qzone.qq.com/blog/list?uin={uin}&hostuin={hostuin}&from={from}&qua={qua}";
	static final String URL_FLASH_NICKNAME = "http://h5.qzone.qq.com/flashnick/setting?uin={uin}&qua={qua}";
	static final String URL_PHONE_TAIL = "http://h5.qzone.qq.com/phonetail/setting?uin={uin}&qua={qua}";

	/** The full-screen canvas ad of a feed, opening from the picture's place on screen. */
	public static void jumpToQZoneAdCanvas(Activity activity, BusinessFeedData feedData, Rect rect) {
		if (activity == null || feedData == null) {
			return;
		}
		Intent intent = new Intent(activity, QZoneCanvasActivity.class);
		intent.putExtra("SinglePicPosRect", rect);
		ParcelableWrapper.putExtra(intent, "BusinessFeedData", feedData);
		activity.startActivity(intent);
	}

	public static void JumpPhotoList(Activity activity, String albumId, Long uin, String albumName, int type, boolean individualAlbum) {
		JumpPhotoList(activity, albumId, uin, albumName, type, 0, 0);
	}

	/** An album's photo list; a time range (seconds, 0 for none) narrows it to the photos taken in it. */
	public static void JumpPhotoList(Activity activity, String albumId, Long uin, String albumName, int type, long startTime, long endTime) {
		if (activity == null || albumId == null) {
			return;
		}
		BaseBusinessAlbumInfo albumInfo = new BaseBusinessAlbumInfo();
		albumInfo.mAlbumId = albumId;
		albumInfo.mUin = uin == null ? LoginData.getInstance().getUin() : uin;
		albumInfo.mTitle = albumName;
		albumInfo.mAnonymity = type;
		QZoneHelper.UserInfo userInfo = QZoneHelper.UserInfo.hCh();
		userInfo.QPL = LoginData.getInstance().getUinString();
		QZLog.d(TAG, 1, "JumpPhotoList album=" + albumId + " start=" + startTime + " end=" + endTime);
		QZoneHelper.b(activity, userInfo, albumInfo, -1, "feed");
	}

	public static void jumpToMood(Activity activity, long uin, String nickName, String from) {
		Intent intent = new Intent(activity, QzoneMoodListActivity.class);
		intent.putExtra("key_uin", uin);
		intent.putExtra("key_nickname", nickName);
		intent.putExtra("refer", from);
		activity.startActivity(intent);
	}

	public static void jumpToAlbum(Activity activity, long uin, String from) {
		try {
			Class.forName(PERSONAL_ALBUM_ACTIVITY);
		} catch (ClassNotFoundException e) {
			QZLog.w(TAG, "album screen not in this build");
			return;
		}
		Intent intent = new Intent().setClassName(activity, PERSONAL_ALBUM_ACTIVITY);
		intent.putExtra("key_album_owner_uin", uin);
		intent.putExtra("refer", from);
		activity.startActivity(intent);
	}

	public static void jumpToBlog(Activity activity, long uin, String nickName, String from) {
		String url = QZoneUrlCommUtils.replaceUrlParam(QZoneJumpUrlManager.pageUrl("BlogList", URL_BLOG_LIST), "{hostuin}", uin);
		QZoneJumpUrlManager.open(activity, QZoneUrlCommUtils.replaceUrlParam(url, "{from}", from));
	}

	public static void JumpQzoneFlashNickNameSetting(Activity activity) {
		QZoneJumpUrlManager.open(activity, QZoneJumpUrlManager.pageUrl("FlashNickNameSetting", URL_FLASH_NICKNAME));
	}

	public static void JumpPhoneSetting(Activity activity) {
		QZoneJumpUrlManager.open(activity, QZoneJumpUrlManager.pageUrl("PhoneTailSetting", URL_PHONE_TAIL));
	}
}
