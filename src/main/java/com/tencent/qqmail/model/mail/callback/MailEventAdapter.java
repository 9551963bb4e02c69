package com.tencent.qqmail.model.mail.callback;

import com.tencent.qqmail.model.qmdomain.MailFolder;
import com.tencent.qqmail.utilities.qmnetwork.NetworkError;

/**
 * Base class with empty folder-change and error handlers; subclasses override the ones they need.
 */
public abstract class MailEventAdapter {
	public void onFolderChanged(MailFolder lastFolder) {
	}

	public void onError(NetworkError error) {
	}
}
