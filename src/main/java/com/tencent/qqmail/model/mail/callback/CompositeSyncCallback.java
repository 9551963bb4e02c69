/*
 * Wraps a SyncCallback together with a Runnable. onSuccess and onError each forward the folder
 * arrays or the error first, then run finishAction. A null delegate or action is skipped, and the
 * action still runs without a delegate.
 */
package com.tencent.qqmail.model.mail.callback;

import com.tencent.qqmail.model.qmdomain.MailFolder;
import com.tencent.qqmail.utilities.qmnetwork.RequestError;

public final class CompositeSyncCallback implements SyncCallback {
	private SyncCallback syncCallback = null;
	private Runnable finishAction = null;

	public CompositeSyncCallback(SyncCallback syncCallback,
			Runnable finishAction) {
		this.syncCallback = syncCallback;
		this.finishAction = finishAction;
	}

	@Override
	public final void onSuccess(MailFolder[] added, MailFolder[] updated,
			MailFolder[] deleted) {
		if (syncCallback != null) {
			syncCallback.onSuccess(added, updated, deleted);
		}
		// Reached only after the delegate returns normally; an exception in syncCallback skips it.
		if (finishAction != null) {
			finishAction.run();
		}
	}

	@Override
	public final void onError(RequestError networkError) {
		if (syncCallback != null) {
			syncCallback.onError(networkError);
		}
		if (finishAction != null) {
			finishAction.run();
		}
	}

}
