// Stand-in for the host search screen's result row view (com.tencent.mobileqq.search.view.ISearchResultView).
package com.tencent.mobileqq.search.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public interface ISearchResultView {
    View getView();

    TextView getTitleView();

    TextView getTitleSuffixView();

    TextView getDescriptionView();

    TextView getExtraTextView();

    View getIndicatorView();

    ImageView getFaceView();
}
