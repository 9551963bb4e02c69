package com.tencent.qqmail.model.mail.callback;

import com.tencent.qqmail.utilities.qmnetwork.NetworkError;

/**
 * Progress reporting: onStart, then onProgress counts with a done flag, or onError.
 */
public interface ProgressCallback {
	
	void onStart();

	void onError(NetworkError error);

	void onProgress(boolean done, int downloaded, int total);
}
