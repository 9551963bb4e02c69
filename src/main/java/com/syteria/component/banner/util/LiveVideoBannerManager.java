/*
 * Decides whether a live banner may be shown by checking its room ids against a per-account
 * history in multi-process shared preferences. The history is stored as room-id=timestamp pairs
 * joined by &, and only entries under one day old count. A lazily created singleton holds the
 * check, and a separate method forwards actions to the dc00321 report.
 */
package com.syteria.component.banner.util;

import NS_MOBILE_AD_BANNER.MultiBanner;

import android.content.Context;
import android.content.SharedPreferences;

import com.syteria.common.account.LoginData;
import com.syteria.util.QZLog;
import com.tencent.common.app.BaseApplicationImpl;

import cooperation.qzone.report.lp.LpReportInfo_dc00321;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class LiveVideoBannerManager {

	private final static String TAG = "LiveVideoBannerManager";

	public static final String SP_NAME = "QZONE_LIVE_BANNER";
	public static final String SP_KEY = "room_info";

	private static volatile LiveVideoBannerManager sInstance;

	/**
	 * Double-checked locking on the volatile field keeps threads that race on first use to a
	 * single instance.
	 */
	public static LiveVideoBannerManager getInstance() {
		if (sInstance == null) {
			synchronized (LiveVideoBannerManager.class) {
				if (sInstance == null) {
					sInstance = new LiveVideoBannerManager();
				}
			}
		}
		return sInstance;
	}

	/**
	 * An empty string yields an empty map, and pairs that do not split into exactly two parts are
	 * skipped. A value that is not a number throws NumberFormatException, which is not caught.
	 */
	private static ConcurrentHashMap<String, Long> stringConvertToInfoMap(String input) {
		// 第一步，将字符串按照&分割开来
		ConcurrentHashMap<String, Long> hashMap = new ConcurrentHashMap<>();
		String[] pairs = input.split("&");

		for (String pair : pairs) {
			// 第二步，按照=分割
			String[] keyValue = pair.split("=");
			if (keyValue.length == 2) {
				try {
					// 第三步，解码键值对
					String key = URLDecoder.decode(keyValue[0], "UTF-8");
					Long value = Long.valueOf(URLDecoder.decode(keyValue[1], "UTF-8"));
					// 判断时间是不是一天以内
					Long currentTime = System.currentTimeMillis();
					// The limit is 86,400,000 ms, so a timestamp from 23 hours ago is kept and one
					// from 25 hours ago is dropped.
					if ((currentTime - value) < 24 * 60 * 60 * 1000L) {
						hashMap.put(key, value);
					}
				} catch (UnsupportedEncodingException ex) {
					// The UTF-8 character encoding should be supported on all Java platforms.
					// If it's not, that is something wrong.
					throw new RuntimeException("This method requires UTF-8 encoding support", ex);
				}
			}
		}

		return hashMap;
	}

	public boolean isLiveBannerCanShow(ArrayList<MultiBanner> banners) {

		if (banners == null) {
			return false;
		}

		// More than two banners are shown without consulting the history.
		if (banners.size() > 2) {
			return true;
		}

		// 获取缓存数据
		Context context = BaseApplicationImpl.getApplication();
		SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_MULTI_PROCESS);
		// 存储格式：直播间id=时间戳&直播间id=时间戳
		String history = sharedPreferences.getString(LoginData.getInstance().getUinString() + "&" + SP_KEY, "");
		ConcurrentHashMap<String, Long> roomMap = stringConvertToInfoMap(history);

		if (roomMap == null) {
			return false;
		}

		for (MultiBanner lb : banners) {
			// Returns true at the first banner whose room id has no recent entry; if every room
			// was seen within a day, the result is false.
			if (!roomMap.containsKey(lb.roomid)) {
				if (QZLog.isDevelopLevel()) {
					QZLog.i(TAG, 4, lb.roomid + " isLiveBannerCanShow:" + true);
				}
				return true;
			}
		}

		return false;
	}

	public void reportToDC00321(int actionType, int subActionType, int thirdActionType) {
		LpReportInfo_dc00321.report(actionType, subActionType, thirdActionType, false, false);
	}
}
