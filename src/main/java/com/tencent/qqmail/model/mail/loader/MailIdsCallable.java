/*
 * Callable whose call returns owner.getMailIds(), so the id lookup runs wherever the Callable is
 * invoked.
 */
package com.tencent.qqmail.model.mail.loader;

import java.util.concurrent.Callable;

final class MailIdsCallable implements Callable<long[]> {
	
	final MailLoader owner;
	
	MailIdsCallable(MailLoader owner) {
		super();
		this.owner = owner;
	}

	@Override
	public long[] call() throws Exception {
		return owner.getMailIds();
	}

}
