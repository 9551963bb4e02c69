/*
 * Moves background search results onto the main thread and puts them in the activity's display
 * list, replacing what it held.
 */
package unnamed;

import com.tencent.mobileqq.filemanager.activity.TIMFMActivity;

import java.util.List;

/**
 * A search's matches become the shown list, on the main thread, unless the search field has moved
 * on to another keyword meanwhile.
 */
public class SearchResultCallback implements SearchCallback {

	final TIMFMActivity activity;

	public SearchResultCallback(TIMFMActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSearchResult(final String keyword, final List results) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A result for a keyword the field no longer shows is stale and is dropped. For
				// example, results for "ab" that arrive after the field reads "abc" are discarded.
				// With no search field at all, every result is taken.
				if (activity.searchEdit != null && !keyword.equals(activity.searchEdit.getText().toString())) {
					return;
				}
				activity.displayList.clear();
				activity.displayList.addAll(results);
				TIMFMActivity.callUpdateListState(activity);
			}
		});
	}
}
