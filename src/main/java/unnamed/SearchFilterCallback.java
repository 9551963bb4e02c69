/*
 * Turns a fixed keyword into an FMListAdapter filter. Each entity is accepted by the same
 * case-insensitive name test that SearchRunnable uses, so the list filter and the background
 * search agree. Entities without a file name are rejected.
 */
package unnamed;

import com.tencent.mobileqq.filemanager.activity.TIMFMActivity;
import com.tencent.mobileqq.filemanager.activity.adapter.FMListAdapter;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;

/**
 * While a keyword is searched the list shows only files whose names hold it.
 */
public class SearchFilterCallback implements FMListAdapter.Filter {

	final TIMFMActivity activity;
	final String keyword;

	public SearchFilterCallback(TIMFMActivity activity, String keyword) {
		this.activity = activity;
		this.keyword = keyword;
	}

	@Override
	public boolean accept(FileManagerEntity entity) {
		return SearchRunnable.matches(entity, keyword);
	}
}
