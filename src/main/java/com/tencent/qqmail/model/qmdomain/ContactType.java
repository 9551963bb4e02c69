/*
 * Lists the kinds a contact can be; MailContact stores and keys a kind by its ordinal, so the
 * declaration order matters.
 */
package com.tencent.qqmail.model.qmdomain;

public enum ContactType {
	NormalContact,
	PhoneContact,
	ProtocolContact,
	GroupContact,
	QQFriendContact,
	DomainContact,
	HistoryContact,
}
