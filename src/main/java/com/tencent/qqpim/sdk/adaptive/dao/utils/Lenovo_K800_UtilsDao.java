/*
 * Formats a millisecond timestamp string as a yyyy-MM-dd date in the default time zone.
 */
package com.tencent.qqpim.sdk.adaptive.dao.utils;

import android.content.Context;

import com.tencent.qqpim.sdk.adaptive.base.BaseUtilsDao;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Lenovo k800
 */
public class Lenovo_K800_UtilsDao extends BaseUtilsDao{

	public Lenovo_K800_UtilsDao(Context context) {
		super(context);
	}

	@Override
	public String formatDate(String numberStr) {
		// A null or non-numeric numberStr makes parseLong throw NumberFormatException. For
		// example, "0" gives 1970-01-01 when the zone is UTC.
		Date date = new Date(Long.parseLong(numberStr));
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(date);
	}
}
