/*
 * MailSearchFilter that delegates accept to owner.matches, so the owning MailLoader alone decides
 * which search params it accepts.
 */
package com.tencent.qqmail.model.mail.loader;

import com.tencent.qqmail.model.mail.MailSearchFilter;
import com.tencent.qqmail.model.qmdomain.MailSearchParams;

final class MailLoaderPredicate implements MailSearchFilter {
	final MailLoader owner;
	
	MailLoaderPredicate(MailLoader owner) {
		super();
		this.owner = owner;
	}

	@Override
	public boolean accept(MailSearchParams params) {
		return owner.matches(params);
	}

}
