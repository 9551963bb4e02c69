/*
 * Runs a name search over a snapshot of the entity list and hands the matches to the callback. The
 * callback runs on the same thread as run, so it is the callback's job to reach the UI thread.
 */
package unnamed;

import com.tencent.mobileqq.filemanager.activity.TIMFMActivity;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Searches a copy of the files (taken when the search starts) for names holding the keyword,
 * ignoring case, and hands the matches, in list order, to the callback.
 */
public class SearchRunnable implements Runnable {

	final TIMFMActivity activity;
	final List entities;
	final String keyword;
	final SearchCallback callback;

	public SearchRunnable(TIMFMActivity activity, List entities, String keyword, SearchCallback callback) {
		this.activity = activity;
		// Copying here means later changes to the caller's list do not affect this search.
		this.entities = new ArrayList(entities);
		this.keyword = keyword;
		this.callback = callback;
	}

	/**
	 * Both strings are lower-cased with Locale.ROOT, so "Report.PDF" matches "pdf". A null name
	 * never matches, and an empty keyword matches every named file.
	 */
	public static boolean matches(FileManagerEntity entity, String keyword) {
		return entity.fileName != null
				&& entity.fileName.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT));
	}

	@Override
	public void run() {
		List results = new ArrayList();
		for (Object item : entities) {
			if (matches((FileManagerEntity) item, keyword)) {
				results.add(item);
			}
		}
		callback.onSearchResult(keyword, results);
	}
}
