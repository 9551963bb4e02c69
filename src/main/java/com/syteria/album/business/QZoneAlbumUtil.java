/*
 * Helpers for album time and uploader-name display.
 */
package com.syteria.album.business;

import android.text.TextUtils;

import com.syteria.friend.business.service.QzoneFriendService;
import com.syteria.homepage.business.model.BusinessUserInfoData;
import com.syteria.proxy.feedcomponent.adapter.FeedDataNickNameHelper;

import java.util.Calendar;

public class QZoneAlbumUtil
{
	private static final String TAG = "QZoneAlbumUtil";

	/**
	 * Moves the time back past local midnight. Fields 11, 12 and 13 are HOUR_OF_DAY, MINUTE and
	 * SECOND in the default time zone, and one extra second is subtracted while milliseconds stay.
	 * For example, 14:30:15.250 minus 14h30m15s gives 00:00:00.250, and minus one more second
	 * gives 23:59:59.250 on the previous day.
	 */
	public static long fixStartShootTime(long time)
	{
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		return time - calendar.get(11) * 60 * 60 * 1000 - calendar.get(12) * 60 * 1000 - calendar.get(13) * 1000 - 1000L;
	}

	/**
	 * Picks a name in this order: the friend service nickname, then the nickname helper's value
	 * for the uin, then defaultName if it is not empty, and last the uin as a decimal string.
	 */
	public static String getTravelPhotoUploader(long uin, String defaultName)
	{
		BusinessUserInfoData userInfo = QzoneFriendService.getInstance().getUserInfo(uin);
		String nickName = userInfo != null ? userInfo.nickName : null;
		if (TextUtils.isEmpty(nickName))
		{
			nickName = FeedDataNickNameHelper.getInstance().getNickNameFromQQ(Long.toString(uin));
			if (TextUtils.isEmpty(nickName))
			{
				String uploader = Long.toString(uin);
				if (!TextUtils.isEmpty(defaultName))
					uploader = defaultName;
				return uploader;
			}
		}
		return nickName;
	}
}
