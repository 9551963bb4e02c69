/*
 * Changes the inherited selection operator to a not-equal test with one bound argument on this
 * model.
 */
package com.tencent.qqpim.sdk.adaptive.dao.utils;

import android.content.Context;

/**
 * SAMSUNG I809
 */
public class Sumsung_I809_UtilsDao extends GetSIMFromDb_UtilsDao {

	public Sumsung_I809_UtilsDao(Context context) {
		super(context);
	}

	@Override
	protected String getSelectionOperator(){
		return " <> ? ";
	}
}
