// Stand-in for the host search screen's result row (com.tencent.mobileqq.search.model.ISearchResultModel):
// its texts, the keyword it matched and what a tap does.
package com.tencent.mobileqq.search.model;

import android.view.View;

public interface ISearchResultModel extends IModel {
    int getSearchType();

    CharSequence getTitle();

    CharSequence getTitleSuffix();

    CharSequence getDescription();

    CharSequence getExtraText();

    boolean isIndicatorVisible();

    void onAction(View view);

    String getKeyword();

    String getUin();
}
