/*
 * Lists SMS threads on this model through the sms provider; the uri parameter goes unused.
 */
package com.tencent.qqpim.sdk.adaptive.dao.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * G14
 *
 */
public class HTC_G14_UtilsDao extends GetSIMFromDb_UtilsDao {

	public HTC_G14_UtilsDao(Context context) {
		super(context);
	}

	@Override
	public Cursor queryThreads(ContentResolver cr,
			Uri uri,
			String sortOrder) {
		Cursor cursor;
		// The projection reads the threads table through the sms provider
		Uri uriThreads77803 = Uri.parse("content://sms");
		// The text after the star selects from threads, and "--" hides the provider's appended
		// clauses. The cursor may be null and stays open for the caller to close.
		cursor = cr.query(uriThreads77803, new String[]{"* from threads--"}, null, null, sortOrder);
		return cursor;
	}

}
