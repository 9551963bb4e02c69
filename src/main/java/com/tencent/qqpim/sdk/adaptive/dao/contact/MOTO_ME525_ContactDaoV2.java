/*
 * Adapts the system contact DAO for this device. Inserted raw contacts are placed in a fixed local
 * account with sync1 and sync3 set, and birthdays are stored as epoch milliseconds. Group
 * membership is replaced by a call to ContactGroupHelper.createGroup.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.RawContacts;

import com.tencent.qqpim.sdk.object.ContactRecord;
import com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.qqpim.sdk.utils.log.Plog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class MOTO_ME525_ContactDaoV2 extends SYSContactDaoV2 {
	
	private static final String TAG = "MOTO_ME525_ContactDaoV2";

	public MOTO_ME525_ContactDaoV2(Context context) {
		super(context);
	}

	@Override
	public ContentProviderOperation.Builder applyAccountValues( ContentProviderOperation.Builder builder) {
		return builder
		.withValue(RawContacts.ACCOUNT_NAME, "Contacts")
		.withValue(RawContacts.ACCOUNT_TYPE, "com.motorola.blur.contacts.UNCONNECTED_ACCOUNT")
		//这两个字段 需要add 进去
		.withValue("sync1", 0)
		.withValue("sync3", "blur");
		
		
	}
	
	
	@Override
	public ContentProviderOperation.Builder applyEventValues(ContactRecord record,
			ContentProviderOperation.Builder builder) {
		// A date that does not parse is logged and leaves time at 0, so only the raw offset is
		// written.
		String date = record.getField(2);
		// yyyy-MM-dd
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		long time = 0;
		try {
			time = formatter.parse(date).getTime();
		} catch (ParseException e) {
			Plog.e(TAG, "eventToBuilder():" + e.toString());
		}
		// Local midnight plus the raw offset equals midnight UTC. For example, in UTC+8
		// "2000-01-01" parses to 946656000000 and is stored as "946684800000".
		long rawOffset = TimeZone.getDefault().getRawOffset();
		time +=rawOffset;
		String timeString = time + "";
		
		return builder
				.withValue(StructuredName.MIMETYPE,
						"vnd.android.cursor.item/contact_event")
				.withValue(Event.TYPE, Event.TYPE_BIRTHDAY).withValue(Event.DATA,
						timeString);
	}
	
	@Override
	public void addGroupMembership(){
		// 创建 group 
		ContactGroupHelper.createGroup();
		
	} 
	
}
