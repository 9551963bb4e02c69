/*
 * Binds a search result model to its row view for cooperation-space results. The title is bound
 * through the base presenter, then the title suffix, description, extra text and indicator, and
 * last face and click handling from the base class. Each optional view is touched only when the
 * row view supplies it, and description and extra text are hidden when the model returns empty or
 * null text.
 */
package com.tencent.mobileqq.search.presenter;

import android.text.TextUtils;
import android.view.View;

import com.tencent.mobileqq.search.model.ISearchResultModel;
import com.tencent.mobileqq.search.view.ISearchResultView;
import com.tencent.mobileqq.util.FaceDecoder;

public class CoopSpaceSearchResultPresenter extends SearchResultPresenter {

  public CoopSpaceSearchResultPresenter(FaceDecoder faceDecoder) {
    super(faceDecoder);
  }

  @Override
  public void bindResult(ISearchResultModel iSearchResultModel, ISearchResultView iSearchResultView) {
    bindTitle(iSearchResultView, iSearchResultModel);

    if (iSearchResultView.getTitleSuffixView() != null) {
      // Set even when the model returns null, which clears the suffix.
      iSearchResultView.getTitleSuffixView().setText(iSearchResultModel.getTitleSuffix());
    }

    if (iSearchResultView.getDescriptionView() != null) {
      // getDescription is called twice here; the cooperation-space models cache a non-null
      // description, so both calls return the same text.
      if (TextUtils.isEmpty(iSearchResultModel.getDescription())) {
        iSearchResultView.getDescriptionView().setVisibility(View.GONE);
      } else {
        iSearchResultView.getDescriptionView().setVisibility(View.VISIBLE);
        iSearchResultView.getDescriptionView().setText(iSearchResultModel.getDescription());
      }
    }

    if (iSearchResultView.getExtraTextView() != null) {
      // Both cooperation-space models return null here, so this view ends up gone for them.
      if (TextUtils.isEmpty(iSearchResultModel.getExtraText())) {
        iSearchResultView.getExtraTextView().setVisibility(View.GONE);
      } else {
        iSearchResultView.getExtraTextView().setVisibility(View.VISIBLE);
        iSearchResultView.getExtraTextView().setText(iSearchResultModel.getExtraText());
      }
    }

    if (iSearchResultView.getIndicatorView() != null) {
      // Both cooperation-space models return false, so the indicator is hidden.
      if (iSearchResultModel.isIndicatorVisible()) {
        iSearchResultView.getIndicatorView().setVisibility(View.VISIBLE);
      } else {
        iSearchResultView.getIndicatorView().setVisibility(View.GONE);
      }
    }

    bindFace(iSearchResultModel, iSearchResultView);
    bindClick(iSearchResultModel, iSearchResultView);
  }
}
