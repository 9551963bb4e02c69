/*
 * Builds the rows of the new-friend feed list by reusing or generating AbsFeedView instances
 * through FeedComponentProxy and binding each BusinessFeedData to them. In hot-feeds mode it
 * clears the recommendation header of hot recommended feeds before binding. A recycler listener
 * calls onRecycled on recycled rows that implement Recycleable.
 */
package com.syteria.feed.ui.activity;

import android.view.View;
import android.view.ViewGroup;

import com.syteria.common.activities.base.QZoneBaseFeedAdapter;
import com.syteria.feed.ui.comment.Recycleable;
import com.syteria.proxy.feedcomponent.FeedComponentProxy;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.ui.AbsFeedView;
import com.tencent.widget.AbsListView;
import com.tencent.widget.ListView;

public class QZoneNewFriendFeedAdapter extends QZoneBaseFeedAdapter {
    public QZoneNewFriendFeedAdapter(QZoneNewFriendFeedActivity activity, ListView listview) {
        super(activity);
        // A null list view is accepted; recycled rows then get no onRecycled call.
        if (null != listview) {
            listview.setRecyclerListener(mRecyclerListener);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AbsFeedView feedView;
        if (convertView == null) {

            feedView = FeedComponentProxy.instance.getUiInterface().generateFeedView(qzoneBaseFeedActivity, qzoneBaseFeedActivity.getBaseFeedPresenter(), false, true);
        } else {
            feedView = (AbsFeedView) convertView;
            // A reused view gets the current presenter as its click listener again; new views
            // receive it through generateFeedView.
            feedView.setOnFeedElementClickListener(qzoneBaseFeedActivity.getBaseFeedPresenter());
        }
        BusinessFeedData feedData = getItem(position);
        if (feedData != null) {
            // preCalculate runs once per item, guarded by hasCalculate.
            if (!feedData.hasCalculate) {
                feedData.preCalculate();
            }
        }
        feedView.mFeedData = feedData;
        // For hot recommended feeds, the header button type is set to 0 and both titles are
        // emptied before the view is bound.
        if (feedData != null && ((QZoneNewFriendFeedActivity)qzoneBaseFeedActivity).mIsHotFeedsMode) {
            if (feedData.getFeedCommInfo().isHotRecommFeed()) {
                feedData.getRecommHeader().btnType = 0;
                feedData.getRecommHeader().leftTitle = "";
                feedData.getRecommHeader().rightTitle = "";
            }
        }
        // The feed position counts list header views, so with two headers item 0 is reported as
        // position 2.
        feedView.setFeedPosition(position + qzoneBaseFeedActivity.getViewlist().getRefreshableView().getHeaderViewsCount());
        if (null != feedData) {
            FeedComponentProxy.instance.getUiInterface().setFeedViewData(qzoneBaseFeedActivity, feedView, feedData, false);
        }
        return feedView;
    }

    private AbsListView.RecyclerListener mRecyclerListener = new AbsListView.RecyclerListener() {
        @Override
        public void onMovedToScrapHeap(View view) {
            if (null != view && view instanceof Recycleable) {
                ((Recycleable) view).onRecycled();
            }
        }
    };
}
