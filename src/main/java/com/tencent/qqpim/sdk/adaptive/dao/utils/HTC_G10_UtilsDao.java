/*
 * Removes every space character from a string on this model; tabs and other whitespace stay.
 */
package com.tencent.qqpim.sdk.adaptive.dao.utils;

import android.content.Context;

import com.tencent.qqpim.sdk.adaptive.base.BaseUtilsDao;

/**
 * G10
 */
public class HTC_G10_UtilsDao extends BaseUtilsDao {

	public HTC_G10_UtilsDao(Context context) {
		super(context);
	}

	@Override
	public String removeSpaces(String str){
		// A null str throws NullPointerException here.
		return str.replaceAll(" ", "");
	}
	
	
}
