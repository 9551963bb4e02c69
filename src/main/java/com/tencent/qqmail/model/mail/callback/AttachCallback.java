/*
 * Listener for an attachment transfer: isCancelled receives the downloaded and total sizes,
 * onSuccess the file name and Attach, onError the failure.
 */
package com.tencent.qqmail.model.mail.callback;

import com.tencent.qqmail.attachment.model.Attach;
import com.tencent.qqmail.utilities.qmnetwork.RequestError;

public interface AttachCallback {
	boolean isCancelled(long downloadSize, long attachSize);

	void onSuccess(String fileName, Attach mailAttach);

	void onError(RequestError networkError);
}
