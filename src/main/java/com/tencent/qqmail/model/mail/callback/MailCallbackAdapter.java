package com.tencent.qqmail.model.mail.callback;

import com.tencent.qqmail.model.qmdomain.Mail;

/**
 * Base class with an empty onMail, so subclasses override only if needed.
 */
public abstract class MailCallbackAdapter {

	public void onMail(Mail mail) {
		
	}
}
