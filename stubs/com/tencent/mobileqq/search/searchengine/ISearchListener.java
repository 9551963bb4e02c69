// Stand-in for the host search screen's result callback (com.tencent.mobileqq.search.searchengine.ISearchListener).
package com.tencent.mobileqq.search.searchengine;

import java.util.List;

public interface ISearchListener<T> {
    void onUpdate(List<T> results);

    void onFinish(List<T> results, int status);
}
