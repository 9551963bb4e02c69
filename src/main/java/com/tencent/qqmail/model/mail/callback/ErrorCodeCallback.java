package com.tencent.qqmail.model.mail.callback;

import com.tencent.qqmail.utilities.qmnetwork.NetworkError;

/**
 * Receives either an integer code or a NetworkError.
 */
public interface ErrorCodeCallback {
	public abstract void onErrorCode(int code);

	public abstract void onError(NetworkError networkError);
}
