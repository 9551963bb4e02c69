/*
 * Reports a finished download with its ids and uiPath, or an error for the given id.
 */
package com.tencent.qqmail.model.mail.callback;

import com.tencent.qqmail.utilities.qmnetwork.RequestError;

public interface DownloadCallback {
	public abstract void onSuccess(long id, long attachId, String uiPath);

	public abstract void onError(long id, RequestError networkError);
}
