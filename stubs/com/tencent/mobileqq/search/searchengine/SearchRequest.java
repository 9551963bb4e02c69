// Stand-in for the host search screen's request (com.tencent.mobileqq.search.searchengine.SearchRequest):
// the keyword and the engine's own settings.
package com.tencent.mobileqq.search.searchengine;

import android.os.Bundle;

public class SearchRequest {
    public String keyword;
    public Bundle extra;

    public SearchRequest(String keyword) {
        this.keyword = keyword;
    }

    public SearchRequest(String keyword, Bundle extra) {
        this.keyword = keyword;
        this.extra = extra;
    }
}
