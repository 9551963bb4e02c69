/*
 * Shared base for several of these device DAOs. Inserted raw contacts go into a fixed local
 * account with sync1 and sync3 set, birthdays are stored as epoch milliseconds at UTC midnight,
 * and two known group titles mark the system group as present. Id-list filling goes through
 * fillIdListRange. The default group is looked up by the title AllBlurContacts, which MB525 and
 * ME722 replace with 简明地址簿.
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
import java.util.ArrayList;
import java.util.TimeZone;

public class MOTO_ME_base_ContactDaoV2 extends SYSContactDaoV2 {

	private static final String TAG = "MOTO_ME_base_ContactDaoV2";
	
	

	public MOTO_ME_base_ContactDaoV2(Context context) {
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
		String date = record.getField(2);
		// yyyy-MM-dd
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		long time = 0;
		try {
			time = formatter.parse(date).getTime();
		} catch (ParseException e) {
			Plog.e(TAG, "eventToBuilder():" + e.toString());
		}
		// Parsing gives local midnight, and the raw offset moves it to UTC midnight; for example,
		// in UTC+8 2000-01-01 becomes 946684800000. An unparsable date stays 0 and is stored as
		// the offset alone.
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
	public void checkSystemGroup(String groupTitle) {

        // Either group title turns on hasSystemGroup. Other titles leave the flag as it was and
        // never reset it.
        if ("AllBlurContacts".equals(groupTitle)) {
            hasSystemGroup = true;
        }else if((groupTitle != null )&& groupTitle.equals("简明地址簿")){
        	hasSystemGroup = true;
        }
	}

	
	@Override
	public void fillIdList(ArrayList ids, int start, int end) {
		fillIdListRange(ids, start, end);
	}
	 

	@Override
	public int getDefaultGroupId() {
		return ContactGroupHelper.findGroupId("AllBlurContacts");
	} 
	
}
