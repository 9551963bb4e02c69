/*
 * Builds the rows of a feed list. It creates or reuses feed views, binds each position's feed data
 * to them, and frees the resources of rows the list scraps. getView prepares the data, sets the
 * row position, and passes the view and data to the feed component's UI interface. An asynchronous
 * config check can then report the shown row to the activity on the UI thread.
 */
package com.syteria.feed.ui.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.syteria.app.ResourcePreloader;
import com.syteria.common.activities.base.QZoneBaseFeedActivity;
import com.syteria.common.activities.base.QZoneBaseFeedAdapter;
import com.syteria.feed.business.service.QZoneFeedService;
import com.syteria.proxy.feedcomponent.FeedComponentProxy;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.ui.AbsFeedView;
import com.syteria.feed.ui.comment.Recycleable;
import com.tencent.widget.AbsListView;
import com.tencent.widget.ListView;

public class QZoneEventTagFeedAdapter extends QZoneBaseFeedAdapter {

    public QZoneEventTagFeedAdapter(QZoneBaseFeedActivity context, ListView listview) {
        super(context);
        if (listview != null) {
            // Field initializers run before this body, so the listener is already set. With a null
            // list, scrapped views never get onRecycled.
            listview.setRecyclerListener(mRecyclerListener);
        }
    }

    /**
     * 释放cache的view的资源
     * */
    private AbsListView.RecyclerListener mRecyclerListener = new AbsListView.RecyclerListener() {
        public void onMovedToScrapHeap(View view) {
            if (view != null) {
                // Only views that implement Recycleable free resources. Other views are left
                // alone.
                if (view instanceof Recycleable) {
                    ((Recycleable) view).onRecycled();
                }
            }
        }
    };

    @Override
    public View getView(int position, View convert, ViewGroup root) {
        AbsFeedView view = null;
        if (convert == null) {
            // The plugin context is preferred for new views. The activity is used when it is null.
            Context context = ResourcePreloader.get().getQzonePluginContext();
            if (context == null) {
                context = qzoneBaseFeedActivity;
            }
            view = FeedComponentProxy.instance.getUiInterface().obtainFeedView(context, qzoneBaseFeedActivity.getBaseFeedPresenter(), false, true, qzoneBaseFeedActivity.activetyNumber);
        } else {
            view = (AbsFeedView) convert;
            if (qzoneBaseFeedActivity != null) {
                // Reused views get the presenter set again as their click listener. New views get
                // it through obtainFeedView.
                view.setOnFeedElementClickListener(qzoneBaseFeedActivity.getBaseFeedPresenter());
            }
        }
        BusinessFeedData data = (BusinessFeedData)getItem(position);

        // Pre-calculation is skipped when hasCalculate is already set.
        if (null != data && !data.hasCalculate) {
            data.preCalculate();
        }
        view.mFeedData = data;
        onGetView(convert, position, data);
        // List headers shift the position, so position 0 with 2 headers gives 2.
        view.setFeedPosition(position + qzoneBaseFeedActivity.getViewlist().getRefreshableView().getHeaderViewsCount());
        // Null data leaves the view unbound, with a null mFeedData.
        if (data != null) {
            FeedComponentProxy.instance.getUiInterface().setFeedViewData(qzoneBaseFeedActivity, view, data, false);
        }
        return view;
    }

    private void onGetView(final View convertView, final int position, final BusinessFeedData feedData) {
        // The callback result is moved to the UI thread. convertView is still the original
        // argument, which is null for new views.
        QZoneFeedService.needPreloadFeed(new QZoneFeedService.GetConfigCallBack() {
            @Override
            public void onGetConfigFinished(boolean needPreLoad) {
                if (needPreLoad) {
                    qzoneBaseFeedActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            qzoneBaseFeedActivity.onDisplayView(convertView, position, getCount(), feedData);
                        }
                    });
                }
            }
        });
    }

}
