/*
 * Returns the part of a string before its first comma, so "a,b,c" gives "a" and ",x" gives "". A
 * null string gives an empty string.
 */
package com.tencent.qqpim.sdk.adaptive.dao.utils;

import android.content.Context;

import com.tencent.qqpim.sdk.adaptive.base.BaseUtilsDao;

public class Coolpad_W770_UtilsDao extends BaseUtilsDao{
	
	public Coolpad_W770_UtilsDao(Context context) {
		super(context);
	}

	@Override
	public String stripAfterComma(String str) {
		if (str == null) {
			return "";
		}
		// A string with no comma, including "", comes back unchanged.
		if (str.indexOf(",") > -1) {
			return str.substring(0, str.indexOf(","));
		} else {
			return str;
		}
	}

}
