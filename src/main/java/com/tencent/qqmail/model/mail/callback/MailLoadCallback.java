package com.tencent.qqmail.model.mail.callback;

import com.tencent.qqmail.model.qmdomain.Mail;
import com.tencent.qqmail.utilities.qmnetwork.RequestError;

/**
 * Outcome of loading one mail: the loaded mail with its id, an empty result, or a RequestError.
 */
public interface MailLoadCallback {
	public abstract void onSuccess(long mailId, Mail mail);

	public abstract void onEmpty();

	public abstract void onError(RequestError networkError);
}
