/*
 * Receives either a list of ASContact results or a RequestError.
 */
package com.tencent.qqmail.model.mail.callback;

import com.tencent.qqmail.protocol.ASContact;
import com.tencent.qqmail.utilities.qmnetwork.RequestError;

import java.util.ArrayList;

public interface ContactCallback {
	void onContacts(ArrayList<ASContact> contacts);

	void onError(RequestError networkError);
}
