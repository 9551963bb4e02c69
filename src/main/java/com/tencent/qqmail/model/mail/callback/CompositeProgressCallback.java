/*
 * Wraps a ProgressCallback together with a Runnable. onStart only forwards, while onProgress and
 * onError forward first and then run finishAction. Either argument may be null, and a null one is
 * skipped.
 */
package com.tencent.qqmail.model.mail.callback;

import com.tencent.qqmail.utilities.qmnetwork.NetworkError;

public final class CompositeProgressCallback implements ProgressCallback {
	private ProgressCallback progressCallback = null;
	private Runnable finishAction = null;

	public CompositeProgressCallback(
			ProgressCallback progressCallback, Runnable finishAction) {
		this.progressCallback = progressCallback;
		this.finishAction = finishAction;
	}

	@Override
	public final void onStart() {
		if (progressCallback != null)
			progressCallback.onStart();
	}

	@Override
	public final void onProgress(boolean done, int downloaded,
			int total) {
		if (progressCallback != null) {
			progressCallback.onProgress(done, downloaded, total);
		}
		// Runs on every progress report, whether done is true or false, so finishAction can run
		// many times before a transfer ends.
		if (finishAction != null) {
			finishAction.run();
		}
	}

	@Override
	public final void onError(NetworkError error) {
		if (progressCallback != null) {
			progressCallback.onError(error);
		}
		if (finishAction != null) {
			finishAction.run();
		}
	}
}
