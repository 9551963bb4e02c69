package com.tencent.qqmail.model.mail.callback;

import com.tencent.qqmail.model.qmdomain.Mail;

/**
 * Signals that saving started, then hands over the saved Mail.
 */
public interface MailSaveCallback {

	public abstract void onStart();

	public abstract void onSaved(Mail saved);
}
