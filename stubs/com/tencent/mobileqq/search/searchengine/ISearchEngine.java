// Stand-in for the host search screen's engine type (com.tencent.mobileqq.search.searchengine.ISearchEngine).
package com.tencent.mobileqq.search.searchengine;

import java.util.List;

public interface ISearchEngine<T> {
    void init();

    List<T> search(SearchRequest request);

    void startSearch(SearchRequest request, ISearchListener<T> listener);

    void cancel();

    void pause();

    void resume();

    void destroy();
}
