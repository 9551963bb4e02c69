package com.tencent.qqmail.model.mail.callback;

import com.tencent.qqmail.model.qmdomain.MailFolder;
import com.tencent.qqmail.utilities.qmnetwork.RequestError;

/**
 * Result of a folder sync, given as added, updated and deleted MailFolder arrays, or a
 * RequestError.
 */
public interface SyncCallback {

	public abstract void onSuccess(MailFolder[] added, MailFolder[] updated,
			MailFolder[] deleted);

	public abstract void onError(RequestError networkError);
}
