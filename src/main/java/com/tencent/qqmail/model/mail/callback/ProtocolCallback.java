package com.tencent.qqmail.model.mail.callback;

import com.tencent.qqmail.protocol.ProtocolInfo;

/**
 * Receives ProtocolInfo results, or an error as code, type and message.
 */
public interface ProtocolCallback {
	public abstract void onSuccess(ProtocolInfo[] infos);

	public abstract void onError(int errorCode, int errorType,
			String errorMessage);
}
