/*
 * Turns each feed item of a home page into a reusable feed card. New cards come from
 * FeedComponentProxy's UI interface and recycled ones are rebound. Each card gets its data, its
 * list position and the page's presenter as click listener.
 */
package com.syteria.homepage.ui.activity;

import android.view.View;
import android.view.ViewGroup;

import com.syteria.common.activities.base.QZoneBaseFeedAdapter;
import com.syteria.feed.ui.comment.Recycleable;
import com.syteria.proxy.feedcomponent.FeedComponentProxy;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.ui.AbsFeedView;
import com.tencent.widget.AbsListView;
import com.tencent.widget.ListView;

/** The feeds of a home page (a user's or a famous space's), one feed card a row. */
public class QZoneUserHomeAdapter extends QZoneBaseFeedAdapter {

    public QZoneUserHomeAdapter(QzoneHomePageBaseActivity activity, ListView listview) {
        super(activity);
        if (listview != null) {
            // mRecyclerListener is already set here: field initializers run after super() and
            // before the rest of the constructor body, though the field is declared below.
            listview.setRecyclerListener(mRecyclerListener);
        }
    }

    private final AbsListView.RecyclerListener mRecyclerListener = new AbsListView.RecyclerListener() {
        // Lets cards that implement Recycleable release what they hold when the list moves them to
        // its scrap heap; other views are left alone.
        public void onMovedToScrapHeap(View view) {
            if (view instanceof Recycleable) {
                ((Recycleable) view).onRecycled();
            }
        }
    };

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AbsFeedView feedView;
        if (convertView == null) {
            feedView = FeedComponentProxy.instance.getUiInterface().generateFeedView(qzoneBaseFeedActivity, qzoneBaseFeedActivity.getBaseFeedPresenter(), false, true);
        } else {
            // Assumes every recycled view came from this adapter; the presenter is set as click
            // listener again on each reuse.
            feedView = (AbsFeedView) convertView;
            feedView.setOnFeedElementClickListener(qzoneBaseFeedActivity.getBaseFeedPresenter());
        }
        BusinessFeedData feedData = getItem(position);
        // preCalculate is skipped for data whose hasCalculate is already set.
        if (feedData != null && !feedData.hasCalculate) {
            feedData.preCalculate();
        }
        feedView.mFeedData = feedData;
        // The position counts the list's header views: with 2 headers the first feed gets 2,
        // matching the list's own indices.
        feedView.setFeedPosition(position + qzoneBaseFeedActivity.getViewlist().getRefreshableView().getHeaderViewsCount());
        // A null item still sets mFeedData to null but skips binding and reporting.
        if (feedData != null) {
            FeedComponentProxy.instance.getUiInterface().setFeedViewData(qzoneBaseFeedActivity, feedView, feedData, false);
            reportFeed(feedData);
        }
        return feedView;
    }
}
