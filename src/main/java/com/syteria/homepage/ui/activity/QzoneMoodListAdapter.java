/*
 * Adapter that turns mood feed items into feed views built by the feed component proxy and reuses
 * recycled rows. Each getView binds the item and runs preCalculate if needed. It also sets the
 * row's list position including headers, reports the feed, and sends a live exposure report for
 * operation info not yet reported.
 */
package com.syteria.homepage.ui.activity;

import android.view.View;
import android.view.ViewGroup;

import com.syteria.common.activities.base.QZoneBaseFeedAdapter;
import com.syteria.proxy.feedcomponent.FeedComponentProxy;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.CellOperationInfo;
import com.syteria.proxy.feedcomponent.ui.AbsFeedView;
import com.syteria.feed.ui.comment.Recycleable;
import com.tencent.widget.AbsListView;
import com.tencent.widget.ListView;

public class QzoneMoodListAdapter extends QZoneBaseFeedAdapter {
    /**
     * Views moved to the scrap heap are told through onRecycled if they implement Recycleable;
     * other views are ignored.
     */
    private AbsListView.RecyclerListener mRecyclerListener = new AbsListView.RecyclerListener() {
        public void onMovedToScrapHeap(View view) {
            if (view != null && (view instanceof Recycleable)) {
                ((Recycleable) view).onRecycled();
            }
        }
    };

    public QzoneMoodListAdapter(QzoneMoodListActivity va, ListView listView) {
        super(va);
        listView.setRecyclerListener(this.mRecyclerListener);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AbsFeedView view;
        if (convertView == null) {
            view = FeedComponentProxy.instance.getUiInterface().generateFeedView(this.qzoneBaseFeedActivity, this.qzoneBaseFeedActivity.getBaseFeedPresenter(), false, true);
        } else {
            // A reused row has the current presenter set again as its element click listener.
            view = (AbsFeedView) convertView;
            if (this.qzoneBaseFeedActivity != null) {
                view.setOnFeedElementClickListener(this.qzoneBaseFeedActivity.getBaseFeedPresenter());
            }
        }
        BusinessFeedData feed = getItem(position);
        // preCalculate runs only while hasCalculate is false.
        if (!(feed == null || feed.hasCalculate)) {
            feed.preCalculate();
        }
        view.mFeedData = feed;
        if (!(this.qzoneBaseFeedActivity == null || this.qzoneBaseFeedActivity.getViewlist() == null)) {
            // The position counts header views: with one header, item 0 gets feed position 1.
            view.setFeedPosition(this.qzoneBaseFeedActivity.getViewlist().getRefreshableView().getHeaderViewsCount() + position);
        }
        FeedComponentProxy.instance.getUiInterface().setFeedViewData(this.qzoneBaseFeedActivity, view, feed, false);
        super.reportFeed(feed);
        CellOperationInfo opInfo = feed != null ? feed.getOperationInfo() : null;
        // hasReportExposure is set to 1 before the report with code 13, so a later bind of the
        // same item does not report it again.
        if (opInfo != null && opInfo.hasReportExposure == 0) {
            opInfo.hasReportExposure = 1;
            LiveReportExpose(feed, 13);
        }
        return view;
    }
}
