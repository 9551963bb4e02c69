/*
 * Immutable holder of the mail id a translation belongs to; TranslateMailWatcher.onLocalSuccess
 * hands it to listeners.
 */
package com.tencent.qqmail.model.qmdomain;

/**
 * The translation of a mail.
 */
public class MailTranslate {
    private final long mailId;

    public MailTranslate(long mailId) {
        this.mailId = mailId;
    }

    public long getMailId() {
        return mailId;
    }
}
