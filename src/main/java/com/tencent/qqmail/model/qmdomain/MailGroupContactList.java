package com.tencent.qqmail.model.qmdomain;

/**
 * The group contacts of an account.
 */
public class MailGroupContactList {
}
