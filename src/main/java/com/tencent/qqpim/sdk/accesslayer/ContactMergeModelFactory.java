/*
 * Exposes the object from ContactMergeModelProvider.getInstance() as an IContactMergeModel, so
 * callers see only the interface.
 */
package com.tencent.qqpim.sdk.accesslayer;

import com.tencent.qqpim.sdk.accesslayer.interfaces.IContactMergeModel;
import com.tencent.qqpim.sdk.apps.merge.ContactMergeModelProvider;

public class ContactMergeModelFactory {
	
	public static IContactMergeModel getContactMergeModel() {
		
		return ContactMergeModelProvider.getInstance();
	}
}
