// Stand-in for the host search screen's row binder (com.tencent.mobileqq.search.presenter.SearchResultPresenter):
// title, face by uin and the tap action.
package com.tencent.mobileqq.search.presenter;

import android.view.View;

import com.tencent.mobileqq.search.model.ISearchResultModel;
import com.tencent.mobileqq.search.view.ISearchResultView;
import com.tencent.mobileqq.util.FaceDecoder;

public class SearchResultPresenter {
    protected final FaceDecoder faceDecoder;

    public SearchResultPresenter(FaceDecoder faceDecoder) {
        this.faceDecoder = faceDecoder;
    }

    public void bindResult(ISearchResultModel model, ISearchResultView view) {
        bindTitle(view, model);
        bindFace(model, view);
        bindClick(model, view);
    }

    protected void bindTitle(ISearchResultView view, ISearchResultModel model) {
        if (view.getTitleView() != null) view.getTitleView().setText(model.getTitle());
    }

    protected void bindFace(ISearchResultModel model, ISearchResultView view) {
        if (view.getFaceView() != null && faceDecoder != null && model.getUin() != null) {
            view.getFaceView().setImageBitmap(faceDecoder.getBitmapFromCache(1, model.getUin()));
        }
    }

    protected void bindClick(final ISearchResultModel model, ISearchResultView view) {
        view.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                model.onAction(v);
            }
        });
    }
}
