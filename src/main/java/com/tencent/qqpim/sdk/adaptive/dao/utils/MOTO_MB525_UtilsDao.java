package com.tencent.qqpim.sdk.adaptive.dao.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * 摩托罗拉 MB525
 * */
public class MOTO_MB525_UtilsDao extends MOTO_Base_UtilsDao {

	public MOTO_MB525_UtilsDao(Context context) {
		super(context);
	}

	@Override
	public String formatDate(String numberStr) {
		long numberLong = Long.parseLong(numberStr);

		// Shift the stored value back by the default time zone's raw offset
		long offsetCorrect = numberLong
				- TimeZone.getDefault().getRawOffset();

		Date date = new Date(offsetCorrect);
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}

}
