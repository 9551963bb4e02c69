/*
 * Adapts the system contact DAO for this device. Birthdays are written as epoch milliseconds
 * rather than date text. New raw contacts go into a fixed local account with the sync1, sync3,
 * dirty, ringtone and starred columns set. Group membership is replaced by a call to
 * ContactGroupHelper.createGroup.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.RawContacts;

import com.tencent.qqpim.sdk.interfaces.IEntity;
import com.tencent.qqpim.sdk.object.ContactRecord;
import com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.qqpim.sdk.sync.contact.ContactSyncParams;
import com.tencent.qqpim.sdk.utils.log.Plog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class MOTO_MB200_ContactDaoV2 extends SYSContactDaoV2 {

	private static final String TAG = "MOTO_MB200_ContactDaoV2";
	public MOTO_MB200_ContactDaoV2(Context context) {
		super(context);
	}
	
	@Override
	public ContentProviderOperation.Builder applyEventValues(ContactRecord record,
			ContentProviderOperation.Builder builder) {
		// Field 2 of the record is expected in yyyy-MM-dd form. A parse failure is only logged and
		// leaves time at 0, so the stored value becomes the zone's raw offset alone.
		String date = record.getField(2);
		// yyyy-MM-dd
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		long time = 0;
		try {
			time = formatter.parse(date).getTime();
		} catch (ParseException e) {
			Plog.e(TAG, "eventToBuilder():" + e.toString());
		}
		// Parsing yields local midnight, and adding the raw offset shifts it to midnight UTC. For
		// example, in UTC+8 "2000-01-01" parses to 946656000000 and becomes 946684800000. Daylight
		// saving is not part of the raw offset.
		long rawOffset = TimeZone.getDefault().getRawOffset();
		time +=rawOffset;
		String timeString = time + "";
		
		return builder
				.withValue(StructuredName.MIMETYPE,
						"vnd.android.cursor.item/contact_event")
				.withValue(Event.TYPE, Event.TYPE_BIRTHDAY).withValue(Event.DATA,
						timeString);
	}
	
	// 添加 rawcOntacts 时 需要同时添加此字段
	@Override
	public ContentProviderOperation buildInsertOperation(IEntity entity,
			ContactSyncParams params) {
		return ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
			.withValue(RawContacts.ACCOUNT_NAME, "Contacts")
			.withValue(RawContacts.ACCOUNT_TYPE, "com.motorola.blur.contacts.UNCONNECTED_ACCOUNT")
			//这两个字段 需要add 进去
			.withValue("sync1", 0)
			.withValue("sync3", "blur")
			// RawContacts includes a "DIRTY" column
			.withValue(RawContacts.DIRTY, "1").withValue("custom_ringtone", params.customRingtone)
			.withValue("starred", params.starred == 1 ? "1" : "0").build();
	}
	
	@Override
	public void addGroupMembership(){
		// 创建 group 
		ContactGroupHelper.createGroup();
		
	} 
}
