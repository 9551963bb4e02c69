package com.tencent.qqmail.model.mail.callback;

import com.tencent.qqmail.model.qmdomain.Mail;
import com.tencent.qqmail.model.qmdomain.MailSearchParams;
import com.tencent.qqmail.utilities.qmnetwork.RequestError;

/**
 * Notifies changes to mails: a changed Mail, deleted or moved id arrays per account, and a
 * finished search with its params and error.
 */
public interface MailOperationCallback {
	public abstract void onMailChanged(Mail amail);

	public abstract void onDeleted(int accountId, int amailIds[]);

	public abstract void onMoved(int accountId, int mailIds[]);

	public abstract void onSearchDone(MailSearchParams params,
			RequestError networkError);
}
