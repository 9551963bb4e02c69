/*
 * Concrete BaseFolderLoader with no behavior of its own; the constructor only forwards context,
 * store, options and spanId.
 */
package com.tencent.qqmail.model.mail.loader;

import com.tencent.qqmail.model.mail.MailLoaderContext;
import com.tencent.qqmail.model.mail.MailLoaderOptions;
import com.tencent.qqmail.model.mail.MailLoaderStore;

public final class FolderMailLoader extends BaseFolderLoader {

	public FolderMailLoader(MailLoaderContext context, MailLoaderStore store,
			MailLoaderOptions options, int spanId) {
		super(context, store, options, spanId);
	}

}
