package com.tencent.qqmail.model.mail.callback;

/**
 * Single notification that a refresh happened.
 */
public interface RefreshCallback {

	public abstract void onRefresh();
}
