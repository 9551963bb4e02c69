package com.tencent.qqmail.model.mail.callback;

import com.tencent.qqmail.model.qmdomain.MailFolder;

/**
 * Receives an array of MailFolder results, then onComplete.
 */
public interface MailArrayCallback {
	public abstract void onResult(MailFolder[] folders);

	public abstract void onComplete();
}
