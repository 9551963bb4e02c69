package com.tencent.qqmail.model.mail.callback;

import com.tencent.qqmail.utilities.qmnetwork.NetworkError;

/**
 * Lifecycle of an operation on items: onStart, then onItemsDone or onError.
 */
public interface ItemOperationCallback {

	void onStart();
	
	void onError(NetworkError error);
	
	void onItemsDone(long[] items, boolean anyItemNotFound);
}
