/*
 * Builds rows for the special-care feed list the same way as the new-friend adapter, reusing or
 * generating AbsFeedView instances and binding each BusinessFeedData, but without the hot-feed
 * header changes.
 */
package com.syteria.feed.ui.activity;

import android.view.View;
import android.view.ViewGroup;

import com.syteria.common.activities.base.QZoneBaseFeedAdapter;
import com.syteria.proxy.feedcomponent.FeedComponentProxy;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.ui.AbsFeedView;
import com.syteria.feed.ui.comment.Recycleable;
import com.tencent.widget.AbsListView;
import com.tencent.widget.ListView;

public class QZoneSpecialActiveFeedsAdapter extends QZoneBaseFeedAdapter{


    public QZoneSpecialActiveFeedsAdapter(QZoneSpecialActiveFeedsActivity activity, ListView listview) {
        super(activity);
        // listview is dereferenced without a check, so callers must pass a non-null list.
        listview.setRecyclerListener(mRecyclerListener);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AbsFeedView feedView;
        if (convertView == null) {

            feedView = FeedComponentProxy.instance.getUiInterface().generateFeedView(qzoneBaseFeedActivity, qzoneBaseFeedActivity.getBaseFeedPresenter(), false, true);
        } else {
            feedView = (AbsFeedView) convertView;
            feedView.setOnFeedElementClickListener(qzoneBaseFeedActivity.getBaseFeedPresenter());
        }
        BusinessFeedData feedData = getItem(position);
        if (feedData != null) {
            // Items are measured once via preCalculate, and hasCalculate keeps later binds from
            // repeating it.
            if (!feedData.hasCalculate) {
                feedData.preCalculate();
            }
        }
        feedView.mFeedData = feedData;
        // If the activity's single added header is the list's only header, item 0 gets feed
        // position 1.
        feedView.setFeedPosition(position + qzoneBaseFeedActivity.getViewlist().getRefreshableView().getHeaderViewsCount());
        if (null != feedData) {
            FeedComponentProxy.instance.getUiInterface().setFeedViewData(qzoneBaseFeedActivity, feedView, feedData, false);
        }
        return feedView;
    }

    private AbsListView.RecyclerListener mRecyclerListener = new AbsListView.RecyclerListener() {
        @Override
        public void onMovedToScrapHeap(View view) {
            // Only recycled views that implement Recycleable are notified.
            if (null != view && view instanceof Recycleable) {
                ((Recycleable) view).onRecycled();
            }
        }
    };
}
