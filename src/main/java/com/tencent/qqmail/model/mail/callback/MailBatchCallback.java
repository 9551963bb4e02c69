package com.tencent.qqmail.model.mail.callback;

import com.tencent.qqmail.model.qmdomain.Mail;
import com.tencent.qqmail.utilities.qmnetwork.RequestError;

/**
 * Events of a batch mail load: start, success with account and id arrays, error, and loaded mails.
 */
public interface MailBatchCallback {
	void onStart();

	void onSuccess(int accountID, boolean firstLoad, String[] addedUnreadIds, String[] addedIds, String[] unreadmailIds);

	void onError(RequestError error);

	void onMailsLoaded(Mail[] mail);

	void onMailLoaded(Mail mail);
}
