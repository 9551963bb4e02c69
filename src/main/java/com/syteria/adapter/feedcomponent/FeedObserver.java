/*
 * Declares four callbacks that each take an event code, a tag and a payload, and differ only in
 * the thread their names mention.
 */
package com.syteria.adapter.feedcomponent;

public interface FeedObserver {

	public void onEventMainThread(int event, String tag, Object data);

	public void onEventAsync(int event, String tag, Object data);

	public void onEventBackgroundThread(int event, String tag, Object data);

	public void onEventPostThread(int event, String tag, Object data);
}
