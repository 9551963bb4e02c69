/*
 * Orders Mail objects newest first by the time of their information date, placing nulls last.
 */
package com.tencent.qqmail.model.mail.loader;

import com.tencent.qqmail.model.qmdomain.Mail;

import java.util.Comparator;

final class MailDateComparator implements Comparator {
	final SortedMailList sortedList;

	MailDateComparator(SortedMailList sortedList) {
		this.sortedList = sortedList;
	}

	@Override
	public int compare(Object a, Object b) {
		// This check comes before a is examined, so two nulls also compare as -1.
		if (b == null) {
			return -1;
		}
		if (a == null) {
			return 1;
		}
		long aDate = getTime((Mail) a);
		long bDate = getTime((Mail) b);
		// Descending order: aDate 2000 against bDate 1000 gives -1, placing the newer mail first.
		if (aDate > bDate) {
			return -1;
		} else if (aDate < bDate) {
			return 1;
		} else {
			return 0;
		}
	}

	private static long getTime(Mail mail) {
		return mail.getInformation().getDate().getTime();
	}
}
