/*
 * Receives a finished search: the keyword that was searched and the items that matched it.
 */
package unnamed;

import java.util.List;

/**
 * Told the files a search for the keyword found.
 */
public interface SearchCallback {

	void onSearchResult(String keyword, List results);
}
