package com.tencent.qqmail.model.qmdomain;

/**
 * A big (file-transfer) attachment of a mail.
 */
public class MailBigAttach {
}
