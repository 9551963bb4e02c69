/*
 * Customises how IM entries are written and read on the older Contacts store. The stored aux data
 * always encodes one fixed predefined protocol, and protocol indexes map to names, with a
 * catch-all for unknown ones.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.ContentValues;
import android.content.Context;
import android.provider.Contacts;

import com.tencent.qqpim.sdk.object.ContactRecord;
import com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV1;

public class Lenovo_O1_ContactV1 extends SYSContactDaoV1 {
	
	public Lenovo_O1_ContactV1(Context context) {
		super(context);
    }
    
    @Override
	public void putAuxData(final ContentValues v) {
		// Ignores any protocol the entry had, so the same encoded value is written every time.
		v.put(Contacts.ContactMethods.AUX_DATA, 
	        	Contacts.ContactMethods.encodePredefinedImProtocol(8));
	}
    
    /**
     * Indexes 0 to 7 pick the matching entry of imProtocolNames: index 3 yields
     * imProtocolNames[3], while 8 or 12 yields FETION.
     */
    @Override
    public void setImProtocol(final int index, final ContactRecord record) {
    	// 超出已知协议范围的按FETION处理
    	record.setValue(1,
				index <= 7 ? imProtocolNames[index] : "FETION");
	}
}
