/*
 * Holds the column names and values used to tell SIM contacts apart in the contacts database on
 * particular models. The constructor reads Build.MODEL once to pick them. Models not listed keep
 * the defaults "account_name" and "SIM". Subclasses inherit these settings and may replace
 * getSelectionOperator, which returns null here.
 */
package com.tencent.qqpim.sdk.adaptive.dao.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract.RawContacts;

import com.tencent.qqpim.sdk.adaptive.base.BaseUtilsDao;

public class GetSIMFromDb_UtilsDao extends BaseUtilsDao {
	private final String numberColumn = "number";
    private final String personColumn = "person";
    private final Uri phonesUri = Uri.parse("content://contacts/phones");
    private String accountColumn = "account_name";
    private String  simColumn = "SIM";

    public GetSIMFromDb_UtilsDao(Context ctx) {
		super(ctx);
		// Both init methods depend only on Build.MODEL, so their order does not matter. Each
		// leaves the field's default in place for unlisted models.
		initAccountColumn();
		initSimColumn();
	}
	
	/**
	 * Null here. A subclass can return a comparison fragment with one placeholder, such as " <> ?
	 * ".
	 */
	protected String getSelectionOperator() {
		return null;
	}
	
	// Model-specific column that holds the contact's account
	private void initAccountColumn() {
		if ("ADR6350".equals(Build.MODEL) || "HTC Desire S".equals(Build.MODEL)) {
			accountColumn = RawContacts.ACCOUNT_NAME;
		} else if ("GT540".equals(Build.MODEL)) {
			accountColumn = "_sync_account";
		} else if ("ZTE-C N600".equals(Build.MODEL)) {
			accountColumn = "mode_id";
		} else if ("SCH-i809".equals(Build.MODEL)) {
			accountColumn = RawContacts.ACCOUNT_NAME;
		} 
	}
	
	// Model-specific value that marks a SIM account
	private void initSimColumn() {
		if ("ADR6350".equals(Build.MODEL) || "HTC Desire S".equals(Build.MODEL)) {
			simColumn = "SIM";
		} else if ("GT540".equals(Build.MODEL)) {
			simColumn = "sim";
		} else if ("ZTE-C N600".equals(Build.MODEL)) {
			// This model marks SIM contacts with the number 1, held here as the string "1".
			simColumn = String.valueOf(1);
		} else if ("SCH-i809".equals(Build.MODEL)) {
			simColumn = "vnd.sec.contact.phone";
		} 
	}

}
